package com.dortalor.sdk.ik_sdk.banner

/**
 * The banner hub, so far only as the SDK's utilities reach it: the collapsible banner open on
 * screen, which the app closes before the next screen shows its own.
 */
class AdController2 {
    companion object {
        /** Collapses the banner that is expanded now; the banner sets it when it expands. */
        @Volatile
        var openCollapse: (() -> Unit)? = null

        /** Collapses the open collapsible banner, if there is one; it is closed only once. */
        fun closeOpenCollapse() {
            openCollapse?.invoke()
            openCollapse = null
        }
    }
}
