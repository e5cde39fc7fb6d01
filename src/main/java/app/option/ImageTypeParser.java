package app.option;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Reads an image's type and orientation from either a ByteBuffer or an InputStream. The
 * orientation reads take a Glide ArrayPool, from which reusable byte arrays can be borrowed while
 * parsing.
 */
public interface ImageTypeParser {
    int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException;

    ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) throws IOException;

    ImageHeaderParser.ImageType getType(InputStream inputStream) throws IOException;
}
