package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

// Posts a refresh task to the root layout of the detail screen.
class TranslationDetailRefresher(
    private val activity: TranslationDetailActivity,
    private val forceRefresh: Boolean
) {
    fun refresh() {
        // Posting runs the refresh on the main thread after the layout's queued work.
        activity.mBinding.rootLayout.post(com.adjust.sdk.a_2(3, activity, forceRefresh))
    }
}
