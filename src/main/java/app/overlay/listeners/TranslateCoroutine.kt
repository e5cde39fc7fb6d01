package app.overlay.listeners

import app.network.TranslateApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslateCoroutine(
    private val text: String,
    private val sourceLanguage: String,
    private val targetLanguage: String
) {
    suspend fun translate() {
        val response = TranslateApi.translateService.getTranslation1(text, sourceLanguage, targetLanguage)

        // Only the handler call moves to the main thread; the request before it runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            ApiResponseHandler(response)
        }
    }

}
