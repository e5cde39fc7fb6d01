/*
 * Holds the phrase screen's views for ViewBinding. The language bar, the group and the list are
 * stored as Object fields, and typed access to the bar goes through the two getters, which cast it
 * back to LayoutBinding.
 */
package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.translation.language.LayoutBinding;

/**
 * Binds fragment_phrases (layoutType 3): the no-data group, the language bar and the category
 * list.
 */
public final class PhraseBinding implements ViewBinding {
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    /**
     * The field is declared as Object, but the constructor only ever stores a Group here, so
     * callers cast it on use.
     */
    public final Object grpNoData;
    public final Object linearSelectionLanguage;
    public final Object rvPhraseTypes;

    public PhraseBinding(int layoutType, ConstraintLayout constraintLayout, Group group, LayoutBinding selectionBinding, RecyclerView recyclerView) {
        this.layoutType = layoutType;
        this.rootLayout = constraintLayout;
        this.grpNoData = group;
        this.linearSelectionLanguage = selectionBinding;
        this.rvPhraseTypes = recyclerView;
    }

    /** The language bar, as the back handling names it (its root is the bar's container). */
    public LayoutBinding getHeader() {
        // The cast cannot fail, because the final field can only be set by the constructor, which
        // takes a LayoutBinding. Both getters return the same instance.
        return (LayoutBinding) linearSelectionLanguage;
    }

    /** The language bar, as the swap animation names it. */
    public LayoutBinding getLanguageLayout() {
        return (LayoutBinding) linearSelectionLanguage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }
}
