package com.dortalor.sdk.ik_sdk.ads6

/** Creates the H5 interstitial dialog on [host] and shows it on [activity]. */
internal class InterAdDialogShower(
    private val host: app.ads.lifecycle.LifecycleAdManager,
    private val activity: android.app.Activity,
) {
    fun execute() {
        // The dialog is stored on host before it is shown, so host keeps a reference to it.
        // activity must be an AppCompatActivity, or the cast throws.
        host.adCallback = com.dortalor.sdk.ik_sdk.timer.InterstitialDialog()
        host.adCallback?.show(
            (activity as androidx.appcompat.app.AppCompatActivity).supportFragmentManager,
            "IkmInterAdH5Dialog"
        )
    }
}
