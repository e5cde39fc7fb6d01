/*
 * Requests synonyms for one word between two languages, using credentials and device details read
 * from the activity. It returns the raw Retrofit response, so callers must check whether it
 * succeeded.
 */
package app.ui.callbacks

import retrofit2.Response
import translate.all.language.translator.cameratranslator.api.networkServices.SynonymsResponse
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class SynonymsFetcher(
    private val activity: TranslationDetailActivity,
    private val word: String,
    private val sourceLanguage: String,
    private val targetLanguage: String
) {
    suspend fun fetch(): Response<SynonymsResponse> {
        // The first argument is a slash-separated client descriptor and the second is a bearer
        // header. The last argument sends the current input text as well.
        return activity.translationViewModel.repository.aiTranslateService.synonyms(
            "bundleId:${activity.bundleId}/versionApp:${activity.versionApp}/OS:${activity.osName}/osVersion:${activity.osVersion}",
            "Bearer ${activity.accessToken}",
            sourceLanguage,
            targetLanguage,
            word,
            activity.mBinding.etInputText.text.toString()
        )
    }
}
