/*
 * Holds typed references to the page picker's views, each found once by id. inflate builds the
 * layout with no parent, looks up each child in a fixed order, and returns a binding only when all
 * five children are present. The root must be a ConstraintLayout because it is cast without a
 * check. getRoot returns that root for the caller to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import translate.all.language.translator.cameratranslator.R;

/**
 * Binding of the document page picker (layout activity_select_pages_to_translate): the page list,
 * the document's title and the loading cover over them.
 */
public final class ActivitySelectPagesToTranslateBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton btnTranslatePage;
    public final TextView emptyView;
    public final ImageView ivBack;
    public final FrameLayout listLayout;
    public final DiscreteScrollView scrollList;

    /**
     * Each field is final and assigned once here. inflate is the only caller of this constructor
     * within the class.
     */
    public ActivitySelectPagesToTranslateBinding(ConstraintLayout rootLayout, MaterialButton btnTranslatePage, TextView emptyView, ImageView ivBack, FrameLayout listLayout, DiscreteScrollView scrollList) {
        this.rootLayout = rootLayout;
        this.btnTranslatePage = btnTranslatePage;
        this.emptyView = emptyView;
        this.ivBack = ivBack;
        this.listLayout = listLayout;
        this.scrollList = scrollList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static ActivitySelectPagesToTranslateBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the view is not attached and the root's layout attributes are
        // not applied against any container.
        View rootView = inflater.inflate(R.layout.activity_select_pages_to_translate, null, false);
        // Each id is checked in turn; the first one missing from the layout is named in the error.
        int id = R.id.btn_translate_page;
        MaterialButton btnTranslatePage = ViewBindings.findChildViewById(rootView, id);
        if (btnTranslatePage != null) {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.iv_back;
                ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.list_layout;
                    FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                    if (listLayout != null) {
                        id = R.id.scroll_list;
                        DiscreteScrollView scrollList = ViewBindings.findChildViewById(rootView, id);
                        if (scrollList != null) {
                            // The root is cast to ConstraintLayout here, so a layout with a
                            // different root type throws ClassCastException instead of the
                            // missing-view error.
                            return new ActivitySelectPagesToTranslateBinding((ConstraintLayout) rootView, btnTranslatePage, emptyView, ivBack, listLayout, scrollList);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id still holds the last id tried, so with iv_back
        // absent the message names iv_back and not the later list ids.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
