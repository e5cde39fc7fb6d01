/*
 * A companion getter hands out RemoteConfigManager's SharedPreferences, read again on every
 * access, so callers must handle null.
 */
package remoteconfig

import android.content.SharedPreferences
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager

/** Where the remote-config module keeps the values it last fetched: the SDK's remote data store. */
class ConfigStorage {
    companion object {
        val prefs: SharedPreferences? get() = RemoteConfigManager.sharedPreferences
    }
}
