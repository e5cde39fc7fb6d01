package app.dialog;

/**
 * Receives soft keyboard visibility changes.
 */
public interface VisibilityListener {
	/**
	 * isOpen is true when more than 200 dp of the screen is hidden.
	 */
	void onVisibilityChanged(boolean isOpen);
}
