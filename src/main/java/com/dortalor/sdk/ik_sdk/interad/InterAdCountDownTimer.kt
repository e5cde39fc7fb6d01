/*
 * Wraps Android's CountDownTimer with a one-second tick and two callbacks, defaulting to a
 * 3-second countdown that does nothing. The secondary constructors fill those callbacks to drive a
 * text-and-image close control.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.activity.IkmInterAdH5View

/** The countdown of an interstitial screen: [onTick] with the seconds left, then [onDone]. */
open class InterAdCountDownTimer(
    total: Long = 3_000L,
    private val onTickSeconds: (Long) -> Unit = {},
    private val onDone: () -> Unit = {},
) : CountDownTimer(total, 1_000L) {
    /** A close countdown of [millis]: the seconds left in [timeText], then the close image in its place. */
    constructor(millis: Long, timeText: TextView?, timeImage: ImageView?) : this(
        millis,
        { timeText?.text = it.toString() },
        {
            // runCatching keeps an error from changing the views out of onFinish.
            kotlin.runCatching {
                timeText?.visibility = View.GONE
                timeImage?.visibility = View.VISIBLE
            }
        },
    )

    /** The H5 view's 3 s close countdown. */
    constructor(timeText: TextView?, view: IkmInterAdH5View, timeImage: ImageView?) : this(3_000L, timeText, timeImage)

    // Integer division floors the value: with 2,400 ms left the text shows 2, and with 900 ms left
    // it shows 0.
    override fun onTick(millisUntilFinished: Long) = onTickSeconds(millisUntilFinished / 1_000L)
    override fun onFinish() = onDone()
}
