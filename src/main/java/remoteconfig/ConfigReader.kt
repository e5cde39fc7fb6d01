/*
 * Reads the saved remote config text and uses the same fallback value when prefs is null.
 */
package remoteconfig

internal class ConfigReader {
    suspend operator fun invoke() = ConfigStorage.prefs?.getString(
        "ik_remote_config_data", ""
    ) ?: ""
}
