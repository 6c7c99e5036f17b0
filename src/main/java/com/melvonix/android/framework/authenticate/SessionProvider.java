/*
 * Creates, deletes and persists sessions for AuthFramework, reporting results through
 * CompletionListener. isAutomaticSessionEnabled decides whether enableSessions and clearSession
 * create a session when none exists.
 */
package com.melvonix.android.framework.authenticate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface SessionProvider {
    interface CompletionListener {
        void onComplete(@Nullable AuthSession session, @Nullable AuthError error);
    }

    boolean isAutomaticSessionEnabled();
    
    AuthSession getCachedSession();
    void cacheSession(@NonNull AuthSession session);
    void createSession(@NonNull CompletionListener handler);
    void deleteSession(@NonNull CompletionListener listener);
}
