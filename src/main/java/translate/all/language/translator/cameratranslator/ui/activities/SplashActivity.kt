/*
 * Splash screen that prepares the app's language, shortcuts, ads and remote settings, then sends
 * the user to the next screen. onCreate builds the view binding, starts remote config loading and
 * a countdown, shows a native ad, records where the launch came from in CropFileUtils.lastTag, and
 * deletes leftover document folders. The companion's startNextActivity then reads the splash-ad
 * switch, attaches the ad lifecycle observer, may request notification permission and calls
 * showSplashAd. showSplashAd either goes straight to moveToActivity or runs splashTimer, whose job
 * onDestroy cancels. moveToActivity picks the destination from lastTag, the onboarding flow number
 * and a stored session count, and its branches finish this activity once they have started the
 * next screen.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.ads8.AdsTrackingRepository
import com.safedk.android.utils.Logger
import app.ads3.AdsManager
import binding.PhraseBinding
import app.config.CropFileUtils
import app.dispatch.IndexedRunnable
import app.ads.BannerAdListener
import observers.AdLifecycleCallback
import app.ui.callbacks.AdLoadCallback
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.NotificationPermissionCallback
import app.ui.callbacks.SplashConfigLoader
import app.ui.callbacks.SplashCountdownTimer
import app.ui.callbacks.splashTimer
import app.dialog.DocumentUtils
import app.dialog.PreferenceStore
import com.helper.language.utilitiess.gone
import com.helper.language.utilitiess.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.TranslateApp
import translate.all.language.translator.cameratranslator.model.AppLangs
import translate.all.language.translator.cameratranslator.model.AppLangsItem

@SuppressLint("CustomSplashScreen")

class SplashActivity : LocalizedActivity() {

    companion object {
        /** Read before a pending action runs, so this class is initialised first. */
        @JvmField
        var initMarker = 0

        const val NO_VALUE = 0

        /**
         * Reads the splash-ad switch, attaches the ad lifecycle observer, asks for a splash ad to
         * load, and then either asks for notification permission or goes on to showSplashAd.
         */
        @SuppressLint("LogNotTimber")
        fun startNextActivity(activity: SplashActivity) {
            val logTag = activity.logTag
            Log.d(logTag, "startNextActivity: Called")

            // Read remote config value for ad on/off
            val openAdsValue = activity.remoteConfigValues["onoff_openads_splash"]?.getLong() ?: 0L
            // The remote value is clamped to 0 or 1, so 5 becomes 1 and -2 becomes 0, and a
            // missing key gives 0. showSplashAd later compares this field with 1.
            activity.openAdsSplashFlag = openAdsValue.toInt().coerceIn(0, 1)
            Log.d("AD_ON_OF", "Splash: onoff_openads_splash = ${activity.openAdsSplashFlag}")

            // Attach the splash helper to the activity lifecycle
            val lifecycle = activity.lifecycle
            val helper = activity.splashHelper
            // The observer is added inside a coroutine on the main dispatcher, so it is registered
            // on the main thread, after this method has returned.
            lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
                lifecycle.addObserver(helper)
            }
            AdsTrackingRepository.loadSplashScreenAd(activity, "start", AdLoadCallback(1))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val preferenceStore = PreferenceStore(activity)
                // The permission path is taken unless the user both chose not to be asked again
                // and has not granted the permission. When it is taken, this method does not call
                // showSplashAd itself.
                if (!preferenceStore.prefs.getBoolean("denyAndDontAskAgain", false) || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)== PackageManager.PERMISSION_GRANTED ){
                    activity.d(
                        arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS
                        ), null, NotificationPermissionCallback(activity, preferenceStore)
                    )
                }else{
                    Log.d(logTag, "No need for POST_NOTIFICATIONS permission, showing splash ad")
                    activity.showSplashAd()
                }
            }
            else{
                // Below Android 13 notifications need no runtime permission, so the ad step
                // follows at once.
                activity.showSplashAd()
            }

        }

        /**
         * Writes a fixed log line through Logger first. A null intent is then dropped without
         * starting anything, and any other intent is passed to context.startActivity unchanged.
         */
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Fallback to existing logic
     */
    fun fallbackExistingLogic2() {
        val logTag = logTag
        Log.d(logTag, "fallbackExistingLogic() triggered")
        val shortcutType = intent.extras?.getString("shortcut")
        if (shortcutType != null) {
            Log.d(logTag, "fallbackExistingLogic: Found shortcut = $shortcutType")
            if (shortcutType == "CAMERA") {
                val i0 = Intent(this, MainActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of
                // stacking a second one.
                i0.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivitySafely(this, i0)
                // CameraActivity starts after MainActivity, so it ends up above it, and Back from
                // the camera returns to the main screen.
                startActivitySafely(this, Intent(this@SplashActivity, CameraActivity::class.java))

                // IndexedRunnable(10) is posted to the main looper to run 300 ms later.
                Handler(Looper.getMainLooper()).postDelayed(IndexedRunnable(10), 300L)
            } else if (shortcutType == "CONVERSATION") {
                val i0 = Intent(this, MainActivity::class.java)
                // This path sets no flags, unlike the camera and default shortcut paths, and
                // passes "fragmentz" as true.
                i0.putExtra("fragmentz", true)
                startActivitySafely(this, i0)
            } else {
                val i0 = Intent(this, MainActivity::class.java)
                i0.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivitySafely(this, i0)
            }
        } else {
            Log.d(logTag, "fallbackExistingLogic: No shortcut found, launching MainActivity")
            val i0 = Intent(this, MainActivity::class.java)
            i0.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivitySafely(this, i0)
            // Check internet
            if (this.o()) {
                Log.d(logTag, "fallbackExistingLogic: Internet available, processing selected choice logic")

            } else {
                Log.d(logTag, "fallbackExistingLogic: No internet, choosing main or premium flow")

            }
            // Check if language was selected (ChooseAppLanguageActivity saves the choice)
            val isLanguageSelect = d_2.j(this).getBoolean("app_language_selected")
            // Because it starts after MainActivity, the chooser ends up on top.
            if (!isLanguageSelect) {
                // Only a launch without a shortcut reaches the language chooser; shortcut launches
                // never open it here.
                startChooseLanguageActivity()
            }
        }
        finish()
    }
    /**
     * Opens ChooseAppLanguageActivity with IS_FROM_SPLASH set but does not finish this activity,
     * so each caller decides whether to finish afterwards.
     */
    fun startChooseLanguageActivity() {
        Log.d(logTag, "startChooseLanguageActivity: Called")
        val intent = Intent(this, ChooseAppLanguageActivity::class.java)
        intent.putExtra("IS_FROM_SPLASH", true)
        startActivitySafely(this, intent)

    }
    /**
     * Assigned in onCreate before any other method reads it. The casts on its views elsewhere
     * assume the four views passed in at construction.
     */
    lateinit var mBinding: PhraseBinding
    /**
     * Holds the splashTimer coroutine started by showSplashAd. It stays null when the
     * first-session skip path is taken.
     */
    var timerJob: Job? = null
    var onboardingScreenOnOff = 0
    /**
     * Defaults of 3 for the flow and 1 for the screen layout hold when fetchRemoteConfigAndSession
     * runs without internet. With internet, a missing IAP_Screen_UI key sets iapScreenUi to 0
     * instead.
     */
    var iapFlowOnboarding = 3
    var iapScreenUi = 1
    var openAdsSplashFlag: Int = 0  // stores whether splash ad is allowed (1) or skipped (0)
    /**
     * Starts at 0 for each new instance, so a first open always stores a session count of 1.
     */
    var sessionOpenCount = 0
    /**
     * Copied from the stored SESSION_COUNT_AD value each time showSplashAd runs.
     */
    var adSessionCount = 0
    var splashAdShown = false
    /**
     * Remote config values keyed by parameter name. startNextActivity reads onoff_openads_splash
     * from it, and fetchRemoteConfigAndSession reads the IAP and onboarding keys.
     */
    var remoteConfigValues =  HashMap<String, IKRemoteConfigValue>()
    val logTag = "SplashTag"


    /**
     * Added to the activity lifecycle as an observer in startNextActivity, not in onCreate.
     */
    val splashHelper = AdLifecycleCallback()
    /**
     * The binding must exist before showBanner touches the ad view. handleIncomingIntent sets
     * CropFileUtils.lastTag here, before moveToActivity later reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logTag = logTag
        Log.d(logTag, "onCreate: Starting SplashActivity")

        // Inflate layout and initialize view binding
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // Every required child view must be present in the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val linearProgressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.linear_progress_bar)
            ?: missingView(R.id.linear_progress_bar)
        val loadingz = ViewBindings.findChildViewById<TextView>(view, R.id.loadingz)
            ?: missingView(R.id.loadingz)
        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_animation_view)
            ?: missingView(R.id.lottie_animation_view)
        val splashAdsNative = ViewBindings.findChildViewById<IkmWidgetAdView>(view, R.id.splash_ads_native)
            ?: missingView(R.id.splash_ads_native)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_description)
            ?: missingView(R.id.tv_description)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: missingView(R.id.tv_title)
        mBinding = PhraseBinding(1, view as ConstraintLayout, linearProgressBar, loadingz, splashAdsNative)
        d_2.useDarkStatusBarIcons(this)
        setContentView(mBinding.root as ConstraintLayout)

        // Load remote config values asynchronously
        lifecycleScope.launch {
            // Remote config loads in a coroutine tied to the lifecycle, so it stops if the
            // activity is destroyed first.
            SplashConfigLoader(this@SplashActivity).load()
        }

        // Start camera shortcuts creation if Android 7.1 (API 25)
        val app = application as TranslateApp
        // A non-null shortcutManager on the application means the check has already run in this
        // process, so it runs at most once per process. Dynamic shortcuts need API 25.
        if (app.shortcutManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            app.shortcutManager = app.getSystemService(ShortcutManager::class.java)
            val manager = app.shortcutManager!!
            val dynamicShortcuts = manager.dynamicShortcuts.toMutableList()
            val cameraShortcutExists = dynamicShortcuts.any { it.id == "shortcut_camera" }
            val conversationShortcutExists = dynamicShortcuts.any { it.id == "shortcut_conversation" }
            // Both shortcuts are added only when neither id exists. If one of them is already
            // registered, nothing is added.
            if (!cameraShortcutExists && !conversationShortcutExists) {
                // Each shortcut reopens SplashActivity with a "shortcut" extra, which
                // fallbackExistingLogic2 reads to choose the target screen.
                val intentCamera = Intent(app, SplashActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("shortcut", "CAMERA")
                }
                val shortcut = ShortcutInfo.Builder(app, "shortcut_camera").apply {
                    setShortLabel(app.getString(R.string.camera))
                    setIcon(Icon.createWithResource(app, R.drawable.shortcut_camera))
                    setIntent(intentCamera)
                }.build()
                val conversationIntent = Intent(app, SplashActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("shortcut", "CONVERSATION")
                }
                val conversation = ShortcutInfo.Builder(app, "shortcut_conversation").apply {
                    setShortLabel(app.getString(R.string.conversation))
                    setIcon(Icon.createWithResource(app, R.drawable.shortcut_mic))
                    setIntent(conversationIntent)
                }.build()
                manager.addDynamicShortcuts(listOf(shortcut, conversation))
            }
        }

        // Show banner/native ad if needed
        showBanner()

        // Handle incoming intent logic
        handleIncomingIntent()
        // Imports the phrase database and, on a launch before any language has been chosen, stores
        // default app and phrase languages that match the device locale.
        setAppLanguage()

        // Set up remote config timer
        startRemoteConfigTimer()

        // Handle back press using OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 11))

        // Setup FCM topic for push notifications
        FirebaseMessaging.getInstance().subscribeToTopic("translator")

        // Clean up temporary files/folders
        cleanupTemporaryFiles()

        Log.d(logTag, "onCreate: Finished SplashActivity setup")
    }
    /**
     * Any exception, from the asset read, JSON parsing or the phrase import, is caught and only
     * logged, so the splash goes on without default languages.
     */
    private fun setAppLanguage(){
        Log.d(logTag, "importPhraseDb: Called")
        try {
            val context = applicationContext
            val adsManager= AdsManager(context)
            adsManager.importPhraseDb()
            val sm = d_2.currentLocale().language
            val jsonListPersonType = object : TypeToken<AppLangs>() {}.type
            val afiles = DocumentUtils.readAssetText(this, "app_language.json")
            val af = Gson().fromJson<AppLangs>(afiles, jsonListPersonType)
            // Only the part before the first "-" is compared, on both sides: "pt-BR" is looked up
            // as "pt" and finds an entry coded "pt-BR". No match falls back to en-US.
            val defaultz = af.find { it.language_code.split("-")[0] == sm.split("-")[0] } ?: AppLangsItem(
                "en-US",
                "United states (US)"
            )
            // Once app_language_selected is true, the defaults are never written again, so a
            // language the user chose is kept.
            val alreadySelected = d_2.j(this).getBoolean("app_language_selected")
            if (!alreadySelected) {

               d_2.j(this).apply {
                   setDefaultLanguage(this@SplashActivity, defaultz.language_code)
                   saveString("app-language", defaultz.name)
                   // Stores the raw value from d_2.currentLocale().language, not the matched code.
                   saveString("default_app_language", sm)
                   setDefaultPhraseLanguage(defaultz.language_code)
                }
                Log.d(logTag, "importPhraseDb: Set default language to ${defaultz.language_code}")
            }
        } catch (e : Exception) {
            Log.e(logTag, "importPhraseDb: Error importing phrase DB", e)
        }

    }

    /**
     * Looks up the phrase language whose lang_code equals the given code exactly. With no match
     * nothing is saved, though the log line still reports the code.
     */
    fun setDefaultPhraseLanguage(langCode: String) {
        val phrases= d_2.phraseLanguages(this)
        phrases.find { it.lang_code == langCode }?.let{
            d_2.j(this).saveString("phrase_source_lang",it.name)
            d_2.j(this).saveString("phrase_source_lang_code",it.lang_code)

        }
        Log.d(logTag, "setDefaultPhraseLanguage: Set to $langCode")
    }

    /**
     * Decides whether to skip the splash ad. On the skip path it hides the progress views and
     * navigates at once; otherwise it hands control to splashTimer.
     */
    fun showSplashAd() {
        // Skip ad on first session if openAdsSplashFlag = 1
        adSessionCount = d_2.j(this).getInt("SESSION_COUNT_AD")
        Log.d("AD_ON_OF", "Session Count retrieved: $adSessionCount")
        Log.d("AD_ON_OF", "showSplashAD: Called")
        Log.d("AD_ON_OF", "Before splash ad decision: openAdsSplashFlag = $openAdsSplashFlag, sessionCount = $adSessionCount")
        // Example: with the flag at 1 and a stored ad session count of 0, the ad is skipped and 1
        // is stored. On the next launch the count of 1 leads to the timer path. With the flag at
        // 0, the timer path is taken on every launch.
        if (openAdsSplashFlag == 1 && adSessionCount == 0) {
            Log.d("AD_ON_OF", "Skipping splash ad on first session. (openAdsSplashFlag = $openAdsSplashFlag, sessionCount = $adSessionCount)")

            (mBinding.linearProgressBar as LinearProgressIndicator).gone()
            (mBinding.loadingz as TextView).gone()

            adSessionCount += 1
            d_2.j(this).setSessionCountAd(adSessionCount)
            Log.d("AD_ON_OF", "Session Count after skipping ad: $adSessionCount")
            moveToActivity()
            return
        }

        // The job is kept so that onDestroy can cancel the timer if the activity closes before it
        // ends.
        timerJob = lifecycleScope.launch {
            splashTimer(this, this@SplashActivity)
        }
    }

    private fun startRemoteConfigTimer() {
        Log.d("AD_ON_OF", "startRemoteConfigTimer: Timer started to wait for remote config")
        // The countdown starts in onCreate, separately from the config load launched earlier, and
        // is given this activity.
        SplashCountdownTimer(this).start()

    }

    /**
     * Handle incoming intents from different sources
     */
    private fun handleIncomingIntent() {
        val logTag = logTag
        val from = intent.getStringExtra("from")
        Log.d(logTag, "handleIncomingIntent: from = $from")
        CropFileUtils.lastTag = when (from) {
            "translate_camera" -> {
                AnalyticsLogger.logEvent("notifi_camera_click".lowercase(), true)
                "translate_camera"
            }

            "translate_text" -> {
                AnalyticsLogger.logEvent("notifi_text_click".lowercase(), true)
                "translate_text"
            }

            "translate_dictionary" -> {
                AnalyticsLogger.logEvent("notifi_dictionary_alarm_click".lowercase(), true)
                "translate_dictionary"
            }

            "translate_iap_dialog" -> {
                AnalyticsLogger.logEvent("notifi_iap_dialog_alarm_click".lowercase(), true)
                "translate_iap_dialog"
            }

            "translate_conversation" -> {
                AnalyticsLogger.logEvent("notifi_conversion_click".lowercase(), true)
                "translate_conversation"
            }

            else -> {
                null
            }
        }
        Log.d(logTag, "handleIncomingIntent: SELECTED_CHOICE = ${CropFileUtils.lastTag}")
        // A screen_active event naming the splash screen is logged on every launch, whatever the
        // source.
        AnalyticsLogger.logEvent("screen_active".lowercase(), true, "action_type" to "screen", "action_name" to "splash")
    }

    /**
     * Function to show a banner ad (with fallback)
     */
    private fun showBanner() {
        Log.d(logTag, "showBanner: Called")
        if (d_2.isInternetAvailable(this)) {
            if (!d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                (mBinding.splashAdsNative as IkmWidgetAdView).visible()
                try {
                    // A failure while closing an old collapsible ad is logged and does not stop
                    // the new ad from loading.
                    IKUtils.closeOldCollapse()
                } catch (e: Exception) {
                    Log.e(logTag, "showBanner: Error in closeOldCollapse", e)
                }

                (mBinding.splashAdsNative as IkmWidgetAdView).a(lifecycle)
                val adView = mBinding.splashAdsNative as IkmWidgetAdView
                val adListener = BannerAdListener(this, 8)
                adView.e("splash_native", IKNativeTemplate.NORMAL_LAYOUT, adListener)
            } else {
                if (!(mBinding.splashAdsNative as IkmWidgetAdView).getIsAdLoaded()) {
                   (mBinding.splashAdsNative as IkmWidgetAdView).gone()
                }
            }
        } else {
            if (!(mBinding.splashAdsNative as IkmWidgetAdView).getIsAdLoaded()) {
                (mBinding.splashAdsNative as IkmWidgetAdView).gone()
            }
        }

    }

    /**
     * Picks the next screen. A text-translation notification goes straight to
     * TranslationDetailActivity, and every other launch goes through the onboarding flow chosen by
     * remote config and the stored session count.
     */
    fun moveToActivity() {
        Log.d(logTag, "moveToActivity: Called with SELECTED_CHOICE = ${CropFileUtils.lastTag}")

        if (CropFileUtils.lastTag == "translate_text") {
            Log.d(logTag, "moveToActivity: TRANSLATE_TEXT flow")
            val i0 = Intent(this, TranslationDetailActivity::class.java)
            i0.putExtra("IS_FROM_SPLASH", true)
            // All extras from the launching intent are passed on, so the detail screen gets
            // whatever the notification carried.
            intent.extras?.let { bundle ->
                i0.putExtras(bundle)
            }
            startActivitySafely(this, i0)
            finish()
        } else {
            // existing choice logic
            fetchRemoteConfigAndSession()
            val flow = iapFlowOnboarding
            val sessionCount = d_2.j(this).getInt("SESSION_COUNT")
            // A later launch is counted here (a first open by its flow's branch below), so the
            // launches reach the 1..3 branches and then those for more than 3.
            if (sessionCount > 0) d_2.j(this).setSessionCount(sessionCount + 1)
            Log.d(logTag, "moveToActivity: flow = $flow, sessionCount = $sessionCount")

            // Flow 0 opens the language chooser on first open. Flow 1 shows a premium screen on
            // first open only. Flows 2 and 3 take the same steps: a premium screen on first open
            // and for session counts 1 to 3, then the existing logic.
            when (flow) {
                0 -> {
                    // Flow 0: language choose on first open
                    if (sessionCount == 0) {
                        sessionOpenCount++
                        d_2.j(this).setSessionCount(sessionOpenCount)
                        Log.d(logTag, "moveToActivity: Flow 0 first open, moving to language chooser")
                        // On this path SplashActivity is not finished, so it stays in the back
                        // stack under the chooser.
                        startChooseLanguageActivity()
                    } else {
                        Log.d(logTag, "moveToActivity: Flow 0, not first open. Falling back to existing logic.")
                        fallbackExistingLogic2()
                    }
                }
                1 -> {
                    // Flow 1: PremiumActivity with language onboarding on first open
                    if (sessionCount == 0) {
                        sessionOpenCount++
                        d_2.j(this).setSessionCount(sessionOpenCount)
                        Log.d(logTag, "moveToActivity: Flow 1 first open, launching PremiumActivity for language onboarding")
                        // iapScreenUi of 1 selects PremiumTwoPackagesActivity; any other value
                        // selects PremiumActivity. This same choice is repeated in every premium
                        // branch.
                        if (iapScreenUi==1){
                            val i0 = Intent(this, PremiumTwoPackagesActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            // nextStepAfterPremium is "language_onboarding_main" on a first open
                            // and "direct_main" for later sessions, and it is passed on to the
                            // premium screen.
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }else{
                            val i0 = Intent(this, PremiumActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }

                    } else {
                        Log.d(logTag, "moveToActivity: Flow 1, not first open. Falling back to existing logic.")
                        fallbackExistingLogic2()
                    }
                }
                2 -> {
                    // Flow 2: After onboarding select language => proceed to PremiumActivity;
                    // if not first open directly => PremiumActivity
                    if (sessionCount == 0) {
                        sessionOpenCount++
                        d_2.j(this).setSessionCount(sessionOpenCount)
                        Log.d(logTag, "moveToActivity: Flow 2 first open, launching PremiumActivity for language onboarding")
                        if (iapScreenUi==1){
                            val i0 = Intent(this, PremiumTwoPackagesActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }else{
                            val i0 = Intent(this, PremiumActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }

                    } else if (sessionCount in 1..3) {
                        Log.d(logTag, "moveToActivity: Flow 2 subsequent session, launching PremiumActivity for direct main")
                        if (iapScreenUi==1){
                            val i0 = Intent(this, PremiumTwoPackagesActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "direct_main")
                            startActivitySafely(this, i0)
                            finish()
                        }else{
                            val i0 = Intent(this, PremiumActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "direct_main")
                            startActivitySafely(this, i0)
                            finish()
                        }
                    } else {
                        Log.d(logTag, "moveToActivity: Flow 2, session count > 3. Falling back to existing logic.")
                        fallbackExistingLogic2()
                    }
                }
                3 -> {
                    // Flow 3: Like Flow 2; session count > 3 => existing logic
                    if (sessionCount == 0) {
                        sessionOpenCount++
                        d_2.j(this).setSessionCount(sessionOpenCount)
                        Log.d(logTag, "moveToActivity: Flow 3 first open, launching PremiumActivity for language onboarding")
                        if (iapScreenUi==1){
                            val i0 = Intent(this, PremiumTwoPackagesActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }else{
                            val i0 = Intent(this, PremiumActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "language_onboarding_main")
                            startActivitySafely(this, i0)
                            finish()
                        }

                    } else if (sessionCount in 1..3) {
                        Log.d(logTag, "moveToActivity: Flow 3 subsequent session, launching PremiumActivity for direct main")
                        if (iapScreenUi==1){
                            val i0 = Intent(this, PremiumTwoPackagesActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "direct_main")
                            startActivitySafely(this, i0)
                            finish()
                        }else{
                            val i0 = Intent(this, PremiumActivity::class.java)
                            i0.putExtra("IS_FROM_SPLASH", true)
                            i0.putExtra("nextStepAfterPremium", "direct_main")
                            startActivitySafely(this, i0)
                            finish()
                        }
                    } else {
                        Log.d(logTag, "moveToActivity: Flow 3, session count > 3. Falling back to existing logic.")
                        fallbackExistingLogic2()
                    }
                }
                else -> {
                    // Default fallback
                    Log.d(logTag, "moveToActivity: Default flow triggered")
                    // Unlike the numbered flows, this branch never stores a first session count.
                    if (sessionCount == 0) {
                        startChooseLanguageActivity()
                    } else {
                        fallbackExistingLogic2()
                    }
                }
            }
        }
    }

    /**
     * Without internet the fields keep their current values, which are the defaults on a fresh
     * instance, and those values are still written to preferences below.
     */
    private fun fetchRemoteConfigAndSession() {
        Log.d(logTag, "fetchRemoteConfigAndSession: Called")
        if (d_2.isInternetAvailable(this)) {
            // Fetch remote config for IAP_Screen_UI
            val enabled = remoteConfigValues["IAP_Screen_UI"]?.getLong()
            iapScreenUi= enabled?.toInt() ?: 0

            // Fetch remote config for IAP_Flow_Onboarding
            val rcValue = remoteConfigValues["IAP_Flow_Onboarding"]?.getLong() ?: 3L
            // A missing key gives flow 3, while an out-of-range value such as 7 or -1 is reset to
            // flow 0.
            iapFlowOnboarding = rcValue.toInt()
            if (iapFlowOnboarding < 0 || iapFlowOnboarding > 3) {
                iapFlowOnboarding = 0 // Default to flow 0 if invalid
            }

            Log.d(logTag, "Splash: iapFlowOnboarding = $iapFlowOnboarding")

            // Fetch remote config for Onboarding_Screen_OnOff
            val onboardingScreenOnOffValue = remoteConfigValues["Onboarding_Screen_OnOff"]?.getLong() ?: 0L
            onboardingScreenOnOff = onboardingScreenOnOffValue.toInt().coerceIn(0, 1) // Ensure valid range
            Log.d(logTag, "Splash: Onboarding_Screen_OnOff = $onboardingScreenOnOff")

        } else {
            Log.d(logTag, "fetchRemoteConfigAndSession: No internet available")
        }

        // Save both values to preferences
        d_2.j(this).prefs.edit().putInt("IAP_FLOW_ONBOARDING_KEY", iapFlowOnboarding).apply()
        d_2.j(this).prefs.edit().putInt("ON_BOARDING_FLOW", onboardingScreenOnOff).apply()
    }


    /**
     * Clean up temporary files or folders
     */
    private fun cleanupTemporaryFiles() {
        try {
            // Delete Pictures/TranslatorDocumentsImages
            val picturesFolder = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath, "TranslatorDocumentsImages")
            if (picturesFolder.exists()) {
                Log.d(logTag, "cleanupTemporaryFiles: Deleting TranslatorDocumentsImages")
                picturesFolder.deleteRecursively()
            }
            // Delete Documents/ConverteddDocuments
            val convertedDocumentsFolder = File("${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}/ConverteddDocuments")
            if (convertedDocumentsFolder.exists()) {
                Log.d(logTag, "cleanupTemporaryFiles: Deleting ConverteddDocuments")
                convertedDocumentsFolder.deleteRecursively()
            }
        } catch (e: Exception) {
            Log.e(logTag, "cleanupTemporaryFiles: Error cleaning temporary files", e)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The cancel only matters when the timer was started. lifecycleScope is also cancelled on
        // destroy, so this adds an explicit stop before the log line.
        timerJob?.cancel()
        Log.d(logTag, "onDestroy: SplashActivity destroyed, timer cancelled")

    }
}
