/*
 * Adapts a drawable and URI, kept in public mutable fields, to the NativeAd.Image contract of
 * Google Mobile Ads; a field left unset is returned as null.
 */
package app.ads2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeAdImage extends NativeAd.Image {

    public Drawable drawable;

    public Uri uri;

    public NativeAdImage() {
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final double getScale() {
        return 1.0d;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    public NativeAdImage(Uri uri) {
        this.uri = uri;
    }
}
