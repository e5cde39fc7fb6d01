/*
 * Gives a tab header built from layout_title_panel typed references to its title and its single
 * action icon. inflate builds the tree and passes its root to bind, which finds both views by id
 * or throws naming the first one missing. getRoot and getContent return the same root.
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
 * A tab header with a title and one action (the conversation and files tabs).
 */
public final class TitlePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView actionView;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private TitlePanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull ImageView actionView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The whole header. */
  @NonNull
  public ConstraintLayout getContent() {
    return rootView;
  }

  @NonNull
  public static TitlePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent lending only layout params. Attaching happens through
    // addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_title_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlePanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_panel_title is looked up first: if it is missing, the throw names it and iv_panel_action
    // is not checked at all.
    missingId: {
      id = R.id.tv_panel_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_panel_action;
      ImageView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new TitlePanelBinding((ConstraintLayout) rootView, titleText, actionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
