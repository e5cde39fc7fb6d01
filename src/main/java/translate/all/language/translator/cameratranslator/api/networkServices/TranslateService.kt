/*
 * Declares the Retrofit calls for plain translation, the quiz URL list, and the synonyms lookup.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import translate.all.language.translator.cameratranslator.model.UrlRes

interface TranslateService {

    /**
     * The fixed query parameters in the path are merged with sl, tl and q. q travels in the URL
     * even though the call is a POST. The response is typed Any, so callers must inspect its raw
     * structure.
     */
    @POST("translate_a/single?client=gtx&dt=t&ie=UTF-8&oe=UTF-8")
    suspend fun getTranslation1(
        @Query("sl") sourceLanguage: String,
        @Query("tl") translateLanguage: String,
        @Query("q") queryText: String
    ): Response<Any>

    @GET("quiz_urls.json")
    suspend fun getUrls(): Response<UrlRes>

    /**
     * This has the same signature as AiTranslateService.synonyms and also returns
     * SynonymsResponse.
     */
    @GET("ai/synonyms")
    suspend fun synonyms(
        @Header("user-header") userHeader: String,
        @Header("Authorization") auth: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("model") model: String,
        @Query("text") text: String
    ): Response<SynonymsResponse>

}
