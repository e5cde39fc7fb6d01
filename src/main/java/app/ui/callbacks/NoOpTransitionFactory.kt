/*
 * Glide asks for a transition on each load. Returning the shared NoTransition whatever the source
 * or load order means cached and fresh images both appear without animation.
 */
package app.ui.callbacks

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/** Shows a loaded image at once, without a cross-fade. */
class NoOpTransitionFactory : TransitionFactory<Drawable> {
    override fun build(dataSource: DataSource?, isFirstResource: Boolean): Transition<Drawable> = NoTransition.get()
}
