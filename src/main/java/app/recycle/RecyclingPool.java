package app.recycle;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * A wrapper for a {@link androidx.core.util.Pools.SynchronizedPool} that creates objects from a
 * factory when the pool is empty, resets released objects and marks {@link Poolable} objects as
 * released or in use.
 */
public final class RecyclingPool implements Pools.Pool {
  public final Pools.SynchronizedPool POOL;
  public final ObjectFactory factory;
  public final FailedTaskBlock resetter;

  public RecyclingPool(
      Pools.SynchronizedPool pool, ObjectFactory factory, FailedTaskBlock resetter) {
    this.POOL = pool;
    this.factory = factory;
    this.resetter = resetter;
  }

  @Override
  public boolean release(Object o) {
    // Flagged released before the reset and the pool release.
    if (o instanceof Poolable) {
      ((Poolable) o).getPoolState().released = true;
    }
    resetter.reset(o);
    // Returns false when the pool is full; the object is then dropped, already reset and flagged
    // released.
    return POOL.release(o);
  }

  @Override
  public Object acquire() {
    Object result = POOL.acquire();
    if (result == null) {
      result = factory.create();
      if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
        Log.v("FactoryPools", "Created new " + result.getClass());
      }
    }
    // Cleared for both reused and newly created objects.
    if (result instanceof Poolable) {
      ((Poolable) result).getPoolState().released = false;
    }

    return result;
  }
}
