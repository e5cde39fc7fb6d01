/*
 * Wraps the default SharedPreferences: getPrefString reads with a caller-chosen default, and
 * putInt2, which takes the value before the key, writes asynchronously through apply().
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferenceStore(appContext: Context) {

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun getPrefString(key: String, defaultValue: String = ""): String? {
        return prefs.getString(key, defaultValue)
    }
    fun putInt2(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }
}
