/*
 * Keeps an in-memory list of name/value settings, seeded from a private preferences cache and
 * replaced by a server fetch. refreshSettings first reloads the cache, then asks the REST client
 * for fresh values. Only an error-free reply overwrites the list and rewrites the cache. The
 * getters read whatever list is current, so before any refresh they see only what was put into
 * settings directly.
 */
package com.melvonix.android.framework.harbour.settings

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.volley.JsonRequestError

import org.json.JSONArray

object HarbourSettingsController {

    /**
     * Shared by every caller, and cleared and refilled in place rather than reassigned.
     */
    internal var settings = ArrayList<RemoteSetting>()

    interface OnRefreshSettingsListener {
        fun onComplete(settings: ArrayList<RemoteSetting>, exception: Exception?)
    }

    // region cache

    internal fun cacheSettings(context: Context) {
        val settingsArray = JSONArray()
        for (setting in settings) {
            settingsArray.put(setting.toJson())
        }
        val sharedPreferences = context.getSharedPreferences("Harbour.Settings", Context.MODE_PRIVATE)
        // apply() writes asynchronously, so this returns before the cache reaches disk.
        sharedPreferences.edit().putString("settings", settingsArray.toString()).apply()
    }

    private fun loadCachedSettings(context: Context) {
        val shared = context.getSharedPreferences("Harbour.Settings", Context.MODE_PRIVATE)
        if (shared.contains("settings")) {
            // Cleared only when a cached entry exists, so a missing key keeps the current list.
            settings.clear()
            val settingsString = shared.getString("settings", "[]")
            val settingsArray = JSONArray(settingsString)
            for (i in 0 until settingsArray.length()) {
                val settingJson = settingsArray.optJSONObject(i)
                val name = settingJson.optString("name")
                val value = settingJson.optString("value")
                if (name != null && value != null) {
                    val setting = RemoteSetting(name, value)
                    settings.add(setting)
                }
            }
        }
    }

    // endregion

    fun refreshSettings(context: Context, listener: OnRefreshSettingsListener?) {
        loadCachedSettings(context)
        var packageName: String? = null

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageName = packageInfo.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("harbour.Installation", "NameNotFoundException while attempting to get PackageInfo for ${context.packageName}")
        }

        HarbourRestClient.shared(context).refreshSettings(context, packageName, object : HarbourRestClient.ListRequestListener<RemoteSetting> {
            override fun onComplete(list: ArrayList<RemoteSetting>, error: JsonRequestError?) {
                if (error == null) {
                    // On error the list keeps its cached values, while the listener still receives
                    // the returned list together with the error.
                    settings.clear()
                    settings.addAll(list)
                    cacheSettings(context)
                }
                listener?.onComplete(list, error)
            }
        })
    }

    fun getStringValueOrDefault(name: String, defaultValue: String?): String? {
        // If names repeat, the first match wins.
        val setting = settings.firstOrNull { it.name == name }
        return if (setting != null) {
            setting.value
        } else defaultValue
    }

    fun getIntValueOrDefault(name: String, integer: Int?): Int? {
        val setting = settings.firstOrNull { it.name == name }
        return if (setting != null) {
            // A non-numeric value such as "abc" falls back to the default, just as a missing name
            // does.
            setting.value.toIntOrNull() ?: integer
        } else integer
    }

}
