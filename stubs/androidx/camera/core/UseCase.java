// Stand-in for CameraX (androidx.camera, not served): a use case bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    /** Called by ProcessCameraProvider when it binds this use case (null when it unbinds it). */
    public void bindToCamera(Camera camera) {
        this.camera = camera;
    }
}
