/*
 * Captures a value when built and applies it only when run, so the button reflects the state at
 * capture time.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * A home-screen update posted to the UI thread; kind 0 shows the paste button when [data] (whether
 * the clipboard holds text) is true.
 */
class AlarmReceiver(private val activity: MainActivity, private val data: Any?, private val kind: Int) : Runnable {
    override fun run() {
        // A null or non-Boolean data makes the cast throw.
        activity.setPasteButtonVisible(data as Boolean)
    }
}
