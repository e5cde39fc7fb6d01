/*
 * Binds layout activity_chose_app_language into one holder of its LinearLayout root, back icon,
 * native ad widget, list and select-language text. Both inflate overloads build the view tree and
 * pass it to bind. bind looks each view up by id and wraps them all in an immutable holder whose
 * public final fields callers read directly. It fails fast instead of returning a partial holder.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import translate.all.language.translator.cameratranslator.R;

public final class ActivityChoseAppLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final IkmWidgetAdView mainAdsNative;

  @NonNull
  public final RecyclerView rvAppLanguages;

  @NonNull
  public final TextView viewSelectLanguageClick;

  /**
   * Private, so bind is the only way in, and bind passes it only views it has already found
   * non-null.
   */
  private ActivityChoseAppLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull IkmWidgetAdView mainAdsNative, @NonNull RecyclerView rvAppLanguages, @NonNull TextView viewSelectLanguageClick) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mainAdsNative = mainAdsNative;
    this.rvAppLanguages = rvAppLanguages;
    this.viewSelectLanguageClick = viewSelectLanguageClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params and addView does
    // the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chose_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseAppLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first view not found. For
    // example, a missing rv_app_languages is reported by its resource name, and the last lookup
    // never runs.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.main_ads_native;
      IkmWidgetAdView mainAdsNative = ViewBindings.findChildViewById(rootView, id);
      if (mainAdsNative == null) {
        break missingId;
      }

      id = R.id.rv_app_languages;
      RecyclerView rvAppLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvAppLanguages == null) {
        break missingId;
      }

      id = R.id.view_select_language_click;
      TextView viewSelectLanguageClick = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectLanguageClick == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityChoseAppLanguageBinding((LinearLayout) rootView, ivBack, mainAdsNative, rvAppLanguages, viewSelectLanguageClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
