/*
 * Exception for authentication failures that carries an optional ErrorType and a replaceable
 * message, both set through the protected setters. getMessage prefers the replacement message over
 * the one given to the constructor.
 */
package com.melvonix.android.framework.authenticate;

import androidx.annotation.Nullable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AuthError extends Exception {

    // region instance

    private String mMessage;
    // Null until setErrorType is called; the constructor never sets it.
    protected ErrorType mErrorType;

    public enum ErrorType {
        IDENTITY_NOT_FOUND,
        IDENTITY_TAKEN,
        IDENTITY_NOT_ACTIVATED,
        INVALID_CHALLENGE,
        INVALID_ACTIVATION_CODE,
        UNKNOWN
    }

    public AuthError(@Nullable String message) {
        super(message);
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    protected void setErrorType(ErrorType errorType) {
        mErrorType = errorType;
    }

    protected void setMessage(String message) {
        mMessage = message;
    }

    @Override public String getMessage() {
        if (mMessage != null)
            return mMessage;
        return super.getMessage();
    }
    // endregion
}
