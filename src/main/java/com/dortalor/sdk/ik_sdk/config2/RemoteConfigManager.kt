/*
 * Holds the SDK's remote-config state in one object: the Firebase instance and ad repository as
 * state flows, the values map, and fetch bookkeeping. load must run first, since it sets
 * remoteConfig and adRepository, which the reward loaders read. onFetched runs RemoteConfigLoader
 * and hands it notifyDone, which sends the filtered values to actionCallback on the Default scope.
 */
package com.dortalor.sdk.ik_sdk.config2

import android.content.Context
import android.content.SharedPreferences
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The SDK's remote data: the Firebase Remote Config it reads, the values it last delivered (kept
 * in the cache too), and the repository that the ad configuration parsed from them goes to.
 *
 * [load] saves the ad configuration of the bundled defaults, then fetches; a completed fetch saves
 * the fetched values and the configuration they carry ([onFetched]).
 */
object RemoteConfigManager {
    private const val TAG = "IKRemoteDataManager_"

    /**
     * A SupervisorJob keeps one failed child from cancelling the others launched here; work starts
     * on Default unless a launch names another dispatcher.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Null until load runs, and stays null if FirebaseRemoteConfig.getInstance throws.
     */
    val remoteConfig = MutableStateFlow<FirebaseRemoteConfig?>(null)
    val adRepository = MutableStateFlow<AdDataRepository?>(null)

    /** Fetches the remote config and tells its listeners. */
    val firebaseManager = app.firebase.RemoteConfigManager()
    /**
     * Filled from the cache by loadAll only while empty, so once it holds entries the cache is not
     * read into it again.
     */
    val values = HashMap<String, IKRemoteConfigValue>()
    val mutex = Mutex()
    var sharedPreferences: SharedPreferences? = null
    var lastTimeGetConfig: Long = 0L
    /**
     * Set to the current time just before load starts the fetch.
     */
    var lastFetchTime: Long = 0L
    var isFetching: Boolean = false
    var isRunning: Boolean = false

    /** Told the outcome of the fetch that [load] starts; only failures while this is set. */
    var actionCallback: DataListener? = null
    val callbackEnabled: Boolean get() = actionCallback != null

    fun setCallback(callback: DataListener?) {
        actionCallback = callback
    }

    fun log(tag: String, message: () -> String) {
        LogDispatcher.logDebug(TAG + tag, message)
    }

    /**
     * Posts block to the main thread through scope, so this returns before block runs.
     */
    fun runOnMain(block: () -> Unit) {
        scope.launch(Dispatchers.Main) { block() }
    }

    /** The remote values the SDK holds, read back from the cache when none were fetched yet. */
    suspend fun loadAll(): HashMap<String, IKRemoteConfigValue> {
        // Only an empty map is read from the cache; a map that already holds values is returned as
        // is.
        if (values.isEmpty()) {
            // A failed read or parse of the cached JSON is swallowed, leaving values empty.
            runCatching {
                val json = withContext(Dispatchers.IO) { PrefValueLoader("remote_config_data") }
                // The TypeToken carries the generic map type so Gson builds IKRemoteConfigValue
                // entries rather than plain maps.
                val type = object : TypeToken<HashMap<String, IKRemoteConfigValue>>() {}.type
                // A null parse result, such as from nothing being cached, adds nothing.
                Gson().fromJson<HashMap<String, IKRemoteConfigValue>>(json, type)?.let { values.putAll(it) }
            }
        }
        // Returns the live map itself, so callers see later changes to it.
        return values
    }

    /** The remote values without the SDK's own keys, as the SDK hands them to a data listener. */
    suspend fun readFilteredConfig(): HashMap<Any?, Any?> = HashMap(FilteredConfigReader().read())

    /**
     * Gives the same result as readFilteredConfig; each call builds a new map.
     */
    suspend fun getFilteredConfig(): HashMap<Any?, Any?> = readFilteredConfig()

    /**
     * Empty when there is no Firebase instance.
     */
    fun configVersion(): String = remoteConfig.value?.getString("remote_version").orEmpty()

    /** Starts with the bundled defaults: their ad configuration is saved, then the fetch runs. */
    suspend fun load(context: Context) {
        // A failed getInstance leaves remoteConfig null instead of stopping load; the later steps
        // still run.
        val config = runCatching { FirebaseRemoteConfig.getInstance() }.getOrNull()
        remoteConfig.value = config
        adRepository.value = AdDataRepository
        val defaults = DefaultConfigLoader(scope, context).load()
        if (defaults != null) {
            // Each key of the loaded defaults maps to its value for Firebase; with no defaults, no
            // defaults are set.
            config?.setDefaultsAsync(defaults.keys().asSequence().associateWith { defaults.get(it) })
        }
        // coroutineScope makes load wait for ConfigLoader and every child it starts before the
        // listener is added and the fetch begins.
        coroutineScope { with(ConfigLoader(defaults)) { load() } }
        // The listener is added before refresh so it is in place when the fetch starts.
        firebaseManager.addListener(ActivityTracker())
        lastFetchTime = System.currentTimeMillis()
        firebaseManager.refresh()
    }

    /** After a completed fetch: keeps the fetched values and saves the configuration they carry. */
    suspend fun onFetched() {
        // Waits for all of RemoteConfigLoader's work; notifyDone is handed to it as the trailing
        // block.
        coroutineScope { with(RemoteConfigLoader) { load { notifyDone() } } }
    }

    private fun notifyDone() {
        // With no listener set, nothing is read or sent.
        val callback = actionCallback ?: return
        // Launched on scope, so the caller does not wait for the filtered read; the listener gets
        // a fresh copy, not the live map.
        scope.launch { callback.onSuccess(HashMap<Any?, Any?>(FilteredConfigReader().read())) }
    }
}
