/*
 * Creates preconfigured RequestBuilder objects for subclasses: a path is resolved against
 * getBaseUrl, the HTTP method is set, the onCreateRequestBuilder hook may adjust the builder, and
 * then every header stored on the client is copied onto it. The method-named helpers are one-line
 * wrappers over that path. The multipart POST variant fills a MultipartFormData through the
 * caller's MultipartFormDataBuilder. It then builds the request on the main thread and hands the
 * builder back through the same callback object.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class RestClient {

    /**
     * Headers kept here are copied onto each builder that newRequestBuilder creates after they are
     * put, and they are added after the subclass hook has run.
     */
    private final Map<String, String> mAdditionalHeaders = new HashMap<String, String>();

    private Handler mMainLoopHandler;

    protected RestClient() {
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    public abstract String getBaseUrl();

    protected RequestBuilder newRequestBuilder(Context context, RequestBuilder.Method method, String path) {
        String url = path;

        // A path containing "http" anywhere is used as is; otherwise the base URL and a slash are
        // prefixed, so base "B" with path "users/1" gives "B/users/1".
        if (!url.contains("http")) {
            url = String.format("%s/%s", getBaseUrl(), path);
        }

        RequestBuilder requestBuilder = new RequestBuilder(context)
                .setMethod(method)
                .setPath(url);

        onCreateRequestBuilder(requestBuilder);

        for (String key : mAdditionalHeaders.keySet()) {
            requestBuilder.putHeader(key, mAdditionalHeaders.get(key));
        }

        return requestBuilder;
    }

    protected void onCreateRequestBuilder(RequestBuilder requestBuilder) {

    }

    protected RequestBuilder GET(Context context, String path) {
        return newRequestBuilder(context, RequestBuilder.Method.GET, path);
    }

    protected RequestBuilder POST(Context context, String path) {
        return newRequestBuilder(context, RequestBuilder.Method.POST, path);
    }

    protected RequestBuilder PUT(Context context, String path) {
        return newRequestBuilder(context, RequestBuilder.Method.PUT, path);
    }

    protected RequestBuilder DELETE(Context context, String path) {
        return newRequestBuilder(context, RequestBuilder.Method.DELETE, path);
    }

    protected RequestBuilder PATCH(Context context, String path) {
        return newRequestBuilder(context, RequestBuilder.Method.PATCH, path);
    }

    protected <T> void POST(final Context context, final String path, final MultipartFormDataBuilder formDataBuilder) {
        // The outer Runnable is invoked directly with run(), so prepareFormData executes on the
        // calling thread; only building the request is posted to the main looper.
        new Runnable() {
            @Override
            public void run() {
                final MultipartFormData formData = new MultipartFormData();

                formDataBuilder.prepareFormData(formData);

                mMainLoopHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RequestBuilder requestBuilder = newRequestBuilder(context, RequestBuilder.Method.POST, path)
                                .setMultipartFormData(formData);

                        formDataBuilder.requestBuilder(requestBuilder);
                    }
                });
            }
        }.run();
    }

    protected void putHeader(String key, String value) {
        mAdditionalHeaders.put(key, value);
    }

    protected void removeHeader(String key) {
        mAdditionalHeaders.remove(key);
    }

    protected void clearHeaders() {
        mAdditionalHeaders.clear();
    }

    public interface MultipartFormDataBuilder {
        void prepareFormData(MultipartFormData formData);
        void requestBuilder(RequestBuilder requestBuilder);
    }
}
