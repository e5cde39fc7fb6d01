/*
 * Loads remote config into the activity, using an empty map when none is returned, and reads
 * IAP_Screen_UI as the premium screen variant.
 */
package app.ui.callbacks

import app.consent.RemoteConfigRepository
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import java.util.HashMap

class TranslationDetailConfigCoroutine(
    val activity: TranslationDetailActivity
) {
    @JvmName("run")
    suspend fun run(): Unit {
        val data = RemoteConfigRepository.getRemoteConfigData()
        activity.remoteConfigs = data ?: HashMap()
        // A missing key or value gives variant 0; a present value is read as a Long and narrowed
        // with toInt.
        val config = activity.remoteConfigs.get("IAP_Screen_UI") as IKRemoteConfigValue?
        activity.premiumVariant = config?.getLong()?.toInt() ?: 0
    }
}
