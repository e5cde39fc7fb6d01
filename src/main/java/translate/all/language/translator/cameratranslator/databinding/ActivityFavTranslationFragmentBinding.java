/*
 * Binds layout activity_fav_translation_fragment into a holder of its root ConstraintLayout, back
 * icon, native ad widget, list and clear-all text. Both inflate overloads end in bind, which
 * resolves every view once by id, so later reads of the final fields need no lookups. Any absent
 * view aborts with a NullPointerException that names it.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.all.language.translator.cameratranslator.R;

/** View binding of layout activity_fav_translation_fragment. */
public final class ActivityFavTranslationFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final IkmWidgetAdView mainAdsNative;
    @NonNull
    public final RecyclerView rvFavTranslation;
    @NonNull
    public final TextView tvClearAll;

    /**
     * Only bind constructs it, and only after all four lookups succeed.
     */
    private ActivityFavTranslationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull IkmWidgetAdView mainAdsNative, @NonNull RecyclerView rvFavTranslation, @NonNull TextView tvClearAll) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainAdsNative = mainAdsNative;
        this.rvFavTranslation = rvFavTranslation;
        this.tvClearAll = tvClearAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFavTranslationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes from the XML are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFavTranslationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as false and handled afterwards by addView.
        // With true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_fav_translation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFavTranslationFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss. If iv_back and tv_clear_all are
        // both absent, only iv_back is named.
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
            id = R.id.rv_fav_translation;
            RecyclerView rvFavTranslation = ViewBindings.findChildViewById(rootView, id);
            if (rvFavTranslation == null) {
                break missingId;
            }
            id = R.id.tv_clear_all;
            TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
            if (tvClearAll == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityFavTranslationFragmentBinding((ConstraintLayout) rootView, ivBack, mainAdsNative, rvFavTranslation, tvClearAll);
        }
        // getResourceName turns the integer id held at the break into its readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
