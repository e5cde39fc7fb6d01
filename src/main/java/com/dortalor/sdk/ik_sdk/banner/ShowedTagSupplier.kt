package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.startup.ActivityProvider

/**
 * Wraps ActivityProvider.showedTag() behind the same run() entry as the other banner jobs.
 */
internal class ShowedTagSupplier {

    suspend fun run(): String = ActivityProvider.showedTag()

    /** The activity on screen, over which the collapsible banner expands. */
    suspend fun show(): android.app.Activity? = ActivityProvider.getCurrentActivity()
}
