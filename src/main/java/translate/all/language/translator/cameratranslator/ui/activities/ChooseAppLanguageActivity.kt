/*
 * Lets the user pick the app's display language from a fixed list, then stores the choice and
 * moves on to the next screen. onCreate builds the list, preselects a language from saved
 * preferences (or, on another path, from the device locale), shows it in a RecyclerView, scrolls
 * toward a marked entry, and loads a bottom native ad only when online and not purchased. Both the
 * back arrow and the next button write the same preference keys, but only the next button routes
 * onward, to MainActivity or OnboardingActivity; the back arrow just finishes. selectedLanguage is
 * the shared state every save path reads, and it must be non-null before anything is saved.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.d_2
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetMediaView
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue

import app.config.CropFileUtils
import app.adapters.AppLanguageAdapter
import app.listeners.AdBillingListener
import app.permission.PermissionHandler
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.ChooseLanguageConfigLoader
import app.ui.callbacks.LocalizedActivity
import app.util4.ViewUtils

import kotlinx.coroutines.launch

import java.util.Locale

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.databinding.ActivityChoseAppLanguageBinding
import translate.all.language.translator.cameratranslator.model.AppLanguage

/**
 * Screen activity that also acts as the click listener for its own back arrow and next button, so
 * onClick tells them apart by comparing the view with the binding's fields.
 */
class ChooseAppLanguageActivity : LocalizedActivity() , View.OnClickListener{
    val logTag= "ChooseAppLanguageTag"
    companion object {
        /**
         * Zero sentinel: the starting value for iapFlow and sessionCount, and the value of
         * onboardingFlow that sends a non-purchased user straight to MainActivity.
         */
        const val UNSET_STATE = 0
    }
    var isInitialized = false
    lateinit var mBinding: ActivityChoseAppLanguageBinding
    /**
     * Null means nothing is chosen yet; both save paths then show a toast and leave the screen
     * open.
     */
    var selectedLanguage : AppLanguage? = null
    var helper: AppLanguageAdapter? = null
    var iapFlow : Int = UNSET_STATE
    var sessionCount : Int = UNSET_STATE
    var defaultLanguageCode: String? = null
    var extras: HashMap<String, Any>? = null
    /**
     * Display order of the list; onCreate fills it, and entries are matched by languageCode.
     */
    var languages = ArrayList<AppLanguage>()
    var isFromSplash: Boolean? = false
    var onboardingFlow : Int = 1
    var remoteConfigData = HashMap<String, IKRemoteConfigValue>()
    lateinit var mAdapterChoseLanguage: AppLanguageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkStatusBarIcons(this)

        try {
            val decorView = window.decorView
            // Clears only the light-status-bar bit and keeps the other visibility bits, so the
            // status bar icons are drawn in their light form.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()


            // Make status bar transparent
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT


            // A color resource is loaded as a drawable here to paint the window background behind
            // the transparent status bar; any failure in this block is swallowed so the layout
            // still inflates.
            val bg = ResourcesCompat.getDrawable(resources, R.color.lang_statusbar_color, null)
            window.setBackgroundDrawable(bg)
        } catch (ignored: java.lang.Exception) {
        }
        mBinding =
            ActivityChoseAppLanguageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Only drives which action_name the screen analytics event reports at the end of onCreate.
        isFromSplash = intent.getBooleanExtra("IS_FROM_SPLASH", false)

        languages = arrayListOf<AppLanguage>(
            AppLanguage(R.drawable.african_flag,"Afrikaans (Afrikaans)","af"),
            AppLanguage(R.drawable.arabic_flag,"Arabic (العربية)","ar-SA"),
            AppLanguage(R.drawable.bangali_flag,"Bengali (বাংলা)","bn"),
            AppLanguage(R.drawable.chinese_flag,"Chinese (简体中文)", "zh-CN"),
            AppLanguage(R.drawable.czech_flag,"Czech (Čeština)" , "cs"),
            AppLanguage(R.drawable.danish_flag ,"Danish (Dansk)" ,"da"),
            AppLanguage(R.drawable.dutch_flag,"Dutch (Nederlands)","nl"),
            AppLanguage(R.drawable.flipino_flag,"Filipino (Filipino)","fil"),
            AppLanguage(R.drawable.french_flag,"French (Français)", "fr-FR"),
            AppLanguage(R.drawable.german_flag,"German (Deutsch)", "de"),
            AppLanguage(R.drawable.hindi_flag,"Hindi (हिंदी)","hi"),
            AppLanguage(R.drawable.indonasia_flag,"Indonesian (Bahasa Indonesia)","id"),
            AppLanguage(R.drawable.italian_flag,"Italian (Italiano)","it"),
            AppLanguage(R.drawable.japnese_flag,"Japanese (日本語)","ja"),
            AppLanguage(R.drawable.korean_flag,"Korean (한국어)", "ko"),
            AppLanguage(R.drawable.malysia_flag,"Malay (Bahasa Melayu)","ms"),
            AppLanguage(R.drawable.usa, "English (United States)", "en-US")
        )

        // Read with fallbacks 3 and 1 when the keys are absent; onboardingFlow later decides
        // between MainActivity and onboarding, and iapFlow and sessionCount are only logged here
        // and in onClick.
        iapFlow = d_2.j(this).prefs.getInt("IAP_FLOW_ONBOARDING_KEY", 3)
        onboardingFlow = d_2.j(this).prefs.getInt("ON_BOARDING_FLOW", 1)
        sessionCount = d_2.j(this).getInt("SESSION_COUNT")

        var message = "initData(): iapFlowOnboarding=${iapFlow}, sessionCount=${sessionCount}"
        Log.d(logTag, message)


        val isAppLanguageSelected = d_2.j(this).getBooleanOrDefault("app_language_selected", false)

        // The config loader runs only when online, inside lifecycleScope, so the coroutine is
        // cancelled if the activity is destroyed first.
        if(d_2.isInternetAvailable(this)){
            lifecycleScope.launch{
                ChooseLanguageConfigLoader(this@ChooseAppLanguageActivity)()
            }
        }

        if (isAppLanguageSelected) {
            // Stored codes are bare language tags, so matching uses the part before the hyphen:
            // stored "fr" matches "fr-FR" and stored "en" matches "en-US"; with no match,
            // selectedLanguage stays null.
            val code = d_2.j(this).prefs.getString("default_app_language", "en").toString()
            languages.find { it.languageCode.split("-")[0] == code }?.let { selectedLanguage = it }
        } else if (defaultLanguageCode != null) {
            selectedLanguage = languages.find { it.languageCode == defaultLanguageCode }
            if (selectedLanguage != null) {
                selectedLanguage!!.defaultLanguage = true
            } else {
                // Fallback when the given code is not in the list: the device language, e.g. "de",
                // is matched the same prefix way and, if found, saved as the default app language.
                val deviceDefaultLanguage = d_2.currentLocale().language
                selectedLanguage = languages.find { it.languageCode.split("-")[0] == deviceDefaultLanguage }
                if (selectedLanguage != null) {
                    selectedLanguage!!.defaultLanguage = true
                    d_2.j(this).saveString("default_app_language",deviceDefaultLanguage)
                }
            }
        }


        // Must run after selectedLanguage is resolved, because the adapter's marked row is
        // computed from it once, at this point.
        showLanguages()
        mBinding.viewSelectLanguageClick.setOnClickListener(this@ChooseAppLanguageActivity)
        mBinding.ivBack.setOnClickListener(this@ChooseAppLanguageActivity)
        // System back is handed to BackPressHandler with kind 1 rather than the default finish.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))


        if(d_2.isInternetAvailable(this)){
            val IS_PURCHASED = d_2.j(this).getBoolean("IS_PURCHASED")
            if(!IS_PURCHASED){
                try {
                    // Scrolls to the first entry of languages whose defaultLanguage flag is set;
                    // if none is set, no scroll happens, and any exception is ignored.
                    for (i in languages.indices) {
                        if(languages[i].defaultLanguage){
                            mBinding.rvAppLanguages.smoothScrollToPosition(i)
                            break
                        }

                    }
                }catch (ignored : Exception){

                }



                // The ad is requested only on the online, not-purchased path; the other two paths
                // hide the ad container.
                loadBottomAd()
            } else{

                ViewUtils.gone(mBinding.mainAdsNative)

                try {
                    for (i in languages.indices) {
                        if(languages[i].defaultLanguage){
                            mBinding.rvAppLanguages.smoothScrollToPosition(i)
                            break
                        }

                    }
                }catch (ignored : Exception){

                }





            }
        } else{
            ViewUtils.gone(mBinding.mainAdsNative)

            try {
                for (i in languages.indices) {
                    if(languages[i].defaultLanguage){
                        mBinding.rvAppLanguages.smoothScrollToPosition(i)
                        break
                    }
                }
            }catch (ignored : Exception){

            }




        }



        // The screen event's action_name depends on the IS_FROM_SPLASH extra: false sends
        // "splashLanguage", true sends "language". Lowercasing with Locale.ROOT keeps the event
        // name independent of the device locale.
        if(isFromSplash == false){
            val params_screen = arrayOf(
                "action_type" to "screen",
                "action_name" to "splashLanguage"
            )
            AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, *params_screen)
        } else{
            val params_screen = arrayOf(
                "action_type" to "screen",
                "action_name" to "language"
            )
            AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, *params_screen)
        }
    }


    fun loadBottomAd(){
        // Initialize an inflater
        val inflater = LayoutInflater.from(applicationContext)
        // Initialize a view to inflate with the custom ad layout
        val inflaterView: View = inflater.inflate(R.layout.second_layout_native_admob_language_screen, null, false)
        val adView: IkmWidgetAdLayout? = inflaterView as? IkmWidgetAdLayout
        // Assign native ad view components to the native ad view
        adView?.titleView = adView?.findViewById<TextView>(R.id.custom_admobNative_headline)
        adView?.bodyView = adView?.findViewById<TextView>(R.id.custom_admobNative_body)
        adView?.callToActionView = adView?.findViewById<TextView>(R.id.custom_admobNative_call_to_action)
        adView?.iconView = adView?.findViewById<ImageView>(R.id.custom_admobNative_app_icon)
        adView?.mediaView = adView?.findViewById<IkmWidgetMediaView>(R.id.admobNative_media)

        mBinding.mainAdsNative.setEnableShimmer(true)
        mBinding.mainAdsNative.a(lifecycle)





        // Two branches: with no ad loaded yet, the custom adView and the shimmer placeholder
        // layout are passed in, and the listener hides adView when it is invoked; otherwise the
        // same "language_bottom_ads" placement is requested again with a listener that does
        // nothing.
        if(!mBinding.mainAdsNative.isAdLoaded){
            if (adView != null) {
                mBinding.mainAdsNative.d(
                    R.layout.shimmer_loading_native,
                    adView,
                    "language_bottom_ads",
                    AdBillingListener { adView.visibility = View.GONE }
                )
            }
        } else{
            mBinding.mainAdsNative.loadAd("language_bottom_ads", AdBillingListener { })

        }




    }
    override fun onResume() {
        super.onResume()
    }

    /** The languages, the selected one marked; a tap selects another (CallbackDispatcher kind 1). */
    fun showLanguages() {
        mAdapterChoseLanguage = AppLanguageAdapter(CallbackDispatcher(this, 1))
        mAdapterChoseLanguage.updateList(languages.map {
            // Marks copies, not the entries of languages, so exactly the row whose code equals the
            // selected code is flagged; when selectedLanguage is null, no row is.
            it.copy(defaultLanguage = it.languageCode == selectedLanguage?.languageCode)
        }.toCollection(ArrayList()))
        // A fresh adapter and layout manager are installed on each call, which replaces whatever
        // list was shown before.
        mBinding.rvAppLanguages.layoutManager = LinearLayoutManager(this)
        mBinding.rvAppLanguages.adapter = mAdapterChoseLanguage
    }

    /** System back, like the back arrow, saves the choice. */
    fun handleBack() {
        saveLanguageAndFinish()
    }










    fun savePhraseSourceLang(langCode: String) {
        val list = d_2.phraseLanguages(this)
        // Needs an exact code match, so "fr-FR" only matches a phrase language whose lang_code is
        // "fr-FR"; with no match, the previously stored phrase source stays unchanged.
        val found = list.find { it.lang_code == langCode }
        found?.let {
            d_2.j(this).saveString("phrase_source_lang", it.name)
            d_2.j(this).saveString("phrase_source_lang_code", it.lang_code)
        }
    }



    fun saveLanguageAndFinish() {
        // Shared by the back arrow and handleBack: with no selection it shows a toast and the
        // activity stays open.
        if (selectedLanguage == null) {
            Toast.makeText(this, "Select a language", Toast.LENGTH_SHORT).show()
        } else {
            // The flag is written before the language itself, and is the same flag onCreate reads
            // to restore the choice next time.
            d_2.j(this).setBoolean(
                "app_language_selected",
                true
            )
            selectedLanguage?.let {
                d_2.j(this).setDefaultLanguage(
                    this,
                    it.languageCode
                )
                // The display name goes under "app-language", a different key from the code that
                // onCreate reads back.
                d_2.j(this).saveString("app-language", it.language)
                savePhraseSourceLang(it.languageCode)
            }
            finish() // Close the activity
        }
    }



    override fun onClick(v: View?) {
        // The back arrow saves and finishes without routing; the next button saves the same keys
        // and then chooses the next screen.
        if(v == mBinding.ivBack) {
            saveLanguageAndFinish()
        } else{
            if (v == mBinding.viewSelectLanguageClick) {
                AnalyticsLogger.logEvent("language_scr_next_click".lowercase(Locale.ROOT), true)


                if (selectedLanguage == null) {
                    Toast.makeText(this, "Select a language", Toast.LENGTH_SHORT).show()
                } else {
                    d_2.j(this).setBoolean(
                        "app_language_selected",
                        true
                    )
                    selectedLanguage?.let {
                        d_2.j(this).setDefaultLanguage(
                            this,
                            it.languageCode
                        )
                        d_2.j(this).saveString("app-language", it.language)
                        savePhraseSourceLang(it.languageCode)
                    }

                    val message = "navigateAccordingToFlow(): iapFlow=${iapFlow}, sessionCount=${sessionCount}"
                    Log.d(logTag, message)

                    val IS_PURCHASED = d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false)
                    // Routing order: a purchased user goes to MainActivity; otherwise
                    // onboardingFlow equal to UNSET_STATE also goes to MainActivity; any other
                    // value opens OnboardingActivity.
                    if (IS_PURCHASED) {
                        Log.d(logTag, "User has purchased, navigating to MainActivity")
                        openMainActivity()
                    } else if (onboardingFlow == UNSET_STATE) {
                        Log.d(logTag, "Onboarding is turned off, navigating to MainActivity")
                        openMainActivity()
                    } else {

                            Log.d(
                                logTag,
                                "Onboarding is enabled, navigating to OnboardingActivity"
                            )
                            Log.d(logTag, "Starting OnboardingActivity")
                            val intent = Intent(this, OnboardingActivity::class.java)
                            // Clear-top and clear-task flags are added before starting, and this
                            // activity finishes right after.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            startActivity(intent)
                            Log.d(logTag, "Finishing current activity stack")
                            finish()

                    }
                }

            }
        }

    }




    /**
     * Starts MainActivity with the same clear flags and then finishes this activity.
     */
    fun openMainActivity() {
        Log.d(logTag, "Starting MainActivity")
        val intent = Intent(this, MainActivity::class.java)
        // Only when the PermissionHandler flag is set: settingsRepository is invoked with true if
        // it is non-null, and the "startServiceBubble" extra is added for MainActivity.
        if (PermissionHandler.glideModulesLoaded) {
            Log.d(logTag, "Bubble service is running, adding extra to intent")
            CropFileUtils.settingsRepository?.invoke(true)
            intent.putExtra("startServiceBubble", true)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        Log.d(logTag, "Finishing current activity stack")
        finish()
    }
}
