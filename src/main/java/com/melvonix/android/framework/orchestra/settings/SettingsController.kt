/*
 * Keeps an in-memory list of name/value settings that the getters read, mirrored as a JSON array
 * string in private shared preferences. refreshSettings first reloads that stored copy, then asks
 * OrchestraRestClient for fresh settings by package name. On success it replaces the list and
 * writes it back to preferences. In every case it hands the fetched list and error to the caller's
 * listener. Until refreshSettings has run, the list is empty and both getters return their
 * defaults.
 */
package com.melvonix.android.framework.orchestra.settings

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.melvonix.android.framework.orchestra.OrchestraRestClient
import com.melvonix.android.framework.volley.JsonRequestError
import org.json.JSONArray

@Deprecated("Use HarbourSettingsController from com.melvonix.android.framework.harbour package instead.")
object SettingsController {

    /**
     * Replaced as a whole, either by a cache load that finds a stored entry or by a successful
     * refresh.
     */
    private var settings = arrayListOf<Setting>()

    private fun cacheSettings(context: Context) {
        // Serializes the whole list, e.g. [{"name":"a","value":"1"}], under the "settings" key;
        // apply() writes in the background without blocking.
        val settingsArray = JSONArray()
        settings.forEach {
            settingsArray.put(it.toJson())
        }

        val sharedPreferences = context.getSharedPreferences("Orchestra.Settings", Context.MODE_PRIVATE)
        sharedPreferences.edit().putString("settings", settingsArray.toString()).apply()
    }

    private fun loadCachedSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("Orchestra.Settings", Context.MODE_PRIVATE)
        // The list is cleared only when a stored entry exists, so with nothing saved the current
        // in-memory list is kept.
        if (sharedPreferences.contains("settings")) {
            settings.clear()

            val settingsJsonString = sharedPreferences.getString("settings", "[]")
            val settingsJsonArray = JSONArray(settingsJsonString)
            for (i in 0 until settingsJsonArray.length()) {
                val settingsJsonObj = settingsJsonArray.optJSONObject(i)
                val name = settingsJsonObj.optString("name")
                val value = settingsJsonObj.optString("value")

                if (name != null && value != null) {
                    val setting = Setting(name, value)
                    settings.add(setting)
                }
            }
        }
    }

    fun refreshSettings(context: Context, listener: OnRefreshSettingsListener?) {
        // Loading the stored copy first lets the getters answer with the last saved values while
        // the network request is pending.
        loadCachedSettings(context)

        var packageName: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageName = packageInfo.packageName
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            Log.e("orchestra.Installation", "NameNotFoundException while attempting to get PackageInfo for ${context.packageName}")
        }

        OrchestraRestClient.shared(context).refreshSettings(context, packageName, object : OrchestraRestClient.ListRequestListener<Setting> {
            override fun onComplete(list: ArrayList<Setting>, error: JsonRequestError?) {
                // On error the in-memory list and stored copy keep their previous contents, but
                // the listener is still called with the returned list and the error.
                if (error == null) {
                    settings.clear()
                    settings.addAll(list)

                    cacheSettings(context)
                }

                listener?.onComplete(list, error)
            }
        })
    }

    fun getStringValueOrDefault(name: String, defaultValue: String?): String? {
        // Matching is case-sensitive, and with duplicate names the first entry in the list wins.
        val setting = settings.firstOrNull { it.name.equals(name, ignoreCase = false) }
        return if (setting != null) {
            setting.value
        } else {
            defaultValue
        }
    }

    fun getIntValueOrDefault(name: String, defaultValue: Int?): Int? {
        val setting = settings.firstOrNull { it.name.equals(name, ignoreCase = false) }
        return if (setting != null) {
            // A value that is not a whole number, e.g. "abc" or "3.5", falls back to the default;
            // "42" gives 42.
            setting.value.toIntOrNull() ?: defaultValue
        } else {
            defaultValue
        }
    }

    interface OnRefreshSettingsListener {
        fun onComplete(settings: ArrayList<Setting>, exception: Exception?)
    }
}
