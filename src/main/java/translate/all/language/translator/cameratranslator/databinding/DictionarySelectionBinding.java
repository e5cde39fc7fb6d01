/*
 * Gives the dictionary tab's selection bar typed references to its select-all icon and its two
 * text views from layout_dictionary_selection. inflate builds the tree and passes its root to
 * bind, which finds all three by id or throws for the first missing one. getRoot and getContainer
 * hand back the same root object.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import translate.all.language.translator.cameratranslator.R;

/**
 * The dictionary tab's selection bar (select all, the count of selected words).
 */
public final class DictionarySelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView emptyText;

  /**
   * Private: bind calls it only once all three lookups returned views, so the fields are never
   * null.
   */
  private DictionarySelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon, @NonNull TextView labelText, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.labelText = labelText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The whole bar. */
  @NonNull
  public ConstraintLayout getContainer() {
    return rootView;
  }

  @NonNull
  public static DictionarySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionarySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, the parent must be non-null and
    // receives the root through addView; bind gets the root, not the parent.
    View root = inflater.inflate(R.layout.layout_dictionary_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionarySelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup leaves this block with id still naming that view; for instance,
    // without tv_selected_count the message names it, and tv_selection_empty is never looked up.
    missingId: {
      id = R.id.iv_select_all;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_selection_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout; any other type throws ClassCastException
      // here.
      return new DictionarySelectionBinding((ConstraintLayout) rootView, leftIcon, labelText, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
