/*
 * Retrofit API that fetches a language's training file; for example, lang "eng" requests
 * eng.traineddata against the base URL.
 */
package translate.all.language.translator.cameratranslator.util.ocr.apiframework

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OCRService {
    @GET("{lang}.traineddata")
    suspend fun downloadTrainingData(@Path("lang") lang: String): Response<ResponseBody>
}
