/*
 * Decides on each global layout whether the soft keyboard is open, by how much of the root view
 * the visible window frame leaves out, and reports only changes to its listener. A static map
 * keeps one observer per listener. Attaching again unhooks the old observer first, and the content
 * view leaving its window unhooks the observer and drops its entry.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

/**
 * Watches an activity's content view layout and reports soft keyboard visibility changes to one
 * listener per registration.
 */
public final class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
	public static final HashMap listeners = new HashMap();
	public VisibilityListener listener;
	public View contentView;
	public Boolean lastVisible;
	public float density;

	public static void attach(Activity activity, VisibilityListener listener) {
		if (listeners.containsKey(listener)) {
			KeyboardVisibilityObserver existing = (KeyboardVisibilityObserver) listeners.get(listener);
			// Nulling the old listener makes its onGlobalLayout report nothing. It also stops its
			// detach callback from removing the entry for the new observer.
			existing.listener = null;
			existing.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(existing);
			listeners.remove(listener);
		}
		final KeyboardVisibilityObserver observer = new KeyboardVisibilityObserver();
		observer.lastVisible = null;
		observer.listener = listener;
		// getChildAt(0) is null when content has no child yet, and the next line then throws.
		View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		observer.contentView = contentView;
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(observer);
		// When the content view leaves its window, this observer and its entry are released.
		contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				v.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
				if (observer.listener != null && listeners.get(observer.listener) == observer) {
					listeners.remove(observer.listener);
				}
				observer.listener = null;
			}
		});
		observer.density = activity.getResources().getDisplayMetrics().density;
		listeners.put(listener, observer);
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		View view = contentView;
		view.getWindowVisibleDisplayFrame(rect);
		// Hidden height in dp; more than 200 counts as the keyboard being open.
		float heightDiff = (view.getRootView().getHeight() - (rect.bottom - rect.top)) / density;
		boolean z = false;
		// For example, a 2400 px root, a 1500 px visible frame and density 3 give 300 dp, which
		// counts as open; 450 px hidden at density 3 gives 150 dp, which counts as closed.
		if (heightDiff > 200.0F) {
			z = true;
		}
		if (listener != null) {
			Boolean bool = lastVisible;
			// lastVisible is null before the first report, so the first layout always reports.
			if (bool == null || z != bool.booleanValue()) {
				lastVisible = Boolean.valueOf(z);
				listener.onVisibilityChanged(z);
			}
		}
	}
}
