/*
 * Returns an object chosen by id from a single untyped target. Ids 1, 2, 3 and 14 resolve a view
 * model from an activity's store, extras and scope. Ids 7, 9, 10 and 11 inflate a fragment layout
 * and bind it after checking each required child, and any other id queues a runnable on a dots
 * indicator and returns Unit. The target is cast for each id, so a target of the wrong type throws
 * ClassCastException before any work is done. The caller must cast the Any result back to the type
 * its id produces.
 */
package app.overlay.listeners

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.indicator.IndicatorRunnable
import app.scope.ScopeProvider
import app.translation.detail.FilesBinding
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import app.dictionary.ui.DictionaryViewModel
import app.domain.CategoryViewModel
import app.domain.TranslationViewModel
import app.translation.detail.TranslateCameraBinding
import app.translation.detail.TranslateConversationBinding
import app.translation.detail.TranslateTextBinding
import app.viewmodel.ViewModelResolver
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateCameraFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateTextFragment

/**
 * The ids of ViewCreatorLambda that no code makes, moved here unchanged and kept out of the
 * build: view-model look-ups of screens that get theirs through koin-android's viewModel
 * (1, 2, 3, 14), decompiled inflate-and-bind bodies of the files tab and the onboarding pages,
 * whose screens use their own bindings (7, 9, 10, 11), and the dots indicator's own refresh (else).
 */
private class ViewCreatorLambdaUnusedCases(val target: Any, val id: Int) {
    /**
     * Nothing is cached between calls, so two calls with id 7 inflate two separate view trees.
     */
    fun invoke(): Any {
        when (id) {
            1 -> {
                val activity = this.target as CropperActivity
                // Ids 1, 2, 3 and 14 share this shape and differ only in the target activity and
                // the view model class.
                return ViewModelResolver.resolveViewModel(
                    TranslationViewModel::class,
                    activity.getViewModelStore(),
                    activity.getDefaultViewModelCreationExtras(),
                    ScopeProvider.getScope(activity)
                )
            }
            // Id 2 is id 1 with FavTranslationActivity as the target; both ask for
            // TranslationViewModel.
            2 -> {
                val activity2 = this.target as FavTranslationActivity
                return ViewModelResolver.resolveViewModel(
                    TranslationViewModel::class,
                    activity2.getViewModelStore(),
                    activity2.getDefaultViewModelCreationExtras(),
                    ScopeProvider.getScope(activity2)
                )
            }
            // Id 3 also changes the class: CategoryViewModel for PhraseSentencesActivity.
            3 -> {
                val activity3 = this.target as PhraseSentencesActivity
                return ViewModelResolver.resolveViewModel(
                    CategoryViewModel::class,
                    activity3.getViewModelStore(),
                    activity3.getDefaultViewModelCreationExtras(),
                    ScopeProvider.getScope(activity3)
                )
            }
            // Id 7 builds the files tab binding from a new inflation of fragment_files.
            7 -> {
                // Inflating with a null root and attachToRoot false returns a detached view. The
                // root's own layout params are not applied to any container.
                val inflate = (this.target as FilesFragment).getLayoutInflater().inflate(
                    R.layout.fragment_files,
                    null as ViewGroup?,
                    false
                )
                // i is a val assigned exactly once on each path that reaches the throw, as
                // Kotlin's definite-assignment rule requires.
                val i: Int
                // The lookups run in a fixed order and stop at the first missing view. Only that
                // id is recorded in i, so the error names one view even when several are absent.
                val browser = ViewBindings.a(R.id.browser, inflate) as TextView?
                if (browser != null) {
                    // Reached only when browser exists; each level of nesting adds one more
                    // required view.
                    val ivCloud = ViewBindings.a(R.id.cloudImage, inflate) as ImageView?
                    if (ivCloud != null) {
                        val header = ViewBindings.a(R.id.header, inflate) as TextView?
                        if (header != null) {
                            // The ad widget is a required view: a layout without it throws here
                            // instead of binding without the ad.
                            val mainAdsNativeFilesTab =
                                ViewBindings.a(R.id.main_ads_native_files_tab, inflate) as IkmWidgetAdView?
                            if (mainAdsNativeFilesTab != null) {
                                // The id is parentLayout while the local is mainContent; the
                                // lookup and the error message use the id, not the local name.
                                val mainContent = ViewBindings.a(R.id.parentLayout, inflate) as ConstraintLayout?
                                if (mainContent != null) {
                                    // subHeader is checked last, so a layout missing only
                                    // subHeader reports subHeader.
                                    val subHeader = ViewBindings.a(R.id.subHeader, inflate) as TextView?
                                    if (subHeader != null) {
                                        // Only browser and the ad view go into the binding. The
                                        // other lookups only confirm that those views exist in the
                                        // layout.
                                        return FilesBinding(
                                            inflate as ConstraintLayout,
                                            browser,
                                            mainAdsNativeFilesTab
                                        )
                                    }
                                    // Reached when every view up to parentLayout exists but
                                    // subHeader does not.
                                    i = R.id.subHeader
                                } else {
                                    i = R.id.parentLayout
                                }
                            } else {
                                i = R.id.main_ads_native_files_tab
                            }
                        } else {
                            // Example: a layout lacking both header and subHeader stops at header,
                            // so i is R.id.header and subHeader is never looked up.
                            i = R.id.header
                        }
                    } else {
                        i = R.id.cloudImage
                    }
                } else {
                    // browser is checked first, so a layout without it reports browser whatever
                    // else is missing.
                    i = R.id.browser
                }
                // getResourceName yields the full package:id/entry form, so the message reads like
                // "...:id/subHeader" instead of a bare integer.
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i))
            }
            // Id 9 inflates fragment_translate_camera, detached in the same way as id 7.
            9 -> {
                val inflate2 = (this.target as TranslateCameraFragment).getLayoutInflater().inflate(
                    R.layout.fragment_translate_camera,
                    null as ViewGroup?,
                    false
                )
                val i: Int
                // The camera, conversation and text layouts (ids 9, 10 and 11) all follow this
                // pattern. All four views must exist, yet only the root is kept in the binding.
                val clContentLayout = ViewBindings.a(R.id.clContentLayout, inflate2) as ConstraintLayout?
                if (clContentLayout != null) {
                    val imgCameraImage = ViewBindings.a(R.id.imgCameraImage, inflate2) as ImageView?
                    if (imgCameraImage != null) {
                        val txtTranDescription =
                            ViewBindings.a(R.id.txtTranDescription, inflate2) as TextView?
                        if (txtTranDescription != null) {
                            val txtTranTextTitle =
                                ViewBindings.a(R.id.txtTranTextTitle, inflate2) as TextView?
                            if (txtTranTextTitle != null) {
                                // The root is cast to ConstraintLayout, so a layout whose root is
                                // another type throws ClassCastException here, after all four
                                // checks have passed.
                                return TranslateCameraBinding(inflate2 as ConstraintLayout)
                            }
                            // Reaching here means every earlier view was found and only the title
                            // is missing.
                            i = R.id.txtTranTextTitle
                        } else {
                            i = R.id.txtTranDescription
                        }
                    } else {
                        i = R.id.imgCameraImage
                    }
                } else {
                    i = R.id.clContentLayout
                }
                // Every path sets i to an R.id constant of this package, so getResourceName can
                // resolve the name.
                throw NullPointerException("Missing required view with ID: " + inflate2.getResources().getResourceName(i))
            }
            // Id 10 keeps id 9's order of checks but uses the conversation layout's own image,
            // description and title ids.
            10 -> {
                val inflate3 = (this.target as TranslateConversationFragment).getLayoutInflater().inflate(
                    R.layout.fragment_translate_conversation,
                    null as ViewGroup?,
                    false
                )
                val i: Int
                // clContentLayout is checked first here as well, so a layout missing it reports
                // that id before any other.
                val clContentLayout2 = ViewBindings.a(R.id.clContentLayout, inflate3) as ConstraintLayout?
                if (clContentLayout2 != null) {
                    val imgConvImage = ViewBindings.a(R.id.imgConvImage, inflate3) as ImageView?
                    if (imgConvImage != null) {
                        val txtConvDescription =
                            ViewBindings.a(R.id.txtConvDescription, inflate3) as TextView?
                        if (txtConvDescription != null) {
                            val txtTranConvTitle =
                                ViewBindings.a(R.id.txtTranConvTitle, inflate3) as TextView?
                            if (txtTranConvTitle != null) {
                                return TranslateConversationBinding(inflate3 as ConstraintLayout)
                            }
                            // Example: description present and title missing set i to
                            // txtTranConvTitle, so the message ends in id/txtTranConvTitle.
                            i = R.id.txtTranConvTitle
                        } else {
                            i = R.id.txtConvDescription
                        }
                    } else {
                        i = R.id.imgConvImage
                    }
                } else {
                    i = R.id.clContentLayout
                }
                throw NullPointerException("Missing required view with ID: " + inflate3.getResources().getResourceName(i))
            }
            // Id 11 checks fragment_translate_text in the same four-step order; an error thrown by
            // the inflater itself comes out of invoke before any check runs.
            11 -> {
                val inflate4 = (this.target as TranslateTextFragment).getLayoutInflater().inflate(
                    R.layout.fragment_translate_text,
                    null as ViewGroup?,
                    false
                )
                val i: Int
                // clContentLayout uses the same id in all three onboarding layouts, so ids 9, 10
                // and 11 all require it.
                val clContentLayout3 = ViewBindings.a(R.id.clContentLayout, inflate4) as ConstraintLayout?
                if (clContentLayout3 != null) {
                    val imgTransTextImage = ViewBindings.a(R.id.imgTransTextImage, inflate4) as ImageView?
                    if (imgTransTextImage != null) {
                        val txtSkipTranTextDescription =
                            ViewBindings.a(R.id.txtSkipTranTextDescription, inflate4) as TextView?
                        if (txtSkipTranTextDescription != null) {
                            val txtSkipTranTextTitle =
                                ViewBindings.a(R.id.txtSkipTranTextTitle, inflate4) as TextView?
                            if (txtSkipTranTextTitle != null) {
                                // This layout uses "Skip" ids for its title and description. A
                                // rename in the XML has to be matched here, or this branch throws.
                                return TranslateTextBinding(inflate4 as ConstraintLayout)
                            }
                            i = R.id.txtSkipTranTextTitle
                        } else {
                            i = R.id.txtSkipTranTextDescription
                        }
                    } else {
                        i = R.id.imgTransTextImage
                    }
                } else {
                    i = R.id.clContentLayout
                }
                throw NullPointerException("Missing required view with ID: " + inflate4.getResources().getResourceName(i))
            }
            // Id 14 resolves DictionaryViewModel for the dictionary detail screen the same way ids
            // 1 to 3 do.
            14 -> {
                val activity4 = this.target as DictionaryBrieflyDetailsActivity
                return ViewModelResolver.resolveViewModel(
                    DictionaryViewModel::class,
                    activity4.getViewModelStore(),
                    activity4.getDefaultViewModelCreationExtras(),
                    ScopeProvider.getScope(activity4)
                )
            }
            else -> {
                // Every id not matched above lands here, 0 or 99 included, so a mistyped id casts
                // target to BaseDotsIndicator and throws ClassCastException when target is
                // anything else.
                val indicator = this.target as BaseDotsIndicator
                // post queues the runnable on the view's message queue, so it runs after this call
                // returns instead of synchronously.
                indicator.post(IndicatorRunnable(indicator, 3))
                // Unit is returned so that this branch, like the others, yields a value of type
                // Any.
                return Unit
            }
        }
    }
}
