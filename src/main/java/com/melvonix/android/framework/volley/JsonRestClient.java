/*
 * Issues JSON GET requests on one Volley queue and builds model objects from the results. Each
 * target class needs a constructor taking a JSONObject, which is called reflectively for every
 * returned object. A JsonTransform registered for a class reshapes each list element before that
 * constructor sees it. Request failures reach the caller's listener wrapped in JsonRequestError,
 * so the error body arrives parsed.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRestClient extends RestClient {

    private final Context mContext;
    private RequestQueue mRequestQueue;
    private final Map<Class, JsonTransform> mJsonTransformsMap = new HashMap<>();

    protected JsonRestClient(Context context) {
        super();

        mContext = context;

        // Set up Volley RequestQueue instance
        mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
    }

    // ////////////////////////////
    // Public static interfaces
    // ////////////////////////////

    public interface OnListListener<T extends JsonRepresentation> {
        void onSuccess(List<T> list);
        void onError(RequestError error);
    }

    public interface OnItemListener<T extends JsonRepresentation> {
        void onSuccess(T item);
        void onError(RequestError error);
    }

    // ////////////////////////////
    // Deprecated methods
    // ////////////////////////////

    @Deprecated
    protected Error getParsedRequestError(RequestError requestError) {
        final JsonRequestError jsonRequestError = new JsonRequestError(requestError);
        if (jsonRequestError.getResponseObject() == null) {
            return new Error();
        }

        Error error = new Error();
        try {
            // The parsed body is printed and reparsed as an object. A JSONArray body throws here,
            // so the message-less Error created above is returned.
            JSONObject jsonObject = new JSONObject(jsonRequestError.getResponseObject().toString());

            JSONObject errorObject = jsonObject.optJSONObject("error");
            String message = null;
            // Both the nested form {"error":{"message":"x"}} and the flat form {"error":"x"} give
            // the message "x"; with neither, the message is null.
            if (errorObject != null) {
                errorObject.optString("code");
                message = errorObject.optString("message", null);
            } else {
                message = jsonObject.optString("error", null);
            }

            error = new Error(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return error;
    }

    // ////////////////////////////
    // Protected methods
    // ////////////////////////////

    protected Context getContext() {
        return mContext;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    @Override
    protected RequestBuilder newRequestBuilder(Context context, RequestBuilder.Method method, String target) {
        // Every builder from this client sends its parameters as JSON and expects a JSON response.
        return super.newRequestBuilder(context, method, target).setParameterEncoding(RequestBuilder.ParameterEncoding.JSON).expect(RequestBuilder.ResponseType.JSON);
    }

    /**
     * Only one transform is kept per class, and registering again replaces it. Transforms are
     * applied only to list elements, not to single items from getItem.
     */
    protected <T extends JsonRepresentation> void registerTransform(Class<T> targetClass, JsonTransform jsonTransform) {
        mJsonTransformsMap.put(targetClass, jsonTransform);
    }

    // ////////////////////////////
    // Public methods
    // ////////////////////////////

    public <T extends JsonRepresentation> void getList(Context context, Class targetClass, String url, OnListListener<T> onListListener) {
        getList(context, targetClass, url, null, onListListener);
    }

    public <T extends JsonRepresentation> void getList(Context context, Class targetClass, String url, Map<String, String> paramsMap, OnListListener<T> onListListener) {
        RequestBuilder requestBuilder = GET(context, url);
        // A null map sends the bare URL; otherwise each entry becomes a URL parameter.
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                requestBuilder.putUrlParameter(entry.getKey(), entry.getValue());
            }
        }

        requestBuilder.setResponseListener(getListResponseListener(targetClass, onListListener));

        requestBuilder.dispatchIn(mRequestQueue);
    }

    protected <T extends JsonRepresentation> RequestBuilder.OnResponseListener<JSONArray> getListResponseListener(final Class targetClass, final OnListListener<T> finalOnListListener) {
        return new RequestBuilder.OnResponseListener<JSONArray>() {

            @Override
            public void onSuccess(JSONArray response, boolean isCached) {
                List<T> list = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.optJSONObject(i);
                    JsonTransform jsonTransform = mJsonTransformsMap.get(targetClass);
                    if (jsonTransform != null) {
                        jsonObject = jsonTransform.apply(jsonObject);
                    }

                    // An element whose construction fails is logged and skipped, so the list can
                    // be shorter than the array. An empty array still reports success, with an
                    // empty list.
                    try {
                        // noinspection unchecked
                        list.add((T) targetClass.getDeclaredConstructor(JSONObject.class).newInstance(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Without a listener, the list is built and then dropped.
                if (finalOnListListener != null) {
                    // noinspection unchecked
                    finalOnListListener.onSuccess(list);
                }
            }

            @Override
            public void onError(RequestError error) {
                if (finalOnListListener != null) {
                    // Wrapping gives the listener the status code and the parsed JSON error body.
                    finalOnListListener.onError(new JsonRequestError(error));
                }
            }
        };
    }

    public <T extends JsonRepresentation> void getItem(Context context, Class targetClass, String url, OnItemListener<T> onItemListener) {
        GET(context, url)
                .setResponseListener(getItemResponseListener(targetClass, onItemListener))
                .dispatchIn(mRequestQueue);
    }

    protected <T extends JsonRepresentation> RequestBuilder.OnResponseListener<JSONObject> getItemResponseListener(final Class targetClass, final OnItemListener<T> finalOnItemListener) {
        return new RequestBuilder.OnResponseListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response, boolean isCached) {
                // With no listener, the response is not turned into an object at all.
                if (finalOnItemListener == null) {
                    return;
                }

                try {
                    JsonRepresentation jsonRepresentation = (JsonRepresentation) targetClass.getDeclaredConstructor(JSONObject.class).newInstance(response);
                    // noinspection unchecked
                    finalOnItemListener.onSuccess((T) jsonRepresentation);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A constructor failure is reported as a plain RequestError carrying the
                    // exception's message, since there is no HTTP error body to parse.
                    finalOnItemListener.onError(new RequestError(e.getMessage()));
                }
            }

            @Override
            public void onError(RequestError error) {
                if (finalOnItemListener != null) {
                    finalOnItemListener.onError(new JsonRequestError(error));
                }
            }
        };
    }
}
