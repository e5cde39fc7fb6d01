/*
 * Binds the language bar's two icons, two names and swap icon under a ConstraintLayout root. It
 * can inflate layout_language_selector itself or bind an already inflated bar, as
 * MainScreenBinding does with the bar included in the home tab. Either way, bind checks every id
 * and throws on the first one missing.
 */
package app.translation.detail;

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
 * The source/target language bar of the home tab (layout_language_selector, included as
 * language_selector).
 */
public final class LanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sourceLanguageIcon;

  @NonNull
  public final TextView sourceLanguageName;

  /**
   * Looked up by iv_swap_language, an id name the conversation binding also uses; each bind
   * searches only under the root it is handed.
   */
  @NonNull
  public final ImageView swapIcon;

  @NonNull
  public final ImageView targetLanguageIcon;

  @NonNull
  public final TextView targetLanguageName;

  private LanguageSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sourceLanguageIcon, @NonNull TextView sourceLanguageName, @NonNull ImageView swapIcon, @NonNull ImageView targetLanguageIcon, @NonNull TextView targetLanguageName) {
    this.rootView = rootView;
    this.sourceLanguageIcon = sourceLanguageIcon;
    this.sourceLanguageName = sourceLanguageName;
    this.swapIcon = swapIcon;
    this.targetLanguageIcon = targetLanguageIcon;
    this.targetLanguageName = targetLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the bar's own root, not parent;
    // attaching then goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_language_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was not
      // found.
      id = R.id.iv_source_language;
      ImageView sourceLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceLanguageIcon == null) {
        break missingId;
      }

      id = R.id.tv_source_language;
      TextView sourceLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (sourceLanguageName == null) {
        break missingId;
      }

      id = R.id.iv_swap_language;
      ImageView swapIcon = ViewBindings.findChildViewById(rootView, id);
      if (swapIcon == null) {
        break missingId;
      }

      id = R.id.iv_target_language;
      ImageView targetLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (targetLanguageIcon == null) {
        break missingId;
      }

      id = R.id.tv_target_language;
      TextView targetLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (targetLanguageName == null) {
        break missingId;
      }

      return new LanguageSelectorBinding((ConstraintLayout) rootView, sourceLanguageIcon, sourceLanguageName, swapIcon, targetLanguageIcon, targetLanguageName);
    }
    // For example, if iv_source_language is found but tv_source_language is not, the block is left
    // at the second check and the message carries that id's resource name. When MainScreenBinding
    // binds the bar, this exception propagates out of its bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
