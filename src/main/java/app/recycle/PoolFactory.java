package app.recycle;

import androidx.core.util.Pools;

import app.dictionary.listeners.AdEventHandler;

/**
 * Builds {@link RecyclingPool}s backed by a {@link Pools.SynchronizedPool} of the given size and a
 * shared resetter.
 */
public abstract class PoolFactory {
  public static final AdEventHandler POOL = new AdEventHandler(10);

  public static RecyclingPool create(int size, ObjectFactory factory) {
    // size is the pool's capacity; androidx rejects zero or negative sizes.
    Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);

    // Every pool built here shares one resetter instance.
    return new RecyclingPool(pool, factory, POOL);
  }
}
