/*
 * Fills fontSizeCache from remote config, or an empty map when none comes back. It then reads
 * premiumFlow and usageLimit from it, using 0 and "2" when those keys are missing.
 */
package app.ui.callbacks

import app.consent.RemoteConfigRepository
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity

suspend fun ImageTranslationActivity.loadRemoteConfig() {
    fontSizeCache = RemoteConfigRepository.getRemoteConfigData() ?: hashMapOf()
    premiumFlow = fontSizeCache["IAP_Screen_UI"]?.getLong()?.toInt() ?: 0
    usageLimit = fontSizeCache["count_translate_scan"]?.getString() ?: "2"
}
