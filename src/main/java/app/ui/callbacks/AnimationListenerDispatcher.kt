/*
 * Passes animation start and end events to one of six screens, chosen by an integer code fixed at
 * construction. Each callback casts the held object to the screen type for its code and runs a
 * block scoped to it, and repeat events do nothing. The code and the object must match, since a
 * wrong pairing throws ClassCastException on the first start or end event.
 */
package app.ui.callbacks

import android.view.animation.Animation
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

/**
 * Code 0 expects CameraActivity, 1 CropperActivity, 2 MainActivity, 3 TranslationDetailActivity
 * and 4 ConversationsFragment. Any other value, including negatives, expects PhrasesFragment.
 */
class AnimationListenerDispatcher(
    private val value: Any,
    private val type: Int,
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        when (type) {
            0 -> {
                with(value as CameraActivity) {

                }
            }

            1 -> {
                with(value as CropperActivity) {

                }
            }

            2 -> {
                with(value as MainActivity) {

                }
            }

            3 -> {
                with(value as TranslationDetailActivity) {

                }
            }

            4 -> {
                with(value as ConversationsFragment) {

                }
            }

            else -> {
                with(value as PhrasesFragment) {

                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    /**
     * The start handler uses the same code-to-type table as the end handler, so a change to one
     * mapping has to be made in both.
     */
    override fun onAnimationStart(animation: Animation) {
        when (type) {
            0 -> {
                with(value as CameraActivity) {

                }
            }

            1 -> {
                with(value as CropperActivity) {

                }
            }

            2 -> {
                with(value as MainActivity) {

                }
            }

            3 -> {
                with(value as TranslationDetailActivity) {

                }
            }

            4 -> {
                with(value as ConversationsFragment) {

                }
            }

            else -> {
                with(value as PhrasesFragment) {

                }
            }
        }
    }
}
