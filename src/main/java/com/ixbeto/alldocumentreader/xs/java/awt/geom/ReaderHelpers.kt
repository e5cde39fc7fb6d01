/*
 * Collects small stateless helpers: token-code checks and names, a linear solve, string assembly
 * with presized builders, unsigned addition, and builders for a billing result and a binder-backed
 * wrapper. The helpers share no state and can be called in any order.
 */
package com.ixbeto.alldocumentreader.xs.java.awt.geom

import android.os.Parcel

import com.android.billingclient.api.BillingResult
import com.google.android.gms.dynamic.IObjectWrapper
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

import java.util.Locale

object ReaderHelpers {

    /**
     * Throws ClassCastException for any non-null value and returns normally for null.
     */
    fun throwIfNotNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }

    /**
     * Codes 1 to 3 give false and 4 and 5 give true; any other code throws NullPointerException.
     */
    fun isNotBasicToken(token: Int): Boolean = when (token) {
        1 -> false
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * Unknown codes return the four-letter text "null", not a Kotlin null.
     */
    fun tokenTypeName(tokenType: Int): String = when (tokenType) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    /**
     * Example: tValue 2, low 3, high 10 and diff 4 give (10 - 6) / 4 = 1.0. A diff of 0 yields
     * infinity or NaN instead of throwing.
     */
    fun solveLinear(tValue: Double, low: Double, high: Double, diff: Double): Double =
        (high - tValue * low) / diff

    /**
     * A null text counts as the four characters of "null", so base 3 with null returns 7.
     */
    fun addStringLength(base: Int, text: String?): Int = text.toString().length + base

    /**
     * A negative extra wraps around: -1 becomes UInt.MAX_VALUE, so 5u plus -1 gives 4u.
     */
    fun addUnsigned(base: UInt, extra: Int): UInt = base + extra.toUInt()

    fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult = BillingResult.newBuilder().apply {
        setResponseCode(responseCode)
        setDebugMessage(debugMessage)
    }.build()

    /**
     * The parcel is recycled here, so callers must not read it afterwards.
     */
    fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }

    /**
     * The text comes before the number, so capacity 8, number 7 and "id" give "id7". Capacity only
     * presizes the builder.
     */
    fun joinIntAndString(capacity: Int, number: Int, text: String): String =
        StringBuilder(capacity).append(text).append(number).toString()

    fun concatThree(capacity: Int, first: String, second: String, third: String): String =
        StringBuilder(capacity).append(first).append(second).append(third).toString()

    fun concatFour(capacity: Int, first: String, second: String, third: String, fourth: String): String =
        StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

    /**
     * A null code appends the text "null".
     */
    fun appendErrorCode(errorCode: IKSdkErrorCode?, prefix: String): String =
        "$prefix$errorCode"

    fun toLowerTrimmed(text: String, locale: Locale, checkMessage: String): String =
        text.lowercase(locale).trim()

    fun prependBuilder(builder: StringBuilder?, prefix: String): String =
        "$prefix$builder"

    /**
     * Stores the new empty list under key, replacing any existing value, and returns that list.
     */
    fun createListForKey(key: Any?, map: MutableMap<Any?, Any?>): ArrayList<Any?> =
        ArrayList<Any?>().also { map[key] = it }

}
