// Stand-in for com.crashlytics.sdk.android:crashlytics (Fabric Crashlytics, not served by any registry reached here):
// setString(key, value) keeps the last value per key in memory instead of attaching it to crash reports.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public final class Crashlytics {

    private static final Map<String, String> values = new HashMap<>();

    private Crashlytics() {
    }

    public static synchronized void setString(String key, String value) {
        values.put(key, value);
    }
}
