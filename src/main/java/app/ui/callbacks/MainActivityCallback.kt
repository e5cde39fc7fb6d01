package app.ui.callbacks

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.AdViewHelper
import app.consent.RemoteConfigRepository
import app.domain.StateViewModel
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

class MainActivityCallback(
    private val activity: MainActivity,
    private val variant: Int
): (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (variant) {
            0 -> {
                val b = activity
                // Variants 0 and 2 build the same intent; only 0 also dismisses overlays.
                val theIntent = Intent(b, PremiumActivity::class.java).putExtra("isComingFromMainActivity", true)
                theIntent.putExtra("IS_FROM_SPLASH", false)
                // The premium screen is posted 250 ms later on the main looper, so dismissOverlays
                // runs first.
                Handler(Looper.getMainLooper()).postDelayed({ b.startActivity(theIntent) }, 250L)
                b.dismissOverlays()
            }
            1 -> {
                val b = activity
                // Preferences are written on the IO dispatcher while the swap animation runs:
                // source views move right, target views move left.
                b.lifecycleScope.launch(Dispatchers.IO, block = LanguageSaveCoroutine(b))
                val moveLeft = AnimationUtils.loadAnimation(b, R.anim.move_left_animation)
                val moveRight = AnimationUtils.loadAnimation(b, R.anim.move_right_animation)
                // Only the animation on the target side carries SwapAnimationListener.
                moveLeft.setAnimationListener(AnimationListenerDispatcher(b, 2))
                b.mainScreenFragment?.binding?.languageBar?.sourceLanguageIcon?.startAnimation(moveRight)
                b.mainScreenFragment?.binding?.languageBar?.sourceLanguageName?.startAnimation(moveRight)
                b.mainScreenFragment?.binding?.languageBar?.let { (it.targetLanguageIcon as View).startAnimation(moveLeft) }
                b.mainScreenFragment?.binding?.languageBar?.let { (it.targetLanguageName as TextView).startAnimation(moveLeft) }
                val eventName = "home_language_swipe_click ".lowercase(Locale.ROOT)
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(eventName, true)
            }
            2 -> {
                val b = activity
                val theIntent = Intent(b, PremiumActivity::class.java).putExtra("isComingFromMainActivity", true)
                theIntent.putExtra("IS_FROM_SPLASH", false)
                Handler(Looper.getMainLooper()).postDelayed({ b.startActivity(theIntent) }, 250L)
            }
            3 -> {
                activity.copyTranslationConversation.isChecked = false
            }
            4 -> {
                val b = activity
                // o must be a non-null Boolean; anything else throws.
                if (o as Boolean) { b.onToggleOn() } else { b.onToggleOff() }
            }
            5 -> {
                val b = activity
                val selected = o as String
                val textView = b.mainScreenFragment?.binding?.tvSelected
                if (textView != null) {
                    textView.text = selected
                }
            }
            6 -> {
                val b = activity
                // Ads are skipped when the stored IS_PURCHASED flag or IKUtils reports a purchase.
                // A count of exactly 1 shows an ad right away.
                val count = o as Int?
                if (!d_2.j(b).getBoolean("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                    if (count == null || count != 1) {
                        // Show an interstitial once the counter passes the threshold, then restart counting
                        if (count != null && count > StateViewModel.launchCount) {
                            b.showInterstitialAd()
                            b.viewModel.count.value = 1
                        }
                    } else {
                        b.showInterstitialAd()
                    }
                }
            }
            7 -> {
                val b = activity
                val isPremium = o as Boolean
                val sharedPrefsHelper = d_2.j(b)
                // The flag is stored before the UI refresh, so any later read of IS_PURCHASED,
                // including in variant 6, sees the new value.
                sharedPrefsHelper.setBoolean("IS_PURCHASED", isPremium)
                b.mMainContent.imgPremium.visibility = if (isPremium) View.GONE else View.VISIBLE
                b.refreshPremiumState()
                // Premium hides the dialog banner. Otherwise a banner loads only when d_2.isInternetAvailable is
                // true and is hidden when it is false.
                if (isPremium) {
                    val dialogHelper = b.dialogHelper
                    if (dialogHelper != null) {
                        AdViewHelper.hide(dialogHelper.bannerAdView as IkmWidgetAdView)
                    }
                } else if (d_2.isInternetAvailable(b)) {
                    Log.d("ViewPager_1st", ", Internet available, loading banner ad.")
                    b.loadBannerAd(AdShowedAction(b, 1))
                } else {
                    val dialogHelper2 = b.dialogHelper
                    if (dialogHelper2 != null) {
                        AdViewHelper.hide(dialogHelper2.bannerAdView as IkmWidgetAdView)
                    }
                }
            }
            else -> {
                val b = activity
                // Only true starts the update check; false does nothing.
                when (o as Boolean) {
                    true -> RemoteConfigRepository.instance.checkUpdateApp(MainActivityAction(b, 5))
                    else -> {
                    }
                }
            }
        }
    }
}
