/*
 * Applies remote config to the language picker: it stores the fetched config on the activity, maps
 * the numeric auto_select_language value to a default language code, and, when Language_Order is
 * set, reorders the activity's language list and rebuilds the adapter and RecyclerView around it.
 * It must be called from a coroutine.
 */
package app.ui.callbacks

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AppLanguageAdapter
import app.consent.RemoteConfigRepository
import translate.all.language.translator.cameratranslator.ui.activities.ChooseAppLanguageActivity

class ChooseLanguageConfigLoader(private val activity: ChooseAppLanguageActivity) {

    suspend operator fun invoke() {
        // A null result becomes an empty map, so every lookup below falls back to its default.
        activity.remoteConfigData = RemoteConfigRepository.getRemoteConfigData() ?: HashMap()

        val autoSelectValue = activity.remoteConfigData["auto_select_language"]?.getLong()?.toInt() ?: 0
        Log.d(activity.logTag, "Remote config autoSelectValue: $autoSelectValue")
        // Values outside 1 to 7, including the fallback 0, leave no default; for example 3 gives
        // "ja".
        activity.defaultLanguageCode = when (autoSelectValue) {
            1 -> "en-US"
            2 -> "ar-SA"
            3 -> "ja"
            4 -> "ko"
            5 -> "de"
            6 -> "nl"
            7 -> "fr-FR"
            else -> null
        }
        android.util.Log.d(activity.logTag, "Remote config auto_select_language mapped to: ${activity.defaultLanguageCode}")

        val orderString = activity.remoteConfigData["Language_Order"]?.getString()
        // The list and adapter are rebuilt only when an order string exists; otherwise both stay
        // as they were.
        if (!orderString.isNullOrEmpty()) {
            val prioritizedCodes = orderString
                .trim('{', '}')
                .split(',')
                .map { it.trim() }

            val languageCodeMap = mapOf(
                "en" to "en-US", "kr" to "ko", "jp" to "ja", "af" to "af",
                "ar" to "ar-SA", "bn" to "bn", "cn" to "zh-CN", "cz" to "cs",
                "dn" to "da", "du" to "nl", "fi" to "fil", "fr" to "fr-FR",
                "ge" to "de", "hi" to "hi", "id" to "id", "it" to "it", "ml" to "ms"
            )

            val currentLanguages = activity.languages
            val languagesByCode = currentLanguages.associateBy { it.languageCode }
            // Braces and spaces are stripped, so "{en, kr, xx}" yields en, kr, xx; "kr" maps to
            // "ko", while "xx", or a code with no matching language, is dropped.
            val orderedLanguages = prioritizedCodes
                .mapNotNull { code ->
                    val appCode = languageCodeMap[code]
                    appCode?.let { languagesByCode[it] }
                }.toMutableList()

            // Languages not named in the order keep their original relative order after the
            // prioritized ones.
            val remainingLanguages = currentLanguages.filter { it !in orderedLanguages }
            orderedLanguages.addAll(remainingLanguages)

            activity.languages = ArrayList(orderedLanguages)

            activity.mAdapterChoseLanguage = AppLanguageAdapter(CallbackDispatcher(activity, 1))
            // Each copy is flagged default when its code equals the selected language's code.
            val newList = activity.languages.map {
                it.copy(defaultLanguage = it.languageCode == activity.selectedLanguage?.languageCode)
            }.toCollection(ArrayList())
            activity.mAdapterChoseLanguage.updateList(newList)
            activity.mBinding.rvAppLanguages.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = activity.mAdapterChoseLanguage
            }
        }
    }
}
