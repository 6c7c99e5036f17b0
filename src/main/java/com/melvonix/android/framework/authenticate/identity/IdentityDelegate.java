/*
 * Contract for the object that performs identity operations for users, typed to one Identity
 * subclass T. Every operation returns void and reports only through the listener passed in:
 * CompletionListener for most and LoginListener for loginWithIdentity. A caller therefore learns
 * the outcome in the callback, not on return. isIdentityTypeSupported answers per IdentityType,
 * and resetChallenge works from a raw identifier string and type rather than a T. saveIdentities
 * and getSavedIdentities hold a list of T.
 */
package com.melvonix.android.framework.authenticate.identity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.framework.authenticate.AuthError;
import com.melvonix.android.framework.authenticate.AuthSession;
import com.melvonix.android.framework.authenticate.AuthUser;

import java.util.List;

/**
 * Carries out the identity work of an {@link AuthUser} (register, activate, log in, change or reset the
 * challenge) and keeps the user's identities; set with AuthFramework.handleIdentitiesWith.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface IdentityDelegate<T extends Identity> {
    // Outcome callback for every operation except login; its only argument is a nullable
    // AuthError.
    interface CompletionListener {
        void onComplete(@Nullable AuthError error);
    }

    // Login outcome callback; session and error are both nullable.
    interface LoginListener {
        void onComplete(@Nullable AuthSession session, @Nullable AuthError error);
    }

    boolean isIdentityTypeSupported(@NonNull IdentityType identityType);
    void resetChallenge(@NonNull String identifierValue, @NonNull IdentityType identityType, @NonNull CompletionListener handler);
    void updateIdentity(@NonNull T identity, @NonNull AuthUser<?> associatedUser, @NonNull CompletionListener handler);
    void addIdentity(@NonNull T identity, @NonNull AuthUser<?> associatedUser, boolean autoSendActivationCode, @NonNull CompletionListener handler);
    void activateIdentity(@NonNull T identity, @NonNull String activationCode, @NonNull AuthUser<?> associatedUser, @NonNull CompletionListener handler);
    void resendChallengeForIdentity(@NonNull T identity, @NonNull CompletionListener handler);
    void resendActivationCode(@NonNull T identity, @NonNull AuthUser<?> associatedUser, @NonNull CompletionListener handler);
    void changeChallengeForIdentity(@NonNull T identity, @NonNull String currentChallenge, @NonNull String newChallenge, boolean autoSendActivationCode, @NonNull CompletionListener handler);
    void verifyIdentity(@NonNull T identity, @NonNull String verificationCode, @NonNull AuthUser<?> associatedUser, @NonNull CompletionListener handler);
    void loginWithIdentity(@NonNull T identity, @NonNull LoginListener handler);
    void saveIdentities(List<T> identities);
    List<T> getSavedIdentities();
}
