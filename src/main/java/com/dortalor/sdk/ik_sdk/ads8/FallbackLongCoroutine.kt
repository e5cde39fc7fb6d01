/*
 * Returns startValue unless it is zero, then fallback; for example, (0, 5) yields 5.
 */
package com.dortalor.sdk.ik_sdk.ads8

class FallbackLongCoroutine(
    private val startValue: Long,
    private val fallback: Long,
) {
    fun run() = if (startValue != 0L) startValue else fallback
}
