/*
 * Reshapes a JSON object in two steps. First, the keys of each nested object named by flatten are
 * copied up to the top level. Then every top-level key except those flattened ones is copied to a
 * new object, renamed where transform maps it. For example, with flatten("meta") and
 * transform("n","name"), {"id":1,"meta":{"n":"a"}} becomes {"id":1,"name":"a"}.
 */
package com.melvonix.android.framework.volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTransform {

    private final Map<String, String> mTransformationsMap = new HashMap<>();
    private final List<String> mFlattenTargetKeys = new ArrayList<>();

    public JsonTransform transform(String sourceKey, String targetKey) {
        mTransformationsMap.put(sourceKey, targetKey);
        return this;
    }

    public JsonTransform flatten(String targetKey) {
        mFlattenTargetKeys.add(targetKey);
        return this;
    }

    public JSONObject apply(JSONObject jsonObjectSource) {
        JSONObject jsonObjectTarget = new JSONObject();

        // Move all keys from flatten targets to source first
        for (String targetKey : mFlattenTargetKeys) {
            JSONObject object = jsonObjectSource.optJSONObject(targetKey);
            if (object != null) {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // This writes into the caller's object, so the source is changed too, and
                        // a nested key replaces a top-level key of the same name.
                        jsonObjectSource.putOpt(key, object.opt(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Iterator<String> iterator = jsonObjectSource.keys();
        while (iterator.hasNext()) {
            String sourceKey = iterator.next();

            // Ignore keys that have been moved to root level
            if (mFlattenTargetKeys.contains(sourceKey)) {
                continue;
            }

            // Keys with no mapping keep their name. If two source keys map to one target,
            // whichever is copied later wins.
            String targetKey = mTransformationsMap.containsKey(sourceKey) ? mTransformationsMap.get(sourceKey) : sourceKey;

            try {
                jsonObjectTarget.putOpt(targetKey, jsonObjectSource.opt(sourceKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObjectTarget;
    }
}
