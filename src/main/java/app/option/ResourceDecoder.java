package app.option;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * canDecode checks whether a source can be handled under the options; decode builds a Resource for
 * the given width and height.
 */
public interface ResourceDecoder {
    boolean canDecode(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
