/*
 * Runs one translation request as a suspend function taking a CoroutineScope, then passes the
 * response to ApiResponseHandler on the main dispatcher.
 */
package app.overlay.listeners

import app.network.TranslateApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslateCoroutine(
    private val sourceLanguage: String,
    private val targetLanguage: String,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = translate()

    suspend fun translate() {
        val response = TranslateApi.translateService.getTranslation1(sourceLanguage, targetLanguage, text)

        // Only the response handling moves to Dispatchers.Main, while the request runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            ApiResponseHandler(response).run()
        }
    }

}
