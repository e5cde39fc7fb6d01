package app.ui.helpers

import android.media.MediaPlayer

/**
 * Callers own each returned player and must release it themselves.
 */
object MediaPlayerFactory {
    // Creates a new MediaPlayer on each call
    val instance: () -> MediaPlayer = { MediaPlayer() }
}
