package app.ui.click

/** The H5 interstitial screen's back callback on API 33 and above. */
typealias BackInvokeCallback = com.dortalor.sdk.ik_sdk.interad.BackPressCallback
