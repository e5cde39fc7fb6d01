// Stand-in for CameraX (androidx.camera, not served): metadata of a captured image.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
