/*
 * Looks up the conversation tab's views in an inflated fragment_conversation_screen tree and keeps
 * them as fields for the screen's code. inflate creates the tree and passes it to bind. bind
 * fetches each required view by id and returns a binding only when all fifteen child views are
 * present; otherwise it throws, naming the first missing id. The constructor is private and only
 * bind calls it, so every field of a returned binding is non-null. Several getters expose the same
 * views under other names, so two references may point at one view.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

import translate.all.language.translator.cameratranslator.R;

/** View binding of layout fragment_conversation_screen. */
public final class FragmentConversationScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View fromButton;
    @NonNull
    public final TextView fromLanguageText;
    @NonNull
    public final Group grpEmptyConversation;
    @NonNull
    public final View leftLanguageLabel;
    @NonNull
    public final View leftLanguageView;
    @NonNull
    public final LottieAnimationView lottieAnimationLeft;
    @NonNull
    public final LottieAnimationView lottieAnimationRight;
    @NonNull
    public final IkmWidgetAdView mainAdsNativeConversationFragment;
    @NonNull
    public final View rightLanguageLabel;
    @NonNull
    public final View rightLanguageView;
    @NonNull
    public final RecyclerView rvConversation;
    @NonNull
    public final View toButton;
    @NonNull
    public final TextView toLanguageText;
    @NonNull
    public final View viewLoading;

    @NonNull
    public final ImageView ivSwapLanguage;

    /**
     * Stores the views bind found; it checks nothing itself and relies on bind having rejected
     * every null.
     */
    private FragmentConversationScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View fromButton, @NonNull TextView fromLanguageText, @NonNull Group grpEmptyConversation, @NonNull View leftLanguageLabel, @NonNull View leftLanguageView, @NonNull LottieAnimationView lottieAnimationLeft, @NonNull LottieAnimationView lottieAnimationRight, @NonNull IkmWidgetAdView mainAdsNativeConversationFragment, @NonNull View rightLanguageLabel, @NonNull View rightLanguageView, @NonNull RecyclerView rvConversation, @NonNull View toButton, @NonNull TextView toLanguageText, @NonNull View viewLoading, @NonNull ImageView ivSwapLanguage) {
        this.rootView = rootView;
        this.fromButton = fromButton;
        this.fromLanguageText = fromLanguageText;
        this.grpEmptyConversation = grpEmptyConversation;
        this.leftLanguageLabel = leftLanguageLabel;
        this.leftLanguageView = leftLanguageView;
        this.lottieAnimationLeft = lottieAnimationLeft;
        this.lottieAnimationRight = lottieAnimationRight;
        this.mainAdsNativeConversationFragment = mainAdsNativeConversationFragment;
        this.rightLanguageLabel = rightLanguageLabel;
        this.rightLanguageView = rightLanguageView;
        this.rvConversation = rvConversation;
        this.toButton = toButton;
        this.toLanguageText = toLanguageText;
        this.viewLoading = viewLoading;
        this.ivSwapLanguage = ivSwapLanguage;
    }

    // The views under the names the home screen's tab set-up and result observer use: the two
    // speak buttons, the language boxes and their labels.
    @NonNull
    public View getBtnBack() {
        return fromButton;
    }

    @NonNull
    public View getBtnMenu() {
        return toButton;
    }

    @NonNull
    public View getViewSrcLang() {
        return leftLanguageView;
    }

    @NonNull
    public View getViewTranslationLang() {
        return rightLanguageView;
    }

    @NonNull
    public TextView getLeftText() {
        return fromLanguageText;
    }

    @NonNull
    public TextView getRightText() {
        return toLanguageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not resolved
        // against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false and added by hand, because inflating attached
        // returns the parent rather than the layout's own root, which bind needs. Passing parent
        // still builds the root's layout params for that container. parent must be non-null
        // whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_conversation_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationScreenBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and break leaves the labeled block,
        // id still holds the missing id for the error below.
        int id;
        missingId: {
            id = R.id.from_button;
            // findChildViewById searches the root's descendants; null means the id is not in this
            // tree, and the lookups after the first miss are never run.
            View fromButton = ViewBindings.findChildViewById(rootView, id);
            if (fromButton == null) {
                break missingId;
            }
            id = R.id.from_language_text;
            TextView fromLanguageText = ViewBindings.findChildViewById(rootView, id);
            if (fromLanguageText == null) {
                break missingId;
            }
            id = R.id.grp_empty_conversation;
            Group grpEmptyConversation = ViewBindings.findChildViewById(rootView, id);
            if (grpEmptyConversation == null) {
                break missingId;
            }
            id = R.id.left_language_label;
            View leftLanguageLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLanguageLabel == null) {
                break missingId;
            }
            id = R.id.left_language_view;
            View leftLanguageView = ViewBindings.findChildViewById(rootView, id);
            if (leftLanguageView == null) {
                break missingId;
            }
            id = R.id.lottie_animation_left;
            LottieAnimationView lottieAnimationLeft = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationLeft == null) {
                break missingId;
            }
            id = R.id.lottie_animation_right;
            LottieAnimationView lottieAnimationRight = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationRight == null) {
                break missingId;
            }
            id = R.id.main_ads_native_conversation_fragment;
            IkmWidgetAdView mainAdsNativeConversationFragment = ViewBindings.findChildViewById(rootView, id);
            if (mainAdsNativeConversationFragment == null) {
                break missingId;
            }
            id = R.id.right_language_label;
            View rightLanguageLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLanguageLabel == null) {
                break missingId;
            }
            id = R.id.right_language_view;
            View rightLanguageView = ViewBindings.findChildViewById(rootView, id);
            if (rightLanguageView == null) {
                break missingId;
            }
            id = R.id.rv_conversation;
            RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
            if (rvConversation == null) {
                break missingId;
            }
            id = R.id.to_button;
            View toButton = ViewBindings.findChildViewById(rootView, id);
            if (toButton == null) {
                break missingId;
            }
            id = R.id.to_language_text;
            TextView toLanguageText = ViewBindings.findChildViewById(rootView, id);
            if (toLanguageText == null) {
                break missingId;
            }
            id = R.id.view_loading;
            View viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }
            id = R.id.iv_swap_language;
            ImageView ivSwapLanguage = ViewBindings.findChildViewById(rootView, id);
            if (ivSwapLanguage == null) {
              break missingId;
            }
            // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException
            // if the given root is not a ConstraintLayout.
            return new FragmentConversationScreenBinding((ConstraintLayout) rootView, fromButton, fromLanguageText, grpEmptyConversation, leftLanguageLabel, leftLanguageView, lottieAnimationLeft, lottieAnimationRight, mainAdsNativeConversationFragment, rightLanguageLabel, rightLanguageView, rvConversation, toButton, toLanguageText, viewLoading, ivSwapLanguage);
        }
        // getResourceName turns the numeric id into its full resource name. For example, if
        // from_button and from_language_text are found but grp_empty_conversation is not, id is
        // R.id.grp_empty_conversation at the break and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
