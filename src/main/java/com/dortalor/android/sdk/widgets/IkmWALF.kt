package com.dortalor.android.sdk.widgets

import android.content.Context
import android.util.AttributeSet

/** The full-screen native ad layout of the SDK's own ad screens (interstitial and app-open backups). */
open class IkmWALF @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : IkmWidgetAdLayout(context, attrs)
