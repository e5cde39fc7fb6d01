/*
 * Builds a new OkHttp client on each call, with 60-second timeouts and two interceptors. Because
 * the object is itself a function, `OkHttpClientProvider()` runs `invoke`.
 */
package app.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object OkHttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // `RequestInterceptor` is added first, so it sees each request before the logging
        // interceptor does.
        return OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                // NONE keeps headers and request and response bodies out of the log.
                level = HttpLoggingInterceptor.Level.NONE
            })
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
