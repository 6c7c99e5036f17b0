/*
 * Stores the user's profile: AuthFramework reads the cached one in enableProfile, and AuthUser
 * pushes updates and clears.
 */
package com.melvonix.android.framework.authenticate;

import androidx.annotation.NonNull;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface ProfileProvider {

    Person getCachedProfile();

    void onUpdateProfile(@NonNull Person person);

    void clearProfile();
}
