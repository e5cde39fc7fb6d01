package com.dortalor.sdk.ik_sdk.interad

import android.os.CountDownTimer

/** The countdown of an interstitial screen: [onTick] with the seconds left, then [onDone]. */
open class InterAdCountDownTimer(
    total: Long = 3_000L,
    private val onTickSeconds: (Long) -> Unit = {},
    private val onDone: () -> Unit = {},
) : CountDownTimer(total, 1_000L) {
    override fun onTick(millisUntilFinished: Long) = onTickSeconds(millisUntilFinished / 1_000L)
    override fun onFinish() = onDone()
}
