/*
 * Holds a session identifier and token, with a byte form that is Base64 text of a JSON object
 * containing both, so getBytes output feeds the byte[] constructor.
 */
package com.melvonix.android.framework.authenticate;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AuthSession {

    // region instance

    private String mUniqueIdentifier;
    private String mToken;

    public AuthSession(String uniqueIdentifier, String token) {
        mUniqueIdentifier = uniqueIdentifier;
        mToken = token;
    }

    public AuthSession(byte[] data) {
        try {
            // On a JSON error, fields parsed so far stay set and the rest stay null; for example,
            // a token missing from the JSON leaves the identifier set and the token null.
            JSONObject sessionObject = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT)));

            mUniqueIdentifier = sessionObject.getString("unique_identifier");
            mToken = sessionObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return mToken;
    }

    public String getUniqueIdentifier() {
        return mUniqueIdentifier;
    }
    
    public boolean isAuthenticated() {
        return mToken != null && !mToken.isEmpty();
    }

    public byte[] getBytes() {
        JSONObject sessionObject = new JSONObject();
        try {
            sessionObject.put("unique_identifier", mUniqueIdentifier);
            // JSONObject.put with a null value omits the key, so a session with a null token comes
            // back from the byte constructor with a null token, through the exception path.
            sessionObject.put("token", mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Base64.encode(sessionObject.toString().getBytes(), Base64.DEFAULT);
    }

    // endregion
}
