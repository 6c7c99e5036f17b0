// Stand-in for Firebase Messaging's FirebaseMessagingService (firebase-messaging is not served here):
// only the callbacks the framework's OrchestraMessagingService overrides; nothing connects to Firebase.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
