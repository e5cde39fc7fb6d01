/*
 * Computes isPremium on whatever dispatcher calls run, then switches to Dispatchers.Main before
 * passing the flag to MainContentUpdateCoroutine, whose work touches views.
 */
package app.ui.callbacks

import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainActivityStartupCoroutine(
    val activity: MainActivity
) {
    @JvmName("run")
    suspend fun run(): Unit {
        val isPremium = d_2.l()
        withContext(
            Dispatchers.Main
        ) {
            MainContentUpdateCoroutine(activity, isPremium).run()
        }
    }
}
