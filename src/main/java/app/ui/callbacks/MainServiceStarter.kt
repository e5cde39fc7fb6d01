/*
 * Stores count plus one under "qt_ads_used", starts the given intent as a foreground service, then
 * tells MainActivity it has started.
 */
package app.ui.callbacks

import android.content.Intent
import androidx.core.content.ContextCompat
import app.dialog.PreferenceStore
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainServiceStarter(
    val analytics: PreferenceStore,
    val count: Int,
    val activity: MainActivity,
    val intent: Intent
) : () -> Unit {
    override fun invoke() {
        // count is fixed at construction, so a count of 2 writes 3 whatever is stored by the time
        // this runs.
        analytics.putInt2(1 + count, "qt_ads_used")
        ContextCompat.startForegroundService(activity, intent)
        activity.onServiceStarted()
    }
}
