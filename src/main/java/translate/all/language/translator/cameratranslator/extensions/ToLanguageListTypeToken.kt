/*
 * Gson type token for ArrayList<LanguageCode>, giving Gson the element type erased at runtime.
 */
package translate.all.language.translator.cameratranslator.extensions

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import translate.all.language.translator.cameratranslator.model.LanguageCode

class ToLanguageListTypeToken : TypeToken<ArrayList<LanguageCode>>()
