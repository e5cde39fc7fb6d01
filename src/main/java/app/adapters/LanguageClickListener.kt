/*
 * A click listener for a DownloadableLanguageViewHolder row, whose behaviour is fixed by the
 * constructor that built it. Mode 0 reports a selection through updateSelection. Mode 1 calls the
 * holder's download callback at once, with no stored-flag, network or purchase check.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.model.LanguageCode

class LanguageClickListener : View.OnClickListener {

    private val mode: Int
    private val holder: DownloadableLanguageViewHolder
    private val languageCode: LanguageCode

    /**
     * Passing the holder first selects mode 0; the other constructor, which takes the language
     * first, selects mode 1.
     */
    constructor(holder: DownloadableLanguageViewHolder, languageCode: LanguageCode) {
        mode = 0
        this.holder = holder
        this.languageCode = languageCode
    }

    constructor(languageCode: LanguageCode, holder: DownloadableLanguageViewHolder) {
        mode = 1
        this.languageCode = languageCode
        this.holder = holder
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> holder.updateSelection.invoke(
                languageCode,
                languageCode.code,
                languageCode.selected
            )

            else -> {
                // A null ocrCode also passes this test, so only "arm" skips showing the spinner.
                if (languageCode.ocrCode != "arm") {
                    ViewUtils.visible(holder.binding.progressDownloading as ProgressBar)
                    ViewUtils.gone(holder.binding.crown as ImageView)
                }
                holder.download.invoke(languageCode)
            }
        }
    }
}
