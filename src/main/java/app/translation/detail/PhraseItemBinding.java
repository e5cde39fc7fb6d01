/*
 * Holds the views of one phrase row for whichever of the two row layouts its constructor was
 * given. The root is final and set by both constructors. Each constructor fills only its own
 * layout's four views, so the other layout's fields stay null and must not be read. The fields
 * other than the root can be reassigned.
 */
package app.translation.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the two phrase rows, chosen by the constructor: item_phrase (a category: icon, title, the
 * row as click target) and item_phrase_sentence (a collapsed sentence: favourite mark, text, the
 * row as click target).
 */
public final class PhraseItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Null on a sentence row, as are titlePhrase and phraseLayout.
     */
    public ImageView ivPhraseIcon;
    public TextView titlePhrase;
    public ConstraintLayout phraseLayout;
    /**
     * Null on a category row, as are tvPhraseSentence and itemLayout.
     */
    public ImageView ivFavPhrase;
    public TextView tvPhraseSentence;
    public View itemLayout;

    /** item_phrase: the row itself is the click target. */
    public PhraseItemBinding(ConstraintLayout constraintLayout, ConstraintLayout phraseLayout, ImageView ivPhraseIcon, TextView titlePhrase) {
        this.rootLayout = constraintLayout;
        this.phraseLayout = phraseLayout;
        this.ivPhraseIcon = ivPhraseIcon;
        this.titlePhrase = titlePhrase;
    }

    /** item_phrase_sentence. */
    public PhraseItemBinding(ConstraintLayout constraintLayout, ImageView ivFavPhrase, View itemLayout, TextView tvPhraseSentence) {
        this.rootLayout = constraintLayout;
        this.ivFavPhrase = ivFavPhrase;
        this.itemLayout = itemLayout;
        this.tvPhraseSentence = tvPhraseSentence;
    }

    /**
     * Both constructors set rootLayout, so the result does not depend on which row was bound.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
