package com.melvonix.android.framework.volley;

import org.json.JSONObject;

/**
 * Interface to a JSON-representable object. This abstraction is useful for
 * classes that are JSON-serializable and expose data from it as Java values.
 */

public interface JsonRepresentation {

    /**
     * Implementations fill their fields from the given object. JsonRecord applies it during
     * construction.
     */
    void updateWithJson(JSONObject jsonObject);

    JSONObject toJson();
}
