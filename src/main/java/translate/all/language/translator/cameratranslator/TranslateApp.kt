/*
 * Sets up process-wide state for the app before any activity runs. attachBaseContext builds the
 * language preferences and installs multidex. onCreate then registers lifecycle tracking, starts
 * billing, lists the activities allowed to show resume ads, touches analytics and finally starts
 * Koin. The companion object holds static state that any class can read through TranslateApp.
 */
package translate.all.language.translator.cameratranslator

import android.app.Application
import android.content.Context
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import callbacks.AppDependencySetup
import app.ui.callbacks.PurchaseResultListener
import app.ui.callbacks.SubscriptionSkuProvider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.dortalor.sdk.ik_sdk.billing.BillingDataCallback
import com.dortalor.sdk.ik_sdk.billing.BillingManager
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import app.consent.RemoteConfigRepository
import app.lifecycle2.AppLifecycleObserver
import appbilling.AppBillingTarget
import org.koin.core.context.startKoin
import app.dialog.LanguagePrefs
import app.lifecycle.ActivityLifecycleTracker
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.ui.activities.ChooseAppLanguageActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

class TranslateApp : Application() {

    var shortcutManager: ShortcutManager? = null
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Assigned in the earliest callback, so the companion's languagePrefs is ready before
        // onCreate and before any activity; reading it before this line throws
        // UninitializedPropertyAccessException.
        languagePrefs = LanguagePrefs(base)
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after the superclass has applied the new configuration, and runs again on every
        // later configuration change.
        com.bumptech.glide.d_2.j(this).wrapWithDefaultLanguage(this)
    }

    /**
     * These are static members, so all code in the process shares one value of each through
     * TranslateApp.
     */
    companion object {
        var activeCount = 0
        var isAppInForeground = false
        lateinit var languagePrefs: LanguagePrefs

    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Ltranslate/all/language/translator/cameratranslator/TranslateApp;->onCreate()V")
        // Called before super.onCreate, so it comes before every other step in this method.
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()

        // Registered before the first activity can be created, so the tracker receives every
        // activity's callbacks from launch.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        val t_WebTest = RemoteConfigRepository


        // RemoteConfigRepository is a singleton object, so this flag and the resume-ad list below
        // live in the same shared instance despite the two local names.
        t_WebTest.isGetVideo = true

        // ad SDK setup
        val adSdk = BillingManager
        // The purchase recheck is requested before initBilling runs, and it is handed a
        // PurchaseResultListener tied to this app.
        BillingManager.reCheckIAP(PurchaseResultListener(this, 1), false)
        adSdk.initBilling(applicationContext, SubscriptionSkuProvider(2), null)
        adSdk.billingDataListener = BillingDataCallback(AppBillingTarget(this))

//config custom ads
        val t_IKSDK = RemoteConfigRepository
        // Fourteen activity classes are registered here; an activity left out of this list is
        // never added to the resume-ad set.
        t_IKSDK.addActivityEnableShowResumeAd(PhraseSentencesActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(VoiceTextActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(FavTranslationActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(MainActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(ChooseAppLanguageActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(SelectPagesToTranslateActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(CropperActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(ImageTranslationActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(TranslationDetailActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(TranslationFullScreenActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(HistoryActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(OnboardingActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(DictionaryBrieflyDetailsActivity::class.java)
        t_IKSDK.addActivityEnableShowResumeAd(FavRecentActivity::class.java)

        // observe both activity and process lifecycle
        val appLifecycleObserver = AppLifecycleObserver()
        // Set before either registration, so the observer already holds the app when its first
        // callback arrives.
        appLifecycleObserver.app = this
        registerActivityLifecycleCallbacks(appLifecycleObserver)
        // The same observer also receives process-wide lifecycle events, which
        // ProcessLifecycleOwner dispatches for the app as a whole rather than for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        // Reading this property obtains the FirebaseAnalytics instance, and the returned value is
        // discarded.
        Firebase.analytics

        // start the Koin container; starting it a second time is an error
        val appDeclaration = AppDependencySetup(this, 6)
        // Koin starts last, so no earlier step in onCreate can resolve dependencies from it.
        startKoin(appDeclaration)
    }
}
