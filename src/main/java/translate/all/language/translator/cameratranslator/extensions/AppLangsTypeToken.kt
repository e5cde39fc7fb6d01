/*
 * Gson type token capturing AppLangs so its JSON can be parsed.
 */
package translate.all.language.translator.cameratranslator.extensions

import com.google.gson.reflect.TypeToken

import translate.all.language.translator.cameratranslator.model.AppLangs

class AppLangsTypeToken : TypeToken<AppLangs>()
