/*
 * Produces one of four values for CameraActivity, chosen by mode: mode 0 runs the camera
 * permission check and returns Unit, mode 1 builds a CameraOrientationListener, mode 2 resolves
 * TranslationViewModel through Koin, and any other mode resolves AlarmViewModel.
 */
package app.ui.callbacks

import app.action.PendingAction
import app.domain.AlarmViewModel
import app.domain.TranslationViewModel
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CameraActivityProvider(
    private val activity: CameraActivity,
    private val mode: Int
) : PendingAction {

    /**
     * The result is typed Any, so the caller must cast it to the type its mode produces.
     */
    override fun invoke(): Any {
        return when (mode) {
            MODE_CAMERA_PERMISSION -> {
                activity.checkCameraPermission()
                Unit
            }

            MODE_ORIENTATION_LISTENER -> CameraOrientationListener(activity)
            MODE_TRANSLATION_VIEW_MODEL -> {
                activity.getViewModel<TranslationViewModel>()
            }

            else -> {
                activity.getViewModel<AlarmViewModel>()
            }
        }
    }

    private companion object {
        const val MODE_CAMERA_PERMISSION     = 0
        const val MODE_ORIENTATION_LISTENER  = 1
        const val MODE_TRANSLATION_VIEW_MODEL = 2
    }
}
