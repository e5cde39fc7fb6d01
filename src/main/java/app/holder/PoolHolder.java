package app.holder;

import app.dictionary.listeners.AdEventHandler;

import java.util.ArrayList;

/**
 * Static holder of a default handler and an array of handlers, initially empty.
 */
public abstract class PoolHolder {
	public static final AdEventHandler DEFAULT_POOL = new AdEventHandler(7);

	static {
		new ThreadLocal<>();
		new ArrayList<>();
	}

	/**
	 * Starts as an empty array; volatile so a newly assigned array is seen by other threads.
	 */
	public static volatile AdEventHandler[] pools = new AdEventHandler[0];
}
