/*
 * Turns SDK error codes and AdMob or AppLovin MAX errors into one code-and-message pair for
 * listeners; the class is open, so subclasses can add fields.
 */
package com.dortalor.android.sdk.data.dto.pub

import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/**
 * An ad load or show failure: the SDK's own [IKSdkErrorCode] or the network's error, with the
 * network's code and message kept as it reported them.
 */
open class IKAdError(val code: Int, val message: String) {

    constructor(code: IKSdkErrorCode) : this(code.code, code.message)

    /** [step] tells which check failed; it is added to the message. */
    constructor(code: IKSdkErrorCode, step: String) : this(code.code, "${code.message} $step")

    /**
     * The AdMob error's code and message are copied unchanged.
     */
    constructor(error: AdError) : this(error.code, error.message)

    /**
     * MAX may report a null message; orEmpty stores it as an empty string.
     */
    constructor(error: MaxError) : this(error.code, error.message.orEmpty())

    override fun toString(): String = "IKAdError(code=$code, message=$message)"
}
