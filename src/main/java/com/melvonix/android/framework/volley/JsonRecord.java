package com.melvonix.android.framework.volley;

import android.util.Log;

import com.melvonix.android.framework.util.CaseFormat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates a JSON record, exposed as Java values to class extensions.
 */

public abstract class JsonRecord implements JsonRepresentation {

    private final static String TAG = "JsonRecord";

    // ////////////////////////////
    // Constructor methods
    // ////////////////////////////

    public JsonRecord() {
    }

    public JsonRecord(JSONObject jsonObject) throws JSONException {
        updateWithJson(jsonObject);
    }

    // ////////////////////////////
    // JsonRepresentation methods
    // ////////////////////////////

    @Override
    public void updateWithJson(JSONObject jsonObject) {
        // Loop through methods and call setters, extracting info from json
        // object if needed.
        for (Method method : getClass().getDeclaredMethods()) {
            String name = method.getName();

            // Only handle setters.
            if (name.length() < 3 || !name.substring(0, 3).equals("set")) {
                continue;
            }

            // Derive the JSON key from the setter name
            String jsonKey = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, name.substring(3));

            Class<?>[] parameterTypes = method.getParameterTypes();
            // Methods named like setters but taking no parameter are skipped.
            if (parameterTypes.length == 0) {
                continue;
            }
            Class<?> parameterType = parameterTypes[0];

            try {
                Object value = jsonObject.opt(jsonKey);

                // opt returns null only when the key is absent, so the setter is skipped. JSON
                // null arrives as JSONObject.NULL and is still passed to the setter.
                if (value == null) {
                    continue;
                }

                if (value.getClass() == JSONObject.class) {
                    JSONObject valueObject = (JSONObject) value;

                    // Get the parameter class.
                    try {
                        // A nested object is built into the class named after its key, taken from
                        // this class's package. For example, "user_profile" becomes
                        // <package>.UserProfile. If that class is missing, the setter is skipped.
                        String className = String.format("%s.%s", getClass().getPackage()
                                .getName(),
                                CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL,
                                        jsonKey));
                        Class parameterClass = Class.forName(className);
                        value = getObject(parameterClass, valueObject);
                    } catch (ClassNotFoundException e) {
                        Log.d(TAG, "JSON key " + jsonKey + " Java class not found");
                        continue;
                    }

                } else if (value.getClass() == JSONArray.class) {
                    JSONArray valueArray = (JSONArray) value;
                    List<Object> valueList = new ArrayList<Object>();
                    value = valueList;
                    for (int i = 0; i < valueArray.length(); i++) {
                        Object thisObject = valueArray.opt(i);

                        // A JSON null element here is a non-null object whose class is not
                        // JSONObject, so it is added to the list as is.
                        if (thisObject.getClass() == JSONObject.class) {
                            Class parameterClass;
                            Type[] parameterizedTypes = method.getGenericParameterTypes();
                            // The element class comes from the setter's generic parameter, such as
                            // List<Item>. This fails with a raw List parameter, and then the
                            // setter is skipped through the outer catch.
                            parameterClass = (Class) ((ParameterizedType) parameterizedTypes[0])
                                    .getActualTypeArguments()[0];

                            JSONObject valueObject = (JSONObject) thisObject;

                            JsonRepresentation jsonRepresentation = getObject(parameterClass,
                                    valueObject);
                            // Elements that fail to convert are dropped, so the list can be
                            // shorter than the JSON array.
                            if (jsonRepresentation != null) {
                                valueList.add(jsonRepresentation);
                            }
                        } else {
                            valueList.add(thisObject);
                        }
                    }

                } else if (parameterType == Date.class) {
                    // Numbers are read as epoch milliseconds only when the JSON value is a Long.
                    // An Integer-sized value is passed through unchanged.
                    if (value.getClass() == String.class) {
                        value = getDate((String) value);
                    } else if (value.getClass() == Long.class) {
                        value = new Date((Long) value);
                    }
                }
                method.invoke(this, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ////////////////////////////
    // Protected methods
    // ////////////////////////////

    /**
     * Common date formats to try to coerce a string into a date.
     *
     * @param dateString JSON string to be parsed and cast into a date.
     * @return date object created from string
     */
    protected Date getDate(String dateString) {
        // just add more formats here, if needed.
        Map<String, String> formats = new LinkedHashMap<String, String>();
        formats.put("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        formats.put("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}", "yyyy-MM-dd'T'HH:mm:ssZ");
        formats.put("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", "yyyy-MM-dd HH:mm:ss");
        formats.put("\\d{4}-\\d{2}-\\d{2}", "yyyy-MM-dd");
        formats.put("\\d{8}", "yyyyMMdd");

        // A trailing UTC zone letter or an offset with a colon is written as a numeric offset so
        // the Z pattern accepts it.
        dateString = dateString.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");

        // Patterns are tried in insertion order, most specific first, because matcher.find()
        // matches a substring. So "2020-01-02 03:04:05" matches both the space pattern and the
        // date-only pattern, and the pattern that is tried first decides the result.
        for (String key : formats.keySet()) {
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(dateString);

            if (matcher.find()) {
                String dateFormat = formats.get(key);
                try {
                    return new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(dateString);
                } catch (ParseException e) {
                    // A string that matches a pattern but does not parse with it is tried with the
                    // next pattern.
                    continue;
                }
            }
        }

        return null;
    }

    /**
     * Creates Java object from JSON key.
     *
     * @param jsonKey JSON key naming the class to instantiate
     * @param jsonObject The JSON data
     * @return JsonRepresentation object
     */
    protected JsonRepresentation getObject(String jsonKey, JSONObject jsonObject) {
        try {
            String className = String.format("%s.%s", getClass().getPackage().getName(),
                    CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, jsonKey));
            Class parameterClass = Class.forName(className);
            return getObject(parameterClass, jsonObject);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Class for JSON key " + jsonKey + " not found");
            return null;
        }
    }

    /**
     * Method used to dynamically create objects from JSON data.
     *
     * @param parameterClass The class that needs to be instantiated
     * @param jsonObject     The JSON data
     * @param <T>            Generic that extends JsonRepresentation
     * @return JsonRepresentation object
     */
    protected <T extends JsonRepresentation> JsonRepresentation getObject(Class<T> parameterClass, JSONObject jsonObject) {
        try {
            // Target classes must declare a constructor taking a JSONObject. Any failure is logged
            // and returns null instead of throwing.
            Constructor<?> parameterConstructor = parameterClass.getDeclaredConstructor(JSONObject.class);
            return (JsonRepresentation) parameterConstructor.newInstance(jsonObject);
        } catch (Exception e) {
            Log.d(TAG, "Exception caught attempting to convert JSON to " + parameterClass.getSimpleName() + ": " + e);
            return null;
        }
    }
}
