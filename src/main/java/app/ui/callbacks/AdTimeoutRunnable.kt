/*
 * Runs as a deferred check: when executed, it reads a shared boolean box and only if nothing has
 * set it to true does it log and fall back to the activity's home fragment.
 */
package app.ui.callbacks

import android.util.Log
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class AdTimeoutRunnable(private val adResponseReceived: Ref.BooleanRef, private val activity: MainActivity, private val mode: Int) :
    Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // The flag is read when run, not at construction, so a response that sets it
                // before then suppresses the fallback; every mode value takes this same path.
                if (!adResponseReceived.element) {
                    Log.d("AdTimeout", "No ad response within 5s; showing home fragment.")
                    activity.showHomeFragment()
                }
            }
            else -> {
                if (!adResponseReceived.element) {
                    Log.d("AdTimeout", "No ad response within 5s; showing home fragment.")
                    activity.showHomeFragment()
                }
            }
        }
    }
}
