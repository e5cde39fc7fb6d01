package app.holder;

import timber.log.Timber;

import java.util.ArrayList;

/**
 * Static holder of a default handler and an array of handlers, initially empty.
 */
public abstract class PoolHolder {
	public static final Timber.Forest DEFAULT_POOL = Timber.Forest;

	static {
		new ThreadLocal<>();
		new ArrayList<>();
	}

	/**
	 * Starts as an empty array; volatile so a newly assigned array is seen by other threads.
	 */
	public static volatile Timber.Tree[] pools = new Timber.Tree[0];
}
