/*
 * Suspend Retrofit GET to entries/en/{word}, yielding the raw response with an untyped list.
 */
package translate.all.language.translator.cameratranslator.util

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @GET("entries/en/{word}")
    suspend fun getWord(@Path("word") word: String): Response<ArrayList<Any>>

}
