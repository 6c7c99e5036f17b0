/*
 * Builds Volley requests through a chain of setters, sends them, and keeps a file cache for GET
 * responses. Callers set the method, the path, URL and body parameters, headers and the expected
 * response type. They then either call dispatchIn, which applies the CachePolicy before queuing,
 * or call build or buildSynchronous to get a request bound to the listener or to a RequestFuture.
 * The listener-based JSON, string and data factories write GET responses to a cache file and can
 * fall back to it when Volley cannot connect. The cache file's name is an MD5 hash of the last
 * path segment plus the sorted query parameters. Cached bytes are read on a thread pool and handed
 * to the listener on the main thread with fromCache set to true.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    
    private static final String TAG = RequestBuilder.class.getSimpleName();
    /**
     * Cache files live in a subdirectory named after the class, inside the app's cache directory,
     * as the constructor sets up.
     */
    private static final String CACHE_DIRECTORY = TAG + "_cache";
    
    /**
     * Headers given to every request the factories create; in BodyStringRequest, Volley's own
     * headers win when they share a name with one of these.
     */
    private final Map<String, String> mAdditionalHeaders;
    /**
     * Each URL key keeps all the values added for it, in insertion order, so a key can repeat in
     * the query string.
     */
    private final Map<String, ArrayList<String>> mUrlParameters;
    /**
     * Body entries may be Strings, Lists, Maps or raw JSON values; the chosen ParameterEncoding
     * decides how they are serialized.
     */
    private final Map<String, Object> mBodyParameters;
    /**
     * Cached thread pool, used only for reading and writing cache files so disk work stays off the
     * caller's thread.
     */
    private final ExecutorService mThreadPool;
    
    private Context mContext;
    private Method mMethod;
    private String mPath;
    private RequestQueue mRequestQueue;
    private OnResponseListener mResponseListener;
    private CachePolicy mCachePolicy;
    private MultipartFormData mMultipartFormData;
    private File mCacheDirectory;
    private ParameterEncoding mParameterEncoding;
    private ResponseType mExpectedResponseType;
    /**
     * Bound to the main looper, so cached deliveries reach listeners on the main thread.
     */
    private Handler mMainThreadHandler;
    
    /**
     * Only consulted for GET requests: dispatchIn and the error listeners check mMethod first, and
     * cacheResponseIfRequired writes nothing for other methods.
     */
    public enum CachePolicy {
        
        /**
         * If a cached response exists return it, otherwise query the network for a new response
         */
        CACHE_ELSE_NETWORK,
        
        /**
         * Return a cached response if it exists. No network request is made
         */
        CACHE_ONLY,
        
        /**
         * If a cached response exists return it, then query the network for a new response. Two calls to onSuccess in the OnResponseListener can be expected
         */
        CACHE_THEN_NETWORK,
        
        /**
         * Do not cache the response of the request, nor make use of an existing cached response
         */
        IGNORE_CACHE,
        
        /**
         * Query the network for a new response. If it fails to connect, try to return a cached response 
         */
        NETWORK_ELSE_CACHE,
        
        /**
         * Query the network for a new response. If it fails to connect, no cached response will be returned
         */
        NETWORK_ONLY,
    }
    
    public enum Method {
        GET, POST, PUT, DELETE, PATCH;
        
        /**
         * Maps each constant to the Volley Request.Method int that every factory receives; the
         * default branch cannot be reached with these five constants.
         */
        private int volley() {
            switch (this) {
                case GET:    return com.android.volley.Request.Method.GET;
                case POST:   return com.android.volley.Request.Method.POST;
                case PUT:    return com.android.volley.Request.Method.PUT;
                case DELETE: return com.android.volley.Request.Method.DELETE;
                case PATCH:  return com.android.volley.Request.Method.PUT;
                default:     return -1;
            }
        }
    }
    
    /**
     * Chooses how body parameters are serialized; any value other than URL_ENCODED, including null
     * when it was never set, produces a JSON body.
     */
    public enum ParameterEncoding {
        JSON, URL_ENCODED
    }
    
    /**
     * Selects the request factory in build and the decoding of cached bytes in
     * deliverCachedResponse: JSON as a JSONObject or JSONArray, STRING as UTF-8 text, DATA as raw
     * bytes.
     */
    public enum ResponseType {
        JSON, STRING, DATA
    }

    
    public RequestBuilder(Context context) {
        mAdditionalHeaders = new HashMap<>();
        mUrlParameters = new HashMap<>();
        mBodyParameters = new HashMap<>();
        // Without setCachePolicy, requests go only to the network, yet GET responses are still
        // written to the cache by cacheResponseIfRequired.
        mCachePolicy = CachePolicy.NETWORK_ONLY;
        mThreadPool = Executors.newCachedThreadPool();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        
        mContext = context;
        mCacheDirectory = new File(mContext.getCacheDir().getPath(), CACHE_DIRECTORY);
        // Creates the cache subdirectory up front so later cache writes have somewhere to go;
        // mkdirs just returns false when the directory already exists.
        mCacheDirectory.mkdirs();
    }
    
    public RequestBuilder(Context context, Method method) {
        this(context);
        mMethod = method;
    }
    
    
    public RequestBuilder setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }
    
    public RequestBuilder setMethod(Method method) {
        mMethod = method;
        return this;
    }
    
    /**
     * The path is the whole URL prefix: build appends the query string directly after it, and the
     * cache key takes its last '/' segment.
     */
    public RequestBuilder setPath(String path) {
        mPath = path;
        return this;
    }
    
    public RequestBuilder setCachePolicy(CachePolicy cachePolicy) {
        mCachePolicy = cachePolicy;
        return this;
    }
    
    /**
     * A later call with the same field replaces the earlier value.
     */
    public RequestBuilder putHeader(String field, String value) {
        mAdditionalHeaders.put(field, value);
        return this;
    }
    
    /**
     * Appends rather than replaces: putUrlParameter("id", "1") and then ("id", "2") yields
     * "?id=1&id=2&" from prepareUrlParameters.
     */
    public RequestBuilder putUrlParameter(String key, String value) {
        ArrayList<String> values = mUrlParameters.get(key);
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(value);
        mUrlParameters.put(key, values);
        return this;
    }
    
    public RequestBuilder setParameterEncoding(ParameterEncoding encoding) {
        mParameterEncoding = encoding;
        return this;
    }
    
    /**
     * Merges into the existing body entries: keys already present are overwritten and the others
     * stay.
     */
    public RequestBuilder setBody(Map<String, Object> parameters) {
        mBodyParameters.putAll(parameters);
        return this;
    }
    
    /**
     * Copies each top-level key with its raw JSON value, so nested JSONObject or JSONArray values
     * remain JSON types, and jsonObjectFromMap puts them back unchanged.
     */
    public RequestBuilder setBody(JSONObject parameters) {
        Iterator<String> iterator = parameters.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = parameters.opt(key);
            mBodyParameters.put(key, value);
        }
        return this;    
    }

    public RequestBuilder putBody(String key, String value) {
        mBodyParameters.put(key, value);
        return this;
    }
    
    /**
     * The date is formatted with Android's DateFormat pattern syntax when this is called, so the
     * body holds text, not a Date.
     */
    public RequestBuilder putBody(String key, Date date, String format) {
        mBodyParameters.put(key, DateFormat.format(format, date));
        return this;
    }
    
    /**
     * Stored as a decimal string, so 42 becomes "42", the String form that the URL-encoded body
     * expects.
     */
    public RequestBuilder putBody(String key, int value) {
        putBody(key, Integer.toString(value));
        return this;
    }
    
    /**
     * Formats with %.4f, so 3.14159 is stored as "3.1416".
     */
    public RequestBuilder putBody(String key, double value) {
        putBody(key, value, "%.4f");
        return this;
    }

    /**
     * Lists and maps only become JSON arrays and objects through prepareJsonBody;
     * prepareUrlEncodedBody casts every value to String.
     */
    public RequestBuilder putBody(String key, List<Object> value) {
        mBodyParameters.put(key, value);
        return this;
    }

    public RequestBuilder putBody(String key, Map<String, Object> value) {
        mBodyParameters.put(key, value);
        return this;
    }
    
    public RequestBuilder putBody(String key, double value, String format) {
        putBody(key, String.format(format, value));
        return this;
    }
    
    /**
     * When this is set, JSON and DATA requests from build go through MultipartFormJsonRequest
     * instead of the plain factories.
     */
    public RequestBuilder setMultipartFormData(MultipartFormData multipartFormData) {
        mMultipartFormData = multipartFormData;
        return this;
    }
    
    /**
     * Has to be set before build, buildSynchronous or dispatchIn, because each of them switches on
     * this value.
     */
    public RequestBuilder expect(ResponseType responseType) {
        mExpectedResponseType = responseType;
        return this;
    }
    
    /**
     * The factories hand responses to this listener through a raw cast, so its type argument has
     * to match what the expected ResponseType produces. Where a factory catches the resulting
     * ClassCastException, the listener's onError receives UNEXPECTED_RESPONSE instead.
     */
    public RequestBuilder setResponseListener(OnResponseListener responseListener) {
        mResponseListener = responseListener;
        return this;
    }
    
    public com.android.volley.Request build() {
        String urlString = String.format("%s%s",
                                         mPath,
                                         prepareUrlParameters(mUrlParameters));
        
        com.android.volley.Request request;
        // JSON and DATA both switch to the multipart factory when multipart data is present, so a
        // multipart DATA request is built by the same factory as a multipart JSON one.
        switch (mExpectedResponseType) {
            case JSON:
            {
                if (mMultipartFormData != null) {
                    request = newMultipartFormJsonRequest(mMethod.volley(), 
                                                          urlString, 
                                                          mAdditionalHeaders, 
                                                          mMultipartFormData, 
                                                          mBodyParameters, 
                                                          mResponseListener);                  
                }
                else {
                    request = newJsonRequest(mMethod.volley(), 
                                             urlString, 
                                             mAdditionalHeaders, 
                                             mParameterEncoding, 
                                             mBodyParameters, 
                                             mResponseListener);
                }
                break;
            }
            case DATA:
            {
                if (mMultipartFormData != null) {
                    request = newMultipartFormJsonRequest(mMethod.volley(), 
                                                          urlString, 
                                                          mAdditionalHeaders, 
                                                          mMultipartFormData, 
                                                          mBodyParameters, 
                                                          mResponseListener);  
                }
                else {
                    request = newDataRequest(mMethod.volley(), 
                                             urlString, 
                                             mAdditionalHeaders, 
                                             mResponseListener);
                }
                break;
            }
            // STRING and any other value use BodyStringRequest, which reads the headers and body
            // from the builder's fields whenever Volley asks for them.
            case STRING:
            default:
            {
                request = newStringRequest(mMethod.volley(), 
                                           urlString,
                                           mResponseListener);
                break;
            }
        }

        // The timeout is 60 s per attempt, and GET gets one retry while other methods get none.
        // DefaultRetryPolicy adds timeout times the multiplier on each retry, so with 1f the retry
        // of a GET waits 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, mMethod == Method.GET ? 1 : 0, 1f));
        return request;
    }
    
    /**
     * Uses the same URL and the same choice of factory as build, but results go to the given
     * RequestFuture. These requests bypass the cache entirely: the future-based factories neither
     * write nor read cache files, and no CachePolicy is applied.
     */
    public <T> com.android.volley.Request buildSynchronous(RequestFuture<T> future) {
        String urlString = String.format("%s%s",
                                         mPath,
                                         prepareUrlParameters(mUrlParameters));
        
        com.android.volley.Request request;
        switch (mExpectedResponseType) {
            case JSON:
            {
                if (mMultipartFormData != null) {
                    request = newMultipartFormJsonRequest(mMethod.volley(), 
                                                          urlString, 
                                                          mAdditionalHeaders, 
                                                          mMultipartFormData, 
                                                          mBodyParameters, 
                                                          future);                  
                }
                else {
                    request = newJsonRequest(mMethod.volley(), 
                                             urlString, 
                                             mAdditionalHeaders, 
                                             mParameterEncoding, 
                                             mBodyParameters, 
                                             future);
                }
                break;
            }
            case DATA:
            {
                // Unlike build, DATA here always uses the plain data request, even when multipart
                // data is set.
                request = newDataRequest(mMethod.volley(), 
                                         urlString, 
                                         mAdditionalHeaders, 
                                         (RequestFuture) future);
                break;
            }
            case STRING:
            default:
            {
                request = newStringRequest(mMethod.volley(), 
                                           urlString,
                                           (RequestFuture) future);
                break;
            }
        }

        request.setRetryPolicy(new DefaultRetryPolicy(60000, mMethod == Method.GET ? 1 : 0, 1f));
        return request;
    }
    
    
    private String getCompleteRequestPath() {
        ArrayList<String> urlParametersKeys = new ArrayList<>(mUrlParameters.keySet());
        Collections.sort(urlParametersKeys);
        
        String[] path = mPath.split("\\/");
        String baseCacheFileName = path[path.length - 1];
        
        StringBuilder cacheFileName = new StringBuilder(baseCacheFileName + "?");
        for (String parameter : urlParametersKeys) {     
            for (String value : mUrlParameters.get(parameter)) {
                try {
                    cacheFileName.append("&" + parameter + "=" + URLEncoder.encode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e) {
                    // An encoding failure only drops that value from the key; the rest of the key
                    // is still built.
                    Log.e(TAG, "cacheExists: UnsupportedEncodingException when attempting to encode value with key: " + parameter);
                }
            }
        }
        
        return cacheFileName.toString();
    }
    
    /**
     * Hashes the key with MD5 into 32 lowercase hex characters, which gives a file name of fixed
     * length however long the path and parameters are.
     */
    private String getCacheFileName() {
        String cacheFileName = getCompleteRequestPath();
        
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(cacheFileName.getBytes());
            
            byte[] digestBytes = md5Digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // Bytes below 16 would print as one hex digit, so a '0' is prepended: 0x0A becomes
                // "0a", keeping every byte at two characters.
                if ((digestBytes[i] & 0xFF) < 16) {
                    builder.append("0" + Integer.toHexString(digestBytes[i] & 0xFF));
                }
                else {
                    builder.append(Integer.toHexString(digestBytes[i] & 0xFF));
                }
            }
            
            cacheFileName = builder.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // Do nothing, the unhashed request path is used instead
        }
        
        return cacheFileName;
    }
    
    private File getCacheFile() {
        return new File(mCacheDirectory.getPath(), getCacheFileName());
    }
    
    /**
     * An empty file counts as having no cache, so a zero-length file does not satisfy
     * CACHE_ELSE_NETWORK or CACHE_THEN_NETWORK.
     */
    private boolean cacheExists() {
        File cacheFile = getCacheFile();
        return cacheFile.exists() && cacheFile.length() > 0;
    }
    
    /**
     * Reads the cache file on the thread pool and posts the decoded result to the main thread with
     * fromCache set to true. Nothing is delivered when there is no listener or no file, and read
     * errors are only logged, so under CACHE_ONLY the caller then gets no callback at all.
     */
    private void deliverCachedResponse() {
        if (mResponseListener == null) {
            return;
        }
        
        mThreadPool.submit(new Runnable() {
            
            public void run() {
                File cacheFile = getCacheFile();
                if (!cacheFile.exists()) {
                    return; // Silently fail. Only call OnResponseListener's onError() if the request actually fails
                }

                try {
                    FileInputStream inputStream = new FileInputStream(cacheFile);
                    final byte[] fileData = new byte[inputStream.available()];
                    inputStream.read(fileData);
                    inputStream.close();
                    
                    // Decoding runs inside this main-thread runnable, so turning the bytes into a
                    // String or JSON happens on the main thread.
                    mMainThreadHandler.post(new Runnable() {
                        
                        public void run() {
                            switch (mExpectedResponseType) {
                                case JSON:
                                {
                                    // getJsonFromData returns null for text that does not parse,
                                    // and that null is still passed to onSuccess.
                                    mResponseListener.onSuccess(getJsonFromData(fileData), true);
                                    break;
                                }
                                case STRING:
                                {
                                    mResponseListener.onSuccess(getStringFromData(fileData), true);
                                    break;
                                }
                                case DATA:
                                {
                                    mResponseListener.onSuccess(fileData, true);
                                    break;
                                }
                            }
                        }
                    });
                }
                catch (FileNotFoundException e) {
                    Log.e(TAG, "deliverCachedResponse: FileNotFound exception caught for cache file with name: " + cacheFile.getName());
                }
                catch (IOException e) {
                    Log.e(TAG, "deliverCachedResponse: IO exception caught for cache file with name: " + cacheFile.getName());
                }
            }
        });
    }
    
    /**
     * Writes only GET responses, and only when the policy is not IGNORE_CACHE; NETWORK_ONLY and
     * every other policy store responses too. The write runs on the thread pool, so a read started
     * right afterwards may not see the new content yet. A failed write prints a stack trace and is
     * not reported to the listener.
     */
    private void cacheResponseIfRequired(final byte[] response) {
        if (mMethod != Method.GET || mCachePolicy == CachePolicy.IGNORE_CACHE || response == null) {
            return;
        }

        mThreadPool.execute(new Runnable() {
            
            public void run() {
                File cacheFile = getCacheFile();
                
                try {
                    // FileOutputStream truncates any earlier content, so the file holds only the
                    // latest response.
                    FileOutputStream outputStream = new FileOutputStream(cacheFile);
                    outputStream.write(response);
                    outputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Java requires every platform to support UTF-8, so the null branch is not expected to run.
     */
    private String getStringFromData(byte[] data) {
        try {
            return new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    
    /**
     * Picks the JSON type from the first character: "[1,2]" becomes a JSONArray and {"a":1}
     * becomes a JSONObject. Empty text goes to the JSONObject branch, where parsing throws, so the
     * method returns null.
     */
    private Object getJsonFromData(byte[] data) {       
        String utf8String = getStringFromData(data);
        if (utf8String == null) {
            return null;
        }
        
        try {
            if (utf8String.length() > 0 && utf8String.charAt(0) == '[') {
                return new JSONArray(utf8String);
            }
            else {
                return new JSONObject(utf8String);
            }
        }
        catch (JSONException e) {
            return null;
        }
    }
    
    public void dispatchIn(RequestQueue requestQueue) {
        dispatchIn(requestQueue, null);
    }
    
    /**
     * Applies the cache policy for GET requests, then builds and queues the network request unless
     * the policy has already answered. CACHE_ELSE_NETWORK with a non-empty cache file delivers it
     * and returns. CACHE_ONLY delivers whatever file exists and never touches the network.
     * CACHE_THEN_NETWORK may deliver twice, cache and network. Every other policy, and every
     * method other than GET, goes straight to the network. The tag lets callers cancel the request
     * through RequestQueue.cancelAll(tag).
     */
    public void dispatchIn(RequestQueue requestQueue, String tag) {
        if (mMethod == Method.GET) {
            switch (mCachePolicy) {
            
                case CACHE_ELSE_NETWORK:
                {
                    if (cacheExists()) {
                        deliverCachedResponse();
                        return;
                    }
                    break;
                }
                
                case CACHE_ONLY:
                {
                    // There is no cacheExists check here: deliverCachedResponse returns without a
                    // callback when the file is missing, and it still reads and delivers a file of
                    // zero length.
                    deliverCachedResponse();
                    return;
                }
                
                case CACHE_THEN_NETWORK:
                {
                    if (cacheExists()) {
                        deliverCachedResponse();
                    }
                    break;
                }
                
                default:
                {
                    break;
                }
            }
        }
        
        com.android.volley.Request request = build();
        request.setTag(tag);
        requestQueue.add(request);
    }
    
    /**
     * Prepares a map of URL parameters into a string, which can then be appended onto the end of a URL.  
     * @param parameters A map of all the parameters that should be included in the URL
     * @return The prepared URL parameter string, prefixed with a "?", or an empty string if the supplied parameters are blank
     */
    private static String prepareUrlParameters(Map<String, ArrayList<String>> parameters) {
        // A null or empty map returns "", so build leaves the path unchanged.
        if (parameters == null || parameters.size() == 0) {
            return "";
        }
        
        StringBuilder parameterString = new StringBuilder("?");
        // Keys follow HashMap iteration order, so the query order can differ from insertion order;
        // the cache key sorts the keys separately.
        for (String key : parameters.keySet()) {
            ArrayList<String> values = parameters.get(key);
            // A key with no values is skipped; if every key is skipped, the result is just "?".
            if (values == null || values.size() == 0) {
                continue;
            }

            for (String value : values) {
                try {
                    // URLEncoder uses form encoding, which turns a space into '+', so replacing
                    // '+' with %20 gives query-style spaces. A literal '+' has already been
                    // encoded as %2B and is not affected. Each pair ends with '&', so {q:["a b"]}
                    // gives "?q=a%20b&".
                    parameterString.append(String.format("%s=%s&", key, URLEncoder.encode(value, "UTF-8").replace("+", "%20")));
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // trim removes only whitespace, so the trailing '&' stays in the returned string.
        return parameterString.toString().trim();
    }
    
    /**
     * Prepares a map of body parameters into a URL-encoded body string.
     * @param bodyParameters A map of parameters that should be used in a JsonRequest body String
     * @return The prepared JsonRequest body, or a blank String if the supplied parameters are blank
     */
    private static String prepareUrlEncodedBody(Map<String, Object> bodyParameters) {
        if (bodyParameters == null || bodyParameters.size() == 0) {
            return "";
        }
        
        StringBuilder bodyString = new StringBuilder();
        for (String key : bodyParameters.keySet()) {
            // Each value has to be a String, as the scalar putBody overloads store it; a List, Map
            // or JSON value fails this cast with a ClassCastException.
            String value = (String)bodyParameters.get(key);
            try {
                // Uses the same '+' to %20 rewrite as prepareUrlParameters, so "a b" is sent as
                // "a%20b", and the body also ends with '&'.
                bodyString.append(String.format("%s=%s&", key, URLEncoder.encode(value, "UTF-8").replace("+", "%20")));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bodyString.toString().trim();
    }
    
    /**
     * Prepares a map of body parameters into a Json body string.
     * @param bodyParameters A map of parameters that should be used in a JsonRequest body String
     * @return The prepared JsonRequest body, or a blank String if the supplied parameters are blank
     */
    private static String prepareJsonBody(Map<String, Object> bodyParameters) {
        if (bodyParameters == null || bodyParameters.size() == 0) {
            return "";
        }
        
        try {
            // Nested maps and lists are converted recursively before serializing.
            return jsonObjectFromMap(bodyParameters).toString();
        }
        catch (JSONException e) {
            // A JSONException, which org.json throws for a non-finite double, yields an empty body
            // instead of failing the build.
            return "";
        }
    }
    
    /**
     * Maps become JSONObjects and lists become JSONArrays at any depth, and other values,
     * including existing JSON types, are put as they are. A null value leaves its key out, because
     * JSONObject.put removes a key when given null.
     */
    private static JSONObject jsonObjectFromMap(Map<String, Object> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof Map) {
                jsonObject.put(key, jsonObjectFromMap((Map<String, Object>)value));
            }
            else if (value instanceof List) {
                jsonObject.put(key, jsonArrayFromList((List<Object>)value));
            }
            else {
                jsonObject.put(key, value);
            }
        }
        return jsonObject;
    }
    
    /**
     * Maps inside a list are converted, but a list nested directly inside a list is put as it
     * stands, not turned into a JSONArray.
     */
    private static JSONArray jsonArrayFromList(List<Object> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object value : list) {
            if (value instanceof Map) {
                jsonArray.put(jsonObjectFromMap((Map<String, Object>)value));
            }
            else {
                jsonArray.put(value);
            }
        }
        return jsonArray;
    }
    
    /**
     * Listener variant for multipart uploads. Unlike the JSON, string and data factories, it
     * neither writes the response to the cache nor falls back to the cache on NoConnectionError.
     */
    private <T> MultipartFormJsonRequest newMultipartFormJsonRequest(int method,
                                                                     String url,
                                                                     Map<String, String> additionalHeaders,
                                                                     MultipartFormData multipartFormData,
                                                                     Map<String, Object> bodyParameters,
                                                                     final OnResponseListener<T> responseListener) {
        return new MultipartFormJsonRequest(method, 
                                            url, 
                                            additionalHeaders, 
                                            multipartFormData, 
                                            new Response.Listener() {
            
            @Override
            public void onResponse(Object response) {
                if (responseListener == null) {
                    return;
                }
                
                // With a raw listener the call compiles without a check, and the cast to T happens
                // inside the listener's own onSuccess. A mismatch therefore surfaces there as a
                // ClassCastException and is reported as UNEXPECTED_RESPONSE.
                try {
                    ((OnResponseListener) responseListener).onSuccess(response, false); // Cast to T may fail (ClassCastException)
                }
                catch (ClassCastException e) {
                    responseListener.onError(new RequestError(RequestError.UnexpectedError.UNEXPECTED_RESPONSE, e.getLocalizedMessage()));
                }
            }
        }, 
                                            new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener != null) {
                    responseListener.onError(new RequestError(error));
                }
            }
        });
    }
    
    /**
     * Future variant: the RequestFuture serves as both the success and the error listener, and
     * nothing is cached.
     */
    private <T> MultipartFormJsonRequest newMultipartFormJsonRequest(int method, 
                                                                     String url,
                                                                     Map<String, String> additionalHeaders,
                                                                     MultipartFormData multipartFormData,
                                                                     Map<String, Object> bodyParameters,
                                                                     RequestFuture<T> future) {
        return new MultipartFormJsonRequest(method, 
                                            url, 
                                            additionalHeaders, 
                                            multipartFormData, 
                                            future, 
                                            future);
    }

    private <T> JsonRequest newJsonRequest(int method,
                                           String url,
                                           Map<String, String> additionalHeaders,
                                           ParameterEncoding parameterEncoding,
                                           Map<String, Object> bodyParameters,
                                           final OnResponseListener<T> responseListener) {
        
        // The body is serialized once, here, when the request is built, so body changes made on
        // the builder afterwards are not sent; BodyStringRequest, by contrast, serializes on
        // demand.
        String requestBody = (parameterEncoding == ParameterEncoding.URL_ENCODED) ? prepareUrlEncodedBody(bodyParameters) : prepareJsonBody(bodyParameters);
        
        return new JsonRequest(method, 
                               url, 
                               additionalHeaders,
                               requestBody, 
                               new Response.Listener() {
            
            @Override
            public void onResponse(Object response) {
                try {
                    // Caching happens before the listener null check, so responses are stored even
                    // without a listener. The stored bytes are the response's toString() form,
                    // which getJsonFromData parses again on a later cache hit.
                    cacheResponseIfRequired(response.toString().getBytes("UTF-8"));
                }
                catch (UnsupportedEncodingException e) {
                    // Do Nothing
                }
                
                if (responseListener == null) {
                    return;
                }
                
                try {
                    ((OnResponseListener) responseListener).onSuccess(response, false); // Cast to T may fail (ClassCastException)
                }
                catch (ClassCastException e) {
                    responseListener.onError(new RequestError(RequestError.UnexpectedError.UNEXPECTED_RESPONSE, e.getLocalizedMessage()));
                }
            }
        }, 
                               new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returning early without a listener also skips the cache fallback, since there
                // would be no one to deliver to.
                if (responseListener == null) {
                    return;
                }
                
                // Falls back to the cache only for GET under NETWORK_ELSE_CACHE, and only when
                // Volley could not connect; timeouts and HTTP error statuses still go to onError.
                // The cached response then arrives with fromCache set to true in place of an
                // error.
                if (mMethod == Method.GET && (error instanceof NoConnectionError) && mCachePolicy == CachePolicy.NETWORK_ELSE_CACHE && cacheExists()) {
                    deliverCachedResponse();
                }
                else {
                    responseListener.onError(new RequestError(error));
                }
            }
        });
    }
    
    private <T> JsonRequest newJsonRequest(int method,
                                           String url,
                                           Map<String, String> additionalHeaders,
                                           ParameterEncoding parameterEncoding,
                                           Map<String, Object> bodyParameters,
                                           RequestFuture<T> future) {
        // Serializes the body the same way as the listener variant, but no caching or cache
        // fallback applies to the future.
        String requestBody = (parameterEncoding == ParameterEncoding.URL_ENCODED) ? prepareUrlEncodedBody(bodyParameters) : prepareJsonBody(bodyParameters);
        return new JsonRequest(method, 
                               url, 
                               additionalHeaders,
                               requestBody,
                               future, 
                               future);
    }
    
    private <T> StringRequest newStringRequest(int method, 
                                               String url,
                                               final OnResponseListener<T> responseListener) {
        // Uses BodyStringRequest so that the builder's headers and body parameters are sent, which
        // a plain StringRequest would not do on its own.
        return new BodyStringRequest(method, url, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
                try {
                    // The string is cached as UTF-8 bytes, matching the UTF-8 decoding in
                    // getStringFromData.
                    cacheResponseIfRequired(response.getBytes("UTF-8"));
                }
                catch (UnsupportedEncodingException e) {
                    // Do Nothing
                }
                
                if (responseListener == null) {
                    return;
                }
                
                try {
                    ((OnResponseListener) responseListener).onSuccess(response, false); // Cast to T may fail (ClassCastException)
                }
                catch (ClassCastException e) {
                    responseListener.onError(new RequestError(RequestError.UnexpectedError.UNEXPECTED_RESPONSE, e.getLocalizedMessage()));
                }
            }
        }, 
                               new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener == null) {
                    return;
                }
                
                if (mMethod == Method.GET && (error instanceof NoConnectionError) && mCachePolicy == CachePolicy.NETWORK_ELSE_CACHE && cacheExists()) {
                    deliverCachedResponse();
                }
                else {
                    responseListener.onError(new RequestError(error));
                }
            }
        });
    }
    
    private StringRequest newStringRequest(int method,
                                           String url,
                                           RequestFuture<String> future) {
        return new BodyStringRequest(method, 
                                     url, 
                                     future, 
                                     future);
    }
    
    /**
     * A StringRequest that sends the builder's additional headers and body parameters, encoded as
     * for a JsonRequest.
     */
    private class BodyStringRequest extends StringRequest {
        
        BodyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }
        
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Starts from the builder's headers and then adds Volley's own, so on a shared name
            // Volley's value wins.
            Map<String, String> headers = new HashMap<>(mAdditionalHeaders);
            headers.putAll(super.getHeaders());
            return headers;
        }
        
        @Override
        public String getBodyContentType() {
            // Matches the encoding that getBody uses; a null encoding counts as JSON.
            return (mParameterEncoding == ParameterEncoding.URL_ENCODED ? "application/x-www-form-urlencoded" : "application/json") + "; charset=utf-8";
        }
        
        @Override
        public byte[] getBody() {
            // Serialized each time Volley calls getBody, so it reflects the builder's body
            // parameters at send time; an empty map gives an empty body.
            String requestBody = (mParameterEncoding == ParameterEncoding.URL_ENCODED) ? prepareUrlEncodedBody(mBodyParameters) : prepareJsonBody(mBodyParameters);
            return requestBody.getBytes(Charset.forName("UTF-8"));
        }
    }
    
    /**
     * Caches the raw response bytes as they are, so a later cache hit returns identical bytes with
     * fromCache set to true.
     */
    private <T> DataRequest newDataRequest(int method,
                                           String url,
                                           Map<String, String> additionalHeaders,
                                           final OnResponseListener<T> responseListener) {
        return new DataRequest(method, 
                               url, 
                               additionalHeaders, 
                               new Response.Listener<byte[]>() {
            
            @Override
            public void onResponse(byte[] data) {
                cacheResponseIfRequired(data);
                
                if (responseListener == null) {
                    return;
                }
                
                ((OnResponseListener) responseListener).onSuccess(data, false); // Cast to T may fail (ClassCastException)
            }
        }, 
                               new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener == null) {
                    return;
                }
                
                if (mMethod == Method.GET && (error instanceof NoConnectionError) && mCachePolicy == CachePolicy.NETWORK_ELSE_CACHE && cacheExists()) {
                    deliverCachedResponse();
                }
                else {
                    responseListener.onError(new RequestError(error));
                }
            }
        });
    }
    
    private DataRequest newDataRequest(int method, 
                                       String url,
                                       Map<String, String> additionalHeaders,
                                       RequestFuture<byte[]> future) {
        return new DataRequest(method, 
                               url, 
                               additionalHeaders, 
                               future, 
                               future);
    }

    
    /**
     * fromCache is true only for deliveries from deliverCachedResponse; network responses pass
     * false. Under CACHE_THEN_NETWORK both can arrive for one dispatch, in no guaranteed order,
     * since the cache read runs on a separate thread.
     */
    public static interface OnResponseListener<T> {
        
        public void onSuccess(T response, boolean fromCache);
        
        public void onError(RequestError error);
    }

}
