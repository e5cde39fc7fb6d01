/*
 * Reacts to the end of a media projection by running the base onStop, logging the stop and asking
 * the stored binding to stop screen capture.
 */
package app.dialog;

import android.media.projection.MediaProjection;
import android.util.Log;

import app.media.AppBinding;

// Stops screen capture when the media projection ends.
public final class ScreenCaptureCallback extends MediaProjection.Callback {
	public final AppBinding sessionStopper;

	public ScreenCaptureCallback(AppBinding sessionStopper) {
		this.sessionStopper = sessionStopper;
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("ScreenCaptureHelper", "MediaProjection stopped. Releasing resources.");
		sessionStopper.stopScreenCapture();
	}
}
