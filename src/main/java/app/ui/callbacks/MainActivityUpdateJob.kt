package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Gets the result of MainActivity.checkState, then runs an AlarmReceiver holding it, with mode 0,
 * on the UI thread.
 */
suspend fun MainActivity.updateMainUi() {
    val data = MainActivity.checkState(this, this)

    runOnUiThread(
        AlarmReceiver(
            this,
            data,
            0
        )
    )
}
