/*
 * Builds one of three objects for the onboarding activity, picked by the case number passed at
 * construction. Case 0 inflates the onboarding layout, checks that every required child view
 * exists, and returns an OnboardingBinding. Case 1 resolves a CounterViewModel. Any other case
 * resolves an AlarmViewModel. Both view-model cases use the activity's view-model store, its
 * default creation extras and the scope from ScopeProvider. The return type is Any, so callers
 * must cast the result to the type their case produces.
 */
package app.ui.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.di.ScopeProvider
import app.domain.AlarmViewModel
import app.domain.CounterViewModel
import app.translation.detail.OnboardingBinding
import app.viewmodel.ViewModelResolver
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity

class ActivityFactoryLambda(
    private val activity: OnboardingActivity,
    private val caseId: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                // The view is inflated with no parent and is not attached, so nothing here places
                // it in the activity.
                val view = activity.layoutInflater.inflate(R.layout.activity_onboarding, null, false)
                // Id of the view being looked up; reported if it is missing
                var id = R.id.dots_indicator
                // Any missing view leaves this labeled block early and lands on the throw at the
                // end, with id still holding the failed lookup. For example, if main_ads_native is
                // absent, the error names that resource.
                run bind@{
                    val indicator = ViewBindings.findChildViewById<View>(view, id) as DotsIndicator? ?: return@bind
                    id = R.id.header_container
                    // This view is only checked for presence and is not passed to the binding.
                    ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@bind
                    id = R.id.main_ads_native
                    val adView = ViewBindings.findChildViewById<View>(view, id) as IkmWidgetAdView? ?: return@bind
                    // This is a hard cast, so a root of another type throws ClassCastException
                    // instead of the missing-view error.
                    val root = view as ConstraintLayout
                    id = R.id.shimmar_layout_native
                    val shimmerView = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@bind
                    // This is also a hard cast: a placeholder of another type fails with
                    // ClassCastException.
                    val shimmerLayout = shimmerView as IkmWidgetAdLayout
                    // Views required inside the native ad placeholder
                    var innerId = R.id.custom_admobNative_app_icon
                    // These children are only checked and then discarded. A miss exits to the
                    // inner throw, which reports innerId and resolves its name through
                    // shimmerView's resources.
                    run inner@{
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as ImageView? ?: return@inner
                        innerId = R.id.custom_admobNative_body
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as TextView? ?: return@inner
                        innerId = R.id.custom_admobNative_body2
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as TextView? ?: return@inner
                        innerId = R.id.custom_admobNative_call_to_action
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as TextView? ?: return@inner
                        innerId = R.id.custom_admobNative_headline
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as TextView? ?: return@inner
                        innerId = R.id.custom_choice
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as ImageView? ?: return@inner
                        innerId = R.id.custom_choice_layout
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as FrameLayout? ?: return@inner
                        innerId = R.id.custom_header
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as ConstraintLayout? ?: return@inner
                        innerId = R.id.custom_sponsered
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as TextView? ?: return@inner
                        innerId = R.id.custom_sponsered_layout
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as FrameLayout? ?: return@inner
                        innerId = R.id.custom_sponsered_layout_parent
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as ConstraintLayout? ?: return@inner
                        innerId = R.id.guidelineEnd
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as Guideline? ?: return@inner
                        innerId = R.id.guidelineStart
                        ViewBindings.findChildViewById<View>(shimmerLayout, innerId) as Guideline? ?: return@inner
                        // These last lookups go back to the root view and use return@bind, so a
                        // miss here reports id through the outer throw, not innerId.
                        id = R.id.txtNext
                        val nextText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@bind
                        id = R.id.txtSkipOnboarding
                        val skipText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@bind
                        id = R.id.view_pager2
                        val pager = ViewBindings.findChildViewById<View>(view, id) as ViewPager2? ?: return@bind
                        // run is inline, so this return leaves invoke itself. The throws after it
                        // are reached only when a lookup fails.
                        return OnboardingBinding(root, indicator, adView, nextText, skipText, pager)
                    }
                    val resourceName = shimmerView.resources.getResourceName(innerId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> ViewModelResolver.resolveViewModel(
                CounterViewModel::class,
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                ScopeProvider.getScope(activity)
            )
            else -> ViewModelResolver.resolveViewModel(
                AlarmViewModel::class,
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                ScopeProvider.getScope(activity)
            )
        }

    }
}
