package com.dortalor.android.sdk.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Any change to these entities changes the schema, so version must be raised with a matching
 * migration; exportSchema makes Room write the schema to a JSON file at build time.
 */
@Database(
    entities = [
        DbAdUnitInfo::class,
        IkSdkDataOnlineConfig::class,
        IkSdkDataProductionConfigFirst::class,
        IkSdkDataOpenConfig::class,
        IkSdkDataBannerConfig::class,
        IkSdkDataNativeConfig::class,
        IkSdkDataDefaultConfig::class,
        IkSdkDataRewardConfig::class,
        IkSdkDataIntersConfig::class,
        IkSdkDataProductionConfigOpenAds::class,
        IkSdkDataProductionConfigWidgetAds::class,
        IkSdkDataProductionConfigInterAds::class,
        IkSdkDataProductionConfigRewardAds::class,
        IkSdkDataGK::class,
        IkSdkDataAppOpenAdsCustom::class,
        IkSdkDataMrecAdsConfig::class,
        IkSdkDataBannerInline::class,
        IkSdkDataBannerCL::class,
        IkSdkDataNativeFs::class,
        IkSdkDataAudioInteractiveConfig::class,
        IkSdkDataBannerClCustom::class,
        IkSdkDataInterconnect::class,
        IkSdkHp5Config::class,
    ],
    version = 1,
    exportSchema = true,
)
/**
 * Converters listed here apply to every entity and DAO in this database.
 */
@TypeConverters(
    AppOpenListIdsConverter::class,
    ProductionConfigAppOpenTypeNewConverter::class,
    IntersListIdsConverter::class,
    ProductionInterListAdsConverter::class
)
abstract class IKSdkRoomDB : RoomDatabase() {
    abstract fun commonAdsDao(): IKSdkDbDAO

    companion object {
        /**
         * Volatile so an instance written by one thread is seen by the others.
         */
        @Volatile
        var instance: IKSdkRoomDB? = null
    }
}
