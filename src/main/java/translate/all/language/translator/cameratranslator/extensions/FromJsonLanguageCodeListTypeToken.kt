/*
 * Gson type token keeping the ArrayList<LanguageCode> argument, which erasure would otherwise drop
 * at runtime.
 */
package translate.all.language.translator.cameratranslator.extensions

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import translate.all.language.translator.cameratranslator.model.LanguageCode

class FromJsonLanguageCodeListTypeToken : TypeToken<ArrayList<LanguageCode>>()
