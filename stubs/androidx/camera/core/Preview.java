// Stand-in for CameraX (androidx.camera, not served): the preview use case; once bound, it asks its surface provider
// for a surface (PreviewView's shows the camera's image).
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        requestSurface();
    }

    @Override
    public void bindToCamera(Camera camera) {
        super.bindToCamera(camera);
        requestSurface();
    }

    private void requestSurface() {
        SurfaceProvider provider = surfaceProvider;
        if (provider == null || getCamera() == null) return;
        SurfaceRequest request = new SurfaceRequest(ImageCapture.frameSize());
        new Handler(Looper.getMainLooper()).post(() -> provider.onSurfaceRequested(request));
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
