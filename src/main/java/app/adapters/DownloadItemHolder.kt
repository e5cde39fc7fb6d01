/*
 * Row holder that only stores an AppBinding, whose content must be a ConstraintLayout or the cast
 * throws, with a context, two LanguageCode callbacks and a selectable flag; it runs none of them
 * itself.
 */
package app.adapters

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media.AppBinding
import translate.all.language.translator.cameratranslator.model.LanguageCode

class DownloadItemHolder(
    val context: Context,
    val binding: AppBinding,
    val updateSelection: (LanguageCode, String, Boolean) -> Unit,
    val download: (LanguageCode) -> Unit,
    val selectable: Boolean,
) : RecyclerView.ViewHolder(binding.content as ConstraintLayout) {
}
