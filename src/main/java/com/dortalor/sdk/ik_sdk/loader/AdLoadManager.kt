/*
 * Loads one network's ad units for one format and caches what loads. A load enters through load or
 * loadAd with a configuration and runs on a launched coroutine. In loadAdapter it checks the app
 * context and the enable flag, raises the loading flag and hands the units to AdapterLoadTask;
 * single units go through the network request that subclasses supply. Loaded ads are wrapped by
 * createLoadedAd and inserted in order by handleLoadedAd or the backup insert. The show path reads
 * them back with getReadyAd and takes them out with consumeAd. Both lists are plain ArrayLists, so
 * every access goes through that list's own Mutex.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * Base of every network adapter (one network, one format): loads the units of the network's
 * configuration with their priorities and time-outs, keeps the loaded ads in a cache (a main list
 * and a backup list, each behind its mutex, pruned by age and sorted by priority) and hands the
 * best one to the show path. Subclasses make the network's own request in [loadCoreAd].
 *
 * The decompiled files call the same member by several names (the network's name is
 * adNetworkName, networkName, adTag(), logKey()…; the main list is ads, primaryAds, adList…);
 * each of those names is kept here and leads to the one member.
 */
abstract class AdLoadManager(network: AdNetwork) {
    val network: AdNetwork = network

    /** The network's name, as the remote config and the tracking events write it. */
    val adNetwork: String = network.value

    /**
     * Uses the Default dispatcher with a SupervisorJob, so one failing child coroutine does not
     * cancel its siblings or the scope; loadAd() without arguments runs its loads here.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * The JvmName renames keep this getter from clashing on the JVM with the explicit
     * getAdNetworkName() below. Each renamed getter in this class has the same reason: a function
     * of the same get… name exists beside it.
     */
    @get:JvmName("adNetworkNameValue")
    val adNetworkName: String get() = adNetwork
    @get:JvmName("networkNameValue")
    val networkName: String get() = adNetwork
    /**
     * Every alias in this block returns the network's value, whatever its name suggests; none of
     * them reads a unit id, a tag or a placement.
     */
    val adUnit: String get() = adNetwork
    @get:JvmName("adUnitNameValue")
    val adUnitName: String get() = adNetwork
    val adUnitId: String get() = adNetwork
    val label: String get() = adNetwork
    val screenName: String get() = adNetwork
    val info: String get() = adNetwork
    @get:JvmName("unitIdValue")
    val unitId: String get() = adNetwork
    @get:JvmName("adKeyValue")
    val adKey: String get() = adNetwork
    val adId: String get() = adNetwork
    val adapterSource: String get() = adNetwork
    val sessionKey: String get() = adNetwork
    fun getAdNetworkName(): String = adNetwork
    fun getNetworkName(): String = adNetwork
    fun getAdUnitName(): String = adNetwork
    fun getUnitId(): String = adNetwork
    fun getTag(): String = adNetwork
    fun adTag(): String = adNetwork
    fun logKey(): String = adNetwork
    fun adNetworkKey(): String = adNetwork
    fun placementName(): String = adNetwork
    fun trackerLabel(): String = adNetwork

    // ── Format ───────────────────────────────────────────────────────────────

    private var formatSet: String? = null
    /**
     * Only adType's setter writes this. The default getAdFormat falls back to it when no format
     * was assigned, so setting adType alone to "banner_collapse" also makes the format
     * "banner_collapse".
     */
    private var typeSet: String? = null

    /** The format this adapter loads ("inter", "native", "banner"…); the subclasses set it. */
    open fun getAdFormat(): String = formatSet ?: typeSet ?: ""

    /** The format as the tracking events name it; the format itself unless a subclass says else. */
    open fun getAdType(): String = getAdFormat()

    /** The format; a controller may set another one for the adapters it makes (e.g. a collapsible banner's). */
    var adFormat: String
        /**
         * Reads through getAdFormat(), so a subclass override wins over any value assigned here:
         * after adFormat = "native", an override returning "inter" still makes this read "inter".
         */
        @JvmName("adFormatValue") get() = getAdFormat()
        /**
         * Stores into formatSet, which only the default getAdFormat reads.
         */
        @JvmName("adFormatAssign") set(value) {
            formatSet = value
        }
    var adFormatName: String
        get() = adFormat
        set(value) {
            adFormat = value
        }

    /** The tracked format; a controller may set another one for the adapters it makes. */
    var adType: String
        /**
         * Order of precedence: a type assigned here first, then getAdType().
         */
        @JvmName("adTypeValue") get() = typeSet ?: getAdType()
        @JvmName("adTypeAssign") set(value) {
            typeSet = value
        }
    fun adType(): String = adType
    /**
     * This property returns the format, while the function placementName() above returns the
     * network; placement and getPlacement() return the tracked type.
     */
    val placementName: String get() = adFormat
    val adName: String get() = adNetwork
    fun formatName(): String = adType
    /**
     * Joins the tracked type and the network with an underscore: type "inter" on network "x" gives
     * "inter_x". The result is the log tag and the default cache, ad and tracking key.
     */
    open fun fullName(): String = "${adType}_${adNetwork}"
    open fun getCacheKey(): String = fullName()
    open fun getAdKey(): String = fullName()
    open fun getKeySuffix(): String = adNetwork
    open fun getPlacement(): String = adType
    open val trackingKey: String get() = fullName()
    @get:JvmName("cacheKeyValue")
    val cacheKey: String get() = getCacheKey()
    @get:JvmName("placementValue")
    val placement: String get() = getPlacement()
    @get:JvmName("adPlacementValue")
    val adPlacement: String get() = getPlacement()
    @get:JvmName("currentPlacementValue")
    val currentPlacement: String get() = getPlacement()

    // ── Log ──────────────────────────────────────────────────────────────────

    fun log(message: String) {
        // The tag is fullName(), so assigning a type or format after construction changes the tag
        // of later lines.
        LogDispatcher.logDebug(fullName()) { message }
    }

    /**
     * These aliases, logError included, all log at debug level through log().
     */
    fun logError(message: String) = log(message)
    fun logMessage(message: String) = log(message)
    fun logFrom(message: String) = log(message)
    fun logDebug(message: String) = log(message)
    fun logEvent(message: String) = log(message)
    fun reportLoadError(message: String) = log(message)
    fun a(message: String) = log(message)
    fun b(message: String) = log(message)

    /** Tracks that a native ad held by a screen went on screen ("display"). */
    fun trackDisplay(cpm: String, screen: String) {
        // The value passed as cpm is sent as ad_unit_name, next to the network as ad_network; the
        // event's type is the tracked adType.
        AdTracker.trackAdShow(adType, "display", screen, "ad_network" to adNetwork, "ad_unit_name" to cpm)
    }

    /** Tracks a failed load of [adUnit] ("load_failed") with the network's [message] and [code]. */
    fun trackLoadFailed(startTime: Long, priority: Int, adUnit: String, scriptName: String, message: String, code: String) {
        // Uses the tracked adType property, so a type a controller assigned shows up in this
        // event.
        AdTracker.trackAdLoad(
            startTime, priority, adType, adUnit, adNetwork, "load_failed", "",
            "message" to message, "error_code" to code, "script_name" to scriptName
        )
    }

    fun reportLoadFailure(startTime: Long, priority: Int, adUnit: String, scriptName: String, message: String, code: String) =
        trackLoadFailed(startTime, priority, adUnit, scriptName, message, code)

    // ── Loading flag ─────────────────────────────────────────────────────────

    private val loading = AtomicBoolean(false)
    /**
     * Backed by an AtomicBoolean, so a write on one thread is seen by reads on others without a
     * lock.
     */
    val isLoading: Boolean get() = loading.get()

    /** Set while a load of the adapter's units runs; a second load waits its turn. */
    fun setLoading(value: Boolean) = loading.set(value)
    fun setLoadingFlag(value: Boolean) = setLoading(value)
    fun c(value: Boolean) = setLoading(value)

    /** The loading flag as the delayed resets (ResetFlagA/B/CRunnable) clear it. */
    fun resetFlagA(value: Boolean) = setLoading(value)
    fun resetFlagB(value: Boolean) = setLoading(value)
    fun resetFlagC(value: Boolean) = setLoading(value)

    /** Whether one of this adapter's full-screen ads is on screen now. */
    var isReady: Boolean = false
    /**
     * Sets isReady and nothing else.
     */
    fun setLoggingEnabled(value: Boolean) {
        isReady = value
    }

    // ── Cache ────────────────────────────────────────────────────────────────

    /** The loaded ads, best first; each keeps its load time and priorities. */
    val ads = ArrayList<IKSdkBaseLoadedAd>()
    /**
     * Guards ads. A kotlinx Mutex is not reentrant: code that already holds it, such as an
     * updateAds block, must not call a helper that locks it again, or the coroutine suspends
     * forever.
     */
    val mutex = Mutex()

    /** Ads loaded by the backup path, used when the main list has none. */
    val backupAds = ArrayList<IKSdkBaseLoadedAd>()
    /**
     * Guards backupAds, separately from the main list's mutex.
     */
    val backupAdsMutex = Mutex()

    /**
     * These aliases hand out the live list and mutex themselves, not copies; touch a list only
     * while holding its matching mutex.
     */
    val primaryAds get() = ads
    val adList get() = ads
    val readyAdList get() = ads
    val cachedAds get() = ads
    @get:JvmName("loadedAdsList")
    val loadedAds get() = ads
    val d get() = ads
    val primaryMutex get() = mutex
    val adMutex get() = mutex
    val adsMutex get() = mutex
    val readyMutex get() = mutex
    val loadedAdsMutex get() = mutex
    val e get() = mutex
    val secondaryAds get() = backupAds
    val secondaryMutex get() = backupAdsMutex
    fun adList(): ArrayList<IKSdkBaseLoadedAd> = ads
    fun adListMutex(): Mutex = mutex
    fun loadedAds(): ArrayList<IKSdkBaseLoadedAd> = ads
    fun getLoadedAds(): ArrayList<IKSdkBaseLoadedAd> = ads
    fun backupAdList(): ArrayList<IKSdkBaseLoadedAd> = backupAds
    fun backupAdListMutex(): Mutex = backupAdsMutex

    /** Drops the expired and destroyed ads of [list] ([cacheHours] is their life), then sorts it. */
    suspend fun prepareAds(list: ArrayList<IKSdkBaseLoadedAd>, cacheHours: Int, mutex: Mutex) {
        AdListPruner(cacheHours, this, list, mutex).run()
    }

    suspend fun fillAds(list: ArrayList<IKSdkBaseLoadedAd>, cacheHours: Int, mutex: Mutex) =
        prepareAds(list, cacheHours, mutex)

    suspend fun a(list: ArrayList<IKSdkBaseLoadedAd>, cacheHours: Int, mutex: Mutex) =
        prepareAds(list, cacheHours, mutex)

    /** The ads of [list] that match [predicate], read under [mutex]. */
    suspend fun filterAds(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        predicate: (IKSdkBaseLoadedAd) -> Boolean
    ): List<IKSdkBaseLoadedAd> = mutex.withLock { list.filter(predicate) }

    suspend fun a(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        predicate: (IKSdkBaseLoadedAd) -> Boolean
    ): List<IKSdkBaseLoadedAd> = filterAds(list, mutex, predicate)

    /**
     * Adds a loadedAd != null test before the predicate, but unlike getAds keeps ads flagged
     * isRemove unless the predicate drops them. filter builds a new list under the lock, so
     * callers can walk the result after the lock is released; the ads in it are still shared.
     */
    suspend fun getFilteredAds(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        predicate: (IKSdkBaseLoadedAd) -> Boolean
    ): List<IKSdkBaseLoadedAd> = filterAds(list, mutex) { it.loadedAd != null && predicate(it) }

    /** The ads of [list] that hold a network ad, in list order. */
    suspend fun getAds(list: ArrayList<IKSdkBaseLoadedAd>, mutex: Mutex): List<IKSdkBaseLoadedAd> =
        filterAds(list, mutex) { it.loadedAd != null && !it.isRemove }

    /** Removes [items] from [list] under [mutex]. */
    suspend fun a(list: ArrayList<IKSdkBaseLoadedAd>, items: Set<IKSdkBaseLoadedAd>, mutex: Mutex) {
        // removeAll compares with equals, so an item leaves every position it holds; items not in
        // the list are ignored.
        mutex.withLock { list.removeAll(items) }
    }

    /** Runs [block] on [list] under [mutex]. */
    suspend fun <R> updateAds(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        block: (MutableList<IKSdkBaseLoadedAd>) -> R
    ): R = mutex.withLock { block(list) }

    suspend fun <R> c(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        block: (MutableList<IKSdkBaseLoadedAd>) -> R
    ): R = updateAds(list, mutex, block)

    /** The first ad of [list] that matches [predicate], or null. */
    suspend fun fetchFromCache(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        predicate: (IKSdkBaseLoadedAd) -> Boolean
    ): IKSdkBaseLoadedAd? = mutex.withLock { list.firstOrNull(predicate) }

    /**
     * Unlike findAd, this first-match lookup does not skip ads that lack a network ad or are
     * flagged isRemove; the predicate has to do that.
     */
    suspend fun fetchAds(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        predicate: (IKSdkBaseLoadedAd) -> Boolean
    ): IKSdkBaseLoadedAd? = fetchFromCache(list, mutex, predicate)

    /** The ready ad of [list] with the highest [selector] value; the first one wins ties. */
    suspend fun findBestAd(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        selector: (IKSdkBaseLoadedAd) -> Int
    ): IKSdkBaseLoadedAd? = mutex.withLock {
        // Single pass under the lock. Ads with no network ad or flagged isRemove are skipped. The
        // test is strictly greater, so the earliest ad wins ties: with selector values 2, 3, 3 the
        // second ad is returned.
        var best: IKSdkBaseLoadedAd? = null
        for (ad in list) {
            if (ad.loadedAd == null || ad.isRemove) continue
            if (best == null || selector(ad) > selector(best)) best = ad
        }
        // Null when the list is empty or every ad was skipped.
        best
    }

    suspend fun selectAd(
        list: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        selector: (IKSdkBaseLoadedAd) -> Int
    ): IKSdkBaseLoadedAd? = findBestAd(list, mutex, selector)

    /** The ready ad of [list] to show next: the highest show priority. */
    suspend fun findAd(list: ArrayList<IKSdkBaseLoadedAd>, mutex: Mutex): IKSdkBaseLoadedAd? =
        findBestAd(list, mutex) { it.showPriority }

    suspend fun findTopAd(list: ArrayList<IKSdkBaseLoadedAd>, mutex: Mutex): IKSdkBaseLoadedAd? =
        findAd(list, mutex)

    /** Puts a freshly loaded ad into the main list, best first. */
    suspend fun handleLoadedAd(ad: IKSdkBaseLoadedAd?) {
        // A null ad leaves the list untouched.
        if (ad == null) return
        mutex.withLock {
            // The contains check keeps an ad that reports its load twice from appearing twice.
            if (!ads.contains(ad)) ads.add(ad)
            // Sorting inside the same lock means no reader ever sees the new ad in an unsorted
            // position.
            AdListPruner.sortAds(ads)
        }
    }

    suspend fun attach(ad: IKSdkBaseLoadedAd?) = handleLoadedAd(ad)
    suspend fun loadStepTwo(ad: IKSdkBaseLoadedAd?) = handleLoadedAd(ad)
    suspend fun c(ad: IKSdkBaseLoadedAd?) = handleLoadedAd(ad)
    /**
     * Appends without the duplicate check or the sort, so the ad sits at the end until the list is
     * next sorted.
     */
    suspend fun addLoadedAd(ad: IKSdkBaseLoadedAd) {
        mutex.withLock { ads.add(ad) }
    }

    /** Puts an ad loaded by the backup path into the backup list. */
    suspend fun a(ad: IKSdkBaseLoadedAd?) {
        // Same rules as handleLoadedAd, applied to the backup list under its own mutex.
        if (ad == null) return
        backupAdsMutex.withLock {
            if (!backupAds.contains(ad)) backupAds.add(ad)
            AdListPruner.sortAds(backupAds)
        }
    }

    // ── Ready ads ────────────────────────────────────────────────────────────

    /**
     * The best ad to show: the main list first, then the backup list; [cacheHours] prunes both
     * first (4 for app-open ads, 8 for the other formats).
     */
    suspend fun getReadyAd(cacheHours: Int): IKSdkBaseLoadedAd? =
        WidgetLoadTask(this, cacheHours).load() as IKSdkBaseLoadedAd?

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getReadyAd(cacheHours: Int, type: Unit = Unit): IKSdkBaseLoadedAd? = getReadyAd(cacheHours)
    suspend fun awaitAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun awaitCachedAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun awaitLoadedAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun fetchAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun getCachedAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun findCacheAd(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun getAdReady(cacheHours: Int) = getReadyAd(cacheHours)
    suspend fun getValidAd(cacheHours: Int) = getReadyAd(cacheHours)

    /** The ready ads, best first ([checkValid] is kept for the callers; every listed ad is ready). */
    suspend fun getLoadedAds(checkValid: Boolean, cacheHours: Int): List<IKSdkBaseLoadedAd> {
        // Prunes and reads the main list only. Ads in the backup list never appear here, even
        // though getReadyAd can return one.
        prepareAds(ads, cacheHours, mutex)
        return getAds(ads, mutex)
    }

    suspend fun loadPriorities(checkValid: Boolean, cacheHours: Int) = getLoadedAds(checkValid, cacheHours)
    suspend fun loadAdUnitsForNetwork(checkValid: Boolean, cacheHours: Int) = getLoadedAds(checkValid, cacheHours)

    /** Whether a ready ad is cached. */
    suspend fun isAvailable(checkValid: Boolean, cacheHours: Int): Boolean = getReadyAd(cacheHours) != null
    /**
     * Goes through getReadyAd, so an ad held only in the backup list counts as available.
     */
    suspend fun loadAd(checkValid: Boolean, cacheHours: Int): Boolean = isAvailable(checkValid, cacheHours)

    /** Whether the cache, pruned with [cacheHours], holds at least [minCount] ads. */
    suspend fun hasEnoughAds(cacheHours: Int, minCount: Int): Boolean =
        HasEnoughAdsCoroutine(this, cacheHours, minCount).invoke()

    /**
     * Whether a unit need not load: the cache (pruned with [cacheHours]) already holds an ad of its
     * [priority], or [cacheSize] ads of at least that priority when it keeps more than one.
     */
    suspend fun isAdReady(priority: Int, cacheSize: Int, cacheHours: Int): Boolean =
        if (cacheSize > 1) {
            // The count check is taken only for a cacheSize of 2 or more; a cacheSize of 1, 0 or
            // below goes to the single-priority check instead.
            HasEnoughAdsCheck(this, cacheHours, cacheSize, priority).run()
        } else {
            PriorityLoadCoroutine(this, cacheHours, priority).invoke()
        }

    suspend fun isAdReady(priority: Int, cacheSize: Int, layerId: Int, unused: Unit = Unit) =
        isAdReady(priority, cacheSize, layerId)
    suspend fun checkCache(priority: Int, cacheSize: Int, cacheHours: Int) = isAdReady(priority, cacheSize, cacheHours)
    suspend fun isCacheReady(priority: Int, cacheSize: Int, cacheHours: Int) = isAdReady(priority, cacheSize, cacheHours)
    suspend fun prepareCache(priority: Int, cacheSize: Int, cacheHours: Int) = isAdReady(priority, cacheSize, cacheHours)
    suspend fun checkAdReady(priority: Int, cacheSize: Int, cacheHours: Int) = isAdReady(priority, cacheSize, cacheHours)
    suspend fun hasReadyCache(priority: Int, cacheSize: Int, cacheHours: Int) = isAdReady(priority, cacheSize, cacheHours)
    suspend fun checkReadyCurrentAd(priority: Int, cacheSize: Int, expiredMaxMinute: Int) =
        isAdReady(priority, cacheSize, expiredMaxMinute)

    /** Wraps a network's loaded ad for the cache: [showPriority] is the adapter's show priority. */
    fun createLoadedAd(showPriority: Int, ad: Any?, adUnit: IKAdUnitDto): IKSdkBaseLoadedAd =
        IKSdkBaseLoadedAd(adUnit.adUnitId?.trim() ?: "", ad, adUnit.adPriority ?: 0, showPriority).apply {
            // The unit id is trimmed, and a null id becomes "" and a null priority 0, so " abc "
            // is stored as "abc". The qualified this picks the adapter's network name; inside
            // apply, an unqualified adNetwork would name the loaded ad's own property.
            adNetwork = this@AdLoadManager.adNetwork
            adFormat = getAdFormat()
            // The cache life that pruning measures counts from this moment.
            lastTimeLoaded = System.currentTimeMillis()
        }

    fun toLoadedAd(showPriority: Int, ad: Any?, adUnit: IKAdUnitDto) = createLoadedAd(showPriority, ad, adUnit)
    fun buildLoadedAd(showPriority: Int, ad: Any?, adUnit: IKAdUnitDto) = createLoadedAd(showPriority, ad, adUnit)
    fun createNativeLoadedAd(showPriority: Int, ad: Any?, adUnit: IKAdUnitDto) = createLoadedAd(showPriority, ad, adUnit)

    // ── Load ─────────────────────────────────────────────────────────────────

    /**
     * The network's request for one unit. [placement] and [scriptName] go to the tracking,
     * [showPriority] into the loaded ad, [skipCache] skips the ready-ad check. The subclasses name
     * it loadCoreAd or loadAd; each overrides one of the two.
     */
    open suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ): Unit = loadAd(scope, adUnit, placement, scriptName, showPriority, skipCache, callback)

    /**
     * A subclass must override one of this pair, because each default only forwards to the other.
     */
    open suspend fun loadAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ): Unit = loadCoreAd(scope, adUnit, placement, scriptName, showPriority, skipCache, callback)

    /** Loads [adUnit] and waits for the outcome; true when it loaded. */
    suspend fun loadAdUnit(
        scope: CoroutineScope,
        placement: String,
        adUnit: IKAdUnitDto,
        showPriority: Int,
        skipCache: Boolean
    ): Boolean {
        // The deferred goes to DeferredAdListener, held in a Ref that CallbackAdListener receives;
        // this call suspends until the deferred is completed.
        val deferred = kotlinx.coroutines.CompletableDeferred<Boolean>()
        val listenerRef = Ref.ObjectRef<AdLoadListener?>().apply { element = DeferredAdListener(deferred) }
        loadAd(scope, adUnit, placement, "", showPriority, skipCache, CallbackAdListener(this, listenerRef, scope))
        return deferred.await()
    }

    /** Loads [adUnit] for [screen] in [scope]; [callback] hears the outcome with the loaded ad. */
    fun loadAd(scope: CoroutineScope, screen: String, adUnit: IKAdUnitDto, callback: AdLoadCallback) {
        // Passing a fresh SupervisorJob makes the launched coroutine a child of that job instead
        // of scope's, so cancelling scope does not cancel this load. The screen serves as both
        // placement and script name, with show priority 0 and the ready-ad check kept.
        scope.launch(SupervisorJob()) { loadAd(scope, adUnit, screen, screen, 0, false, callback) }
    }

    /** Loads [adUnit] for [screen] in [scope]; [listener] hears whether it loaded. */
    fun loadAd(scope: CoroutineScope, screen: String, adUnit: IKAdUnitDto, listener: AdLoadListener) {
        // The listener is wrapped in a Ref before CallbackAdListener gets it, the same shape
        // loadAdUnit uses.
        val listenerRef = Ref.ObjectRef<AdLoadListener?>().apply { element = listener }
        loadAd(scope, screen, adUnit, CallbackAdListener(this, listenerRef, scope))
    }

    /** Loads [adapter]'s units with the app's [context]; [listener] hears once. */
    fun loadAd(scope: CoroutineScope, context: android.content.Context?, adapter: IKAdapterDto, listener: AdLoadListener) =
        load(scope, adapter, listener)

    /** Loads [adapter]'s units with the app's [context] (the inline banner's preload names it load); [adListener] hears once. */
    fun load(scope: CoroutineScope, context: android.content.Context?, adapter: IKAdapterDto, adListener: AdLoadListener) =
        load(scope, adapter, adListener)

    /** Loads [dto]'s units ahead of a show. */
    fun preloadAdapter(scope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) = load(scope, dto, listener)

    /** Takes [ad] out of the cache for a show. */
    suspend fun consumeAd(ad: IKSdkBaseLoadedAd) {
        // Removes the ad from both lists, one after the other and each under its own mutex, so it
        // leaves whichever list holds it; an ad in neither list changes nothing.
        a(ads, setOf(ad), mutex)
        a(backupAds, setOf(ad), backupAdsMutex)
    }

    /** Loads one unit and reports through [callback] as a network callback. */
    suspend fun loadAdWithCallback(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        showPriority: Int,
        scriptName: String,
        callback: AdLoadCallback2
    ) {
        // scriptName doubles as the placement; the show priority comes from the caller and the
        // ready-ad check is not skipped.
        loadAd(scope, adUnit, scriptName, scriptName, showPriority, false, SingleAdListener(this, callback, scope))
    }

    /** Loads every unit of [adapter], at most a few at a time; [listener] hears once. */
    suspend fun preloadAll(scope: CoroutineScope, adapter: IKAdapterDto, listener: AdLoadListener) {
        // Null or empty adData fails at once with NO_SCREEN_ID_AD, before anything loads.
        val units = adapter.adData
        if (units.isNullOrEmpty()) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }
        // At most three units load at once. The script name is "preload_" plus the configuration's
        // network, or this adapter's when it has none, so network "x" gives "preload_x". A null
        // show priority becomes 0.
        ParallelAdLoader(
            units, this, listener, 3, scope, "preload_${adapter.adNetwork ?: adNetwork}",
            adapter.showPriority ?: 0, true, AtomicInteger(0)
        ).run()
    }

    /**
     * Loads the units of one network's configuration ([adapter]): all of them when preload is on,
     * else the best one. Waits while another load of this adapter runs; [listener] hears once.
     */
    open fun load(scope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) {
        // By default load goes to loadAd below, so an override of either sits on this path; a
        // subclass that waits first can then call startLoadAd.
        loadAd(scope, dto, listener)
    }

    open fun loadAd(scope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) {
        // A null configuration fails with NO_DATA_TO_LOAD_AD right away, on the caller's thread.
        if (dto == null) {
            listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }
        // A null listener becomes SilentListener, so the steps below never check for null.
        start(scope, dto, listener ?: SilentListener)
    }

    open fun start(scope: CoroutineScope, adapter: IKAdapterDto, callback: AdLoadListener) {
        // The fresh SupervisorJob detaches this load from scope's job, as in the single-unit
        // loadAd.
        scope.launch(SupervisorJob()) { loadAdapter(scope, adapter, callback) }
    }

    /** The configuration this adapter loaded last; [loadAd] without arguments loads it again. */
    var lastAdapter: IKAdapterDto? = null

    fun loadAd() {
        // Uses this adapter's own scope and no listener; nothing happens until loadAdapter has run
        // once.
        lastAdapter?.let { load(scope, it, null) }
    }

    /** The base load of [dto], past any wait a subclass puts before it. */
    fun startLoadAd(scope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) {
        // Same null check as loadAd, but it launches loadAdapter directly, past any override of
        // start.
        if (dto == null) {
            listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }
        scope.launch(SupervisorJob()) { loadAdapter(scope, dto, listener ?: SilentListener) }
    }

    private suspend fun loadAdapter(scope: CoroutineScope, adapter: IKAdapterDto, callback: AdLoadListener) {
        // Stored before the checks below, so even a load that fails on context or enable is what
        // loadAd() repeats.
        lastAdapter = adapter
        val context = SdkInitializer.appContext
        // The context comes from SdkInitializer.appContext; a load made before it is set fails
        // with CONTEXT_NOT_VALID.
        if (context == null) {
            callback.onAdLoadFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        // Only an explicit false stops here; a null enable loads.
        if (adapter.enable == false) {
            callback.onAdLoadFail(IKAdError(IKSdkErrorCode.DISABLE_PRELOAD))
            return
        }
        val listenerRef = Ref.ObjectRef<AdLoadListener?>().apply { element = callback }
        // The flag goes up only after both checks pass, so an early failure leaves it as it was.
        setLoading(true)
        // The caller's listener is wrapped in LoadAdCallback2 together with this adapter, and
        // AdapterLoadTask reports to that wrapper through a Ref.
        AdapterLoadTask(adapter, this, scope, Ref.ObjectRef<AdLoadListener?>().apply {
            element = LoadAdCallback2(listenerRef, this@AdLoadManager)
        }, context).run()
    }

    /** Loads the adapter's units in [scope] with [context]; the outcome goes to [callBack] once. */
    suspend fun loadAd(
        scope: CoroutineScope?,
        activity: android.content.Context?,
        adapterData: IKAdapterDto,
        skipOnBackup: Boolean,
        callBack: AdLoadListener
    ) {
        // Runs in the caller's coroutine rather than launching one; a null scope falls back to the
        // adapter's scope.
        loadAdapter(scope ?: this.scope, adapterData, callBack)
    }

    suspend fun a(
        scope: CoroutineScope?,
        activity: android.content.Context?,
        adapterData: IKAdapterDto,
        skipOnBackup: Boolean,
        callBack: AdLoadListener
    ) = loadAd(scope, activity, adapterData, skipOnBackup, callBack)

    /** Loads [unitDto] for the backup list, unless enough ads are cached already. */
    suspend fun loadBackupAd(scope: CoroutineScope, unitDto: IKAdUnitDto, placement: String, listener: AdLoadListener?) {
        val ref = Ref.ObjectRef<AdLoadListener?>().apply { element = listener }
        BackupAdLoader(this, unitDto, ref, scope, placement, 0).invoke()
    }

    companion object {
        /**
         * Drops both outcomes; it stands in for a missing listener so the load path can call it
         * without a null check.
         */
        private object SilentListener : AdLoadListener {
            override fun onAdLoaded() {}
            override fun onAdLoadFail(error: IKAdError) {}
        }

        /** Tracks the start of a unit's load ("load_start"). */
        fun trackLoadStart(adapter: AdLoadManager, startMs: Long, priority: Int, adUnit: String, scriptName: String?) {
            // Reads getAdType() rather than the adType property. With the default getters, when
            // both a format and a type are assigned, this event carries the format while
            // trackLoadFailed's carries the assigned type. A null script name is sent as "".
            AdTracker.trackAdLoad(
                startMs, priority, adapter.getAdType(), adUnit, adapter.adNetwork, "load_start", "",
                "script_name" to (scriptName ?: "")
            )
        }

        /**
         * The placement argument is sent as the script name.
         */
        fun recordLoadStart(
            adapterSource: AdLoadManager,
            startRequestTimeMs: Long,
            adPriority: Int,
            unitId: String,
            placement: String?
        ) = trackLoadStart(adapterSource, startRequestTimeMs, adPriority, unitId, placement)
    }
}
