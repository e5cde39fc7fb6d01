package app.recycle;

/**
 * Marks a class that has additional features related to pooling.
 *
 * @see RecyclingPool
 * @see HistoryState
 */
public interface Poolable {
  /**
   * Returns the {@link HistoryState} for this object.
   */
  HistoryState getPoolState();
}
