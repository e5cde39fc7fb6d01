/*
 * Delegates to Settings.canDrawOverlays, which exists from API level 23, and asks nothing else of
 * the context.
 */
package app.ui.callbacks

import android.content.Context
import android.provider.Settings

/** The home screen's check of the draw-over-other-apps grant the floating bubble needs. */
object OverlayPermissionHelper {
    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
}
