/*
 * Holds a single quiz URL string; UrlRes collects these in url_list.
 */
package translate.all.language.translator.cameratranslator.model

data class Url(
    val quiz_url: String
)
