/*
 * Runs the language-swap animation when a stored flag for the current OCR target is true.
 * Otherwise it shows a toast asking the user to download a model. The same flag is read by
 * CameraOcrLanguageSaver, but here its default is true.
 */
package app.ui.callbacks

import android.view.animation.AnimationUtils
import android.widget.Toast
import com.bumptech.glide.d_2
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

class CameraSwipeAnimator(private val activity: CameraActivity) {
    fun animate() {
        if (d_2.j(activity).getBooleanOrDefault(d_2.j(activity).getOcrTargetLanguage(), true)) {
            // The language views are refreshed before the slide starts, so they move with the new
            // text.
            activity.updateLanguageViews()
            val amvLeft =
                AnimationUtils.loadAnimation(activity, R.anim.move_left_animation)
            val amvRight =
                AnimationUtils.loadAnimation(activity, R.anim.move_right_animation)

            // Each Animation instance is shared by two views. Only the left one gets a listener,
            // AnimationListenerDispatcher with case 0, so any follow-up runs once, not per view.
            amvLeft.setAnimationListener(AnimationListenerDispatcher(activity, 0))
            activity.mBinding.footerPanel.startAnimation(amvRight)
            activity.mBinding.titleView.startAnimation(amvRight)
            activity.mBinding.bottomBar.startAnimation(amvLeft)
            activity.mBinding.subtitleView.startAnimation(amvLeft)
            // Log the swipe as an analytics event
            val eventName = "camera_swipe_language_click ".lowercase(Locale.ROOT)
            com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(eventName, true)
        } else {
            // The message uses whatever text subtitleView shows at this moment.
            Toast.makeText(
                activity,
                "Please download model for " + activity.mBinding.subtitleView.text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
