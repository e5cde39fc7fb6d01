/*
 * Routes back presses for many screens through one OnBackPressedCallback. The integer mode picks a
 * when branch, which casts the stored LocalizedActivity to the screen type that branch expects and
 * runs its back logic. The callback is created enabled, so it consumes back as soon as it is
 * registered. Most modes hand off to a handleBack-style method on the activity. The main-screen
 * mode instead walks its drawer, pager page and search state in a fixed order, and both its
 * dictionary path and its exit path may show an interstitial ad first.
 */
package app.ui.callbacks

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.camera.camera2.internal.compat.workaround.a_2
import androidx.core.view.GravityCompat
import app.dialog.ScreenFlags
import app.dialog.showInterstitialAd
import app.dictionary.listeners.DictionaryAdListener
import app.scope.TaggedHolder
import app.state.ResultFlags
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.helper.language.utilitiess.ext.onBackParents
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.android.sdk.utils.IKUtils
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.ChooseAppLanguageActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

/**
 * Reusable back-press callback that can delegate to different logic.
 * [mode] selects which screen's back handling is run.
 */
class BackPressHandler(
    private val target: LocalizedActivity,
    private val mode: Int,
) : OnBackPressedCallback(true) {

    /**
     * MAIN and INTRO are the only named modes; every other mode is passed as a bare number
     * matching the when branches below.
     */
    companion object {
        const val MAIN = 6
        const val INTRO = 7
    }

    /**
     * A mode whose branch casts to a class other than the target's real class fails with a
     * ClassCastException. Any unlisted mode, including values above 14, falls to the else branch
     * and is treated as DictionaryBrieflyDetailsActivity.
     */
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> (target as CameraActivity).handleBack()

            1 -> (target as ChooseAppLanguageActivity).handleBack()

            2 -> (target as CropperActivity).handleBack()

            3 -> (target as FavTranslationActivity).handleBack()

            4 -> (target as HistoryActivity).handleBack()

            // handleBack runs only when isDoubleClick() returns true; otherwise the press is
            // consumed and nothing happens.
            5 -> if (isDoubleClick()) {
                (target as ImageTranslationActivity).handleBack()
            }

            MAIN -> {
                val activity = target as MainActivity
                // While the remove-ads dialog is visible, back is consumed and none of the later
                // checks run.
                if (activity.binding?.removeAdsDialogBinding?.visibility == View.VISIBLE) return

                // The checks run in this order: open drawer, page 4 in phrase search, page 1, page
                // 3, any other nonzero page, then page 0. Only the first match acts. For example,
                // with the drawer open on page 3, one press closes the drawer and the next press
                // reaches handleDictionaryBack.
                if (activity.binding?.introducingDialog?.isDrawerOpen(GravityCompat.START) == true
                ) activity.closeDrawer()
                else if (activity.binding?.introducingUpdateBinding?.contentBinding?.pagerView?.currentItem == 4
                    && activity.phrasesFragment?.viewModel?.isLoading == true
                ) {
                    // Leaves the phrases search mode
                    activity.binding?.introducingUpdateBinding?.contentBinding?.historyBinding?.run {
                        // The keyboard is hidden and the field emptied and unfocused before the
                        // search container is swapped back for the title and search icon.
                        etSearch.apply {
                            ViewUtils.hideKeyboard(this)
                            setText("")
                            clearFocus()
                        }
                        ViewUtils.gone(searchContainer)
                        ViewUtils.visible(tvTitle)
                        ViewUtils.visible(ivSearch)
                    }
                    activity.phrasesFragment?.let { ViewUtils.visible(it.binding!!.header.container) }
                    // Clearing isLoading ends search mode, so the next back press on page 4
                    // takes the other pages' branch.
                    activity.phrasesFragment?.viewModel?.isLoading = false
                }
                else if (activity.binding?.introducingUpdateBinding?.contentBinding?.pagerView?.currentItem == 1)
                    activity.handlePageOneBack()
                else if (activity.binding?.introducingUpdateBinding?.contentBinding?.pagerView?.currentItem == 3)
                     activity.handleDictionaryBack()
                else if (activity.binding?.introducingUpdateBinding?.contentBinding?.pagerView?.currentItem != 0) {
                    // With the list container visible, the dictionary fragment unwinds one level
                    // per press. It leaves selection mode first, then clears a focused search
                    // field, then leaves through the ad or onBackParents.
                    if (activity.binding?.introducingUpdateBinding?.contentBinding?.listBinding?.container?.visibility == View.VISIBLE)
                        activity.dictionaryFragment?.let { dics ->
                            if (dics.settings.isSelectionMode) {
                                dics.settings.isSelectionMode = false
                                dics.adapter.clearSelection()
                                dics.updateViewVisibility()
                            } else {
                                if (dics.binding.etSearch.isFocused) {
                                    dics.hideKeyboard()
                                    dics.binding.etSearch.text.clear()
                                    dics.binding.etSearch.clearFocus()
                                } else {
                                    // The ad is shown only when d_2.isInternetAvailable is true, IS_PURCHASED is
                                    // false and IKUtils reports no in-app purchase. Otherwise back
                                    // goes straight to onBackParents.
                                    if (dics.hostActivity?.let { d_2.isInternetAvailable(it) } == true
                                        && dics.hostActivity?.let { !d_2.j(it).getBoolean("IS_PURCHASED", false) } == true
                                        && !IKUtils.isUserIAPAvailable()
                                    ) {
                                        // A new TaggedHolder for the host activity is stored on
                                        // the fragment each time this path runs, replacing any
                                        // earlier one.
                                        dics.adHelper = TaggedHolder(dics.hostActivity!!)
                                        dics.hostActivity?.let { act ->
                                            showInterstitialAd(
                                                act,
                                                "dictionary_back_home",
                                                DictionaryAdListener(
                                                    0,
                                                    dics,
                                                    act
                                                ),
                                                dics.lifecycle
                                            )
                                        }
                                    } else dics.hostActivity?.let { act -> act.onBackParents() }
                                }
                            }
                        }
                    else if (activity.dictionaryFragment?.binding?.etSearch?.isFocused == true) {
                        // Without the list container, a focused dictionary search field is
                        // cleared, the keyboard is hidden using the main binding's window token,
                        // and focus is dropped. Otherwise the pager returns to page 0.
                        activity.dictionaryFragment?.binding?.etSearch?.text?.clear()
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(activity.binding?.root?.windowToken, 0)
                        activity.dictionaryFragment?.binding?.etSearch?.clearFocus()
                    } else activity.binding?.introducingUpdateBinding?.contentBinding?.pagerView?.setCurrentItem(0)
                }
                else if (d_2.j(activity).getBoolean("IS_PURCHASED")
                    || !d_2.isInternetAvailable(activity)
                    || IKUtils.isUserIAPAvailable()
                )
                    // On page 0 the app exits at once when IS_PURCHASED is true, there is no
                    // internet, or IKUtils reports an in-app purchase. Only when none of these
                    // hold is the exit_inter interstitial shown with a MainAdLoadListener.
                    MainActivity.exitApp(activity)
                else
                    showInterstitialAd(
                        activity,
                        "exit_inter",
                        MainAdLoadListener(activity, 0),
                        activity.lifecycle
                    )
            }

            INTRO -> {
                val activity = target as OnboardingActivity
                // Steps the onboarding pager back one page, so a press on page 2 goes to page 1.
                // Only on page 0 does back open the main activity.
                if (activity.binding.viewPager.currentItem > 0)
                    activity.binding.viewPager.currentItem--
                else if (d_2.j(activity).getBoolean("IS_PURCHASED", false))
                    activity.openMainActivity()
                else
                    activity.openMainActivity()
            }

            8 -> (target as PhraseSentencesActivity).handleBack()

            9 -> {
                val activity = target as PremiumActivity
                // Back is gated on the close button: while ivClose is hidden the press is consumed
                // and the premium screen stays open.
                if (activity.mBinding.ivClose.visibility == View.VISIBLE) {
                    activity.closeScreen()
                }
            }

            10 -> {
                val activity = target as PremiumTwoPackagesActivity
                // Same gating as the other premium screen: without a visible ivClose, back does
                // nothing.
                if (activity.mBinding.ivClose.visibility == View.VISIBLE) {
                    activity.closeScreen()
                }
            }

            // Only logs, so back on the splash screen neither finishes nor navigates, because this
            // enabled callback consumes it.
            11 -> Log.d((target as SplashActivity).logTag, "Back pressed disabled on SplashActivity")

            12 -> (target as TranslationDetailActivity).handleBack()

            13 -> (target as TranslationFullScreenActivity).handleExit()

            14 -> {
                val activity = target as VoiceTextActivity
                // Both flags are set before the screen hands back what was recognised and
                // finishes.
                ResultFlags.returnedFromVoiceText = true
                ScreenFlags.returnedFromVoiceText = true
                a_2(activity, 23).onActivityResult(activity.speechResult)
            }

            else -> (target as DictionaryBrieflyDetailsActivity).handleBack()
        }
    }
}
