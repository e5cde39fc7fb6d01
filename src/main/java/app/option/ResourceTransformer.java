package app.option;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms a Resource to a target width and height and, being a Key, takes part in cache keys.
 */
public interface ResourceTransformer extends Key {
    Resource transform(Context context, Resource resource, int width, int height);
}
