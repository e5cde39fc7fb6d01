/*
 * Shows the holder's loading dialog while the lifecycle is not destroyed, and dismisses it on
 * request. Any exception from either step is caught and dropped, so neither call fails.
 */
package app.dialog;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import app.scope.TaggedHolder;
import tasks.AdLoader2;

// Shows the holder's dialog unless the lifecycle is destroyed, and dismisses it; failures are ignored.
public final class DialogShowTask extends AdLoader2 {
	public final TaggedHolder dialogHolder;
	public final Lifecycle lifecycle;

	public DialogShowTask(TaggedHolder dialogHolder, Lifecycle lifecycle) {
		this.dialogHolder = dialogHolder;
		this.lifecycle = lifecycle;
	}

	@Override
	public void dismiss() {
		try {
			dialogHolder.dismissDialog();
		} catch (Exception e) {
		}
	}

	@Override
	public void show() {
		try {
			if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
				TaggedHolder dialogHolder = this.dialogHolder;
				// A null extra means there is no dialog yet, so showLoadingAdDialog is called
				// first. The extra is then read again, and nothing is shown if it is still null.
				if (dialogHolder.extra == null) {
					dialogHolder.showLoadingAdDialog();
				}
				Dialog dialog = (Dialog) dialogHolder.extra;
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}
		} catch (Exception e) {
		}
	}
}
