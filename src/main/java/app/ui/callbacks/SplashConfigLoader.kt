/*
 * Fetches remote config values into SplashActivity, storing an empty HashMap instead of null when
 * the repository returns nothing.
 */
package app.ui.callbacks

import app.consent.RemoteConfigRepository
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

class SplashConfigLoader(private val splashActivity: SplashActivity) {
    suspend fun load(){
        val response = RemoteConfigRepository.getRemoteConfigData()
        splashActivity.remoteConfigValues = response ?: hashMapOf()
    }
}
