/*
 * Holds the five TextViews of layout activity_floating_window_permission together with its
 * LinearLayout root. inflate creates the tree and passes it to bind. bind finds each view by id in
 * a fixed order and either returns a fully populated holder or throws a NullPointerException
 * naming the first id it could not find, so no field is ever null.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import translate.all.language.translator.cameratranslator.R;

/**
 * The overlay permission screen: its explanation, policy and terms links, and cancel and allow
 * buttons.
 */
public final class ActivityFloatingWindowPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView notiPrivacyPolicyText;

  @NonNull
  public final TextView notiTermText;

  @NonNull
  public final TextView canceloButton;

  @NonNull
  public final TextView allowButton;

  /**
   * Reached only from bind, which has already checked all five views.
   */
  private ActivityFloatingWindowPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView subTitle, @NonNull TextView notiPrivacyPolicyText, @NonNull TextView notiTermText, @NonNull TextView canceloButton, @NonNull TextView allowButton) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.notiPrivacyPolicyText = notiPrivacyPolicyText;
    this.notiTermText = notiTermText;
    this.canceloButton = canceloButton;
    this.allowButton = allowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatingWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatingWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one path for both cases. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_floating_window_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatingWindowPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block stands in for nested ifs. Every failed lookup breaks out with id still
    // holding the id just searched, so a layout lacking canceloButton ends with id equal to
    // R.id.canceloButton.
    missingId: {
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.notiPrivacyPolicyText;
      TextView notiPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (notiPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.notiTermText;
      TextView notiTermText = ViewBindings.findChildViewById(rootView, id);
      if (notiTermText == null) {
        break missingId;
      }

      id = R.id.canceloButton;
      TextView canceloButton = ViewBindings.findChildViewById(rootView, id);
      if (canceloButton == null) {
        break missingId;
      }

      id = R.id.allowButton;
      TextView allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException here.
      return new ActivityFloatingWindowPermissionBinding((LinearLayout) rootView, subTitle, notiPrivacyPolicyText, notiTermText, canceloButton, allowButton);
    }
    // Reached only through a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
