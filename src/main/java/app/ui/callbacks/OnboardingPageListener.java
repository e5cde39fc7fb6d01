package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import app.translation.detail.OnboardingBinding;
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity;

/**
 * Labels the Next button (titleView, txtNext), shows or hides Skip (subtitleView) and requests the
 * native ad for the selected page.
 */
public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {
    public final OnboardingBinding binding;
    public final OnboardingActivity activity;

    public OnboardingPageListener(OnboardingBinding onboardingBinding, OnboardingActivity onboardingActivity) {
        this.binding = onboardingBinding;
        this.activity = onboardingActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        OnboardingActivity onboardingActivity = this.activity;
        OnboardingBinding onboardingBinding = this.binding;
        // Pages 0 and 1 read "Next" and show Skip. Any page from 2 on reads "Get started" and hides
        // Skip with INVISIBLE (4), which keeps its space.
        if (i != 0) {
            if (i != 1) {
                onboardingBinding.subtitleView.setVisibility(4);
                onboardingBinding.titleView.setText(onboardingActivity.getString(2131952112));
                // The ad is requested on every selection, so revisiting a page requests it again.
                // Both arguments carry the same placement name.
                OnboardingActivity.loadNativeAd(onboardingActivity, "onboard_translate_conversion", "onboard_translate_conversion");
                return;
            }
            onboardingBinding.subtitleView.setVisibility(0);
            onboardingBinding.titleView.setText(onboardingActivity.getString(2131951984));
            OnboardingActivity.loadNativeAd(onboardingActivity, "onboard_translate_camera", "onboard_translate_camera");
            return;
        }
        onboardingBinding.subtitleView.setVisibility(0);
        onboardingBinding.titleView.setText(onboardingActivity.getString(2131951984));
        OnboardingActivity.loadNativeAd(onboardingActivity, "onboard_translate_text", "onboard_translate_text");
    }
}
