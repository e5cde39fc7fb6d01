/*
 * Fills the page-selection screen once its pages are ready: it hides the list layout, shows
 * pageTitle in the empty view when that title is set, and attaches a new DocImagesAdapter built
 * over the cached document.
 */
package app.ui.callbacks

import android.widget.TextView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.adapters.DocImagesAdapter
import app.dialog.DocumentUtils
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

class SelectPagesSetupCoroutine(
    val activity: SelectPagesToTranslateActivity
) {
    @JvmName("run")
    suspend fun run() {
        val layout = activity.binding?.listLayout
        layout?.let { ViewUtils.gone(it) }
        val message = activity.pageTitle
        if (message != null) {
            val emptyView = activity.binding?.emptyView as TextView?
            emptyView?.text = message
        }
        // The document comes from the shared DocumentUtils cache, which must be filled before this
        // runs. A null binding skips the view steps, but the adapter is still created.
        val pdfDoc = DocumentUtils.cache
        activity.adapter = DocImagesAdapter(activity, pdfDoc)
        val scrollList = activity.binding?.scrollList as DiscreteScrollView?
        scrollList?.setAdapter(activity.adapter)
    }
}
