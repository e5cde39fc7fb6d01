/*
 * Builds the two Retrofit services with Gson conversion, and both share one OkHttp client. Both
 * properties are set when the object is first touched, so the client is created at that moment
 * too.
 */
package app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import translate.all.language.translator.cameratranslator.api.networkServices.AiTranslateService
import translate.all.language.translator.cameratranslator.api.networkServices.TranslateService

object TranslateApi {
    /**
     * Both builders read `.value`, so the lazy runs once during object setup. Both services then
     * share one client, with its connection pool and timeouts.
     */
    val okHttpClientLazy = lazy {
        OkHttpClientProvider()
    }

    /**
     * Retrofit requires the base URL to end with '/'. The system properties "translate.baseUrl" and
     * "aiTranslate.baseUrl" point the services at another server.
     */
    val translateService: TranslateService = Retrofit.Builder()
        .baseUrl(System.getProperty("translate.baseUrl", "https://translate.googleapis.com/"))
        .client(okHttpClientLazy.value)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TranslateService::class.java)

    /**
     * This is a separate Retrofit instance with its own converter, but it reuses the same client.
     */
    val aiTranslateService: AiTranslateService =
        Retrofit.Builder()
            .baseUrl(System.getProperty("aiTranslate.baseUrl", "https://translate-ai.example/api/v1/"))
            .client(okHttpClientLazy.value)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AiTranslateService::class.java)
}
