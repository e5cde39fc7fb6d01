/*
 * Fills the page-selection screen with the cached document images. It hides the list layout, warns
 * and goes back when the cache is empty, sets the empty-view title, and attaches a
 * DocImagesAdapter over the cache to the scroll list.
 */
package app.ui.callbacks

import android.widget.TextView
import android.widget.Toast
import app.adapters.DocImagesAdapter
import app.dialog.DocumentUtils
import app.util4.ViewUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

class SetupSelectPagesCoroutine(
    private val activity: SelectPagesToTranslateActivity
) {

    suspend fun run() {
        activity.binding?.listLayout?.let { ViewUtils.gone(it) }

        // Retrieve the cached pages
        val uriCache = DocumentUtils.cache

        // On an empty cache run shows a toast and calls onBackPressed, but it does not return, so
        // the adapter below is still built over the empty cache.
        if (uriCache.isEmpty()) {
            Toast.makeText(
                activity,
                activity.getString(R.string.load_images_error),
                Toast.LENGTH_SHORT
            ).show()
            activity.onBackPressed()
        }

        // Set up the adapter
        activity.titleText?.let { it ->
            activity.binding?.emptyView?.text = it
        }
        activity.adapter = DocImagesAdapter(activity, uriCache)
        activity.binding?.scrollList?.adapter = activity.adapter
    }
}
