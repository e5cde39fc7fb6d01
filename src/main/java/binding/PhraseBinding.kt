/*
 * Holds the views as plain View fields and returns the constraint root from getRoot, so callers
 * cast each slot to the widget type they need.
 */
package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * A binding the release build shared between layouts, chosen by [kind]: kind 1 is the splash
 * screen (activity_splash), whose slots hold its progress bar, its loading text and its ad widget.
 */
class PhraseBinding(
    val kind: Int,
    private val rootView: ConstraintLayout,
    val linearProgressBar: View,
    val loadingz: View,
    val splashAdsNative: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
