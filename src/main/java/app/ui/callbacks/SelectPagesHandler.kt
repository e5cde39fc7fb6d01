package app.ui.callbacks

import android.content.Intent
import android.widget.Toast
import app.dialog.DocumentUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.google.mlkit.vision.text.Text
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/**
 * flowType 0 expects an ML Kit Text, and any other value expects a page number as a String.
 */
class SelectPagesHandler(private val host: SelectPagesToTranslateActivity, private val flowType: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (flowType) {
            0 -> {
                val segment = value as Text
                val activity = host
                val i = Intent(activity, TranslationDetailActivity::class.java)
                i.putExtra("text", segment.text).putExtra("Paste", true)
                activity.startActivity(i)
                activity.finish()
            }
            else -> {
                val pageNumber = value as String
                val host = host
                try{
                    // A page beyond the cached count or below 1 shows a toast. Otherwise the index is
                    // zero-based, so "3" scrolls to position 2. Empty or non-numeric input throws
                    // in toInt and reaches the catch, which shows the same toast.
                    if (pageNumber.isNotEmpty() && (DocumentUtils.cache.size < pageNumber.toInt() || pageNumber.toInt() <= 0)) {
                        Toast.makeText(host, host.getString(R.string.document_don_t_contain_pages), Toast.LENGTH_SHORT).show()
                    } else {
                        (host.binding?.scrollList as DiscreteScrollView?)?.scrollToPosition(pageNumber.toInt() - 1)
                    }
                } catch (e: Exception) {
                    Toast.makeText(host,
                        host.getString(R.string.document_don_t_contain_pages), Toast.LENGTH_SHORT).show()
                }
                // The jump dialog closes whatever the outcome.
                host.introDialogHandler.dismissJumpToPageDialog()
            }
        }
    }
}
