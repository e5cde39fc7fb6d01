/*
 * Describes one selectable language with its names, code, OCR code and flags.
 */
package translate.all.language.translator.cameratranslator.model

/**
 * ocrCode is nullable and has no default, so callers must pass it.
 */
data class LanguageCode(
    val name: String,
    val full_name: String,
    var code: String,
    var selected: Boolean=false,
    var isDownloaded: Boolean=false,
    var ocrCode: String?,
    var isTessSupported: Boolean = false
)
