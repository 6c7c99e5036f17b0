/*
 * Profile object that can be filled from a JSON object and written back as one.
 */
package com.melvonix.android.framework.authenticate;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface Person {

    void updateWithJson(@NonNull JSONObject personJSON);
    JSONObject toJson();

}
