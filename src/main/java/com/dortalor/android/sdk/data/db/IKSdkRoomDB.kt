/*
 * Declares the Room database that stores the twenty-three listed entity classes as tables at
 * schema version 1, with three converter classes for column types SQLite cannot hold directly.
 * Callers reach the tables only through commonAdsDao, and the companion keeps one shared reference
 * to the opened database.
 */
package com.dortalor.android.sdk.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dortalor.android.sdk.data.converter.IKSdkAdDefaultConfigConverter
import com.dortalor.android.sdk.data.converter.IKSdkListConverter
import com.dortalor.android.sdk.data.converter.IKSdkProdHp5Converter
import com.dortalor.android.sdk.data.dto.sdk.IKGkAdDto
import com.dortalor.android.sdk.data.dto.sdk.data.*

@Database(
    entities = [
        UserBillingDetail::class,
        IKSdkOpenDefaultDto::class,
        IKSdkFirstAdDto::class,
        IKSdkOpenDto::class,
        IKSdkBannerDto::class,
        IKSdkNativeDto::class,
        IKSdkBackupAdDto::class,
        IKSdkRewardDto::class,
        IKSdkInterDto::class,
        IKSdkProdOpenDto::class,
        IKSdkProdWidgetDto::class,
        IKSdkProdInterDto::class,
        IKSdkProdRewardDto::class,
        IKGkAdDto::class,
        IKSdkCustomNCLDto::class,
        IKSdkMRECDto::class,
        IKSdkBannerInlineDto::class,
        IKSdkBannerCollapseDto::class,
        IKSdkNativeFullScreenDto::class,
        IKSdkAudioIconDto::class,
        IKSdkBannerCollapseCustomDto::class,
        IKSdkRewardInterDto::class,
        IKSdkHp5Dto::class,
    ],
    version = 1,
    exportSchema = true,
)
/**
 * Room applies these converters across the whole database, so any listed entity may use a column
 * type that one of them handles.
 */
@TypeConverters(
    IKSdkListConverter::class,
    IKSdkAdDefaultConfigConverter::class,
    IKSdkProdHp5Converter::class
)
/**
 * Room instantiates a concrete subclass at build time, so this class stays abstract.
 */
abstract class IKSdkRoomDB : RoomDatabase() {
    abstract fun commonAdsDao(): IKSdkDbDAO

    companion object {
        @Volatile
        var instance: IKSdkRoomDB? = null
    }
}
