package app.ui.callbacks;

import android.util.Rational;
import android.util.Size;
import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.CameraOrientationUtil;

import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity;

/**
 * Keeps the capture use case's target rotation in step with how the device is held.
 */
public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraActivity activity;

    public CameraOrientationListener(CameraActivity cameraActivity) {
        super(cameraActivity);
        this.activity = cameraActivity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        int rotation;
        // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat. The last rotation is
        // kept.
        if (orientation == -1) {
            return;
        }
        // Map the device orientation in degrees to a Surface rotation value
        if (45 <= orientation && orientation < 135) {
            // Each band is 90 degrees wide. 45..134 gives 3, 135..224 gives 2, 225..314 gives 1,
            // and 315..359 or 0..44 gives 0.
            rotation = 3;
        } else if (135 <= orientation && orientation < 225) {
            rotation = 2;
        } else {
            // Here 225 serves only as the band's lower bound before being overwritten.
            rotation = 225;
            if (rotation > orientation || orientation >= 315) {
                rotation = 0;
            } else {
                rotation = 1;
            }
        }
        ImageCapture imageCapture = this.activity.imageCapture;
        if (imageCapture != null) {
            // Read before the rebuild, because the crop ratio step below compares against this old
            // value.
            int oldRotation = ((ImageOutputConfig) imageCapture.f).y(0);
            int currentTarget = ((ImageOutputConfig) imageCapture.f).y(-1);
            // The config is rebuilt only when no target is set or the target differs.
            if (currentTarget == -1 || currentTarget != rotation) {
                UseCaseConfig.Builder configBuilder = imageCapture.i(imageCapture.e);
                ImageCapture.Builder builder = (ImageCapture.Builder) configBuilder;
                ImageOutputConfig imageOutputConfig = (ImageOutputConfig) builder.d();
                int configRotation = imageOutputConfig.y(-1);
                if (configRotation == -1 || configRotation != rotation) {
                    ((ImageOutputConfig.Builder) configBuilder).b(rotation);
                }
                // A quarter-turn change swaps the width and height of any set resolution, so
                // 1920x1080 becomes 1080x1920.
                if (!(configRotation == -1 || rotation == -1 || configRotation == rotation)) {
                    configRotation = CameraOrientationUtil.b(configRotation);
                    if (Math.abs(CameraOrientationUtil.b(rotation) - configRotation) % 180 == 90) {
                        Size resolution = imageOutputConfig.q();
                        if (resolution != null) {
                            ((ImageOutputConfig.Builder) configBuilder).c(new Size(resolution.getHeight(), resolution.getWidth()));
                        }
                    }
                }
                imageCapture.e = builder.d();
                CameraInternal camera = imageCapture.b();
                // With no camera returned, the rebuilt config is used as is.
                if (camera == null) {
                    imageCapture.f = imageCapture.e;
                } else {
                    imageCapture.f = imageCapture.m(camera.g(), imageCapture.d, imageCapture.h);
                }
                if (imageCapture.r != null) {
                    Rational rational;
                    oldRotation = CameraOrientationUtil.b(oldRotation);
                    int abs = Math.abs(CameraOrientationUtil.b(rotation) - oldRotation);
                    Rational currentRatio = imageCapture.r;
                    // A 90 or 270 degree change inverts the crop ratio, so 4/3 becomes 3/4. Other
                    // changes keep an equal ratio.
                    if (abs == 90 || abs == 270) {
                        if (currentRatio != null) {
                            rational = new Rational(currentRatio.getDenominator(), currentRatio.getNumerator());
                        } else {
                            rational = currentRatio;
                        }
                    } else {
                        rational = new Rational(currentRatio.getNumerator(), currentRatio.getDenominator());
                    }
                    imageCapture.r = rational;
                }
            }
        }
    }
}
