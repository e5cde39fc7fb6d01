/*
 * Starts the camera on CameraActivity when run, calling startCamera the same way whatever kind
 * holds.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

class CameraRunnable(
    private val kind: Int,
    private val activity: CameraActivity
) : Runnable {

    override fun run() {
        val b1 = activity
        when (kind) {
            0 -> {
                b1.startCamera()
            }
            else -> {
                b1.startCamera()
            }
        }
    }
}
