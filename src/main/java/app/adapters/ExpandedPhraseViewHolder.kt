/*
 * Holder for an open phrase row, keeping its adapter, the translation row's views and a speak
 * callback; PhraseAdapter2 creates it for view type 2.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.PhraseTranslationBinding
import translate.all.language.translator.cameratranslator.model.PhrasesSentences

class ExpandedPhraseViewHolder(
    val adapter: PhraseAdapter2,
    val binding: PhraseTranslationBinding,
    val speakPhrase: (PhrasesSentences, Int)-> Unit
) : RecyclerView.ViewHolder(binding.root)
