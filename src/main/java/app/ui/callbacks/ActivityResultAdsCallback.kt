/*
 * Routes the end of an ad display back to the screen that asked for it, chosen by the integer kind
 * given at construction. The held object is typed Any and cast in each branch to the class that
 * kind selects, so kind and object must match or the cast throws ClassCastException. A failed show
 * and a dismissal run the same action for each kind, so the screen moves on whether or not the ad
 * appeared. Showed and timeout callbacks take no action for any kind.
 */
package app.ui.callbacks

import android.content.Intent
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.helper.language.utilitiess.ext.onBackParents
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * Kind mapping: 0 CameraActivity, 1 FavTranslationActivity, 2 HistoryActivity, 3
 * PhraseSentencesActivity, 4 TranslationFullScreenActivity, 5 VoiceTextActivity, 6
 * DictionaryFragment, any other value DictionaryBrieflyDetailsActivity.
 */
class ActivityResultAdsCallback(
    val activity: Any, 
    val kind: Int
) : AdsListener {
    /**
     * The error is not inspected; a failed show continues the flow exactly as onAdsDismiss does.
     */
    override fun onAdsShowFail(error: IKAdError) {
        when (kind) {
            0x00000000 -> {
                val activity = activity as CameraActivity
                activity.onAdFinished()
            }
            
            5 -> {
                val activity = activity as VoiceTextActivity
                activity.openFullScreen()
            }

            6 -> {
                val activity = activity as DictionaryFragment
                // parentActivity can be null, for example when the fragment is detached, and then
                // nothing happens.
                val activity2 = activity.parentActivity
                if (activity2 != null) {
                    activity2.onBackParents()
                }
            }

            2 -> {
                val activity = activity as HistoryActivity
                // -1 equals Activity.RESULT_OK; the empty Intent carries no extras, so the caller
                // only learns that the screen closed normally.
                activity.setResult(-1, Intent())
                activity.finish()
            }

            4 -> {
                val activity = activity as TranslationFullScreenActivity
                // stopSpeaking runs before finish so it acts while the activity is still live.
                activity.stopSpeaking()
                activity.finish()
            }

            1 -> {
                val activity = activity as FavTranslationActivity
                activity.setResult(-1, Intent())
                activity.finish()
            }

            3 -> {
                val activity = activity as PhraseSentencesActivity
                activity.setResult(-1, Intent())
                activity.finish()
            }

            else -> {
                (activity as DictionaryBrieflyDetailsActivity).onBackParents()
            }
        }
    }

    /**
     * Every branch is empty, so showing the ad changes nothing on screen; work happens only on
     * dismiss or failure.
     */
    override fun onAdsShowed() {
        when (this.kind) {
            0x00000000 -> {}
            
            5 -> {}

            6 -> {}

            2 -> {}

            4 -> {}

            1 -> {}

            3 -> {}

            else -> {}
        }
    }

    /**
     * No kind reacts to a timeout here.
     */
    override fun onAdsShowTimeout() {
        when (this.kind) {
            0x00000000 -> {}
            
            5 -> {}

            6 -> {}

            2 -> {}

            4 -> {}

            1 -> {}

            3 -> {}

            else -> {}
        }
    }

    /**
     * Mirrors onAdsShowFail branch by branch, only in a different order; a change to one kind's
     * action belongs in both methods.
     */
    override fun onAdsDismiss() {
        when (kind) {
            0x00000000 -> {
                val activity = activity as CameraActivity
                activity.onAdFinished()
            }

            3 -> {
                val activity = activity as PhraseSentencesActivity
                activity.setResult(-1, Intent())
                activity.finish()
            }

            2 -> {
                val activity = activity as HistoryActivity
                activity.setResult(-1, Intent())
                activity.finish()
            }

            4 -> {
                val activity = activity as TranslationFullScreenActivity
                activity.stopSpeaking()
                activity.finish()
            }

            5 -> {
                val activity = activity as VoiceTextActivity
                activity.openFullScreen()
            }

            6 -> {
                val dictActivity = activity as DictionaryFragment
                val activity2 = dictActivity.parentActivity
                if (activity2 != null) {
                    activity2.onBackParents()
                }
            }

            1 -> {
                val activity = activity as FavTranslationActivity
                activity.setResult(-1, Intent())
                activity.finish()
            }
            
            else -> {
                (activity as DictionaryBrieflyDetailsActivity).onBackParents()
            }
        }
    }
}
