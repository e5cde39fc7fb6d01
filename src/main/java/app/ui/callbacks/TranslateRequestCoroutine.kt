/*
 * Sends an AI translation request for TranslationDetailActivity through the repository's
 * aiTranslateService. It builds a client-info header from bundle, app version and OS values, plus
 * a bearer token. The body carries the input field's current text and the inputText argument.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.api.networkServices.AiTranslateRequest
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

suspend fun TranslationDetailActivity.translateRequest(
    sourceLang: String,
    targetLang: String,
    inputText: String) = viewModel.repository.aiTranslateService.translate(
        "bundleId:$bundleId/versionApp:$versionApp/OS:$osName/osVersion:$osVersion",
        "Bearer $accessToken",
        AiTranslateRequest(mBinding.etInputText.text.toString(), sourceLang, targetLang, inputText),
    )
