/*
 * Adds WordPress-style paging to the JSON list request of JsonRestClient by sending the page
 * number and page size as "page" and "per_page" parameters; single-item requests pass straight
 * through to getItem.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class WordPressClient extends JsonRestClient {

    protected WordPressClient(Context context) {
        super(context);
    }

    public <T extends JsonRepresentation> void getListFromWordPress(Context context, Class resultClass, String path, int page,
                                                                    int itemsPerPage, OnListListener<T> listener) {
        getListFromWordPress(context, resultClass, path, page, itemsPerPage, new HashMap<String, String>(), listener);
    }

    public <T extends JsonRepresentation> void getListFromWordPress(Context context, Class resultClass, String path, int page,
                                                                    int itemsPerPage, Map<String, String> params, OnListListener<T> listener) {
        // Writes into the caller's map, so these two keys replace any existing "page" or
        // "per_page" entries and stay in the map after the call.
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(itemsPerPage));
        getList(context, resultClass, path, params, listener);
    }

    public <T extends JsonRepresentation> void getItemFromWordPress(Context context, Class resultClass, String path, OnItemListener<T> listener) {
        getItem(context, resultClass, path, listener);
    }
}
