/*
 * Wraps a list of Url entries, each holding one quiz_url.
 */
package translate.all.language.translator.cameratranslator.model

data class UrlRes(
    val url_list: List<Url>
)
