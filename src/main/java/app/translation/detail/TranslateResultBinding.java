/*
 * Binds one of four screens in fourteen shared slots, and every constructor fills all fourteen.
 * Layout 0 holds a button, icons, texts and a Group. Layout 1 is the bookmarks and recent words
 * screen, 2 the two-plan premium screen built by inflate, and 3 the language sheet. Each group of
 * getters casts the slots as its own layout filled them. On another layout the same slot holds a
 * different view, so a getter there can fail its cast or return an unrelated view.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.helper.language.utilitiess.SmartViewPagrrr;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import translate.all.language.translator.cameratranslator.R;

/**
 * Serves four inflated layouts (types 0–3); its type 4, Lottie's transform, is lottie/TransformAnimationCopy. Every slot is
 * typed Object, so one slot can hold a view in one type and a Matrix or animation in another. Cast
 * each slot according to layoutType.
 */
public final class TranslateResultBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds; 4 is the transform animation.
    public final int layoutType;
    /**
     * Holds the root ConstraintLayout in layouts 0, 1 and 3. In layout 2 it holds the cl_weekly
     * card, which is why getRoot reads skewRotateMatrix for that layout.
     */
    public final Object matrix;
    public Object anchorPointAnimation;
    public Object positionAnimation;
    /**
     * Typed TextView because every constructor passes a TextView here; in layout 2 it is
     * txt_weekly_per_day.
     */
    public TextView scaleAnimation;
    /**
     * Typed TextView because every constructor passes one; it is textView3 in layouts 1 and 3 and
     * txt_yearly_per_day in layout 2.
     */
    public TextView rotationAnimation;
    public Object skewAnimation;
    /**
     * Holds layout 2's MotionLayout root. The other layouts put a MaterialButton (layout 0), an
     * inner ConstraintLayout (layout 1) or the search EditText (layout 3) here.
     */
    public final Object skewRotateMatrix;
    public final Object skewMatrix;
    public final Object skewUnrotateMatrix;
    /**
     * Holds the history icon in layout 1, progress_weekly in layout 2 and the search icon in
     * layout 3.
     */
    public final Object valuesBuffer;
    public Object skewAngleAnimation;
    public Object opacityAnimation;
    public Object startOpacityAnimation;
    public Object endOpacityAnimation;

    // Layout 1 (the bookmarks and recent words screen) under the names its screen, tabs and lists
    // use: the toolbar with its title and its select-all, share and delete icons, the pager, the
    // two tabs (label and underline each) and the bottom ad.
    public Toolbar getToolbar() {
        return (Toolbar) endOpacityAnimation;
    }

    public TextView getTabTitle() {
        // getTabTitle, getCountText and getTvEmptyMessage all return the one textView3 stored in
        // rotationAnimation.
        return rotationAnimation;
    }

    public TextView getCountText() {
        return rotationAnimation;
    }

    public TextView getTvEmptyMessage() {
        return rotationAnimation;
    }

    public ImageView getPivotMatrix() {
        // The four names here all reach the one ImageView that layout 1 stored in skewMatrix.
        return (ImageView) skewMatrix;
    }

    public ImageView getSelectIcon() {
        return (ImageView) skewMatrix;
    }

    public ImageView getSelectAllIcon() {
        return (ImageView) skewMatrix;
    }

    public ImageView getIvCancel() {
        return (ImageView) skewMatrix;
    }

    public ImageView getShareIcon() {
        // Share and select-all map to imageView5, and delete maps to imageView4, in the order of
        // layout 1's constructor.
        return (ImageView) skewAnimation;
    }

    public ImageView getIvSelectAll() {
        return (ImageView) skewAnimation;
    }

    public ImageView getDeleteIcon() {
        return (ImageView) opacityAnimation;
    }

    public ImageView getIvDelete() {
        return (ImageView) opacityAnimation;
    }

    public SmartViewPagrrr getViewPager() {
        return (SmartViewPagrrr) startOpacityAnimation;
    }

    public TextView getBookmarksTab() {
        return (TextView) positionAnimation;
    }

    public TextView getHistoryTab() {
        return scaleAnimation;
    }

    public ImageView getBookmarksIcon() {
        return (ImageView) skewUnrotateMatrix;
    }

    public ImageView getHistoryIcon() {
        return (ImageView) valuesBuffer;
    }

    public IkmWidgetAdView getAnchorAnimation() {
        // Both ad getters return anchorPointAnimation. It holds the ad widget in layouts 0, 1 and
        // 3 but the progress_yearly bar in layout 2, where this cast throws ClassCastException.
        return (IkmWidgetAdView) anchorPointAnimation;
    }

    public IkmWidgetAdView getAdView() {
        return (IkmWidgetAdView) anchorPointAnimation;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Only layout 2 roots elsewhere, because its constructor puts the MotionLayout in
        // skewRotateMatrix and cl_weekly in matrix. Any value other than 2 returns matrix.
        switch (this.layoutType) {
            case 0:
                return (ConstraintLayout) this.matrix;
            case 1:
                return (ConstraintLayout) this.matrix;
            case 2:
                return (MotionLayout) this.skewRotateMatrix;
            default:
                return (ConstraintLayout) this.matrix;
        }
    }

    public TranslateResultBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, ImageView imageView2, TextView textView, ImageView imageView3, ImageView imageView4, ImageView imageView5, IkmWidgetAdView ikmWidgetAdView, ConstraintLayout constraintLayout3, TextView textView2, SmartViewPagrrr smartViewPagrrr, Toolbar toolbar, TextView textView3) {
        this.layoutType = 1;
        this.matrix = constraintLayout;
        this.skewMatrix = imageView;
        this.skewRotateMatrix = constraintLayout2;
        this.skewUnrotateMatrix = imageView2;
        this.positionAnimation = textView;
        this.valuesBuffer = imageView3;
        this.opacityAnimation = imageView4;
        this.skewAnimation = imageView5;
        this.anchorPointAnimation = ikmWidgetAdView;
        this.skewAngleAnimation = constraintLayout3;
        this.scaleAnimation = textView2;
        this.startOpacityAnimation = smartViewPagrrr;
        this.endOpacityAnimation = toolbar;
        this.rotationAnimation = textView3;
    }

    /**
     * No getter group matches layout 0, so its views are read through the slots: skewRotateMatrix
     * holds the MaterialButton, endOpacityAnimation the Group and anchorPointAnimation the ad
     * widget.
     */
    public TranslateResultBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ImageView imageView, ImageView imageView2, ImageView imageView3, IkmWidgetAdView ikmWidgetAdView, TextView textView, TextView textView2, TextView textView3, View view, View view2, Group group, View view3, View view4) {
        this.layoutType = 0;
        this.matrix = constraintLayout;
        this.skewRotateMatrix = materialButton;
        this.skewMatrix = imageView;
        this.skewUnrotateMatrix = imageView2;
        this.valuesBuffer = imageView3;
        this.anchorPointAnimation = ikmWidgetAdView;
        this.positionAnimation = textView;
        this.scaleAnimation = textView2;
        this.rotationAnimation = textView3;
        this.opacityAnimation = view;
        this.skewAnimation = view2;
        this.endOpacityAnimation = group;
        this.skewAngleAnimation = view3;
        this.startOpacityAnimation = view4;
    }

    /**
     * The EditText goes to skewRotateMatrix, and the two Groups go to endOpacityAnimation and
     * skewAnimation, matching getEtSearch, getGrpAllLanguages and getGrpRecentLanguages.
     */
    public TranslateResultBinding(ConstraintLayout constraintLayout, EditText editText, Group group, Group group2, ImageView imageView, ImageView imageView2, ImageView imageView3, IkmWidgetAdView ikmWidgetAdView, RecyclerView recyclerView, RecyclerView recyclerView2, View view, TextView textView, TextView textView2, TextView textView3) {
        this.layoutType = 3;
        this.matrix = constraintLayout;
        this.skewRotateMatrix = editText;
        this.endOpacityAnimation = group;
        this.skewAnimation = group2;
        this.skewMatrix = imageView;
        this.skewUnrotateMatrix = imageView2;
        this.valuesBuffer = imageView3;
        this.anchorPointAnimation = ikmWidgetAdView;
        this.skewAngleAnimation = recyclerView;
        this.startOpacityAnimation = recyclerView2;
        this.opacityAnimation = view;
        this.positionAnimation = textView;
        this.scaleAnimation = textView2;
        this.rotationAnimation = textView3;
    }

    /**
     * Parameter order follows the ids array in inflate. For example, views[0] (btn_upgrade_now)
     * lands in positionAnimation, and views[12] (yearly_description) lands in endOpacityAnimation.
     */
    public TranslateResultBinding(MotionLayout motionLayout, TextView textView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, ImageView imageView, ProgressBar progressBar, ProgressBar progressBar2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        this.layoutType = 2;
        this.skewRotateMatrix = motionLayout;
        this.positionAnimation = textView;
        this.matrix = constraintLayout;
        this.skewUnrotateMatrix = constraintLayout2;
        this.scaleAnimation = textView2;
        this.rotationAnimation = textView3;
        this.skewMatrix = imageView;
        this.valuesBuffer = progressBar;
        this.anchorPointAnimation = progressBar2;
        this.opacityAnimation = textView4;
        this.skewAnimation = textView5;
        this.skewAngleAnimation = textView6;
        this.startOpacityAnimation = textView7;
        this.endOpacityAnimation = textView8;
    }

    /**
     * Layout 2, the two-plan premium screen (activity_premium_two_packages), in the way generated
     * bindings inflate: a missing view throws with its resource name.
     */
    public static TranslateResultBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root comes back detached, ready for the caller to attach.
        View root = inflater.inflate(R.layout.activity_premium_two_packages, null, false);
        // Entry k feeds parameter k+2. For example, entry 7 is progress_yearly; it is cast to
        // ProgressBar and stored in anchorPointAnimation, which getProgressLifetime returns.
        int[] ids = {R.id.btn_upgrade_now, R.id.cl_weekly, R.id.cl_yearly, R.id.txt_weekly_per_day,
                R.id.txt_yearly_per_day, R.id.iv_close, R.id.progress_weekly, R.id.progress_yearly,
                R.id.weekly_title, R.id.yearly_title_label, R.id.txt_weekly_price, R.id.txt_yearly_price,
                R.id.yearly_description};
        View[] views = new View[ids.length];
        // Throws at the first absent id in array order and names it through getResourceName; ids
        // after it are not looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a MotionLayout, and a view whose class does not fit its cast throws
        // ClassCastException.
        return new TranslateResultBinding((MotionLayout) root, (TextView) views[0], (ConstraintLayout) views[1],
                (ConstraintLayout) views[2], (TextView) views[3], (TextView) views[4], (ImageView) views[5],
                (ProgressBar) views[6], (ProgressBar) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (TextView) views[11], (TextView) views[12]);
    }

    // The names the two-plan premium screen's code reads layout 2's slots by.
    public TextView getBtnUpgradeNow() { return (TextView) this.positionAnimation; }
    /**
     * Reads matrix, which holds cl_weekly only in layout 2; on layouts 0, 1 and 3 the same call
     * returns the screen root.
     */
    public ConstraintLayout getClWeekly() { return (ConstraintLayout) this.matrix; }
    public ConstraintLayout getClYearly() { return (ConstraintLayout) this.skewUnrotateMatrix; }
    public ImageView getIvClose() { return (ImageView) this.skewMatrix; }
    public ProgressBar getProgressWeekly() { return (ProgressBar) this.valuesBuffer; }
    /**
     * On layout 2 this is progress_yearly, the view at index 7 of the ids array.
     */
    public ProgressBar getProgressLifetime() { return (ProgressBar) this.anchorPointAnimation; }
    public TextView getWeeklyTitleView() { return (TextView) this.opacityAnimation; }
    public TextView getYearlyTitleView() { return (TextView) this.skewAnimation; }
    public TextView getTxtWeeklyPrice() { return (TextView) this.skewAngleAnimation; }
    public TextView getTxtYearlyPrice() { return (TextView) this.startOpacityAnimation; }
    public TextView getYearlyDescriptionView() { return (TextView) this.endOpacityAnimation; }

    // The language sheet's views (layout 3) under the names the sheet uses.
    public EditText getEtSearch() {
        // On layout 3, skewRotateMatrix holds the search EditText. On layout 2 the same slot holds
        // the MotionLayout root, so this cast fails there.
        return (EditText) skewRotateMatrix;
    }

    public Group getGrpAllLanguages() {
        return (Group) endOpacityAnimation;
    }

    public Group getGrpRecentLanguages() {
        return (Group) skewAnimation;
    }

    public ImageView getIcClearSearch() {
        return (ImageView) skewMatrix;
    }

    public ImageView getIcCloseSheet() {
        return (ImageView) skewUnrotateMatrix;
    }

    public ImageView getIcSearch() {
        return (ImageView) valuesBuffer;
    }

    public IkmWidgetAdView getMainAdsNative() {
        return (IkmWidgetAdView) anchorPointAnimation;
    }

    public RecyclerView getRecycleAllLanguages() {
        return (RecyclerView) skewAngleAnimation;
    }

    public RecyclerView getRecycleRecentLanguages() {
        return (RecyclerView) startOpacityAnimation;
    }

    public View getTemp() {
        // Returns opacityAnimation. Every layout stores a View there, so the cast never fails, but
        // only layout 3 stores its plain temp view.
        return (View) opacityAnimation;
    }

    public TextView getTvNoLanguage() {
        return (TextView) positionAnimation;
    }

    public TextView getTvSourceSelectedLanguage() {
        return (TextView) scaleAnimation;
    }

    public TextView getTvTranslationSelectedLanguage() {
        return (TextView) rotationAnimation;
    }
}
