/*
 * Gson type token preserving the List<LanguageCode> element type for JSON parsing.
 */
package translate.all.language.translator.cameratranslator.extensions

import com.google.gson.reflect.TypeToken

import translate.all.language.translator.cameratranslator.model.LanguageCode

class LanguagesListTypeToken : TypeToken<List<LanguageCode>>()
