/*
 * Gson type token capturing PhraseLang so Gson can build it from JSON.
 */
package translate.all.language.translator.cameratranslator.extensions

import com.google.gson.reflect.TypeToken

import translate.all.language.translator.cameratranslator.model.PhraseLang

class PhraseLangTypeToken : TypeToken<PhraseLang>()
