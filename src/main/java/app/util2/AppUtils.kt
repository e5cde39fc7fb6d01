/*
 * Collects string and language-code helpers for the app's translator screens, plus one that
 * deletes conversations through a DAO and one that shows styled toasts. Each is a top-level
 * function, mostly a String extension, so Kotlin callers use it directly. The AppUtils object
 * wraps them as JVM statics. The helpers share no state and can be called in any order.
 */
package app.util2

import android.app.Activity
import com.sdsmdg.tastytoast.TastyToast
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation

/**
 * Deletes one conversation per DAO call, in list order and waiting for each; an empty list does
 * nothing, and if a delete throws, the earlier ones stay deleted and the rest are not tried.
 */
suspend fun deleteConversations(
    repository: ConversationDao,
    conversations: List<Conversation>
) {
    for (conversation in conversations) {
        repository.delete(conversation)
    }
}

/**
 * Caps length by cutting, not by word boundary; a 5000-character string comes back as its first
 * 3999 characters, while one of 4000 or fewer is returned unchanged.
 */
fun String.truncateTo4000(): String {
        var ret = this
        if (ret.length > 4000) ret = ret.substring(0, 3999)
        return ret
}

/**
 * Maps a language code to its locale tag, or null when it has none.
 */
fun String.toBcp47Tag(): String? {
        // Matching is exact and case-sensitive, so "EN" finds no entry; a few codes return without
        // a region, and "tl" returns a tag with a different language part.
        when (this) {
            "af" -> return "af-ZA"
            "am" -> return "am-ET"
            "ar" -> return "ar-SA"
            "az" -> return "az-AZ"
            "bg" -> return "bg-BG"
            "bn" -> return "bn-BD"
            "ca" -> return "ca-ES"
            "cs" -> return "cs-CZ"
            "da" -> return "da-DK"
            "de" -> return "de-DE"
            "el" -> return "el-GR"
            "en" -> return "en-US"
            "es" -> return "es-ES"
            "et" -> return "et-EE"
            "eu" -> return "eu-ES"
            "fa" -> return "fa-IR"
            "fi" -> return "fi-FI"
            "fr" -> return "fr-FR"
            "gl" -> return "gl-ES"
            "gu" -> return "gu-IN"
            "he" -> return "he-IL"
            "hi" -> return "hi-IN"
            "hr" -> return "hr-HR"
            "hu" -> return "hu-HU"
            "hy" -> return "hy-AM"
            "id" -> return "id-ID"
            "is" -> return "is-IS"
            "it" -> return "it-IT"
            "iw" -> return "iw"
            "ja" -> return "ja-JP"
            "jv" -> return "jv"
            "jw" -> return "jw-ID"
            "ka" -> return "ka-GE"
            "km" -> return "km-KH"
            "kn" -> return "kn-IN"
            "ko" -> return "ko-KR"
            "lo" -> return "lo-LA"
            "lt" -> return "lt-LT"
            "lv" -> return "lv-LV"
            "mk" -> return "mk"
            "ml" -> return "ml-IN"
            "mn" -> return "mn"
            "mr" -> return "mr-IN"
            "ms" -> return "ms-MY"
            "my" -> return "my-MM"
            "nb" -> return "nb-NO"
            "ne" -> return "ne-NP"
            "nl" -> return "nl-NL"
            "no" -> return "no"
            "pa" -> return "pa-Guru-IN"
            "pl" -> return "pl-PL"
            "pt" -> return "pt-PT"
            "ro" -> return "ro-RO"
            "ru" -> return "ru-RU"
            "sk" -> return "sk-SK"
            "sl" -> return "sl-SI"
            "sq" -> return "sq-AL"
            "sr" -> return "sr-RS"
            "su" -> return "su-ID"
            "sv" -> return "sv-SE"
            "sw" -> return "sw-TZ"
            "ta" -> return "ta-IN"
            "te" -> return "te-IN"
            "th" -> return "th-TH"
            "tl" -> return "fil-PH"
            "tr" -> return "tr-TR"
            "uk" -> return "uk-UA"
            "ur" -> return "ur-PK"
            "uz" -> return "uz-UZ"
            "vi" -> return "vi-VN"
            "zh" -> return "zh-cn"
            "zu" -> return "zu-ZA"
        }
        // Reached only when no branch matched, for example for "xx".
        return null
}


/**
 * Removes only the space character and "\n" everywhere; tabs and "\r" inside the text remain, and
 * trim drops them only at the ends, so "a b\nc" becomes "abc".
 */
fun String.removeSpacesAndNewlines(): String {
    return replace(" ", "").replace("\n", "").trim()
}

/**
 * Works as a deny list: only the codes listed here give false, so any other string, known or not,
 * gives true; "zu" is rejected here even though toBcp47Tag maps it.
 */
fun String.isSupportedLanguage(): Boolean {
    return this != "be" &&
        this != "bs" &&
        this != "ceb" &&
        this != "co" &&
        this != "eo" &&
        this != "fy" &&
        this != "ht" &&
        this != "ha" &&
        this != "haw" &&
        this != "hmn" &&
        this != "ig" &&
        this != "ga" &&
        this != "kk" &&
        this != "ku" &&
        this != "ky" &&
        this != "la" &&
        this != "lb" &&
        this != "mg" &&
        this != "mt" &&
        this != "mi" &&
        this != "ps" &&
        this != "gd" &&
        this != "sn" &&
        this != "sd" &&
        this != "so" &&
        this != "tg" &&
        this != "cy" &&
        this != "xh" &&
        this != "yi" &&
        this != "yo" &&
        this != "zu" &&
        this != "sa"
}

/**
 * Shows a styled toast: 1 success, 2 warning, 3 error, 4 info, 5 default,
 * 6 confusing.
 */
fun showToast(context: Activity, message: String, type: Int) {
        // The type value is passed to TastyToast without a range check.
        TastyToast.makeText(context, message, 1, type).show()
}

/**
 * Order matters: periods become spaces before double spaces are deleted outright, so "Hi. Bye"
 * becomes "Hi  Bye" and then "HiBye"; "?" is replaced after that step, so "a? b" keeps two spaces.
 */
fun String.normalizeSentence(): String {
    return this
        .replace(".", " ")
        .replace("!", " ")
        .replace("  ", "")
        .replace("\u3001", " ")
        .replace("\u3002 ", "\n")
        .replace("?", " ")
}

/** The helpers above as Java-style statics, the form most screens call them in. */
object AppUtils {
    @JvmStatic
    fun truncateTo4000(text: String) = text.truncateTo4000()

    @JvmStatic
    fun toBcp47Tag(code: String) = code.toBcp47Tag()

    @JvmStatic
    fun removeSpacesAndNewlines(text: String) = text.removeSpacesAndNewlines()

    @JvmStatic
    fun isSupportedLanguage(code: String) = code.isSupportedLanguage()

    @JvmStatic
    fun normalizeSentence(text: String) = text.normalizeSentence()

    /**
     * The package-qualified name reaches the top-level function; an unqualified call here would
     * resolve to this member and call itself.
     */
    @JvmStatic
    fun showToast(context: Activity, message: String, type: Int) = app.util2.showToast(context, message, type)
}
