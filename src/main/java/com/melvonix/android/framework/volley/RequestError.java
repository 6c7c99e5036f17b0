/*
 * Carries a failure to OnResponseListener.onError, either wrapping a Volley error as the root
 * error or holding a server message with an optional status code; UNEXPECTED_RESPONSE marks a
 * response of the wrong type.
 */
package com.melvonix.android.framework.volley;

import com.android.volley.VolleyError;

public class RequestError extends VolleyError {

    private int mStatusCode;
    private VolleyError mRootError;

    public static interface UnexpectedError {
        public static final int UNEXPECTED_RESPONSE = 1000;
    }

    /**
     * With this constructor the status code stays 0 and no message is set; the details live in
     * getRootError.
     */
    public RequestError(VolleyError rootError) {
        mRootError = rootError;
    }

    public RequestError(String serverError) {
        super(serverError);
    }

    public RequestError(int statusCode, String serverError) {
        this(serverError);
        mStatusCode = statusCode;
    }

    protected void setRootError(VolleyError rootError) {
        mRootError = rootError;
    }

    public VolleyError getRootError() {
        return mRootError;
    }

    protected void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

}
