/*
 * Posts to the root layout's queue so the native ad view is hidden later, and only when adActivity
 * was false at construction.
 */
package app.ui.callbacks

import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

class VoiceTextPostAction(
    private val activity: VoiceTextActivity,
    private val adActivity: Boolean
) {
    fun post() {
        activity.mBinding.rootLayout.post { if (!adActivity) ViewUtils.gone(activity.mBinding.mainAdsNative) }
    }
}
