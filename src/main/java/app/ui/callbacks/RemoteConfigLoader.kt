/*
 * Fetches the remote config map, keeps it on MainActivity and copies typed values into activity
 * and CropFileUtils fields, with a default for every missing key.
 */
package app.ui.callbacks

import app.config.CropFileUtils
import app.consent.RemoteConfigRepository
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import java.util.HashMap
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Loads and parses all remote config values.
 */
class RemoteConfigLoader(val mainActivity: MainActivity) {

    suspend fun load() {
        val configData = RemoteConfigRepository.getRemoteConfigData()
        // A null map is replaced by an empty HashMap, so every lookup below falls back to its
        // default.
        mainActivity.remoteConfigValues = (configData as HashMap<String, IKRemoteConfigValue>?) ?: HashMap()

        // getLong is narrowed with toInt, so values beyond the Int range wrap.
        mainActivity.iapScreenUi = mainActivity.remoteConfigValues["IAP_Screen_UI"]?.getLong()?.toInt() ?: 0
        // The count is kept as a string, with "3" as its default.
        mainActivity.countTranslateText = mainActivity.remoteConfigValues["count_translate_text"]?.getString() ?: "3"
        CropFileUtils.cameraUnlock = mainActivity.remoteConfigValues["Camera_Unlock"]?.getLong()?.toInt() ?: 0
        CropFileUtils.lastTimestamp = mainActivity.remoteConfigValues["main_reload_banner"]?.getLong() ?: 0L
        mainActivity.quickTranslateRewardDialog =
            mainActivity.remoteConfigValues["quick_translate_reward_dialog"]?.getLong()?.toInt() ?: 0
        mainActivity.remoteConfigValues["ai_translate_reward_dialog"]?.getLong()
    }
}
