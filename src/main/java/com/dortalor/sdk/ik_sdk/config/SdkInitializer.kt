/*
 * Holds the SDK's application context and a supervised scope on the main dispatcher, and runs the
 * startup work. start logs, stores the application context, then calls initAll. initAll launches
 * background tasks through ConditionEvaluator, and it initializes PrefsHolder and CacheStore
 * synchronously on the calling thread. One launched task counts user sessions in the cache.
 * AdMobInitializer and InterAdConfigurer read appContext, so they depend on start having run
 * first.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager as RemoteDataManager
import com.dortalor.sdk.ik_sdk.coroutine.CacheStore
import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import com.dortalor.sdk.ik_sdk.coroutine.PrefsHolder
import com.dortalor.sdk.ik_sdk.coroutine.ReadCacheLong
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import app.firebase.RemoteConfigManager
import com.dortalor.sdk.ik_sdk.startup.AdEngineStart

object SdkInitializer {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope and the
     * sibling startup tasks.
     */
    private val scopeJob = SupervisorJob()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + scopeJob)
    @get:JvmName("appContextValue")
    var appContext: Context? = null

    /** The application's context, once [start] has run. */
    fun getAppContext(): Context? = appContext
    val config: RemoteConfigManager

    init {
        // RemoteDataManager is the config2 RemoteConfigManager under an import alias. Its
        // firebaseManager is read once, when this object is first accessed.
        config = RemoteDataManager.firebaseManager
    }

    fun echo(s: String): String = s

    fun start(context: Context) {
        LogDispatcher.logWithLevel(3, "", "IKSdk", true) { getAndroidSdkVersion() }
        // Only the application context is kept, so an Activity passed to start is not retained by
        // this singleton.
        appContext = context.getApplicationContext()
        initAll(context)
    }

    fun initAll(context: Context) {
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.IO, BackgroundInitTask(context))
        PrefsHolder.getInstance().init(context.applicationContext)
        CacheStore.getInstance().init(context.applicationContext)
        ConditionEvaluator.launchSupervised(scope, WidgetAdCallback(context))
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.IO, AdLoadCallback(context))
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.IO, HistoryHolder(context))
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Default, AdShowCallback())
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Main, AdEngineStart(context))
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.IO) {
            // With no stored value, the default -1 makes the first session 0. For example, a
            // stored 4 is rewritten as 5 and logged as "user session: 5".
            val session = withContext(Dispatchers.IO) { ReadCacheLong("user_session", -1L) }
            withContext(Dispatchers.IO) { CacheTimeWriter("user_session", session + 1L) }
            LogDispatcher.logWithLevel(3, "", "IKSdk", true) { "user session: " + (session + 1L) }
        }
    }

    fun logStartup() {
        LogDispatcher.logWithLevel(3, "", "IKSdk", true) { init_sdk_new() }
        LogDispatcher.logWithLevel(3, "", "IKSdk", true) { getAndroidSdkVersion() }
        LogDispatcher.logWithLevel(3, "", "IKSdk", true) { getDataSourceVersion() }
    }

    fun getAndroidSdkVersion() = " :: Android SDK Version ::           android-sdk-ads:4.3.3-beta.1"
    fun getDataSourceVersion() = " :: SDK Data Source Version ::           pub-demo-app-release:1.4.55"
    fun init_sdk_new() = "init sdk"
    fun user_session(l: Long) = "user session: " + (l + 1L)
}
