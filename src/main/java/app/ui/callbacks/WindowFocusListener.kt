/*
 * Acts only when a window gains focus and ignores focus loss; the integer type decides how the
 * owner is treated.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class WindowFocusListener(private val owner: BaseActivityHost, private val type: Int) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        when (type) {
            0 -> {
                // The cast requires type 0 to come with a MainActivity owner and any other type
                // with a TranslationDetailActivity; a mismatch throws ClassCastException.
                val activity = owner as MainActivity
                if (hasFocus) {
                    // ScreenAdsListener runs as a coroutine on Dispatchers.IO in the activity's
                    // lifecycle scope, so it is cancelled when that lifecycle is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO, block = ScreenAdsListener(activity))
                }
            }
            else -> {
                val activity = owner as TranslationDetailActivity
                if (hasFocus) {
                    activity.onWindowFocusGained()
                }
            }
        }
    }
}
