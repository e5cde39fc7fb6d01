/*
 * Implements Glide's ResourceTranscoder to turn a decoded Bitmap into compressed bytes, using JPEG
 * at quality 100 by default or the format and quality given to the second constructor.
 */
package image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

// Compresses a bitmap resource into a byte array resource.
public final class BitmapEncoder implements ResourceTranscoder {
    public final int quality;
    /**
     * Typed as Object but always a Bitmap.CompressFormat, since both constructors set one;
     * transcode casts it back.
     */
    public final Object format;

    public BitmapEncoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public final Resource transcode(Resource resourceHolder, Options options) {
        Bitmap bitmap = (Bitmap) resourceHolder.get();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress((Bitmap.CompressFormat) this.format, this.quality, byteArrayOutputStream);
        // The source resource is recycled after compressing, so its bitmap must not be used
        // afterwards.
        resourceHolder.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    public BitmapEncoder(Bitmap.CompressFormat compressFormat, int i) {
        this.format = compressFormat;
        this.quality = i;
    }
}
