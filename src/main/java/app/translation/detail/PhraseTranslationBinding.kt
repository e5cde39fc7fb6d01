/*
 * Keeps the views of an opened phrase row as read-only references passed in at construction. No
 * view is looked up or inflated here, so the caller must supply views from the same inflated row.
 * Only the root is private, and it is reached through getRoot.
 */
package app.translation.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Binds item_phrase_translation, an open phrase row: the sentence, its translation and actions. */
class PhraseTranslationBinding(
    private val rootView: ConstraintLayout,
    val itemLayout: View,
    val ivCopy: ImageView,
    val ivFav: ImageView,
    val ivShare: ImageView,
    val ivSpeak: ImageView,
    val lottieAnimation: LottieAnimationView,
    val progressBar: CircularProgressIndicator,
    val tvPhraseSentence: TextView,
    val tvPhraseTranslation: TextView,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout, narrower than ViewBinding's View, so callers get layout-specific
     * methods without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The text the copy button copies: the phrase's translation. */
    val phraseText: TextView get() = tvPhraseTranslation
}
