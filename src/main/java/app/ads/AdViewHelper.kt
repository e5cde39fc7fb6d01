/*
 * Collapses a banner with GONE, so it takes no layout space instead of leaving a blank gap.
 */
package app.ads

import android.view.View
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

/** Takes a banner out of the layout (the user has premium or is offline). */
object AdViewHelper {
    @JvmStatic
    fun hide(adView: IkmWidgetAdView) {
        adView.visibility = View.GONE
    }
}
