/*
 * Binds layout activity_main, whose root is a DrawerLayout, into one holder of 21 views. inflate
 * builds the tree and calls bind. bind finds plain views by id. For the four header includes and
 * the dictionary selection, it first finds the include's root and hands it to that layout's own
 * binding, so those fields are nested binding objects rather than views. Several getters return
 * the root or this binding under other names, so code holding any of them reaches the same fields.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.language.utilitiess.SmartViewPagrrr;
import translate.all.language.translator.cameratranslator.R;

/**
 * The home screen (activity_main): the drawer, the header with one panel per tab, the tab pager,
 * the banner and the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view bind received, cast. getRoot and getIntroducingDialog both return this same
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found under id main_content inside the drawer, not the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout homeToolbar;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView imgPremium;

  /**
   * leftPanel and rightPanel share the TitlePanelBinding type but wrap different includes,
   * conversation_header and files_header, so each has its own child views.
   */
  @NonNull
  public final TitlePanelBinding leftPanel;

  @NonNull
  public final PhrasesHeaderBinding searchPanel;

  @NonNull
  public final TitlePanelBinding rightPanel;

  @NonNull
  public final DictionaryHeaderBinding dictionaryPanel;

  /**
   * A nested binding over the dictionary_selection include, not a single view.
   */
  @NonNull
  public final DictionarySelectionBinding listBinding;

  @NonNull
  public final SmartViewPagrrr pagerView;

  /**
   * Bound from id banner_container. The field name and the id differ, so code that searches by id
   * must use banner_container.
   */
  @NonNull
  public final FrameLayout jumpToPageDialog;

  @NonNull
  public final IkmWidgetAdView bannerAdView;

  /**
   * Bound from id bottom_navigation, so this field is the screen's BottomNavigationView despite
   * its name.
   */
  @NonNull
  public final BottomNavigationView removeAdsDialog;

  /**
   * Typed as plain View and bound from id remove_ads_overlay, so any view class at that id
   * satisfies it.
   */
  @NonNull
  public final View removeAdsDialogBinding;

  @NonNull
  public final SwitchCompat switchCopyTranslation;

  @NonNull
  public final TextView tvDrawerHistory;

  @NonNull
  public final TextView tvDrawerFavorites;

  @NonNull
  public final TextView tvDrawerRate;

  @NonNull
  public final TextView tvDrawerShare;

  @NonNull
  public final TextView tvDrawerPolicy;

  /**
   * Private. bind calls it only after all twenty lookups and the nested binds have succeeded.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout homeToolbar, @NonNull ImageView ivMenu, @NonNull ImageView imgPremium, @NonNull TitlePanelBinding leftPanel, @NonNull PhrasesHeaderBinding searchPanel, @NonNull TitlePanelBinding rightPanel, @NonNull DictionaryHeaderBinding dictionaryPanel, @NonNull DictionarySelectionBinding listBinding, @NonNull SmartViewPagrrr pagerView, @NonNull FrameLayout jumpToPageDialog, @NonNull IkmWidgetAdView bannerAdView, @NonNull BottomNavigationView removeAdsDialog, @NonNull View removeAdsDialogBinding, @NonNull SwitchCompat switchCopyTranslation, @NonNull TextView tvDrawerHistory, @NonNull TextView tvDrawerFavorites, @NonNull TextView tvDrawerRate, @NonNull TextView tvDrawerShare, @NonNull TextView tvDrawerPolicy) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.homeToolbar = homeToolbar;
    this.ivMenu = ivMenu;
    this.imgPremium = imgPremium;
    this.leftPanel = leftPanel;
    this.searchPanel = searchPanel;
    this.rightPanel = rightPanel;
    this.dictionaryPanel = dictionaryPanel;
    this.listBinding = listBinding;
    this.pagerView = pagerView;
    this.jumpToPageDialog = jumpToPageDialog;
    this.bannerAdView = bannerAdView;
    this.removeAdsDialog = removeAdsDialog;
    this.removeAdsDialogBinding = removeAdsDialogBinding;
    this.switchCopyTranslation = switchCopyTranslation;
    this.tvDrawerHistory = tvDrawerHistory;
    this.tvDrawerFavorites = tvDrawerFavorites;
    this.tvDrawerRate = tvDrawerRate;
    this.tvDrawerShare = tvDrawerShare;
    this.tvDrawerPolicy = tvDrawerPolicy;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  // The home screen's code reaches these views through several names of the one layout: the
  // drawer, the app bar and its content, and the header holder are all this binding.
  @NonNull
  public DrawerLayout getIntroducingDialog() {
    // Returns the same DrawerLayout as getRoot, not a new view.
    return rootView;
  }

  @NonNull
  public ActivityMainBinding getIntroducingUpdateBinding() {
    // Returns this instance, not a copy. The five self-returning getters all yield the same object
    // and the same fields.
    return this;
  }

  @NonNull
  public ActivityMainBinding getContentBinding() {
    return this;
  }

  @NonNull
  public ActivityMainBinding getBinding() {
    return this;
  }

  @NonNull
  public ActivityMainBinding getHeaderHolder() {
    return this;
  }

  /** The phrases header, as the back handling names it. */
  @NonNull
  public PhrasesHeaderBinding getHistoryBinding() {
    // The same instance as the field searchPanel, so changes made through either name affect one
    // binding.
    return searchPanel;
  }

  /** This binding, as the search-focus callback names it. */
  @NonNull
  public ActivityMainBinding getMainBinding() {
    return this;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order decides which error is reported: the first absent id wins. If both
    // banner_container and banner_ad_view are missing, the message names banner_container.
    missingId: {
      id = R.id.main_content;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      LinearLayout homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.img_premium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      // For an include, the lookup finds the include's root by the include id, and the nested
      // binding's bind then resolves the children inside it.
      id = R.id.conversation_header;
      View leftPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (leftPanelRoot == null) {
        break missingId;
      }
      TitlePanelBinding leftPanel = TitlePanelBinding.bind(leftPanelRoot);

      id = R.id.phrases_header;
      View searchPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchPanelRoot == null) {
        break missingId;
      }
      PhrasesHeaderBinding searchPanel = PhrasesHeaderBinding.bind(searchPanelRoot);

      id = R.id.files_header;
      View rightPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (rightPanelRoot == null) {
        break missingId;
      }
      TitlePanelBinding rightPanel = TitlePanelBinding.bind(rightPanelRoot);

      id = R.id.dictionary_header;
      View dictionaryPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryPanelRoot == null) {
        break missingId;
      }
      DictionaryHeaderBinding dictionaryPanel = DictionaryHeaderBinding.bind(dictionaryPanelRoot);

      id = R.id.dictionary_selection;
      View listBindingRoot = ViewBindings.findChildViewById(rootView, id);
      if (listBindingRoot == null) {
        break missingId;
      }
      DictionarySelectionBinding listBinding = DictionarySelectionBinding.bind(listBindingRoot);

      // The typed result is cast to SmartViewPagrrr on assignment, so a different view class at
      // view_pager_main throws ClassCastException rather than breaking to missingId.
      id = R.id.view_pager_main;
      SmartViewPagrrr pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout jumpToPageDialog = ViewBindings.findChildViewById(rootView, id);
      if (jumpToPageDialog == null) {
        break missingId;
      }

      id = R.id.banner_ad_view;
      IkmWidgetAdView bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView removeAdsDialog = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsDialog == null) {
        break missingId;
      }

      id = R.id.remove_ads_overlay;
      View removeAdsDialogBinding = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsDialogBinding == null) {
        break missingId;
      }

      id = R.id.switch_copy_translation;
      SwitchCompat switchCopyTranslation = ViewBindings.findChildViewById(rootView, id);
      if (switchCopyTranslation == null) {
        break missingId;
      }

      // The five drawer text items come last. A miss here still discards every view already found,
      // because nothing is returned until all lookups pass.
      id = R.id.tv_drawer_history;
      TextView tvDrawerHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerHistory == null) {
        break missingId;
      }

      id = R.id.tv_drawer_favorites;
      TextView tvDrawerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerFavorites == null) {
        break missingId;
      }

      id = R.id.tv_drawer_rate;
      TextView tvDrawerRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerRate == null) {
        break missingId;
      }

      id = R.id.tv_drawer_share;
      TextView tvDrawerShare = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerShare == null) {
        break missingId;
      }

      id = R.id.tv_drawer_policy;
      TextView tvDrawerPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerPolicy == null) {
        break missingId;
      }

      // The cast to DrawerLayout throws ClassCastException if the root of activity_main is any
      // other type.
      return new ActivityMainBinding((DrawerLayout) rootView, rootLayout, homeToolbar, ivMenu, imgPremium, leftPanel, searchPanel, rightPanel, dictionaryPanel, listBinding, pagerView, jumpToPageDialog, bannerAdView, removeAdsDialog, removeAdsDialogBinding, switchCopyTranslation, tvDrawerHistory, tvDrawerFavorites, tvDrawerRate, tvDrawerShare, tvDrawerPolicy);
    }
    // id holds the failing lookup's resource, so the message names it, for example view_pager_main
    // when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
