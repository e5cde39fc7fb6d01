/*
 * Gives the phrase category screen typed, non-null references to the fourteen views of layout
 * activity_phrase_category. inflate builds the view tree from that layout, adds it to a parent
 * only on request, and passes the root to bind. bind looks each required id up under the root in a
 * fixed order, then either builds the binding or throws for the first id it cannot find. Every
 * field is final and set once by the private constructor, so one instance always describes one
 * view tree. The search field and the two groups can also be read through extra getters that
 * return the very same objects.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.all.language.translator.cameratranslator.R;

/** View binding of layout activity_phrase_category. */
public final class ActivityPhraseCategoryBinding implements ViewBinding {
    /**
     * The inflated root itself, cast to ConstraintLayout in bind; getRoot returns it, and that is
     * what a caller hands to setContentView.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EditText etSearchPhraseSentence;
    @NonNull
    public final FrameLayout frameSrchPhraseSent;
    @NonNull
    public final Group groupTabs;
    @NonNull
    public final Group grpNoData;
    @NonNull
    public final ImageView icClearSearch;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSearchPhraseSentence;
    @NonNull
    public final IkmWidgetAdView mainAdsNative;
    @NonNull
    public final RecyclerView rvSearchPhrases;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvTitlePhrase;
    @NonNull
    public final View viewLoading;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way in: it calls this only after every lookup returned a view,
     * which is what makes the NonNull annotations on the fields true.
     */
    private ActivityPhraseCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearchPhraseSentence, @NonNull FrameLayout frameSrchPhraseSent, @NonNull Group groupTabs, @NonNull Group grpNoData, @NonNull ImageView icClearSearch, @NonNull ImageView ivBack, @NonNull ImageView ivSearchPhraseSentence, @NonNull IkmWidgetAdView mainAdsNative, @NonNull RecyclerView rvSearchPhrases, @NonNull TabLayout tabLayout, @NonNull TextView tvTitlePhrase, @NonNull View viewLoading, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.etSearchPhraseSentence = etSearchPhraseSentence;
        this.frameSrchPhraseSent = frameSrchPhraseSent;
        this.groupTabs = groupTabs;
        this.grpNoData = grpNoData;
        this.icClearSearch = icClearSearch;
        this.ivBack = ivBack;
        this.ivSearchPhraseSentence = ivSearchPhraseSentence;
        this.mainAdsNative = mainAdsNative;
        this.rvSearchPhrases = rvSearchPhrases;
        this.tabLayout = tabLayout;
        this.tvTitlePhrase = tvTitlePhrase;
        this.viewLoading = viewLoading;
        this.viewPager = viewPager;
    }

    // The search field, the tabs with their pages and the no-data group under the names the
    // screen's callbacks use.
    @NonNull
    public EditText getSearchInput() {
        return etSearchPhraseSentence;
    }

    @NonNull
    public EditText getEtSearch() {
        return etSearchPhraseSentence;
    }

    @NonNull
    public EditText getInputField() {
        return etSearchPhraseSentence;
    }

    @NonNull
    public Group getContentLayout() {
        return groupTabs;
    }

    @NonNull
    public Group getEmptyView() {
        return grpNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived
     * layout params and stays detached until the caller attaches it, for example with
     * setContentView(getRoot()).
     */
    @NonNull
    public static ActivityPhraseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhraseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given, so the parent only
        // supplies layout params. Attaching is done below with addView, so the root returned is
        // the layout's own ConstraintLayout and not the parent, which inflate would return if this
        // were true.
        View root = inflater.inflate(R.layout.activity_phrase_category, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhraseCategoryBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break the throw below can name exactly that id.
        int id;
        // Each lookup that returns null breaks out of this labelled block to the throw; falling
        // through to the return means all thirteen child ids were found. The order decides which
        // id is reported: if both et_search_phrase_sentence and view_pager are absent, the message
        // names et_search_phrase_sentence.
        missingId: {
            id = R.id.et_search_phrase_sentence;
            EditText etSearchPhraseSentence = ViewBindings.findChildViewById(rootView, id);
            if (etSearchPhraseSentence == null) {
                break missingId;
            }
            id = R.id.frame_srch_phrase_sent;
            FrameLayout frameSrchPhraseSent = ViewBindings.findChildViewById(rootView, id);
            if (frameSrchPhraseSent == null) {
                break missingId;
            }
            id = R.id.group_tabs;
            Group groupTabs = ViewBindings.findChildViewById(rootView, id);
            if (groupTabs == null) {
                break missingId;
            }
            id = R.id.grp_no_data;
            Group grpNoData = ViewBindings.findChildViewById(rootView, id);
            if (grpNoData == null) {
                break missingId;
            }
            id = R.id.ic_clear_search;
            ImageView icClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (icClearSearch == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_search_phrase_sentence;
            ImageView ivSearchPhraseSentence = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchPhraseSentence == null) {
                break missingId;
            }
            id = R.id.main_ads_native;
            IkmWidgetAdView mainAdsNative = ViewBindings.findChildViewById(rootView, id);
            if (mainAdsNative == null) {
                break missingId;
            }
            id = R.id.rv_search_phrases;
            RecyclerView rvSearchPhrases = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchPhrases == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_title_phrase;
            TextView tvTitlePhrase = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePhrase == null) {
                break missingId;
            }
            id = R.id.view_loading;
            View viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all lookups succeed; a root of
            // another view type fails here with ClassCastException instead of the missing-id
            // message.
            return new ActivityPhraseCategoryBinding((ConstraintLayout) rootView, etSearchPhraseSentence, frameSrchPhraseSent, groupTabs, grpNoData, icClearSearch, ivBack, ivSearchPhraseSentence, mainAdsNative, rvSearchPhrases, tabLayout, tvTitlePhrase, viewLoading, viewPager);
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message shows
        // a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
