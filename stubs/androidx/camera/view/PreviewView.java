// Stand-in for CameraX (androidx.camera, not served): a preview view; its surface provider shows the image the stand-in
// camera sees (see ImageCapture), scaled to fill.
package androidx.camera.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;

import java.io.File;

public final class PreviewView extends FrameLayout {
    private final ImageView frame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        // Each request only triggers one decode of the file, which is then shown as a still
        // picture with no Surface ever provided. The real PreviewView hands CameraX a Surface and
        // streams live frames.
        return request -> {
            File file = ImageCapture.frameFile();
            frame.setImageBitmap(file == null ? null : BitmapFactory.decodeFile(file.getPath()));
        };
    }
}
