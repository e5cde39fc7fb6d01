/*
 * Builds and holds typed references to the views of the translation detail layout, so screen code
 * reads fields instead of searching the view tree each time. The static inflate creates the view
 * tree from the layout resource, then looks up each required id beneath the root in a fixed order.
 * The first id that yields no view stops the search and ends in a NullPointerException naming that
 * resource. When every id is found, the views go to the constructor, which stores them in final
 * fields; the root and the two speak progress indicators are each stored under two names. getRoot
 * returns the top ConstraintLayout, which the caller must attach, because inflate gives it no
 * parent.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import app.translation.language.LayoutBinding;

/**
 * Implements ViewBinding so that generic code can reach any binding's root through getRoot. Every
 * field is final and set once in the constructor, so one instance always points at the views of
 * exactly one inflated tree. Calling inflate again builds a separate tree with separate views, and
 * a binding made from it shares nothing with an earlier one.
 */
public final class ActivityTranslationDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. inflate casts the inflated root to
   * ConstraintLayout, so the outermost element of the layout file must be a ConstraintLayout or
   * that cast throws.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root again, under the name the screens post their work to.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Its id is the first one inflate tries, so a tree without this button fails before any other
   * view is searched for, and the error message names btn_translation.
   */
  @NonNull
  public final MaterialButton btnTranslation;

  /**
   * Found by the constraint_output id. inflate also requires a view with the constraint_input id,
   * but keeps no field for it. Either one missing from the layout makes inflate throw.
   */
  @NonNull
  public final ConstraintLayout constraintOutput;

  /**
   * The antonym, example and synonym containers are kept as whole LinearLayouts, while their rows
   * are separate TextView fields below. Nothing in this class links a row to its container; the
   * layout file alone decides which row sits in which container.
   */
  @NonNull
  public final LinearLayout containerAntonyms;

  @NonNull
  public final LinearLayout containerExamples;

  @NonNull
  public final LinearLayout containerSynonyms;

  /**
   * The only text entry field held here. The binding stores the reference and nothing more, so
   * listeners, text watchers and saved text belong to whichever code uses the binding.
   */
  @NonNull
  public final EditText etInputText;

  /**
   * Stored with its Material type, ExtendedFloatingActionButton, so callers can use its extend and
   * shrink methods on this field without a cast.
   */
  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  /**
   * These are ConstraintLayout Group objects, not containers. A Group applies its visibility to
   * every view it references, so showing or hiding groupInputIcons, groupOutputView or grpPaste
   * changes all members together. A visibility set directly on a member can be overridden by its
   * group on the next layout pass.
   */
  @NonNull
  public final Group groupInputIcons;

  @NonNull
  public final Group groupOutputView;

  @NonNull
  public final Group grpPaste;

  /**
   * The icon fields from here to ivSpeakOutput are all plain ImageViews, each found by its own id.
   * If any one of them is missing from the layout, inflate throws and names that id; it does not
   * skip the view or leave the field null.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivCopyInput;

  @NonNull
  public final ImageView ivCopyTrans;

  @NonNull
  public final ImageView ivFavTranslation;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * ivRecordAudio and ivRecordAudio2 come from two different ids, iv_record_audio and
   * iv_record_audio2, so they are distinct views. A click handler or state change set on one does
   * not reach the other.
   */
  @NonNull
  public final ImageView ivRecordAudio;

  @NonNull
  public final ImageView ivRecordAudio2;

  @NonNull
  public final ImageView ivShareTrans;

  /**
   * The input speak icon. Its loading state is shown by a separate view, progressBarSpeakInput,
   * found by another id; the binding does not connect the two.
   */
  @NonNull
  public final ImageView ivSpeakInput;

  /**
   * The output speak icon. Its paired indicator is progressBarSpeakOutput, under the same rule as
   * the input side.
   */
  @NonNull
  public final ImageView ivSpeakOutput;

  /**
   * A nested binding, not a view. inflate finds the included selector's root by the
   * language_selector id and hands it to LayoutBinding.bind, so the selector's own views are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final LayoutBinding languageSelector;

  @NonNull
  public final LinearLayout layoutResultActions;

  /**
   * A LinearLayout found by the linearPaidModelData id; it must be present in the layout for
   * inflate to succeed, like every other field here.
   */
  @NonNull
  public final LinearLayout linearPaidModelData;

  /**
   * The Lottie view for the input side. inflate also requires a third Lottie view, found by
   * lottie_animation_record_audio, but keeps no field for it; that id must still exist in the
   * layout.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationViewInput;

  @NonNull
  public final LottieAnimationView lottieAnimationViewOutput;

  /**
   * Holds the view of the imported widget class under main_ads_native. The field is typed to that
   * class, so the layout element with this id must be of that class, or inflate throws a
   * ClassCastException at the lookup.
   */
  @NonNull
  public final IkmWidgetAdView mainAdsNative;

  /**
   * inflate finds this indicator by the id progress_bar_speak_input_put, not by an id matching
   * this field's name. Renaming the id in the layout therefore means changing that lookup, not
   * this field.
   */
  @NonNull
  public final CircularProgressIndicator progressBarSpeakInput;

  /**
   * inflate finds this indicator by progress_bar_speak_out_put and passes it into the constructor
   * slot for this field.
   */
  @NonNull
  public final CircularProgressIndicator progressBarSpeakOutput;

  /**
   * The same two indicators under the names of their ids, which the screens use.
   */
  @NonNull
  public final CircularProgressIndicator progressBarSpeakInputPut;

  /**
   * Receives the same object as progressBarSpeakOutput in the constructor. A change made through
   * either name shows on one single view, and no constructor parameter can set it apart from its
   * twin.
   */
  @NonNull
  public final CircularProgressIndicator progressBarSpeakOutPut;

  /**
   * The scrolling container of the detail screen. Its scroll position is held by the view itself,
   * not by the binding.
   */
  @NonNull
  public final ScrollView scrollTranslationDetail;

  @NonNull
  public final LinearLayout translationModel;

  /**
   * Each antonym, example and synonym slot has three TextViews: the plain one, an Ar variant and a
   * Subtitle. There are exactly three slots per section, so showing a fourth entry needs new views
   * in the layout, new lookups in inflate and new fields here.
   */
  @NonNull
  public final TextView tvAntonym1;

  @NonNull
  public final TextView tvAntonym1Ar;

  @NonNull
  public final TextView tvAntonym1Subtitle;

  @NonNull
  public final TextView tvAntonym2;

  @NonNull
  public final TextView tvAntonym2Ar;

  @NonNull
  public final TextView tvAntonym2Subtitle;

  @NonNull
  public final TextView tvAntonym3;

  @NonNull
  public final TextView tvAntonym3Ar;

  @NonNull
  public final TextView tvAntonym3Subtitle;

  /**
   * A title for each section: antonyms, examples and synonyms. Separate tab views are looked up
   * only for examples and synonyms; no antonyms tab id is searched for.
   */
  @NonNull
  public final TextView tvAntonymsTitle;

  @NonNull
  public final TextView tvExample1;

  @NonNull
  public final TextView tvExample1Ar;

  @NonNull
  public final TextView tvExample1Subtitle;

  @NonNull
  public final TextView tvExample2;

  @NonNull
  public final TextView tvExample2Ar;

  @NonNull
  public final TextView tvExample2Subtitle;

  @NonNull
  public final TextView tvExample3;

  @NonNull
  public final TextView tvExample3Ar;

  @NonNull
  public final TextView tvExample3Subtitle;

  /**
   * Tab label for the example section, required by inflate like every other view.
   */
  @NonNull
  public final TextView tvExamplesTab;

  @NonNull
  public final TextView tvExamplesTitle;

  /**
   * TextView found by the tvModel id; it is a single view, separate from the translationModel
   * LinearLayout.
   */
  @NonNull
  public final TextView tvModel;

  /**
   * The paste label. The paste area also has grpPaste, a Group, and viewPaste, a plain View, each
   * under its own id.
   */
  @NonNull
  public final TextView tvPaste;

  /**
   * TextView found by the tv_result id, which is named differently from this field, as with
   * several other snake_case ids here.
   */
  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSynonym1;

  @NonNull
  public final TextView tvSynonym1Ar;

  @NonNull
  public final TextView tvSynonym1Subtitle;

  @NonNull
  public final TextView tvSynonym2;

  @NonNull
  public final TextView tvSynonym2Ar;

  @NonNull
  public final TextView tvSynonym2Subtitle;

  @NonNull
  public final TextView tvSynonym3;

  @NonNull
  public final TextView tvSynonym3Ar;

  @NonNull
  public final TextView tvSynonym3Subtitle;

  /**
   * Tab label for the synonym section. Together with tvExamplesTab it makes the only two tab views
   * this binding holds.
   */
  @NonNull
  public final TextView tvSynonymsTab;

  @NonNull
  public final TextView tvSynonymsTitle;

  /**
   * Kept as a plain View under the name as written in its id, view_devider_trans, so only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View viewDeviderTrans;

  /**
   * Despite its name, this field is a Group, not a single view. Setting its visibility shows or
   * hides every view the group references at once.
   */
  @NonNull
  public final Group viewLoading;

  /**
   * A plain View found by the view_paste id, stored without a more specific type.
   */
  @NonNull
  public final View viewPaste;

  /**
   * The last field set by the constructor, and the view of the last id inflate looks up; reaching
   * it means every earlier lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout voiceRecordLayout;

  public ActivityTranslationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTranslation, @NonNull ConstraintLayout constraintOutput,
      @NonNull LinearLayout containerAntonyms, @NonNull LinearLayout containerExamples,
      @NonNull LinearLayout containerSynonyms, @NonNull EditText etInputText,
      @NonNull ExtendedFloatingActionButton extendedFab, @NonNull Group groupInputIcons,
      @NonNull Group groupOutputView, @NonNull Group grpPaste, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearInput, @NonNull ImageView ivCopyInput,
      @NonNull ImageView ivCopyTrans, @NonNull ImageView ivFavTranslation,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivRecordAudio,
      @NonNull ImageView ivRecordAudio2, @NonNull ImageView ivShareTrans,
      @NonNull ImageView ivSpeakInput, @NonNull ImageView ivSpeakOutput,
      @NonNull LayoutBinding languageSelector, @NonNull LinearLayout layoutResultActions,
      @NonNull LinearLayout linearPaidModelData,
      @NonNull LottieAnimationView lottieAnimationViewInput,
      @NonNull LottieAnimationView lottieAnimationViewOutput,
      @NonNull IkmWidgetAdView mainAdsNative,
      @NonNull CircularProgressIndicator progressBarSpeakInput,
      @NonNull CircularProgressIndicator progressBarSpeakOutput,
      @NonNull ScrollView scrollTranslationDetail, @NonNull LinearLayout translationModel,
      @NonNull TextView tvAntonym1, @NonNull TextView tvAntonym1Ar,
      @NonNull TextView tvAntonym1Subtitle, @NonNull TextView tvAntonym2,
      @NonNull TextView tvAntonym2Ar, @NonNull TextView tvAntonym2Subtitle,
      @NonNull TextView tvAntonym3, @NonNull TextView tvAntonym3Ar,
      @NonNull TextView tvAntonym3Subtitle, @NonNull TextView tvAntonymsTitle,
      @NonNull TextView tvExample1, @NonNull TextView tvExample1Ar,
      @NonNull TextView tvExample1Subtitle, @NonNull TextView tvExample2,
      @NonNull TextView tvExample2Ar, @NonNull TextView tvExample2Subtitle,
      @NonNull TextView tvExample3, @NonNull TextView tvExample3Ar,
      @NonNull TextView tvExample3Subtitle, @NonNull TextView tvExamplesTab,
      @NonNull TextView tvExamplesTitle, @NonNull TextView tvModel, @NonNull TextView tvPaste,
      @NonNull TextView tvResult, @NonNull TextView tvSynonym1, @NonNull TextView tvSynonym1Ar,
      @NonNull TextView tvSynonym1Subtitle, @NonNull TextView tvSynonym2,
      @NonNull TextView tvSynonym2Ar, @NonNull TextView tvSynonym2Subtitle,
      @NonNull TextView tvSynonym3, @NonNull TextView tvSynonym3Ar,
      @NonNull TextView tvSynonym3Subtitle, @NonNull TextView tvSynonymsTab,
      @NonNull TextView tvSynonymsTitle, @NonNull View viewDeviderTrans,
      @NonNull Group viewLoading, @NonNull View viewPaste,
      @NonNull ConstraintLayout voiceRecordLayout) {
    // rootView and rootLayout receive the same object. There is one root, reachable under both
    // names, and both names must stay pointed at it so getRoot and direct field use agree.
    this.rootView = rootView;
    this.rootLayout = rootView;
    // The remaining assignments copy each parameter into the field of the same name. Order does
    // not matter here, because nothing is read back during construction.
    this.btnTranslation = btnTranslation;
    this.constraintOutput = constraintOutput;
    this.containerAntonyms = containerAntonyms;
    this.containerExamples = containerExamples;
    this.containerSynonyms = containerSynonyms;
    this.etInputText = etInputText;
    this.extendedFab = extendedFab;
    this.groupInputIcons = groupInputIcons;
    this.groupOutputView = groupOutputView;
    this.grpPaste = grpPaste;
    this.ivBack = ivBack;
    this.ivClearInput = ivClearInput;
    this.ivCopyInput = ivCopyInput;
    this.ivCopyTrans = ivCopyTrans;
    this.ivFavTranslation = ivFavTranslation;
    this.ivFullScreen = ivFullScreen;
    this.ivRecordAudio = ivRecordAudio;
    this.ivRecordAudio2 = ivRecordAudio2;
    this.ivShareTrans = ivShareTrans;
    this.ivSpeakInput = ivSpeakInput;
    this.ivSpeakOutput = ivSpeakOutput;
    this.languageSelector = languageSelector;
    this.layoutResultActions = layoutResultActions;
    this.linearPaidModelData = linearPaidModelData;
    this.lottieAnimationViewInput = lottieAnimationViewInput;
    this.lottieAnimationViewOutput = lottieAnimationViewOutput;
    this.mainAdsNative = mainAdsNative;
    // Each of the two indicator parameters is stored twice: under its own name here and under a
    // ...Put name two lines below. As a result, four fields refer to only two views.
    this.progressBarSpeakInput = progressBarSpeakInput;
    this.progressBarSpeakOutput = progressBarSpeakOutput;
    this.progressBarSpeakInputPut = progressBarSpeakInput;
    this.progressBarSpeakOutPut = progressBarSpeakOutput;
    this.scrollTranslationDetail = scrollTranslationDetail;
    this.translationModel = translationModel;
    // The antonym, example and synonym fields are filled in slot order 1, 2 and 3, with the plain,
    // Ar and Subtitle view for each slot, matching the parameter order.
    this.tvAntonym1 = tvAntonym1;
    this.tvAntonym1Ar = tvAntonym1Ar;
    this.tvAntonym1Subtitle = tvAntonym1Subtitle;
    this.tvAntonym2 = tvAntonym2;
    this.tvAntonym2Ar = tvAntonym2Ar;
    this.tvAntonym2Subtitle = tvAntonym2Subtitle;
    this.tvAntonym3 = tvAntonym3;
    this.tvAntonym3Ar = tvAntonym3Ar;
    this.tvAntonym3Subtitle = tvAntonym3Subtitle;
    this.tvAntonymsTitle = tvAntonymsTitle;
    this.tvExample1 = tvExample1;
    this.tvExample1Ar = tvExample1Ar;
    this.tvExample1Subtitle = tvExample1Subtitle;
    this.tvExample2 = tvExample2;
    this.tvExample2Ar = tvExample2Ar;
    this.tvExample2Subtitle = tvExample2Subtitle;
    this.tvExample3 = tvExample3;
    this.tvExample3Ar = tvExample3Ar;
    this.tvExample3Subtitle = tvExample3Subtitle;
    this.tvExamplesTab = tvExamplesTab;
    this.tvExamplesTitle = tvExamplesTitle;
    this.tvModel = tvModel;
    this.tvPaste = tvPaste;
    this.tvResult = tvResult;
    this.tvSynonym1 = tvSynonym1;
    this.tvSynonym1Ar = tvSynonym1Ar;
    this.tvSynonym1Subtitle = tvSynonym1Subtitle;
    this.tvSynonym2 = tvSynonym2;
    this.tvSynonym2Ar = tvSynonym2Ar;
    this.tvSynonym2Subtitle = tvSynonym2Subtitle;
    this.tvSynonym3 = tvSynonym3;
    this.tvSynonym3Ar = tvSynonym3Ar;
    this.tvSynonym3Subtitle = tvSynonym3Subtitle;
    this.tvSynonymsTab = tvSynonymsTab;
    this.tvSynonymsTitle = tvSynonymsTitle;
    this.viewDeviderTrans = viewDeviderTrans;
    this.viewLoading = viewLoading;
    this.viewPaste = viewPaste;
    // No listeners or other setup happen during construction; the binding holds references only,
    // and all behaviour is added by the code that uses it.
    this.voiceRecordLayout = voiceRecordLayout;
  }

  /**
   * Returns the ConstraintLayout as a plain View, as the interface requires. Code that needs
   * ConstraintLayout methods can read rootView directly and avoid a cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh tree on every call. It returns only when every required id resolves, and
   * otherwise throws. For example, if the layout lacked iv_back, the lookups through
   * horizontal_guide_start succeed, viewId becomes iv_back's id, that lookup returns null, control
   * breaks past the loop, and the message names iv_back.
   */
  @NonNull
  public static ActivityTranslationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout's own root, detached.
    // Layout attributes on the root element that need a parent are not applied here, and the
    // caller must attach the view itself, for example as an activity's content view.
    View root = inflater.inflate(translate.all.language.translator.cameratranslator.R.layout.activity_translation_detail, null, false);
    // Set just before each lookup, so when a lookup fails it still holds the id of the view that
    // was not found. The error message after the loop depends on it.
    int viewId;
    // This labeled loop runs at most once. Its body ends in a return, and every failed lookup
    // leaves it with break, which jumps straight to the error code after the loop; no iteration
    // ever repeats.
    rootLoop: while (true) {
      viewId = translate.all.language.translator.cameratranslator.R.id.btn_translation;
      // findChildViewById searches the views below root, and its generic result is cast to the
      // declared type on assignment. If the id belongs to a view of another class, a
      // ClassCastException is thrown here instead of the missing-view error.
      MaterialButton btnTranslation = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.btn_translation);
      if (btnTranslation == null) {
        break rootLoop;
      }

      // This card has no field, yet inflate still requires it. If the layout drops the view,
      // inflate throws and names this id, the same as for a stored view.
      viewId = translate.all.language.translator.cameratranslator.R.id.cardDicloading;
      CardView cardDicloading = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.cardDicloading);
      if (cardDicloading == null) {
        break rootLoop;
      }

      // Another required view with no field. The indicator found here is separate from the two
      // speak indicators looked up further down.
      viewId = translate.all.language.translator.cameratranslator.R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.circular_progress);
      if (circularProgress == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.constraint_input;
      ConstraintLayout constraintInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.constraint_input);
      if (constraintInput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.constraint_output;
      ConstraintLayout constraintOutput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.constraint_output);
      if (constraintOutput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.containerAntonyms;
      LinearLayout containerAntonyms = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.containerAntonyms);
      if (containerAntonyms == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.containerExamples;
      LinearLayout containerExamples = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.containerExamples);
      if (containerExamples == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.containerSynonyms;
      LinearLayout containerSynonyms = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.containerSynonyms);
      if (containerSynonyms == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.et_Input_text;
      EditText etInputText = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.et_Input_text);
      if (etInputText == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.extended_fab;
      ExtendedFloatingActionButton extendedFab = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.extended_fab);
      if (extendedFab == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.group_input_icons;
      Group groupInputIcons = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.group_input_icons);
      if (groupInputIcons == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.group_output_view;
      Group groupOutputView = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.group_output_view);
      if (groupOutputView == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.grp_paste;
      Group grpPaste = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.grp_paste);
      if (grpPaste == null) {
        break rootLoop;
      }

      // Guidelines are required too: this one, horizontal_guide_start, and the four vertical
      // guidelines near the end must each exist under their ids, or inflate throws naming the
      // first one absent.
      viewId = translate.all.language.translator.cameratranslator.R.id.horizontal_guide_54;
      Guideline horizontalGuide54 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.horizontal_guide_54);
      if (horizontalGuide54 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.horizontal_guide_start;
      Guideline horizontalGuideStart = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.horizontal_guide_start);
      if (horizontalGuideStart == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_back);
      if (ivBack == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_clear_input;
      ImageView ivClearInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_clear_input);
      if (ivClearInput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_copy_input;
      ImageView ivCopyInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_copy_input);
      if (ivCopyInput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_copy_trans;
      ImageView ivCopyTrans = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_copy_trans);
      if (ivCopyTrans == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_fav_translation;
      ImageView ivFavTranslation = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_fav_translation);
      if (ivFavTranslation == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_full_screen);
      if (ivFullScreen == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_record_audio;
      ImageView ivRecordAudio = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_record_audio);
      if (ivRecordAudio == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_record_audio2;
      ImageView ivRecordAudio2 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_record_audio2);
      if (ivRecordAudio2 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_share_trans;
      ImageView ivShareTrans = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_share_trans);
      if (ivShareTrans == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_Speak_Input;
      ImageView ivSpeakInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_Speak_Input);
      if (ivSpeakInput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.iv_Speak_output;
      ImageView ivSpeakOutput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.iv_Speak_output);
      if (ivSpeakOutput == null) {
        break rootLoop;
      }

      // The lookup stays typed as a plain View because its root is passed on whole to the nested
      // binding rather than stored here.
      viewId = translate.all.language.translator.cameratranslator.R.id.language_selector;
      View languageSelector = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.language_selector);
      if (languageSelector == null) {
        break rootLoop;
      }
      // Runs only after the null check above, so bind always receives a found view. Whatever bind
      // requires of the included layout applies during inflate as well.
      LayoutBinding languageSelectorBinding = LayoutBinding.bind(languageSelector);

      viewId = translate.all.language.translator.cameratranslator.R.id.layout_result_actions;
      LinearLayout layoutResultActions = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.layout_result_actions);
      if (layoutResultActions == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.linearPaidModelData;
      LinearLayout linearPaidModelData = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.linearPaidModelData);
      if (linearPaidModelData == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.lottie_animation_record_audio;
      LottieAnimationView lottieAnimationRecordAudio = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.lottie_animation_record_audio);
      if (lottieAnimationRecordAudio == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.lottie_animation_view_input;
      LottieAnimationView lottieAnimationViewInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.lottie_animation_view_input);
      if (lottieAnimationViewInput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.lottie_animation_view_output;
      LottieAnimationView lottieAnimationViewOutput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.lottie_animation_view_output);
      if (lottieAnimationViewOutput == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.main_ads_native;
      IkmWidgetAdView mainAdsNative = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.main_ads_native);
      if (mainAdsNative == null) {
        break rootLoop;
      }

      // The local variable takes the field's shorter name while the id ends in input_put. The
      // constructor then stores this one object in both progressBarSpeakInput and
      // progressBarSpeakInputPut.
      viewId = translate.all.language.translator.cameratranslator.R.id.progress_bar_speak_input_put;
      CircularProgressIndicator progressBarSpeakInput = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.progress_bar_speak_input_put);
      if (progressBarSpeakInput == null) {
        break rootLoop;
      }

      // Found under the out_put id and passed into the constructor slot for
      // progressBarSpeakOutput, which also fills progressBarSpeakOutPut with the same object.
      viewId = translate.all.language.translator.cameratranslator.R.id.progress_bar_speak_out_put;
      CircularProgressIndicator progressBarSpeakOutPut = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.progress_bar_speak_out_put);
      if (progressBarSpeakOutPut == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.scroll_translation_detail;
      ScrollView scrollTranslationDetail = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.scroll_translation_detail);
      if (scrollTranslationDetail == null) {
        break rootLoop;
      }

      // The toolbar is a LinearLayoutCompat with no field. Its presence is still checked, so the
      // layout must keep an element with this id of a compatible type.
      viewId = translate.all.language.translator.cameratranslator.R.id.toolbarLayout;
      LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.toolbarLayout);
      if (toolbarLayout == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.translationModel;
      LinearLayout translationModel = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.translationModel);
      if (translationModel == null) {
        break rootLoop;
      }

      // The nine antonym views are searched for in slot order, each slot checking the plain, Ar
      // and Subtitle view in turn. The first one missing decides the id named in the error.
      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym1;
      TextView tvAntonym1 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym1);
      if (tvAntonym1 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym1Ar;
      TextView tvAntonym1Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym1Ar);
      if (tvAntonym1Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym1Subtitle;
      TextView tvAntonym1Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym1Subtitle);
      if (tvAntonym1Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym2;
      TextView tvAntonym2 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym2);
      if (tvAntonym2 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym2Ar;
      TextView tvAntonym2Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym2Ar);
      if (tvAntonym2Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym2Subtitle;
      TextView tvAntonym2Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym2Subtitle);
      if (tvAntonym2Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym3;
      TextView tvAntonym3 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym3);
      if (tvAntonym3 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym3Ar;
      TextView tvAntonym3Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym3Ar);
      if (tvAntonym3Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonym3Subtitle;
      TextView tvAntonym3Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonym3Subtitle);
      if (tvAntonym3Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvAntonymsTitle;
      TextView tvAntonymsTitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvAntonymsTitle);
      if (tvAntonymsTitle == null) {
        break rootLoop;
      }

      // The example and synonym views follow the same slot-by-slot order as the antonyms.
      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample1;
      TextView tvExample1 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample1);
      if (tvExample1 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample1Ar;
      TextView tvExample1Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample1Ar);
      if (tvExample1Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample1Subtitle;
      TextView tvExample1Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample1Subtitle);
      if (tvExample1Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample2;
      TextView tvExample2 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample2);
      if (tvExample2 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample2Ar;
      TextView tvExample2Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample2Ar);
      if (tvExample2Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample2Subtitle;
      TextView tvExample2Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample2Subtitle);
      if (tvExample2Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample3;
      TextView tvExample3 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample3);
      if (tvExample3 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample3Ar;
      TextView tvExample3Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample3Ar);
      if (tvExample3Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExample3Subtitle;
      TextView tvExample3Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExample3Subtitle);
      if (tvExample3Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExamplesTab;
      TextView tvExamplesTab = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExamplesTab);
      if (tvExamplesTab == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvExamplesTitle;
      TextView tvExamplesTitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvExamplesTitle);
      if (tvExamplesTitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvModel);
      if (tvModel == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tv_paste);
      if (tvPaste == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tv_result);
      if (tvResult == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym1;
      TextView tvSynonym1 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym1);
      if (tvSynonym1 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym1Ar;
      TextView tvSynonym1Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym1Ar);
      if (tvSynonym1Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym1Subtitle;
      TextView tvSynonym1Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym1Subtitle);
      if (tvSynonym1Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym2;
      TextView tvSynonym2 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym2);
      if (tvSynonym2 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym2Ar;
      TextView tvSynonym2Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym2Ar);
      if (tvSynonym2Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym2Subtitle;
      TextView tvSynonym2Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym2Subtitle);
      if (tvSynonym2Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym3;
      TextView tvSynonym3 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym3);
      if (tvSynonym3 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym3Ar;
      TextView tvSynonym3Ar = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym3Ar);
      if (tvSynonym3Ar == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonym3Subtitle;
      TextView tvSynonym3Subtitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonym3Subtitle);
      if (tvSynonym3Subtitle == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonymsTab;
      TextView tvSynonymsTab = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonymsTab);
      if (tvSynonymsTab == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.tvSynonymsTitle;
      TextView tvSynonymsTitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tvSynonymsTitle);
      if (tvSynonymsTitle == null) {
        break rootLoop;
      }

      // A title TextView checked for presence only. Unlike tv_result and tv_paste, it is not
      // passed to the constructor.
      viewId = translate.all.language.translator.cameratranslator.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.tv_title);
      if (tvTitle == null) {
        break rootLoop;
      }

      // Four vertical guidelines follow, each a separate required id: vertical_guide_end,
      // vertical_guide_end_22, vertical_guide_start and vertical_guide_start_22.
      viewId = translate.all.language.translator.cameratranslator.R.id.vertical_guide_end;
      Guideline verticalGuideEnd = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.vertical_guide_end);
      if (verticalGuideEnd == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.vertical_guide_end_22;
      Guideline verticalGuideEnd22 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.vertical_guide_end_22);
      if (verticalGuideEnd22 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.vertical_guide_start;
      Guideline verticalGuideStart = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.vertical_guide_start);
      if (verticalGuideStart == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.vertical_guide_start_22;
      Guideline verticalGuideStart22 = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.vertical_guide_start_22);
      if (verticalGuideStart22 == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.view_devider_trans;
      View viewDeviderTrans = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.view_devider_trans);
      if (viewDeviderTrans == null) {
        break rootLoop;
      }

      // Searched for like the other views, but the result is a Group, so the layout element with
      // the view_loading id must be a ConstraintLayout Group.
      viewId = translate.all.language.translator.cameratranslator.R.id.view_loading;
      Group viewLoading = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.view_loading);
      if (viewLoading == null) {
        break rootLoop;
      }

      viewId = translate.all.language.translator.cameratranslator.R.id.view_paste;
      View viewPaste = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.view_paste);
      if (viewPaste == null) {
        break rootLoop;
      }

      // The last check. Control reaches the return below only if every lookup above found a view.
      viewId = translate.all.language.translator.cameratranslator.R.id.voiceRecordLayout;
      ConstraintLayout voiceRecordLayout = ViewBindings.findChildViewById(root, translate.all.language.translator.cameratranslator.R.id.voiceRecordLayout);
      if (voiceRecordLayout == null) {
        break rootLoop;
      }

      // Casting root to ConstraintLayout can still throw a ClassCastException here, after every
      // lookup has passed, if the layout's outer element is another type. Arguments must follow
      // the constructor's parameter order; progressBarSpeakOutPut goes into the slot named
      // progressBarSpeakOutput.
      return new ActivityTranslationDetailBinding((ConstraintLayout) root, btnTranslation,
          constraintOutput, containerAntonyms, containerExamples, containerSynonyms, etInputText,
          extendedFab, groupInputIcons, groupOutputView, grpPaste, ivBack, ivClearInput,
          ivCopyInput, ivCopyTrans, ivFavTranslation, ivFullScreen, ivRecordAudio, ivRecordAudio2,
          ivShareTrans, ivSpeakInput, ivSpeakOutput, languageSelectorBinding, layoutResultActions,
          linearPaidModelData,
          lottieAnimationViewInput, lottieAnimationViewOutput, mainAdsNative,
          progressBarSpeakInput, progressBarSpeakOutPut, scrollTranslationDetail,
          translationModel, tvAntonym1, tvAntonym1Ar, tvAntonym1Subtitle, tvAntonym2, tvAntonym2Ar,
          tvAntonym2Subtitle, tvAntonym3, tvAntonym3Ar, tvAntonym3Subtitle, tvAntonymsTitle,
          tvExample1, tvExample1Ar, tvExample1Subtitle, tvExample2, tvExample2Ar,
          tvExample2Subtitle, tvExample3, tvExample3Ar, tvExample3Subtitle, tvExamplesTab,
          tvExamplesTitle, tvModel, tvPaste, tvResult, tvSynonym1, tvSynonym1Ar, tvSynonym1Subtitle,
          tvSynonym2, tvSynonym2Ar, tvSynonym2Subtitle, tvSynonym3, tvSynonym3Ar,
          tvSynonym3Subtitle, tvSynonymsTab, tvSynonymsTitle, viewDeviderTrans, viewLoading,
          viewPaste, voiceRecordLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message ends with something like id/iv_back rather than a
    // bare number.
    String missingId = root.getResources().getResourceName(viewId);
    // NullPointerException is the one exception type used for every missing view. It is thrown as
    // soon as inflate is called, so a layout edit that removes a required id fails when this
    // screen is built, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
