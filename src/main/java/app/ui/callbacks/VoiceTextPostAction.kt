package app.ui.callbacks

import com.adjust.sdk.a_2
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

class VoiceTextPostAction(
    private val activity: VoiceTextActivity,
    private val adActivity: Boolean
) {
    fun post() {
        // The action is queued on the root view, so it runs later on the UI thread, not inside
        // post().
        activity.mBinding.rootLayout.post(a_2(4, activity, adActivity))
    }
}
