/*
 * Builds an AI example-translation request from the detail screen and returns the raw Retrofit
 * response. It reads the input field's current text instead of taking it as a parameter. It packs
 * the app and OS identity into one slash-separated device string and sends a Bearer header made
 * from the activity's access token.
 */
package app.ui.callbacks

import retrofit2.Response
import translate.all.language.translator.cameratranslator.api.networkServices.AiExamplesResponse
import translate.all.language.translator.cameratranslator.api.networkServices.AiTranslateRequest
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

suspend fun translateWithExamples(
    activity: TranslationDetailActivity,
    text: String,
    purpose: String,
    context: String,
): Response<AiExamplesResponse> {
    val viewModel = activity.viewModel
    val osVersion = activity.osVersion
    val input = activity.mBinding.etInputText.text.toString()
    val repository = viewModel.repository
    val deviceInfo = "bundleId:${activity.bundleId}/versionApp:${activity.versionApp}" +
        "/OS:${activity.osName}/osVersion:$osVersion"
    val authorization = "Bearer " + activity.accessToken
    val request = AiTranslateRequest(input, text, purpose, context)
    return repository.aiTranslateService.examples(deviceInfo, authorization, request)
}
