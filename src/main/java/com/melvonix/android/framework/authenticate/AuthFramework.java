/*
 * Holds the process-wide authentication setup: a shared instance, created by initializeFramework,
 * that routes calls to a session provider, a profile provider and an identity delegate, each
 * starting as a do-nothing default. Callers create it first, then swap in providers with
 * enableSessions, enableProfile and handleIdentitiesWith. Session changes flow through setSession,
 * which replaces the current AuthUser, caches the session with the provider and broadcasts
 * ACTION_SESSION_CHANGED locally when the identifier differs. clearSession deletes the session,
 * clears the profile, broadcasts ACTION_SESSION_REMOVED and, when automatic sessions are on,
 * creates a replacement.
 */
package com.melvonix.android.framework.authenticate;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvonix.android.framework.authenticate.identity.Identity;
import com.melvonix.android.framework.authenticate.identity.IdentityDelegate;
import com.melvonix.android.framework.authenticate.identity.IdentityType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class AuthFramework {
    
    // region class

    private static AuthFramework sSharedInstance;

    public static final AuthFramework initializeFramework(@NonNull Context context) {
        // Each call replaces the shared instance, dropping any providers configured on the
        // previous one.
        sSharedInstance = new AuthFramework(context);
        return sSharedInstance;
    }

    public static AuthFramework shared() {
        // AuthUser builds its static current user during class loading, which reaches this method,
        // so touching AuthUser before initializeFramework fails here.
        if (sSharedInstance == null)
            throw new IllegalStateException("Missed out AuthFramework.initializeFramework() method in Application.onCreate()?");
        return sSharedInstance;
    }

    // Asks the configured session provider to create a new session.
    public static AuthFramework newSession(@NonNull final SessionProvider.CompletionListener listener) {
        // Reads sSharedInstance directly, without the check in shared(), so initializeFramework
        // must have run. The new session is only handed to the listener; making it current is left
        // to the caller, as enableSessions and clearSession do through setSession.
        sSharedInstance.mConfiguration.sessionProvider.createSession(new SessionProvider.CompletionListener() {
            @Override public void onComplete(@Nullable AuthSession session, @Nullable AuthError error) {
                listener.onComplete(session, error);
            }
        });
        return sSharedInstance;
    }

    static AuthFramework setSession(@NonNull AuthSession session) {
        // The same identifier, compared ignoring case, means only other fields such as the token
        // may differ, so the user is replaced and cached but nothing is broadcast. With no current
        // session, or a different identifier, the else branch also broadcasts.
        if (AuthUser.current().getSession() != null && AuthUser.current().getSession().getUniqueIdentifier().equalsIgnoreCase(session.getUniqueIdentifier())) {
            // withSession builds a fresh AuthUser, which reloads identities from the delegate and
            // starts with no profile.
            AuthUser.withSession(session);
            sSharedInstance.mConfiguration.sessionProvider.cacheSession(session);
        } else {
            AuthUser.withSession(session);
            sSharedInstance.mConfiguration.sessionProvider.cacheSession(session);
            Intent sessionChangedIntent = new Intent(ACTION_SESSION_CHANGED);
            // sendBroadcastSync delivers to registered receivers before returning, so they already
            // see the new AuthUser.current().
            LocalBroadcastManager.getInstance(sSharedInstance.mContext).sendBroadcastSync(sessionChangedIntent);
        }
        return sSharedInstance;
    }

    public static final String ACTION_SESSION_CHANGED = "sessionChangedAction";
    public static final String ACTION_SESSION_REMOVED = "sessionRemovedAction";

    public static void clearSession(@Nullable final SessionProvider.CompletionListener listener) {
        sSharedInstance.mConfiguration.sessionProvider.deleteSession(new SessionProvider.CompletionListener() {
            @Override public void onComplete(@Nullable AuthSession session, @Nullable AuthError error) {
                // Runs whatever error deleteSession reports, so the profile is cleared and the
                // broadcast is sent even on failure.
                sSharedInstance.mConfiguration.profileProvider.clearProfile();
                Intent sessionRemovedIntent = new Intent(ACTION_SESSION_REMOVED);
                LocalBroadcastManager.getInstance(sSharedInstance.mContext).sendBroadcastSync(sessionRemovedIntent);
                // With automatic sessions disabled, no replacement session is made and the caller's
                // listener gets no session.
                if (!sSharedInstance.mConfiguration.sessionProvider.isAutomaticSessionEnabled()) {
                    if (listener != null)
                        listener.onComplete(null, error);
                    return;
                }

                // Nothing in this method clears the current user's session, so when setSession
                // receives a replacement with a new identifier, ACTION_SESSION_CHANGED follows
                // ACTION_SESSION_REMOVED.
                AuthFramework.newSession(new SessionProvider.CompletionListener() {
                    @Override public void onComplete(@Nullable AuthSession session, @Nullable AuthError error) {
                        if (session != null)
                            setSession(session);
                        if (listener == null)
                            return;
                        listener.onComplete(session, error);
                    }
                });
            }
        });
    }

    // endregion

    // region instance

    private static class DefaultProfileProvider implements ProfileProvider {
        /**
         * Keeps nothing: there is never a cached profile, and updates and clears are ignored.
         */
        @Override public Person getCachedProfile() {
            return null;
        }
        @Override public void onUpdateProfile(@NonNull Person person) { }
        @Override public void clearProfile() { }
    }

    private static class DefaultIdentityDelegate implements IdentityDelegate {
        /**
         * Returning false makes AuthUser's getDelegateForIdentityType throw for every identity
         * type, so all identity operations fail until handleIdentitiesWith installs a real
         * delegate.
         */
        @Override public boolean isIdentityTypeSupported(@NonNull IdentityType identityType) {
            return false;
        }

        @Override public void resetChallenge(@NonNull String identifierValue, @NonNull IdentityType identityType, @NonNull CompletionListener handler) { }

        @Override
        public void updateIdentity(@NonNull Identity identity, @NonNull AuthUser associatedUser, @NonNull CompletionListener handler) {

        }
        
        @Override
        public void addIdentity(@NonNull Identity identity, @NonNull AuthUser associatedUser, boolean autoSendActivationCode, @NonNull CompletionListener handler) {
            
        }

        @Override
        public void activateIdentity(@NonNull Identity identity, @NonNull String activationCode, @NonNull AuthUser associatedUser, @NonNull CompletionListener handler) {
            
        }

        @Override public void resendChallengeForIdentity(@NonNull Identity identity, @NonNull CompletionListener handler) {

        }

        @Override public void resendActivationCode(@NonNull Identity identity, @NonNull AuthUser associatedUser, @NonNull CompletionListener handler) {

        }

        @Override
        public void changeChallengeForIdentity(@NonNull Identity identity, @NonNull String currentChallenge, @NonNull String newChallenge, boolean autoSendActivationCode, @NonNull CompletionListener handler) {

        }

        @Override
        public void verifyIdentity(@NonNull Identity identity, @NonNull String verificationCode, @NonNull AuthUser associatedUser, @NonNull CompletionListener handler) {

        }

        @Override
        public void loginWithIdentity(@NonNull Identity identity, @NonNull LoginListener handler) {

        }

        @Override public void saveIdentities(List identities) { }

        /**
         * A fresh empty list, so a user built with this delegate starts anonymous.
         */
        @Override public List<Identity> getSavedIdentities() { return new ArrayList<>(); }
    }

    private static class DefaultSessionProvider implements SessionProvider {
        @Override public void createSession(@NonNull CompletionListener listener) {
            // A random lowercase UUID as identifier and a null token, so the session reports
            // isAuthenticated() false.
            String uuid = UUID.randomUUID().toString().toLowerCase();
            listener.onComplete(new AuthSession(uuid, null), null);
        }

        @Override public void deleteSession(@NonNull CompletionListener listener) {
            listener.onComplete(null, null);
        }

        @Override public void cacheSession(@NonNull AuthSession session) { }

        @Override public AuthSession getCachedSession() {
            return null;
        }

        @Override public boolean isAutomaticSessionEnabled() {
            return false;
        }
    }

    // Mutable holder for the three providers; each field starts at a default, so calls work before
    // any enable method runs.
    private static class Configuration {
        private SessionProvider sessionProvider = new DefaultSessionProvider();
        private ProfileProvider profileProvider = new DefaultProfileProvider();
        private IdentityDelegate identityDelegate = new DefaultIdentityDelegate();
    }

    @NonNull private final Context mContext;
    @NonNull private final Configuration mConfiguration = new Configuration();

    private AuthFramework(@NonNull Context context) {
        mContext = context;
    }

    @NonNull public Context getContext() {
        return mContext;
    }

    public AuthFramework enableSessions(@NonNull SessionProvider sessionProvider) {
        mConfiguration.sessionProvider = sessionProvider;
        // A cached session is made current without setSession, so nothing is re-cached or
        // broadcast. Without one, a session is created only if the provider allows automatic
        // sessions.
        final AuthSession cachedSession = sessionProvider.getCachedSession();
        if (cachedSession != null) {
            AuthUser.withSession(cachedSession);
        } else {
            if (!sessionProvider.isAutomaticSessionEnabled())
                return this;

            newSession(new SessionProvider.CompletionListener() {
                @Override
                public void onComplete(@Nullable AuthSession session, @Nullable AuthError error) {
                    if (session != null) {
                        setSession(session);
                    }
                }
            });
        }
        return this;
    }

    public AuthFramework enableProfile(@NonNull ProfileProvider profileProvider) {
        // While the default session provider is still in place, the current user is reset to one
        // without a session, which also drops any associated profile and reloads identities.
        if (mConfiguration.sessionProvider instanceof DefaultSessionProvider)
            AuthUser.withSession(null);

        mConfiguration.profileProvider = profileProvider;
        Person person = mConfiguration.profileProvider.getCachedProfile();
        // associateWith calls onUpdateProfile on this same provider, handing the cached person
        // straight back to it.
        if (person != null)
            AuthUser.current().associateWith(person);
        return this;
    }

    public AuthFramework handleIdentitiesWith(@NonNull IdentityDelegate delegate) {
        // Affects later calls only; the current AuthUser already loaded its identities from the
        // previous delegate, though AuthUser reloads them lazily whenever its list is empty.
        mConfiguration.identityDelegate = delegate;
        return this;
    }

    public ProfileProvider getProfileProvider() {
        return this.mConfiguration.profileProvider;
    }

    public IdentityDelegate getIdentityDelegate() {
        return this.mConfiguration.identityDelegate;
    }

    // endregion
}
