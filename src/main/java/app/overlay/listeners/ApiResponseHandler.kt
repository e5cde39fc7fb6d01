/*
 * Routes one Retrofit response to the DocumentUtils callbacks: a successful body goes to
 * onSuccess, and failures go to onError as a fixed key or as the HTTP status message.
 */
package app.overlay.listeners

import app.dialog.DocumentUtils
import retrofit2.Response

/**
 * Passes a translation API response to the registered success or error callback.
 */
class ApiResponseHandler(private val response: Response<*>) {
    fun run() {
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with a null body calls neither callback.
            if (body != null) {
                DocumentUtils.onSuccess?.invoke(body)
            }
        } else if (response.code() == 411) {
            DocumentUtils.onError?.invoke("exceed")
        } else if (response.code() == 429) {
            DocumentUtils.onError?.invoke("network_error")
        } else {
            val msg = response.message()
            DocumentUtils.onError?.invoke(msg)
        }
    }
}
