/*
 * Subclassing TypeToken keeps ArrayList<LanguageCode> available at runtime for Gson list
 * deserialization.
 */
package translate.all.language.translator.cameratranslator.util

import com.google.gson.reflect.TypeToken
import translate.all.language.translator.cameratranslator.model.LanguageCode

class HelperFromJsonListType : TypeToken<ArrayList<LanguageCode>>()
