/*
 * Holds the root, the empty-state group and the list of a history tab, and returns them under the
 * names the tab code uses.
 */
package app.translation.detail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the two history tab layouts, chosen by layoutType: 0 fragment_conversation, 1
 * fragment_translation. Both hold an empty-state group and the list.
 */
public final class ConversationBinding implements ViewBinding {
    /**
     * Only stored; none of the methods here read it, so both layouts bind the same way.
     */
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    public final Group grpEmptyConversation;
    public final RecyclerView recyclerView;

    /**
     * The argument order differs from the field order: root, group, list, then the layout type.
     */
    public ConversationBinding(ConstraintLayout constraintLayout, Group group, RecyclerView recyclerView, int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = constraintLayout;
        this.grpEmptyConversation = group;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }

    public RecyclerView getRvConversation() {
        return recyclerView;
    }

    public Group getGroupEmptyHistory() {
        return grpEmptyConversation;
    }
}
