package app.ui.callbacks

import android.view.View
import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.translation.detail.OnboardingBinding
import java.util.Locale
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity
import app.domain.CounterViewModel

/**
 * Handles the Next and Skip buttons of the onboarding pager, whose last page is index 2. Which
 * button it serves depends on the order of the constructor arguments. Skip logs an event and jumps
 * to the last page. Next logs a per-page event, publishes the current page index to a shared
 * counter, then advances, or on the last page opens the main screen.
 */
class OnboardingButtonListener private constructor(
    private val type: Int,
    private val binding: OnboardingBinding,
    private val activity: OnboardingActivity
) : View.OnClickListener {

    // "Next" button
    constructor(binding: OnboardingBinding, activity: OnboardingActivity) : this(0, binding, activity)

    // "Skip" button
    constructor(activity: OnboardingActivity, binding: OnboardingBinding) : this(1, binding, activity)

    override fun onClick(v: View?) {
        if (type != 0) {
            logEvent("onboarding_skip_click")
            // Jump to the last onboarding page
            binding.pager.setCurrentItem(2, true)
            return
        }

        when (binding.pager.currentItem) {
            0 -> logEvent("Onboarding_next1_click")
            1 -> logEvent("onboarding_next2_click")
            2 -> logEvent("onboarding_next3_click")
            else -> Unit
        }

        // The index is written before the pager advances, so pressing Next on page 1 sets the
        // count to 1 and then moves to page 2.
        val counter = activity.adLoaderDelegate.value as CounterViewModel
        counter.count.value = binding.pager.currentItem

        when (binding.pager.currentItem) {
            2 -> {
                if (d_2.j(activity).getBooleanOrDefault("IS_PURCHASED", false)) {
                    activity.openMainActivity()
                } else {
                    activity.openMainActivity()
                }
            }

            else -> binding.pager.setCurrentItem(binding.pager.currentItem + 1)
        }
    }

    /**
     * Names are lowercased with the root locale, so "Onboarding_next1_click" is sent as
     * "onboarding_next1_click" whatever the device language.
     */
    private fun logEvent(eventName: String) {
        AnalyticsLogger.logEvent(eventName.lowercase(Locale.ROOT), true)
    }
}
