/*
 * Copies each animation frame's Float value into the loading view's b and redraws the view. Once
 * the view has no context, it calls cancel on h instead and ignores any exception.
 */
package app.widgets

import android.animation.ValueAnimator

import com.dortalor.android.sdk.widgets.CommonCircleLoading

class LoadingAnimatorListener(private val loadingView: CommonCircleLoading) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    loadingView.b = (animator.animatedValue as Float)
    if (loadingView.context != null) {
      loadingView.invalidate()
    } else {
      try {
        loadingView.h.cancel()
      } catch (_: Exception) {
      }
    }
  }
}
