/*
 * One Gson instance backs every conversion, so remote-config parsing and database text follow the
 * same rules. getObject and getObjectSdk turn bad input into null, while getObjectDb lets
 * malformed stored text throw to its caller, where IKSdkListConverter catches it. The external
 * functions are bound to native code when they are first called.
 */
package com.dortalor.android.sdk.core

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Keeps the SDK's configuration objects: parses the remote-config JSON into the SDK's DTOs and
 * turns them into the text stored in the SDK's database and back.
 *
 * The keys that [FFun] returns live in the SDK's native part, which is not among these sources;
 * without it, [a] and the key functions throw, and their callers fall back as they already do.
 */
object SDKDataHolder {
    private val gson = Gson()

    /**
     * a and instance both return this same object, so Java callers can use either name.
     */
    @JvmStatic
    val a: SDKDataHolder get() = this

    @JvmStatic
    val instance: SDKDataHolder get() = this

    /** Loads the native part. */
    @JvmStatic
    external fun a()

    /** Parses a remote-config value of the SDK's own ad configuration; null when it can't. */
    @JvmStatic
    fun <T> getObjectSdk(value: String?, type: Class<T>): T? = getObject(value, type)

    /** Parses a remote-config value; null for a blank or malformed value. */
    @JvmStatic
    fun <T> getObject(value: String?, type: Class<T>): T? {
        // Null, empty or whitespace-only values return null before Gson runs.
        if (value.isNullOrBlank()) return null
        // Any parse or type error becomes null: "{bad" returns null rather than throwing.
        return runCatching { gson.fromJson(value, type) }.getOrNull()
    }

    /** The text a database column stores for [value]. */
    @JvmStatic
    fun encryptObjectDb(value: Any?, type: Type): String = gson.toJson(value, type)

    /** Reads back what [encryptObjectDb] stored. */
    @JvmStatic
    fun getObjectDb(value: String?, type: Type): Any? {
        if (value.isNullOrBlank()) return null
        // Not wrapped, so malformed text throws here.
        return gson.fromJson<Any?>(value, type)
    }

    /** Keys of the SDK's notification and side-screen extras, kept by the native part. */
    object FFun {
        /**
         * Like the outer object, FFun exposes itself under two names for Java callers.
         */
        @JvmStatic
        val a: FFun get() = this

        @JvmStatic
        val instance: FFun get() = this

        /** "true"/"false" in any case; anything else gives [default]. */
        @JvmStatic
        fun parseFlag(value: String?, default: Boolean): Boolean =
            value?.lowercase()?.toBooleanStrictOrNull() ?: default

        /**
         * The JVM binds each external function to a native symbol on its first call and throws
         * UnsatisfiedLinkError if no loaded library defines it.
         */
        @JvmStatic external fun pxx()
        @JvmStatic external fun getCFlag(): String
        @JvmStatic external fun originKey(): String
        @JvmStatic external fun originExtraKey(): String
        @JvmStatic external fun contentKey(): String
        @JvmStatic external fun contentExtraKey(): String
        @JvmStatic external fun targetClassExtraKey(): String
        @JvmStatic external fun getNotificationDestinationActivity(): String
        @JvmStatic external fun notificationKey(): String
        @JvmStatic external fun FtransIsOpen(): String
        @JvmStatic external fun FlinkFeatureAlways(): String
    }
}
