package app.ui.callbacks

import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

// Posts a refresh task to the root layout of the detail screen: offline, the native ad goes.
class TranslationDetailRefresher(
    private val activity: TranslationDetailActivity,
    private val forceRefresh: Boolean
) {
    fun refresh() {
        // Posting runs the refresh on the main thread after the layout's queued work.
        activity.mBinding.rootLayout.post { if (!forceRefresh) ViewUtils.gone(activity.mBinding.mainAdsNative) }
    }
}
