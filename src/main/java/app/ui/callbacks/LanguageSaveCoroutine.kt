package app.ui.callbacks

import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Stores the swapped and recent languages, then continues on the main thread.
 */
internal class LanguageSaveCoroutine(
    private val activity: MainActivity
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sharedPrefsHelper = d_2.j(activity)
        sharedPrefsHelper.swapLanguages()
        sharedPrefsHelper.updateLanguageSelection(activity.mRecentResultLanguage, "recentResultLanguage")
        sharedPrefsHelper.updateLanguageSelection(activity.mRecentSelectedLanguages, "recentSelectedLanguages")
        // The three preference writes return before MainActivityInitCoroutine starts on the main
        // thread, so it never runs ahead of the swap.
        withContext(Dispatchers.Main, MainActivityInitCoroutine(activity))
    }
}
