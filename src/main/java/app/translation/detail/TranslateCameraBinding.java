/*
 * Inflates the camera translation layout, or wraps a view tree that is already inflated, and
 * refuses any tree that lacks one of four required child ids. Both inflate overloads end in bind,
 * so freshly inflated and passed-in layouts are checked the same way.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import translate.all.language.translator.cameratranslator.R;

public final class TranslateCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TranslateCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below, so bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_translate_camera, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateCameraBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // As the first commit's binding (ViewCreatorLambda case 9): the four views must be there,
    // only the root is kept.
    int id;
    // Each break leaves id holding the first absent view. With clContentLayout present and
    // imgCameraImage absent, the block stops at the second check and the error names
    // imgCameraImage.
    missingId: {
      id = R.id.clContentLayout;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.imgCameraImage;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.txtTranDescription;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.txtTranTextTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed. The root itself must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new TranslateCameraBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
