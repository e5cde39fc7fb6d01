/*
 * Declares the Retrofit calls for the AI translation backend. Each call is a suspend function, so
 * it must run inside a coroutine, and each takes its user-header and Authorization values from the
 * caller. translate and examples post the same AiTranslateRequest body, while synonyms sends its
 * fields as query parameters.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each call returns a Response wrapper, so callers check the HTTP status first; the body can be
 * null when the call fails.
 */
interface AiTranslateService {

    /** POST ai/translate — AI-powered translation */
    @POST("ai/translate")
    suspend fun translate(
        @Header("user-header") userHeader: String,
        @Header("Authorization") auth: String,
        @Body body: AiTranslateRequest
    ): Response<AiTranslateResponse>

    /** POST ai/examples — AI-generated usage examples for the request text */
    @POST("ai/examples")
    suspend fun examples(
        @Header("user-header") userHeader: String,
        @Header("Authorization") auth: String,
        @Body body: AiTranslateRequest
    ): Response<AiExamplesResponse>

    /** GET ai/synonyms — synonyms & antonyms for [text] */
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
