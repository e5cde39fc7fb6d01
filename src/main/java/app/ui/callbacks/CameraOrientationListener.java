/*
 * Keeps the activity's image capture use case pointed at the way the device is currently held, so
 * capture output follows the phone as it turns.
 */
package app.ui.callbacks;

import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;

import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity;

public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraActivity activity;

    public CameraOrientationListener(CameraActivity cameraActivity) {
        super(cameraActivity);
        this.activity = cameraActivity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        int rotation;
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat,
        // and the last rotation stays in force.
        if (orientation == -1) {
            return;
        }
        // Map the device orientation in degrees to a Surface rotation value
        if (45 <= orientation && orientation < 135) {
            rotation = 3;
        } else if (135 <= orientation && orientation < 225) {
            rotation = 2;
        } else {
            rotation = 225;
            // With the bound at 225, 225 to 314 gives 1 (Surface.ROTATION_90), while 315 to 359
            // and 0 to 44 give 0. For example, 300 gives 1 and 10 gives 0.
            if (rotation > orientation || orientation >= 315) {
                rotation = 0;
            } else {
                rotation = 1;
            }
        }
        ImageCapture imageCapture = this.activity.getImageCapture();
        // If the use case does not exist yet, this event is dropped, and a later orientation event
        // applies the rotation.
        if (imageCapture != null) {
            // The next capture is taken at the new rotation.
            imageCapture.setTargetRotation(rotation);
        }
    }
}
