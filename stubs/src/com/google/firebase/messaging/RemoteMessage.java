// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging is not served here): built from
// the message Bundle as the real class is; data keys are the Bundle's own keys, the notification part
// comes from "gcm.n.title" / "gcm.n.body" as FCM delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Unlike the library, "message_type" and "collapse_key" stay in this map; the library
            // drops them along with these prefixes and "from".
            if (!key.startsWith("gcm.") && !key.startsWith("google.") && !key.equals("from")) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    @Nullable
    public Notification getNotification() {
        if (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) {
            return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
