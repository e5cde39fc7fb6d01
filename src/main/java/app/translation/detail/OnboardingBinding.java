/*
 * Holds the onboarding screen's root, page pager, dots indicator, title, subtitle and native ad
 * widget, all fixed at construction. The three getters are aliases: getViewPager2 and getViewPager
 * return the same pager, and getMainAdsNative returns adContainer.
 */
package app.translation.detail;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final IkmWidgetAdView adContainer;
    public final DotsIndicator dotsIndicator;
    public final ViewPager2 pager;
    public final TextView subtitleView;
    public final TextView titleView;

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The argument order differs from the field order: dotsIndicator comes second, and pager comes
     * last.
     */
    public OnboardingBinding(ConstraintLayout rootLayout, DotsIndicator dotsIndicator, IkmWidgetAdView adContainer, TextView titleView, TextView subtitleView, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.dotsIndicator = dotsIndicator;
        this.adContainer = adContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pager = pager;
    }

    // The names the onboarding screen's code reads these views by.
    public ViewPager2 getViewPager2() {
        return this.pager;
    }

    public ViewPager2 getViewPager() {
        return this.pager;
    }

    public IkmWidgetAdView getMainAdsNative() {
        return this.adContainer;
    }
}
