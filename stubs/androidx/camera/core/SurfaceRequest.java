// Stand-in for CameraX (androidx.camera, not served): a preview's request for somewhere to draw.
package androidx.camera.core;

import android.util.Size;

/**
 * Carries only a size here, and nothing ever answers it. CameraX expects a Surface back through
 * provideSurface or a call to willNotProvideSurface.
 */
public final class SurfaceRequest {
    private final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }
}
