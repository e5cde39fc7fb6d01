// Stand-in for CameraX (androidx.camera, not served): the capture use case. The stand-in camera "sees" the image file
// that the system property stubs.camera.image names: a capture hands its bytes over as a one-plane
// JPEG ImageProxy (rotation 0); with no such file, or when not bound, the capture fails.
package androidx.camera.core;

import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final String IMAGE_PROPERTY = "stubs.camera.image";
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int captureMode;
    private int targetRotation;

    private ImageCapture(Builder builder) {
        captureMode = builder.captureMode;
        targetRotation = builder.targetRotation;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** The image file the stand-in camera sees, or null when the setting names none. */
    public static File frameFile() {
        String path = System.getProperty(IMAGE_PROPERTY);
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file : null;
    }

    static Size frameSize() {
        File file = frameFile();
        if (file == null) return new Size(640, 480);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        return new Size(Math.max(bounds.outWidth, 1), Math.max(bounds.outHeight, 1));
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        new Thread(() -> {
            File file = frameFile();
            if (file == null) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED,
                        "The camera sees nothing: set " + IMAGE_PROPERTY + " to an image file", null)));
                return;
            }
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                Size size = frameSize();
                ImageProxy image = new JpegImage(bytes, size.getWidth(), size.getHeight());
                executor.execute(() -> callback.onCaptureSuccess(image));
            } catch (IOException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e)));
            }
        }, "stub-camera-capture").start();
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int targetRotation;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /**
         * The resolution is ignored here, and a capture always has the size of the image file,
         * whereas CameraX uses it to choose the capture size.
         */
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }

    private static final class JpegImage implements ImageProxy, ImageProxy.PlaneProxy, ImageInfo {
        private final byte[] bytes;
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();

        JpegImage(byte[] bytes, int width, int height) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }

        /**
         * Closing does nothing here. In CameraX an image that is not closed keeps one of the
         * capture pipeline's few buffers and can stall later captures.
         */
        public void close() {
        }

        public int getFormat() {
            return ImageFormat.JPEG;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{this};
        }

        public ImageInfo getImageInfo() {
            return this;
        }

        public int getRowStride() {
            return 0;
        }

        public int getPixelStride() {
            return 0;
        }

        /**
         * Each call wraps the bytes anew at position 0, so reading one buffer never moves another.
         * CameraX returns the plane's one buffer every time.
         */
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }

        /**
         * Always 0 here, whatever target rotation is set. CameraX reports the rotation needed to
         * turn the image upright, taking the sensor orientation and target rotation into account.
         */
        public int getRotationDegrees() {
            return 0;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
