/*
 * Runs a countdown for either the cropper screen or the splash screen, and the constructor used
 * sets the private mode. The cropper timer waits 5 seconds, then shows a toast. The splash timer
 * ticks once a second for up to 15 seconds. It moves on as soon as onoff_openads_splash appears in
 * remoteConfigValues, and otherwise asks SplashConfigLoader to load again. When time runs out it
 * moves on anyway.
 */
package app.ui.callbacks

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

// mode 0: cropper hint timer, mode 1: splash remote config wait
class SplashCountdownTimer private constructor(
    val mode: Int,
    val activity: BaseActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1_000L) {

    /**
     * 15,000 ms with 1,000 ms ticks gives roughly fifteen checks of the remote config before
     * onFinish.
     */
    constructor(activity: SplashActivity) : this(1, activity, 15_000L)

    constructor(activity: CropperActivity) : this(0, activity, 5_000L)

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> Unit
            else -> {
                Log.d("AD_ON_OF", "onTick: Checking remote config... time left: $millisUntilFinished ms")
                // This cast holds because only the SplashActivity constructor sets a mode other
                // than 0.
                val splash = activity as SplashActivity
                Log.d("AD_ON_OF", "onTick: Current keys = ${splash.remoteConfigValues.keys}")

                if (splash.remoteConfigValues.containsKey("onoff_openads_splash")) {
                    Log.d("AD_ON_OF", "Remote config key 'onoff_openads_splash' found. Proceeding early.")
                    // Cancelling first stops onFinish from also calling startNextActivity, so the
                    // next screen starts once.
                    cancel()
                    SplashActivity.startNextActivity(splash)
                } else {
                    Log.d("AD_ON_OF", "Remote config key 'onoff_openads_splash' NOT found yet.")
                    // Read again: the SDK's first fetch may deliver while the splash waits.
                    splash.lifecycleScope.launch { SplashConfigLoader(splash).load() }
                }
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                // This cast holds because only the CropperActivity constructor sets mode 0.
                val context: Context = activity as CropperActivity
                val message = context.getString(2131951847)
                com.bumptech.glide.d_2.showToast(context, message)
            }
            else -> {
                Log.d("AD_ON_OF", "CountDownTimer finished. Proceeding with available remote config.")
                SplashActivity.startNextActivity(activity as SplashActivity)
            }
        }
    }
}
