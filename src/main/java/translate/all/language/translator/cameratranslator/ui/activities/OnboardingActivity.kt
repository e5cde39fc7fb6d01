/*
 * Sets up a full-screen onboarding pager of three intro fragments, hooks its buttons, page changes
 * and back press to external listener objects, and leaves the screen by launching MainActivity on
 * a cleared task. onCreate must run first, because it forces the lazy binding that loadNativeAd
 * and onDestroy later use. The native ad is loaded only on request through loadNativeAd, typically
 * from the page listener via the companion entry point, and is hidden whenever there is no
 * internet or IS_PURCHASED is true. Its teardown happens in onDestroy.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.sdk.ik_sdk.billing.BillingManager
import app.adapters.PhraseFragmentStateAdapter
import app.dialog.scheduleRandomAlarm
import app.domain.AlarmViewModel
import app.listeners.AdBillingListener
import app.translation.detail.OnboardingBinding
import app.ui.callbacks.ActivityFactoryLambda
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.OnboardingButtonListener
import app.ui.callbacks.OnboardingPageListener
import app.ui.callbacks.PurchaseResultListener
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateCameraFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateTextFragment
import java.util.Locale

class OnboardingActivity : LocalizedActivity(){
    /**
     * Built on first access, which happens in onCreate at setContentView; every later use of
     * binding sees that same instance.
     */
    val binding by lazy { ActivityFactoryLambda(this, 0)() as OnboardingBinding }
    val adLoaderDelegate = lazy(LazyThreadSafetyMode.NONE, ActivityFactoryLambda(this, 1))

    fun openMainActivity() {
        // CLEAR_TOP together with CLEAR_TASK clears the existing task, so back from MainActivity
        // cannot return here; the isFromOnboarding extra lets the receiver tell this entry apart.
        val intent = Intent(this@OnboardingActivity, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("isFromOnboarding", true)
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView, since window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        d_2.useDarkStatusBarIcons(this)
        setContentView(binding.root)
        // The purchase state is checked again here on each creation, with the result delivered to
        // PurchaseResultListener.
        BillingManager.reCheckIAP(PurchaseResultListener(this, 0), false)
        // The list order fixes the page order: text, then camera, then conversation, which are
        // pages 0 to 2.
        val adapter = PhraseFragmentStateAdapter(
            arrayListOf(
                TranslateTextFragment(),
                TranslateCameraFragment(),
                TranslateConversationFragment()
            ),
            supportFragmentManager,
            lifecycle
        )
        binding.run {
            viewPager2.adapter = adapter
            // Only attach the indicator after the adapter is set, so it reads the right page
            // count.
            dotsIndicator.setViewPager2(viewPager2)
            titleView.setOnClickListener(OnboardingButtonListener(this,this@OnboardingActivity))
            viewPager2.registerOnPageChangeCallback(OnboardingPageListener(this,this@OnboardingActivity))
            subtitleView.setOnClickListener(OnboardingButtonListener(this@OnboardingActivity,this))
        }
        onBackPressedDispatcher.addCallback(
            this@OnboardingActivity,
            BackPressHandler(this, 7)
        )
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            "action_type" to "screen",
            "action_name" to "onboading"
        )
        // The delay is 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000. Reading
        // alarmViewModel here creates it lazily, so declaring it below onCreate causes no problem.
        this.scheduleRandomAlarm(alarmViewModel as AlarmViewModel, 11, 30 * 60 * 1000L)
    }

    private val alarmViewModel by lazy(LazyThreadSafetyMode.NONE, ActivityFactoryLambda(this, 2))

    /**
     * Only trackingScreen reaches the ad calls; screen is written to the log and nothing else.
     */
    fun loadNativeAd(screen: String, trackingScreen: String) {
        Log.d("NATIVE_ADS_TRANS", "loadAd called with screen: $screen, trackingScreen: $trackingScreen")
        if (d_2.isInternetAvailable(this)) {
            Log.d("NATIVE_ADS_TRANS", "Internet available")
            // When IS_PURCHASED reads true, the ad view is hidden and no ad request is made.
            if (!d_2.j(this).getBoolean("IS_PURCHASED")) {
                Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading ad")
                val layoutInflater = LayoutInflater.from(this.applicationContext)
                // Inflated with no parent, so the root keeps no layout params; the safe cast
                // returns null when the layout root is not an IkmWidgetAdLayout.
                val adLayout = layoutInflater.inflate(
                    R.layout.layout_native_admob_language_screen, null, false
                ) as? IkmWidgetAdLayout
                if (adLayout != null) {
                    // These assignments point the widget's asset slots at the headline, body,
                    // button, icon and media views inside the custom layout.
                    adLayout.apply {
                        titleView = findViewById(R.id.custom_admobNative_headline)
                        bodyView = findViewById(R.id.custom_admobNative_body)
                        callToActionView = findViewById(R.id.custom_admobNative_call_to_action)
                        iconView = findViewById(R.id.custom_admobNative_app_icon)
                        mediaView = findViewById(R.id.admobNative_media)
                    }
                }
                binding.mainAdsNative.setEnableShimmer(true)
                binding.mainAdsNative.a(this@OnboardingActivity.lifecycle)
                // The first call loads with the shimmer placeholder and custom layout; any later
                // call, once an ad exists, simply reloads it with the new tracking screen.
                if (!binding.mainAdsNative.isAdLoaded) {
                    if (adLayout != null) {
                        Log.d("NATIVE_ADS_TRANS","Attempting to load ad")
                        binding.mainAdsNative.d(
                            R.layout.shimmer_loading_native_banner_lang_screen,
                            adLayout,
                            trackingScreen,
                            AdBillingListener(20)
                        )
                    } else {
                        Log.e("NATIVE_ADS_TRANS","Ad layout is null, cannot load ad")
                    }
                } else {
                    Log.d("NATIVE_ADS_TRANS","Ad already loaded, recalling loadAd")
                    binding.mainAdsNative.loadAd(trackingScreen, AdBillingListener(21))
                }
            } else {
                Log.d("NATIVE_ADS_TRANS","User has purchased premium, hiding ads")
                ViewUtils.gone(binding.mainAdsNative)
            }
        } else {
            Log.e("NATIVE_ADS_TRANS","No internet connection, hiding ads")
            ViewUtils.gone(binding.mainAdsNative)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Failures during ad teardown are swallowed, so destruction always completes.
        try {
            binding.mainAdsNative.destroyAd()
        } catch (e: Exception) {
        }
    }
    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val INITIAL_PAGE = 0

        /** The page listener's way in to [loadNativeAd]. */
        @JvmStatic
        fun loadNativeAd(activity: OnboardingActivity, screen: String, trackingScreen: String) {
            activity.loadNativeAd(screen, trackingScreen)
        }
    }

}
