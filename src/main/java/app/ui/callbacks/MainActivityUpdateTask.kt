/*
 * Computes a session count with MainActivity.checkActivity and posts MainActivityTask with that
 * count and kind 2 to the UI thread, so run may be called off the main thread.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainActivityUpdateTask(private val activity: MainActivity) {
    fun run(){
        val sessionCount = MainActivity.checkActivity(activity, activity)
        activity.runOnUiThread(MainActivityTask(activity,sessionCount,2))
    }
}
