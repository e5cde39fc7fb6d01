package app.typeregistry;

import androidx.collection.ArrayMap;

import app.key.TypeKey;
import app.text.AdLoadCallback;
import app.text.RegistryEntry;
import app.transform.NoOpTransform;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registry of {@link AdLoadCallback} entries keyed by a triple of classes.
 */
public final class ComponentRegistry {

    /** Stored for a class triple when no entry is supplied. */
    public static final AdLoadCallback DEFAULT_ENTRY = new AdLoadCallback(
            Object.class, Object.class, Object.class,
            Collections.singletonList(new RegistryEntry(
                    Object.class, Object.class, Object.class,
                    Collections.emptyList(),
                    new NoOpTransform(0),
                    null)),
            null);

    /**
     * ArrayMap is not synchronized; register locks on this map itself, so other code sharing it
     * needs the same lock.
     */
    public final ArrayMap bindings = new ArrayMap<>();
    public final AtomicReference pending = new AtomicReference<>();

    /**
     * Registers an {@link AdLoadCallback} for the given type triple,
     * or {@link #DEFAULT_ENTRY} when the callback is {@code null}.
     */
    public void register(Class modelClass, Class dataClass,
                         Class resourceClass, AdLoadCallback callback) {
        synchronized (bindings) {
            // A later call with the same class triple replaces the earlier entry. A null callback
            // stores DEFAULT_ENTRY, so register never stores null.
            bindings.put(
                    new TypeKey(modelClass, dataClass, resourceClass),
                    callback != null ? callback : DEFAULT_ENTRY);
        }
    }
}
