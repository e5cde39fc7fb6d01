package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class SynonymsFetcher(
    private val activity: TranslationDetailActivity,
    private val word: String,
    private val sourceLanguage: String,
    private val targetLanguage: String
) {
    suspend fun fetch(): Any? {
        // The current input text is sent with the word. operatingSystem packs bundle id, app
        // version, OS and OS version into one slash-separated string.
        return activity.translationViewModel().repository.aiTranslateService.synonyms(
            operatingSystem = "bundleId:${activity.bundleId}/versionApp:${activity.versionApp}/OS:${activity.osName}/osVersion:${activity.osVersion}",
            authorization = "Bearer ${activity.accessToken}",
            word = word,
            translateFrom = sourceLanguage,
            translateTo = targetLanguage,
            checkingTextTranslate = activity.mBinding.etInputText.text.toString()
        )
    }
}
