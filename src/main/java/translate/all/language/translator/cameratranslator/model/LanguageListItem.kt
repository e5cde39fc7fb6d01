/*
 * Models list rows that are either a language or an ad slot.
 */
package translate.all.language.translator.cameratranslator.model

sealed class LanguageListItem {
    data class LanguageItem(val language: LanguageCode) : LanguageListItem()
    object AdItem : LanguageListItem()
}
