/*
 * header replaces any Accept value the request already carries, and the rebuilt request continues
 * down the chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** Asks every service for JSON, the only form the app reads. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
