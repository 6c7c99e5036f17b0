/*
 * Represents the current user, signed in or anonymous: a static instance, replaced whenever
 * AuthFramework sets a session, that holds the session, an associated profile and a list of
 * identities. Identity operations look up the framework's IdentityDelegate, which must report the
 * identity type as supported, and run through it asynchronously. On success, the local list is
 * updated where needed and the whole list is saved back through the delegate before the caller's
 * listener runs. Identities are loaded from the delegate on construction and reloaded lazily
 * whenever the list is empty.
 */
package com.melvonix.android.framework.authenticate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.framework.authenticate.identity.Identity;
import com.melvonix.android.framework.authenticate.identity.IdentityDelegate;
import com.melvonix.android.framework.authenticate.identity.IdentityType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AuthUser<T extends Identity> {
    
    // region class

    private static AuthUser sCurrent = new AuthUser<Identity>(null);

    public static AuthUser current() {
        return sCurrent;
    }

    // Package-private, so callers outside this package switch users through becomeUser.
    static AuthUser withSession(AuthSession session) {
        sCurrent = new AuthUser<Identity>(session);
        return sCurrent;
    }

    public static void becomeUser(AuthSession session) {
        // setSession compares identifiers while current() still holds the previous session, so it
        // can broadcast a change, and then makes this session current. A null session throws
        // NullPointerException inside setSession.
        AuthFramework.setSession(session);
    }

    // endregion

    // region instance

    @Nullable private AuthSession mSession;
    @Nullable private Person mPerson;
    private final List<T> mIdentities = new ArrayList<>();

    private AuthUser(@Nullable AuthSession session) {
        mSession = session;
        loadSavedIdentities();
    }

    @Nullable public AuthSession getSession() {
        return mSession;
    }

    //region private
    @NonNull private IdentityDelegate getDelegateForIdentityType(@NonNull IdentityType identityType) {
        // Support is checked on every call, and one shared delegate handles all types; an
        // unsupported type throws IllegalStateException before any work is done or any listener is
        // called.
        if (!AuthFramework.shared().getIdentityDelegate().isIdentityTypeSupported(identityType))
            throw new IllegalStateException("IdentityDelegate for " + identityType.name() + " not supported");
        return AuthFramework.shared().getIdentityDelegate();
    }

    private void saveIdentities() {
        AuthFramework.shared().getIdentityDelegate().saveIdentities(mIdentities);
    }

    private void loadSavedIdentities() {
        List<Identity> savedIdentities = AuthFramework.shared().getIdentityDelegate().getSavedIdentities();
        mIdentities.clear();
        // Clearing and then adding replaces the contents while keeping the same final list object.
        mIdentities.addAll((List<? extends T>) savedIdentities);
    }

    //endregion

    public boolean isAnonymous() {
        // An empty list triggers a reload from the delegate, so an identity saved after this user
        // was built still counts. The user is anonymous only if the delegate also has none; the
        // session plays no part.
        if (this.mIdentities.size() == 0)
            this.mIdentities.addAll((List<? extends T>) AuthFramework.shared().getIdentityDelegate().getSavedIdentities());
        return mIdentities.size() == 0;
    }

    public void associateWith(@Nullable Person person) {
        // Null clears the provider's stored profile; a non-null person is passed to
        // onUpdateProfile.
        mPerson = person;
        if (person == null) {
            AuthFramework.shared().getProfileProvider().clearProfile();
        } else {
            AuthFramework.shared().getProfileProvider().onUpdateProfile(person);
        }
    }

    public Person getProfile() {
        return mPerson;
    }

    //region Identity management
    public void setIdentities(@Nullable List<T> identities) {
        mIdentities.clear();
        if (identities != null)
            mIdentities.addAll(identities);
        // Saved even when null empties the list, overwriting the delegate's saved identities.
        saveIdentities();
    }

    public List<Identity> getExistingIdentities(@NonNull IdentityType identityType) {
        List<Identity> answer = new ArrayList<>();
        if (this.mIdentities.size() == 0)
            this.mIdentities.addAll((List<? extends T>) AuthFramework.shared().getIdentityDelegate().getSavedIdentities());
        // Stops at the first match, so the result holds at most one identity; if two identities
        // have this type, only the earlier one in the list is returned.
        for (T identity : this.mIdentities) {
            if (identity.getIdentityType() == identityType) {
                answer.add(identity);
                break;
            }
        }
        return answer;
    }

    public List<Identity> getExistingIdentities() {
        List<Identity> answer = new ArrayList<>();
        if (this.mIdentities.size() == 0)
            this.mIdentities.addAll((List<? extends T>) AuthFramework.shared().getIdentityDelegate().getSavedIdentities());
        answer.addAll(this.mIdentities);
        return answer;
    }

    public void addIdentity(@NonNull final T identity,
                            boolean autoSendActivationCode,
                            @Nullable final IdentityDelegate.CompletionListener listener) {
        // The identity joins the local list only after the delegate reports no error, and then the
        // whole list is saved.
        getDelegateForIdentityType(identity.getIdentityType()).addIdentity(identity, this, autoSendActivationCode, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                if (errors == null) {
                    mIdentities.add(identity);
                    saveIdentities();
                }
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void activateIdentity(@NonNull Identity identity,
                                 @NonNull String verificationCode,
                                 @Nullable final IdentityDelegate.CompletionListener listener) {
        // The identity is not added here; only the list as it stands is saved after success, so
        // the identity's state is stored only if it is already in the list.
        getDelegateForIdentityType(identity.getIdentityType()).activateIdentity(identity, verificationCode, this, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                if (errors == null)
                    saveIdentities();
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void resendActivationCode(@NonNull Identity identity,
                                     @Nullable final IdentityDelegate.CompletionListener listener) {
        getDelegateForIdentityType(identity.getIdentityType()).resendActivationCode(identity, this, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void updateIdentity(@NonNull Identity identity,
                               @Nullable final IdentityDelegate.CompletionListener listener) {
        getDelegateForIdentityType(identity.getIdentityType()).updateIdentity(identity, this, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                if (errors == null)
                    saveIdentities();
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void removeIdentity(@NonNull T identity) {
        // Called only for its check: an unsupported type throws before anything is removed.
        // Removal matches by equals.
        getDelegateForIdentityType(identity.getIdentityType());
        mIdentities.remove(identity);
        saveIdentities();
    }

    public void resendChallengeForIdentity(@NonNull T identity,
                                           @NonNull IdentityDelegate.CompletionListener listener) {
        // The caller's listener goes straight to the delegate, so nothing is saved here.
        getDelegateForIdentityType(identity.getIdentityType()).resendChallengeForIdentity(identity, listener);
    }

    public void verifyIdentity(@NonNull final T identity,
                               @Nullable String verificationCode,
                               @Nullable final IdentityDelegate.CompletionListener listener) {
        identity.verified = true; // set optimistically; reverted below if verification fails
        getDelegateForIdentityType(identity.getIdentityType()).verifyIdentity(identity, verificationCode, this, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                // Reverting before the listener runs means the listener sees verified as false on
                // failure.
                if (errors != null)
                    identity.verified = false;
                if (errors == null) {
                    saveIdentities(); // save first
                }
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void changeChallengeForIdentity(@NonNull T identity,
                                           @NonNull String currentChallenge,
                                           @NonNull String newChallenge,
                                           boolean autoSendOTP,
                                           @Nullable final IdentityDelegate.CompletionListener listener) {
        getDelegateForIdentityType(identity.getIdentityType()).changeChallengeForIdentity(identity, currentChallenge, newChallenge, autoSendOTP, new IdentityDelegate.CompletionListener() {
            @Override public void onComplete(@Nullable AuthError errors) {
                if (errors == null)
                    saveIdentities();
                if (listener != null)
                    listener.onComplete(errors);
            }
        });
    }

    public void resetChallenge(@NonNull String identifierValue,
                               @NonNull IdentityType identityType,
                               @NonNull IdentityDelegate.CompletionListener listener) {
        // Needs only the identifier value and type, so it works for a user with no identities.
        getDelegateForIdentityType(identityType).resetChallenge(identifierValue, identityType, listener);
    }
    //endregion

    public void loginWithIdentity(@NonNull T identity,
                                  @NonNull final IdentityDelegate.LoginListener listener) {
        getDelegateForIdentityType(identity.getIdentityType()).loginWithIdentity(identity, new IdentityDelegate.LoginListener() {
            @Override public void onComplete(@Nullable AuthSession session,
                                             @Nullable AuthError error) {
                if (session != null) {
                    // Only this instance gets the session: it is not cached with the session
                    // provider, not broadcast, and current() is not replaced, unlike becomeUser.
                    mSession = session;
                    // Reloads so the list reflects what the delegate has saved for the logged-in
                    // user.
                    loadSavedIdentities();
                }
                if (listener != null)
                    listener.onComplete(session, error);
            }
        });
    }

    public void logout(@Nullable final IdentityDelegate.CompletionListener listener) {
        // Completes only after clearSession's whole chain, including any automatic replacement
        // session, so by then current() may be a different AuthUser.
        AuthFramework.clearSession(new SessionProvider.CompletionListener() {
            @Override
            public void onComplete(@Nullable AuthSession session, @Nullable AuthError error) {
                // Local state is wiped whatever error clearSession reports.
                mSession = null;
                mPerson = null;
                mIdentities.clear();
                // sCurrent can be a different instance once a replacement session is set, so its
                // list is cleared too.
                sCurrent.mIdentities.clear();
                saveIdentities(); // resave empty
                if (listener != null)
                    listener.onComplete(error);
            }
        });
    }

    // endregion
}
