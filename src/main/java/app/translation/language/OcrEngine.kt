/*
 * Wraps one Tesseract engine and publishes the latest one through companion fields. create builds
 * the engine, which initializes Tesseract and sets the segmentation mode on success, then records
 * the engine as instance and its api as baseApi. release ends the native engine and clears baseApi
 * only if it still refers to this engine.
 */
package app.translation.language

import com.googlecode.tesseract.android.TessBaseAPI
import ocr2.ProgressCallback
import ocr2.ProgressValues

/**
 * The Tesseract engine of the OCR screens. [create] builds one over a data folder (whose "tessdata"
 * child holds the .traineddata files), a language code ("eng", or several joined by "+") and a
 * page segmentation mode, and makes it the shared [instance] and [baseApi]; recognition progress
 * goes to the given callback.
 */
class OcrEngine private constructor(
    dataPath: String,
    language: String?,
    pageSegMode: Int,
    private val progressCallback: ProgressCallback
) {
    /**
     * The notifier reads api only when Tesseract reports progress during recognition, after
     * construction has finished, so each ProgressValues carries this engine's api.
     */
    val api: TessBaseAPI = TessBaseAPI(TessBaseAPI.ProgressNotifier { values ->
        progressCallback.onProgress(ProgressValues(api, values.percent, values.currentWordRect, values.currentRect))
    })

    /** False when Tesseract could not load the language's data from the folder. */
    val isInitialized: Boolean = api.init(dataPath, language)

    init {
        if (isInitialized) {
            api.pageSegMode = pageSegMode
        }
    }

    /** Frees the native engine; the shared api is cleared with it. */
    fun release() {
        api.end()
        // When an older engine is released after a newer create, the newer engine's baseApi is
        // left untouched.
        if (baseApi === api) {
            baseApi = null
        }
    }

    companion object {
        @JvmStatic
        var baseApi: TessBaseAPI? = null

        /**
         * Reading it before the first create throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: OcrEngine

        @JvmStatic
        fun create(dataPath: String, language: String?, pageSegMode: Int, progressCallback: ProgressCallback): OcrEngine {
            val engine = OcrEngine(dataPath, language, pageSegMode, progressCallback)
            instance = engine
            baseApi = engine.api
            return engine
        }
    }
}
