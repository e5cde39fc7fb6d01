package app.typeregistry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registry of {@link LoadPath} entries keyed by a triple of classes.
 */
public final class ComponentRegistry {

    /** Stored for a class triple when no entry is supplied. */
    public static final LoadPath DEFAULT_ENTRY = new LoadPath(
            Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(
                    Object.class, Object.class, Object.class,
                    Collections.emptyList(),
                    new UnitTranscoder(),
                    null)),
            null);

    /**
     * ArrayMap is not synchronized; register locks on this map itself, so other code sharing it
     * needs the same lock.
     */
    public final ArrayMap bindings = new ArrayMap<>();
    public final AtomicReference pending = new AtomicReference<>();

    /**
     * Registers a {@link LoadPath} for the given type triple,
     * or {@link #DEFAULT_ENTRY} when the callback is {@code null}.
     */
    public void register(Class modelClass, Class dataClass,
                         Class resourceClass, LoadPath callback) {
        synchronized (bindings) {
            // A later call with the same class triple replaces the earlier entry. A null callback
            // stores DEFAULT_ENTRY, so register never stores null.
            bindings.put(
                    new MultiClassKey(modelClass, dataClass, resourceClass),
                    callback != null ? callback : DEFAULT_ENTRY);
        }
    }
}
