/*
 * Wraps the TranslateApp SharedPreferences with typed getters and setters plus language helpers.
 * Language pairs are stored as plain codes under fixed keys, with en and es as defaults when a key
 * is absent. Per-key language lists are stored as Gson JSON arrays of LanguageCode. The companion
 * builds a Context whose configuration puts a chosen locale first, and wrapWithDefaultLanguage
 * feeds it the stored app language. Writes use apply(), so they reach the in-memory prefs at once
 * and disk later.
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.google.gson.Gson
import java.util.Locale
import translate.all.language.translator.cameratranslator.model.LanguageCode

class LanguagePrefs(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("TranslateApp", Context.MODE_PRIVATE)

    companion object {
        fun createLocalizedContext(context: Context, lang: String): Context {
            // Locale.setDefault changes the process-wide default, not just the returned context.
            val locale = Locale(lang)
            Locale.setDefault(locale)

            // This is a copy, so the caller's resources configuration is left untouched on both
            // branches.
            var config = Configuration(context.resources.configuration)

            val newContext: Context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Sets keep insertion order and drop duplicates: with locale fr and defaults [en,
                // fr], the list becomes [fr, en].
                var locales = setOf(locale)

                val defaultLocales = LocaleList.getDefault()
                for (i in 0 until defaultLocales.size()) {
                    locales = locales + defaultLocales[i]
                }

                config.setLocales(LocaleList(*locales.toTypedArray()))
                newContext = context.createConfigurationContext(config)
            } else {
                config.setLocale(locale)
                newContext = context
            }

            return newContext.createConfigurationContext(config)
        }
    }

    // simple getter/setter for primitive prefs that don't need special logic

    fun getString(key: String): String? {
        return prefs.getString(key, null)
    }

    fun saveString(key: String, data: String) {
        prefs.edit().putString(key, data).apply()
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun setSessionCount(count: Int) {
        prefs.edit().putInt("SESSION_COUNT", count).apply()
    }

    fun setSessionCountAd(count: Int) {
        prefs.edit().putInt("SESSION_COUNT_AD", count).apply()
    }

    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getStringOrDefault(key: String, defaultValue: String): String {
        return prefs.getString(key, defaultValue).toString()
    }

    fun getBooleanOrDefault(key: String, value: Boolean): Boolean {
        return prefs.getBoolean(key, value)
    }

    fun getSourceLanguage2(): String {
        val lang = prefs.getString("Translate from", "en")

        Log.d("Select Language bug", "getSourceLanguage(): retrieved value = $lang")

        return lang ?: "en"
    }

    fun getTranslationLanguage2(): String {
        val lang = prefs.getString("Translate to", "es")
        Log.d("Select Language bug", "getTranslationLanguage(): retrieved value = $lang")
        return lang ?: "es"
    }

    fun wrapWithDefaultLanguage(context: Context): Context {
        val lang = getStringOrDefault("default_app_language", "en")
        return createLocalizedContext(context, lang)
    }

    fun setDefaultLanguage(activity: Context, language: String) {
        // Only the part before the first dash is stored, so pt-BR is saved as pt.
        saveString("default_app_language", language.split("-")[0])
        createLocalizedContext(activity, language)
    }

    fun getWindowSourceLanguage(): String {
        return getString("Window Translate from") ?: "en"
    }

    fun getOcrSourceLanguage(): String {
        return getString("Translate from OCR") ?: "en"
    }

    fun getOcrTargetLanguage(): String {
        return getString("Translate to OCR") ?: "es"
    }

    fun swapLanguages() {
        // Both values are read before either write. With nothing stored, the defaults en and es
        // are swapped, so from becomes es and to becomes en.
        val from = getSourceLanguage2()
        val to = getTranslationLanguage2()
        saveString("Translate from", to)
        saveString("Translate to", from)
    }

    fun updateLanguageSelection(languageCode: String, key: String) {
        val gson = Gson()
        val json = getString(key)
        val languagesType = object : com.google.gson.reflect.TypeToken<ArrayList<LanguageCode>>() {
        }.type

        // Missing or empty JSON yields a null list. Gson then serialises that null, and the text
        // null is saved under the key.
        val languages =
            if (!json.isNullOrEmpty()) gson.fromJson<ArrayList<LanguageCode>>(
                json,
                languagesType
            ) else null

        // Update selection status
        val updatedList = languages?.map {
            // Every entry whose code equals languageCode is marked selected and all others are
            // cleared, so duplicates of that code all stay selected.
            val isSelected = it.code == languageCode
            it.copy(selected = isSelected)
        }

        val updatedJson = gson.toJson(updatedList)
        saveString(key, updatedJson)
    }

    /** The conversation and translate screens' language pair (see getSourceLanguage2). */
    val sourceLanguage: String
        get() = getSourceLanguage2()

    /**
     * Re-reads the preference on every access, with nothing cached.
     */
    val translationLanguage: String
        get() = getTranslationLanguage2()
}
