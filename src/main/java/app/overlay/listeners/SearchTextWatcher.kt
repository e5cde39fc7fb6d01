/*
 * Only afterTextChanged acts; the other two callbacks are empty. The three slots are cast by kind,
 * and every kind other than 0 takes the debounce path.
 */
package app.overlay.listeners

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.util4.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Watches a search or input field; [kind] picks the action. Kind 0 is the floating window's input:
 * new text is translated (the output shows the shimmer meanwhile), no text empties the output.
 * Kind 1 is the dictionary's search box: each change puts the search off until typing pauses.
 */
class SearchTextWatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val output = first as TextView?
                val shimmer = second as ShimmerFrameLayout?
                val service = third as TranslationWindowServiceKt
                // A null Editable becomes an empty string, so it counts as cleared text.
                val text = s?.toString().orEmpty()
                // isBlank treats input of only whitespace, such as three spaces, as empty, so the
                // output is cleared instead of being translated.
                if (text.isBlank()) {
                    output?.text = ""
                    shimmer?.let { ViewUtils.hideShimmer(it) }
                } else {
                    // The shimmer is shown before the translation is started.
                    shimmer?.let { ViewUtils.showShimmer(it) }
                    service.startTranslation(text)
                }
            }

            else -> {
                val handler = second as Handler
                val search = third as Runnable
                // Removing the queued search before reposting means only the last change runs it:
                // typing a, b and c less than 500 ms apart runs the search once, 500 ms after c.
                // The Handler and Runnable must be the same instances on every call, or
                // removeCallbacks cannot find the earlier post.
                handler.removeCallbacks(search)
                handler.postDelayed(search, SEARCH_DELAY_MS)
            }
        }
    }

    companion object {
        const val SEARCH_DELAY_MS = 500L
    }
}
