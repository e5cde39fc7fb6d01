/*
 * Serves ad configuration objects from one shared singleton, keeping each in a cached pair held in
 * AdCacheHolder and lazily opening the Room database that backs the DAO. Each format getter passes
 * its current cache entry and a loader to AdCacheHolder.fetchIfStale. It stores the returned pair
 * only when that pair's second value is non-null, so an empty load never replaces the cached
 * value. The per-screen detail methods sit on top of those getters: they pick the first list entry
 * matching a screen name and turn any exception into null. The only mutable state is the cached
 * DAO here and the cache fields in AdCacheHolder.
 */
package com.dortalor.sdk.ik_sdk.repository

import android.content.Context
import androidx.room.Room
import com.dortalor.android.sdk.data.db.IKSdkDbDAO
import com.dortalor.android.sdk.data.db.IKSdkRoomDB
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdHp5Dto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A Kotlin object, so every caller shares the same cached DAO and the same AdCacheHolder entries.
 */
object AdDataRepository {
    @JvmStatic val instance: AdDataRepository get() = this

    /** The DAO, the database opened on first use as [getDao] opens it. */
    val dao: IKSdkDbDAO?
        @JvmName("daoOrOpen") get() = getDao()

    /**
     * Once set, getDao returns this value without reading the context or touching the database
     * again. It stays null while no application context is available, so later calls try again.
     */
    private var daoInstance: IKSdkDbDAO? = null

    @JvmStatic
    fun getDao(): IKSdkDbDAO? {
        // Opening is attempted only while no DAO has been cached; after the first success this
        // branch is skipped.
        if (daoInstance == null) {
            // Until SdkInitializer has set an application context, no database can be built, and
            // the method returns null.
            val context: Context? = SdkInitializer.appContext
            daoInstance = if (context != null) {
                (IKSdkRoomDB.instance ?: synchronized(IKSdkRoomDB) {
                    IKSdkRoomDB.instance ?: run {
                        val db = Room.databaseBuilder(
                            context,
                            IKSdkRoomDB::class.java,
                            "ikm_sdk_database.db"
                        )
                            .fallbackToDestructiveMigration()
                            .build()
                        // Publishing the instance before returning lets later lock holders and the
                        // fast path reuse this database.
                        IKSdkRoomDB.instance = db
                        db
                    }
                })?.commonAdsDao()
            } else {
                // A null here is written back to daoInstance, which keeps the retry behaviour for
                // the next call.
                null
            }
        }
        return daoInstance
    }

    // Each getter asks the holder for fresh data; the cached pair is replaced only when
    // the result carries a value, otherwise the previously cached value is returned.
    suspend fun getHp5(): IKSdkHp5Dto? {
        // The pair itself may be null as well as its second value. Example: the cache holds value
        // A and the fetch yields a pair with a null second, so A is returned and the cache is
        // unchanged. If the fetch yields B, the whole pair is stored and B is returned.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.hp5Cache) { configHp5Query() }
        return if (pair?.second != null) {
            AdCacheHolder.hp5Cache = pair
            pair.second
        } else {
            AdCacheHolder.hp5Cache.second
        }
    }

    /**
     * Returns the first entry whose screenName matches, in list order, so a duplicate later entry
     * is never chosen. It returns null when there is no match, no data or no config.
     */
    suspend fun getProdHp5Detail(screenName: String): IKSdkProdHp5Dto? {
        // runCatching also covers exceptions thrown by the loader inside getHp5, so callers see
        // null rather than a failure.
        return runCatching {
            getHp5()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getOpen(): IKSdkOpenDto? {
        // Same store-on-non-null rule as getHp5, applied to the open-ad cache entry.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.openAdsCache) { LoadSdkOpen() }
        return if (pair?.second != null) {
            AdCacheHolder.openAdsCache = pair
            pair.second
        } else {
            AdCacheHolder.openAdsCache.second
        }
    }

    suspend fun getReward(): IKSdkRewardDto? {
        // Reward config flows through rewardCache, which is separate from configRewardCache used
        // by getProdReward.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.rewardCache) { LoadSdkReward() }
        return if (pair?.second != null) {
            AdCacheHolder.rewardCache = pair
            pair.second
        } else {
            AdCacheHolder.rewardCache.second
        }
    }

    suspend fun getProdReward(): IKSdkProdRewardDto? {
        // Loads the per-screen reward config list that getProdRewardDetail searches.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.configRewardCache) { LoadConfigReward() }
        return if (pair?.second != null) {
            AdCacheHolder.configRewardCache = pair
            pair.second
        } else {
            AdCacheHolder.configRewardCache.second
        }
    }

    suspend fun getProdRewardDetail(screenName: String): IKSdkProdRewardDetailDto? {
        return runCatching {
            // Any exception from the cache or loader becomes null here.
            getProdReward()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getProdWidget(): IKSdkProdWidgetDto? {
        // Widget config is shared by getProdWidgetDetail and getProdWidgetDetailByFormat, so both
        // read the same cached list.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.configWidgetCache) { readConfigWidget() }
        return if (pair?.second != null) {
            AdCacheHolder.configWidgetCache = pair
            pair.second
        } else {
            AdCacheHolder.configWidgetCache.second
        }
    }

    suspend fun getProdWidgetDetail(screenName: String): IKSdkProdWidgetDetailDto? {
        return runCatching {
            getProdWidget()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getProdInter(): IKSdkProdInterDto? {
        // Interstitial per-screen config read through configInterCache. insertProdInter writes
        // this type to the DAO, but nothing in this method reads from getDao directly.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.configInterCache) { readConfigInter() }
        return if (pair?.second != null) {
            AdCacheHolder.configInterCache = pair
            pair.second
        } else {
            AdCacheHolder.configInterCache.second
        }
    }

    suspend fun getProdInterDetail(screenName: String): IKSdkProdInterDetailDto? {
        return runCatching {
            getProdInter()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getProdOpen(): IKSdkProdOpenDto? {
        // Open-ad per-screen config, kept apart from openAdsCache used by getOpen.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.configOpenCache) { LoadConfigOpen() }
        return if (pair?.second != null) {
            AdCacheHolder.configOpenCache = pair
            pair.second
        } else {
            AdCacheHolder.configOpenCache.second
        }
    }

    suspend fun getProdOpenDetail(screenName: String): IKSdkProdOpenDetailDto? {
        return runCatching {
            getProdOpen()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getFirstAd(): IKSdkFirstAdDto? {
        // The cache field is named firstAd rather than following the ...Cache pattern, but it is
        // stored and read the same way.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.firstAd) { firstAdQuery() }
        return if (pair?.second != null) {
            AdCacheHolder.firstAd = pair
            pair.second
        } else {
            AdCacheHolder.firstAd.second
        }
    }

    suspend fun getCustomNcl(): IKSdkCustomNCLDto? {
        // LoadConfigNclLambda() returns a function, and the second pair of parentheses invokes it;
        // the fetch block's result is what that invocation returns.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.customNclCache) { LoadConfigNclLambda()() }
        return if (pair?.second != null) {
            AdCacheHolder.customNclCache = pair
            pair.second
        } else {
            AdCacheHolder.customNclCache.second
        }
    }

    suspend fun getCustomNclDetail(screenName: String): IKSdkCustomNCLDetailDto? {
        return runCatching {
            // Matches on screenName only; the first hit in list order wins.
            getCustomNcl()?.data?.firstOrNull { it.screenName == screenName }
        }.getOrNull()
    }

    suspend fun getInter(): IKSdkInterDto? {
        // The interstitial loader is also obtained as a function and invoked inside the block.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.interAdsCache) { LoadInterLambda()() }
        return if (pair?.second != null) {
            AdCacheHolder.interAdsCache = pair
            pair.second
        } else {
            AdCacheHolder.interAdsCache.second
        }
    }

    suspend fun getRewardInter(): IKSdkRewardInterDto? {
        // Reward-interstitial data has its own cache entry, independent of both the reward and
        // interstitial caches.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.rewardInterCache) { readSdkRewardInter() }
        return if (pair?.second != null) {
            AdCacheHolder.rewardInterCache = pair
            pair.second
        } else {
            AdCacheHolder.rewardInterCache.second
        }
    }

    suspend fun getBackupAd(): IKSdkBackupAdDto? {
        // The backup-ad entry follows the same rule: a result with a null second keeps the
        // previously cached value.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.backupAd) { backupDtoQuery() }
        return if (pair?.second != null) {
            AdCacheHolder.backupAd = pair
            pair.second
        } else {
            AdCacheHolder.backupAd.second
        }
    }

    suspend fun getNative(): IKSdkNativeDto? {
        // The native loader is built and invoked inside the block on each fetch.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.nativeAdsCache) { LoadNativeLambda()() }
        return if (pair?.second != null) {
            AdCacheHolder.nativeAdsCache = pair
            pair.second
        } else {
            AdCacheHolder.nativeAdsCache.second
        }
    }

    /**
     * Alias that returns exactly what getNativeFullScreen returns.
     */
    suspend fun getNativeFullScreenDto() = getNativeFullScreen()

    suspend fun getNativeFullScreen(): IKSdkNativeFullScreenDto? {
        // Full-screen native config is cached in nativeFullCache, separate from nativeAdsCache.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.nativeFullCache) { LoadNativeFullScreen() }
        return if (pair?.second != null) {
            AdCacheHolder.nativeFullCache = pair
            pair.second
        } else {
            AdCacheHolder.nativeFullCache.second
        }
    }

    suspend fun getBanner(): IKSdkBannerDto? {
        // Each banner variant below uses its own cache entry, so refreshing one never changes
        // another.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.bannerCache) { bannerFetchBlock() }
        return if (pair?.second != null) {
            AdCacheHolder.bannerCache = pair
            pair.second
        } else {
            AdCacheHolder.bannerCache.second
        }
    }

    suspend fun getBannerCollapse(): IKSdkBannerCollapseDto? {
        // Collapsible banner config, cached separately from the custom variant below.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.bannerCollapseCache) { getBannerCollapseFunction() }
        return if (pair?.second != null) {
            AdCacheHolder.bannerCollapseCache = pair
            pair.second
        } else {
            AdCacheHolder.bannerCollapseCache.second
        }
    }

    suspend fun getBannerInline(): IKSdkBannerInlineDto? {
        // Inline banner config, cached in bannerInlineCache.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.bannerInlineCache) { bannerInlineQuery() }
        return if (pair?.second != null) {
            AdCacheHolder.bannerInlineCache = pair
            pair.second
        } else {
            AdCacheHolder.bannerInlineCache.second
        }
    }

    suspend fun getBannerCollapseCustom(): IKSdkBannerCollapseCustomDto? {
        // Custom collapsible banner config, cached in bannerCollapseCustomCache.
        val pair = AdCacheHolder.fetchIfStale(AdCacheHolder.bannerCollapseCustomCache) { getBannerCollapseCustomFunction() }
        return if (pair?.second != null) {
            AdCacheHolder.bannerCollapseCustomCache = pair
            pair.second
        } else {
            AdCacheHolder.bannerCollapseCustomCache.second
        }
    }

    @JvmStatic
    suspend fun insertProdInter(dto: IKSdkProdInterDto) {
        // The write runs on the IO dispatcher, so a caller on the main thread is not blocked by
        // the database insert.
        withContext(Dispatchers.IO) {
            // When no DAO can be obtained because there is no context yet, the insert is skipped
            // silently and nothing is thrown.
            getDao()?.insertProdInter(dto)
        }
    }

    /**
     * Narrower than getProdWidgetDetail: an entry for the right screen with a different format is
     * passed over in favour of a later entry that matches both.
     */
    suspend fun getProdWidgetDetailByFormat(
        screenName: String,
        adFormat: IKAdFormat
    ): IKSdkProdWidgetDetailDto? {
        return runCatching {
            getProdWidget()?.data?.firstOrNull {
                // Compares against adFormat.value, so the stored adFormat field must hold that raw
                // value and not the enum name.
                it.screenName == screenName && it.adFormat == adFormat.value
            }
        }.getOrNull()
    }
}
