/*
 * Inflates the main screen layout and assembles a MainScreenBinding from it, failing fast when the
 * layout lacks any required id. Each id is passed to ViewBindings.a, then cast to its expected
 * widget type and null-checked in a fixed order. The first null result throws a
 * NullPointerException whose message carries that id's resource name, so only one missing id is
 * reported per failure. The no-internet views are resolved inside their own nested root and
 * wrapped in a ViewBindingHolder, and the language selector is wrapped with LayoutBinding.bind.
 * Several ids are checked without being stored in the binding, so removing any of them from the
 * layout still breaks inflation.
 */
package app.dictionary.listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.ViewBindingHolder
import app.translation.detail.MainScreenBinding
import app.translation.language.LayoutBinding
import com.google.android.material.button.MaterialButton
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment

// Kind 0 inflates and binds the main screen layout; any other kind returns the fragment itself.
internal class MainScreenBindingFunction(
    val fragment: MainScreenFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Returns Any so that both the binding (kind 0) and the fragment (every other kind) fit one
     * function type; callers have to cast the result to what they expect.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Inflated with no parent and attachToRoot false, so the returned view is the
                // layout's own detached root. It is cast to ConstraintLayout when the binding is
                // built, and a different root type would throw ClassCastException there.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_main_screen, null, false)
                // The casts use nullable types, so a null lookup passes through the cast and is
                // caught by the check that follows. A view of the wrong class throws
                // ClassCastException before any check runs.
                val constraintMainContent = ViewBindings.a(
                    R.id.constraint_main_content,
                    rootView
                ) as ConstraintLayout?
                if (constraintMainContent != null) {
                    // group_inputs is only checked for presence: it must exist, but the reference
                    // is not handed to MainScreenBinding.
                    val groupInputs = ViewBindings.a(R.id.group_inputs, rootView) as Group?
                    if (groupInputs != null) {
                        val groupInputsAll = ViewBindings.a(R.id.group_inputs_all, rootView) as Group?
                        if (groupInputsAll != null) {
                            val groupPaste = ViewBindings.a(R.id.grp_paste, rootView) as Group?
                            if (groupPaste != null) {
                                val ivCamera = ViewBindings.a(R.id.iv_camera, rootView) as ImageView?
                                if (ivCamera != null) {
                                    val ivMicrophone = ViewBindings.a(R.id.iv_record_audio, rootView) as ImageView?
                                    if (ivMicrophone != null) {
                                        val ivToggleOverlay = ViewBindings.a(R.id.ivToggleButtonOverLayPermission, rootView) as ImageView?
                                        if (ivToggleOverlay != null) {
                                            // Kept as a plain View with no cast because it is only
                                            // handed to LayoutBinding.bind, which builds the
                                            // nested language-selector binding from it.
                                            val llLangContainer = ViewBindings.a(R.id.language_selector, rootView)
                                            if (llLangContainer != null) {
                                                val binding = LayoutBinding.bind(llLangContainer)
                                                // Also uncast here: this view is the root of the
                                                // nested no-internet layout, and the four lookups
                                                // below search inside it rather than in rootView.
                                                val noInternetBindRoot = ViewBindings.a(R.id.layout_no_internet, rootView)
                                                if (noInternetBindRoot != null) {
                                                    // Lookups and error messages in this block use
                                                    // noInternetBindRoot, so the resource names reported
                                                    // come from that nested view's resources.
                                                    val btnSetting = ViewBindings.a(R.id.btn_setting, noInternetBindRoot) as MaterialButton?
                                                    if (btnSetting != null) {
                                                        // iv_no_internet, tv_no_internet and
                                                        // tv_no_internet_message must exist but, like
                                                        // group_inputs, are not kept; only the nested root
                                                        // and btn_setting go into the holder.
                                                        val ivNoInternet = ViewBindings.a(R.id.iv_no_internet, noInternetBindRoot) as ImageView?
                                                        if (ivNoInternet != null) {
                                                            val tvNoInternet = ViewBindings.a(R.id.tv_no_internet, noInternetBindRoot) as TextView?
                                                            if (tvNoInternet != null) {
                                                                val tvNoInternetMessage = ViewBindings.a(R.id.tv_no_internet_message, noInternetBindRoot) as TextView?
                                                                if (tvNoInternetMessage != null) {
                                                                    // The nested root is cast to ConstraintLayout only
                                                                    // here, after its children were found, so a wrong
                                                                    // root type fails with ClassCastException rather
                                                                    // than the missing-view message. The number 15 is
                                                                    // passed as the holder's first argument as it
                                                                    // stands.
                                                                    val noInternetBinding = ViewBindingHolder(
                                                                        15,
                                                                        noInternetBindRoot as ConstraintLayout,
                                                                        btnSetting
                                                                    )
                                                                    // The ad container must be an IkmWidgetAdView, or
                                                                    // this cast throws before the null check.
                                                                    val mainAdsContainer = ViewBindings.a(
                                                                        R.id.main_ads_native_home,
                                                                        rootView
                                                                    ) as IkmWidgetAdView?
                                                                    if (mainAdsContainer != null) {
                                                                        // scroll_view, tvDescription, tvQuickTranslation and
                                                                        // both guidelines are presence checks only; none of
                                                                        // them reach the binding.
                                                                        val scrollView = ViewBindings.a(R.id.scroll_view, rootView) as ScrollView?
                                                                        if (scrollView != null) {
                                                                            // translationModel is passed on typed as a
                                                                            // LinearLayout, so its tag in the layout has to stay
                                                                            // that type.
                                                                            val translationModel = ViewBindings.a(R.id.translationModel, rootView) as LinearLayout?
                                                                            if (translationModel != null) {
                                                                                val tvDescription = ViewBindings.a(R.id.tvDescription, rootView) as TextView?
                                                                                if (tvDescription != null) {
                                                                                    val tvModel = ViewBindings.a(R.id.tvModel, rootView) as TextView?
                                                                                    if (tvModel != null) {
                                                                                        val tvOnOff = ViewBindings.a(R.id.tvOnOff, rootView) as TextView?
                                                                                        if (tvOnOff != null) {
                                                                                            // If the layout lacked tv_paste, every check before
                                                                                            // it would pass and its else branch would throw
                                                                                            // "Missing required view with ID: " followed by the
                                                                                            // tv_paste resource name.
                                                                                            val tvPaste = ViewBindings.a(R.id.tv_paste, rootView) as TextView?
                                                                                            if (tvPaste != null) {
                                                                                                val tvQuickTranslation = ViewBindings.a(R.id.tvQuickTranslation, rootView) as TextView?
                                                                                                if (tvQuickTranslation != null) {
                                                                                                    val tvTranslation = ViewBindings.a(R.id.tv_translation, rootView) as TextView?
                                                                                                    if (tvTranslation != null) {
                                                                                                        // The guidelines are required even though the
                                                                                                        // binding never receives them, so deleting either
                                                                                                        // from the layout makes inflation throw.
                                                                                                        val verticalGuideEnd = ViewBindings.a(R.id.vertical_guide_end, rootView) as Guideline?
                                                                                                        if (verticalGuideEnd != null) {
                                                                                                            val verticalGuideStart = ViewBindings.a(R.id.vertical_guide_start, rootView) as Guideline?
                                                                                                            if (verticalGuideStart != null) {
                                                                                                                // Last required view, typed as a plain View; once it
                                                                                                                // is found every check has passed and the binding is
                                                                                                                // returned.
                                                                                                                val viewPaste: View? = ViewBindings.a(R.id.view_paste, rootView)
                                                                                                                return if (viewPaste != null) {
                                                                                                                    // Sixteen positional arguments in order: the root,
                                                                                                                    // the content layout, the group_inputs_all and
                                                                                                                    // grp_paste groups, three image views, the language
                                                                                                                    // binding, the no-internet holder, the ad container,
                                                                                                                    // the model row, four text views and the paste view.
                                                                                                                    // Reordering them would pass views into the wrong
                                                                                                                    // slots.
                                                                                                                    MainScreenBinding(rootView as ConstraintLayout, constraintMainContent, groupInputsAll, groupPaste, ivCamera, ivMicrophone, ivToggleOverlay, binding, noInternetBinding, mainAdsContainer, translationModel, tvModel, tvOnOff, tvPaste, tvTranslation, viewPaste)
                                                                                                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_paste))
                                                                                                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vertical_guide_start))
                                                                                                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vertical_guide_end))
                                                                                                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_translation))
                                                                                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvQuickTranslation))
                                                                                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_paste))
                                                                                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvOnOff))
                                                                                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvModel))
                                                                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDescription))
                                                                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.translationModel))
                                                                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scroll_view))
                                                                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_ads_native_home))
                                                                } else throw NullPointerException("Missing required view with ID: " + noInternetBindRoot.getResources().getResourceName(R.id.tv_no_internet_message))
                                                            } else throw NullPointerException("Missing required view with ID: " + noInternetBindRoot.getResources().getResourceName(R.id.tv_no_internet))
                                                        } else throw NullPointerException("Missing required view with ID: " + noInternetBindRoot.getResources().getResourceName(R.id.iv_no_internet))
                                                    } else throw NullPointerException("Missing required view with ID: " + noInternetBindRoot.getResources().getResourceName(R.id.btn_setting))
                                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_no_internet))
                                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.language_selector))
                                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToggleButtonOverLayPermission))
                                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_record_audio))
                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_camera))
                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grp_paste))
                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_inputs_all))
                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_inputs))
                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.constraint_main_content))
            }

            else -> this.fragment
        }
    }
}
