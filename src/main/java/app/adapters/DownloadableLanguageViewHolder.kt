/*
 * Holds a language row's binding and context, plus the selection and download callbacks that
 * LanguageClickListener calls. The binding's rootView must be a FrameLayout, or the constructor
 * cast throws.
 */
package app.adapters

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.language.LayoutBinding
import translate.all.language.translator.cameratranslator.model.LanguageCode

class DownloadableLanguageViewHolder(
    val context: Context,
    val binding: LayoutBinding,
    val updateSelection: (code: LanguageCode, languageName: String, getSelected: Boolean) -> Unit,
    val download: (code: LanguageCode) -> Unit,
    val selected: Boolean,
) : RecyclerView.ViewHolder(binding.rootView as FrameLayout)
