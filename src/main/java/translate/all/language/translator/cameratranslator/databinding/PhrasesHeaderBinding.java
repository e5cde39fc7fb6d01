/*
 * Gives the phrases tab's header typed references to its title, search container, search field,
 * clear icon and search icon from layout_phrases_header. inflate builds the tree and passes the
 * root to bind, which finds the five views by id or throws for the first one missing. Several
 * getters return objects already held: getContainer the root, getSearchField and getSearchInput
 * the same EditText as etSearch, and getSearchLayout the binding itself. A listener or change made
 * through any of them therefore reaches the same view.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import translate.all.language.translator.cameratranslator.R;

/**
 * The phrases tab's header in the home screen: its title, search icon and search box.
 */
public final class PhrasesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView icClearSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Private; only bind creates instances, after all five lookups found views.
   */
  private PhrasesHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull FrameLayout searchContainer, @NonNull EditText etSearch, @NonNull ImageView icClearSearch, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.searchContainer = searchContainer;
    this.etSearch = etSearch;
    this.icClearSearch = icClearSearch;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The whole header, as the tab switcher shows and hides it. */
  @NonNull
  public ConstraintLayout getContainer() {
    return rootView;
  }

  /** The search box's field, as the tab switcher names it. */
  @NonNull
  public EditText getSearchField() {
    return etSearch;
  }

  /** The search box, as the search-focus callback names it. */
  @NonNull
  public PhrasesHeaderBinding getSearchLayout() {
    return this;
  }

  @NonNull
  public EditText getSearchInput() {
    return etSearch;
  }

  @NonNull
  public static PhrasesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhrasesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned root is the header's own
    // ConstraintLayout. addView attaches it only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_phrases_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhrasesHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first null: if et_search_phrases and iv_search_phrases are both missing,
    // only et_search_phrases is named, because the later lookups never run.
    missingId: {
      id = R.id.tv_title_phrases;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.search_container_phrases;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.et_search_phrases;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_clear_search_phrases;
      ImageView icClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (icClearSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_phrases;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails on this cast with ClassCastException, after
      // every id was found.
      return new PhrasesHeaderBinding((ConstraintLayout) rootView, tvTitle, searchContainer, etSearch, icClearSearch, ivSearch);
    }
    // The failing id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
