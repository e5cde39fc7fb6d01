package com.dortalor.sdk.ik_sdk.utils

import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator

/** "filled" for true, "empty" for false or null, as the SDK's logs describe a parsed value. */
internal fun Boolean?.toFillState(): String = ConditionEvaluator.toFillState(this)
