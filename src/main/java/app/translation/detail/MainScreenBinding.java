/*
 * Binds the home tab's views from fragment_main_screen, including two nested bindings: the
 * language bar, whose own bind runs on the included view, and the no-internet panel, held in a
 * ViewBindingHolder together with its settings button. inflate creates the tree and calls bind.
 * bind looks up each child in order, passes the bar to LanguageSelectorBinding.bind, and either
 * returns a binding with every field non-null or throws naming a missing id. The fields are final,
 * so a binding always refers to the tree it was built from.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ViewBindingHolder;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.google.android.material.button.MaterialButton;
import translate.all.language.translator.cameratranslator.R;

/**
 * The home tab (fragment_main_screen): the text box, paste, camera, microphone and
 * quick-translate buttons, the language bar, the AI model picker and the no-internet panel.
 */
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintMainContent;

  @NonNull
  public final Group groupInputsAll;

  @NonNull
  public final Group groupPaste;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final ImageView ivToggleOverlay;

  /**
   * A binding rather than a View, so the bar's icons and names are reached through it, for example
   * languageBar.swapIcon.
   */
  @NonNull
  public final LanguageSelectorBinding languageBar;

  /**
   * Holds the no-internet panel's root and its btn_setting button, both found in bind.
   */
  @NonNull
  public final ViewBindingHolder noInternetBinding;

  @NonNull
  public final IkmWidgetAdView mainAdsContainer;

  @NonNull
  public final LinearLayout translationModel;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvOnOff;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvTranslation;

  @NonNull
  public final View viewPaste;

  /**
   * Only bind calls this, after every view has been found, so no argument is checked here.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintMainContent, @NonNull Group groupInputsAll, @NonNull Group groupPaste, @NonNull ImageView ivCamera, @NonNull ImageView ivMicrophone, @NonNull ImageView ivToggleOverlay, @NonNull LanguageSelectorBinding languageBar, @NonNull ViewBindingHolder noInternetBinding, @NonNull IkmWidgetAdView mainAdsContainer, @NonNull LinearLayout translationModel, @NonNull TextView tvModel, @NonNull TextView tvOnOff, @NonNull TextView tvPaste, @NonNull TextView tvSelected, @NonNull TextView tvTranslation, @NonNull View viewPaste) {
    this.rootView = rootView;
    this.constraintMainContent = constraintMainContent;
    this.groupInputsAll = groupInputsAll;
    this.groupPaste = groupPaste;
    this.ivCamera = ivCamera;
    this.ivMicrophone = ivMicrophone;
    this.ivToggleOverlay = ivToggleOverlay;
    this.languageBar = languageBar;
    this.noInternetBinding = noInternetBinding;
    this.mainAdsContainer = mainAdsContainer;
    this.translationModel = translationModel;
    this.tvModel = tvModel;
    this.tvOnOff = tvOnOff;
    this.tvPaste = tvPaste;
    this.tvSelected = tvSelected;
    this.tvTranslation = tvTranslation;
    this.viewPaste = viewPaste;
  }

  /** The home tab's native ad widget (main_ads_native_home), as its ad loader names it. */
  @NonNull
  public IkmWidgetAdView getMainAdsNativeHome() {
    return mainAdsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it naming the missing view for the
      // message at the end.
      id = R.id.constraint_main_content;
      ConstraintLayout constraintMainContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintMainContent == null) {
        break missingId;
      }

      id = R.id.group_inputs_all;
      Group groupInputsAll = ViewBindings.findChildViewById(rootView, id);
      if (groupInputsAll == null) {
        break missingId;
      }

      id = R.id.grp_paste;
      Group groupPaste = ViewBindings.findChildViewById(rootView, id);
      if (groupPaste == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      // The field names differ from the ids here: ivMicrophone comes from iv_record_audio and
      // ivToggleOverlay from ivToggleButtonOverLayPermission, so search the layout by the id, not
      // by the field name.
      id = R.id.iv_record_audio;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.ivToggleButtonOverLayPermission;
      ImageView ivToggleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleOverlay == null) {
        break missingId;
      }

      id = R.id.language_selector;
      View languageSelector = ViewBindings.findChildViewById(rootView, id);
      if (languageSelector == null) {
        break missingId;
      }
      // If an id inside the bar is missing, LanguageSelectorBinding.bind throws with that inner
      // id's name rather than this method's; the check above only covers a missing include.
      LanguageSelectorBinding languageBar = LanguageSelectorBinding.bind(languageSelector);

      // The no-internet panel is a nested layout whose settings button is kept in its holder.
      id = R.id.layout_no_internet;
      View noInternetRoot = ViewBindings.findChildViewById(rootView, id);
      if (noInternetRoot == null) {
        break missingId;
      }
      id = R.id.btn_setting;
      // Searched under the panel root rather than the whole screen, so only a btn_setting inside
      // the no-internet layout passes this check; a failure reports btn_setting's name.
      MaterialButton btnSetting = ViewBindings.findChildViewById(noInternetRoot, id);
      if (btnSetting == null) {
        break missingId;
      }
      // Built only after both the panel and its button are found, so the holder never receives a
      // null view.
      ViewBindingHolder noInternetBinding = new ViewBindingHolder(15, noInternetRoot, btnSetting);

      id = R.id.main_ads_native_home;
      IkmWidgetAdView mainAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainAdsContainer == null) {
        break missingId;
      }

      id = R.id.translationModel;
      LinearLayout translationModel = ViewBindings.findChildViewById(rootView, id);
      if (translationModel == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvOnOff;
      TextView tvOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOnOff == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      id = R.id.view_paste;
      View viewPaste = ViewBindings.findChildViewById(rootView, id);
      if (viewPaste == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups in this method succeeded, plus the bar's five in
      // LanguageSelectorBinding.bind. The root cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new MainScreenBinding((ConstraintLayout) rootView, constraintMainContent, groupInputsAll, groupPaste, ivCamera, ivMicrophone, ivToggleOverlay, languageBar, noInternetBinding, mainAdsContainer, translationModel, tvModel, tvOnOff, tvPaste, tvSelected, tvTranslation, viewPaste);
    }
    // For example, with every view present except tv_paste, id is R.id.tv_paste at the break and
    // the exception names it; the views after it in the order are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
