package image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

// Compresses a bitmap resource into a byte array resource.
public final class BitmapEncoder implements z0.a_2 {
    public final int quality;
    public final Object format;

    /**
     * Defaults to JPEG at quality 100, the top of the 0 to 100 range compress accepts.
     */
    public BitmapEncoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override // z0.a_2
    public final n0.c0_2 b(n0.c0_2 resourceHolder, l0.i options) {
        Bitmap bitmap = (Bitmap) resourceHolder.get();
        // The whole encoded image is buffered in memory before it is wrapped.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress((Bitmap.CompressFormat) this.format, this.quality, byteArrayOutputStream);
        resourceHolder.a();
        return new u0.a0_2(byteArrayOutputStream.toByteArray());
    }

    public BitmapEncoder(Bitmap compressFormat, int i) {
        this.format = compressFormat;
        this.quality = i;
    }
}
