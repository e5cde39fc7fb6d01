/*
 * Gives the dictionary tab's header typed references to its views. inflate builds
 * layout_dictionary_header and passes the root to bind, which looks up five icons by id and throws
 * for the first one absent. The root is handed to the constructor twice, as rootView and as
 * settingsIcon. getRoot and settingsIcon are therefore one object, and showing or hiding either
 * changes both.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import translate.all.language.translator.cameratranslator.R;

/**
 * The dictionary tab's header in the home screen.
 */
public final class DictionaryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final ImageView searchIcon;

  /** The whole header, which the tabs show and hide as the other headers' content. */
  @NonNull
  public final ConstraintLayout settingsIcon;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Private: only bind constructs it, after all five lookups have succeeded.
   */
  private DictionaryHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView voiceIcon, @NonNull ImageView speakerIcon, @NonNull ImageView searchIcon, @NonNull ConstraintLayout settingsIcon, @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.voiceIcon = voiceIcon;
    this.speakerIcon = speakerIcon;
    this.searchIcon = searchIcon;
    this.settingsIcon = settingsIcon;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even with a parent, which only lends layout params; addView below attaches
    // the root when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_dictionary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first null breaks to the throw with id still set to
    // that lookup; for example, a missing iv_speaker_dictionary is reported even if
    // iv_more_dictionary is missing too.
    missingId: {
      id = R.id.iv_close_dictionary;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_voice_dictionary;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.iv_speaker_dictionary;
      ImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_dictionary;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // settingsIcon needs no lookup of its own, so only these five ids are required for bind to
      // succeed.
      id = R.id.iv_more_dictionary;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // Both casts apply to the same rootView; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new DictionaryHeaderBinding((ConstraintLayout) rootView, closeButton, voiceIcon, speakerIcon, searchIcon, (ConstraintLayout) rootView, moreIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
