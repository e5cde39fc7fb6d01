/*
 * Opens DictionaryBrieflyDetailsActivity with a dictionary word once an ad is dismissed or fails
 * to show. The kind value decides how data is read: 0 treats it as a Recentt and uses request code
 * 1, while any other value treats it as a DictionaryWord, also passes fragment.isReady as "wtd",
 * and uses request code 22. Both outcomes build the same intent and start it through
 * startActivityForResultSafely, so the request code tells the result handler which path ran.
 */
package app.dictionary.listeners

import android.app.Activity
import android.content.Intent
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/** Ad callback that opens the dictionary details screen once the ad is closed or fails to show. */
class DictionaryAdCallback(
    val fragment: DictionaryFragment,
    val data: Any,
    val activity: android.app.Activity,
    val kind: Int,
) : AdsListener {
    override fun onAdsShowed() {}
    override fun onAdsDismiss() {
        when (kind) {
            // The cast to Recentt throws ClassCastException if data does not match kind, so the
            // creator must pair kind 0 with a Recentt and other kinds with a DictionaryWord.
            0 -> DictionaryAdCallback.startActivityForResultSafely(activity,Intent(fragment.hostActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                putExtra("isComingFromDicsInput", true)
                putExtra("data", (this@DictionaryAdCallback.data as Recentt).word)
            }, 1)
            else -> DictionaryAdCallback.startActivityForResultSafely(activity,Intent(fragment.hostActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                putExtra("isComingFromDicsInput", true)
                putExtra("wtd", fragment.isReady)
                // Only the word of the entry at index 0 is passed, so any later entries are not
                // sent.
                putExtra("data", (this@DictionaryAdCallback.data as DictionaryWord)[0].word)
            }, 22)
        }
    }
    /**
     * A show timeout starts nothing, unlike dismissal and show failure.
     */
    override fun onAdsShowTimeout() {}
    /**
     * This repeats the dismiss logic so the details screen still opens when the ad never appears.
     */
    override fun onAdsShowFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) {
        when (kind) {
            0 -> DictionaryAdCallback.startActivityForResultSafely(activity,Intent(fragment.hostActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                putExtra("isComingFromDicsInput", true)
                putExtra("data", (this@DictionaryAdCallback.data as Recentt).word)
            }, 1)
            else -> DictionaryAdCallback.startActivityForResultSafely(activity,Intent(fragment.hostActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                putExtra("isComingFromDicsInput", true)
                putExtra("wtd", fragment.isReady)
                putExtra("data", (this@DictionaryAdCallback.data as DictionaryWord)[0].word)
            }, 22)
        }
    }

    companion object {
        /**
         * Writes a fixed trace line through Logger before anything else, so even a null intent is
         * logged. A null intent then returns without starting an activity.
         */
        fun startActivityForResultSafely(activity: android.app.Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
