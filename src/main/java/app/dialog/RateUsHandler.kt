/*
 * Builds and runs a bottom-sheet rating dialog. setupDialog inflates the layout, checks every
 * required view, wraps the views in a RatingDialogBinding, creates the BottomSheetDialog and wires
 * its click handlers. It must run before any other method, because the binding is lateinit and the
 * show methods do nothing while dialog is null. The two show methods open the sheet only while the
 * "rate" flag read through d_2.j is false; they keep the submit button in step with the rating bar
 * and try to load a native ad. Submitting a rating, closing with the cross, or sending feedback
 * sets that flag, after which the sheet is no longer offered.
 */
package app.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.viewbinding.ViewBindings
import app.ads.WidgetAdListener
import app.translation.detail.RatingDialogBinding
import app.ui.callbacks.LocalizedActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.views.ratingbar.ScaleRatingBar

/**
 * context is used for inflating, for the dialog, for strings and for starting activities. activity
 * supplies the package name for the store link and is the argument to d_2.j wherever the "rate"
 * flag is written.
 */
class RateUsHandler(val context: LocalizedActivity, val activity: LocalizedActivity) {
    /**
     * Assigned only on setupDialog's success path; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rateUsDialogBinding: RatingDialogBinding
    /**
     * dialog stays null until setupDialog succeeds. The show methods test it for null before they
     * touch the binding.
     */
    var dialog: BottomSheetDialog? = null
    var isDialogShown: Boolean = false

    /**
     * Each lookup is nested inside the previous one's success, so the return in the innermost
     * block is the only way out without throwing. imgRatingArrow and tvTheBest are checked but not
     * kept in the binding.
     */
    fun setupDialog() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.bottom_sheet_rate_us, null, false)
        // Each required view is looked up in turn; the first one missing is reported below
        var missingId = R.id.View7
        // Example: if etFeedback is absent, missingId already equals R.id.etFeedback when its
        // check fails, so the exception at the end names that resource.
        val view7 = ViewBindings.findChildViewById<View>(rootView, R.id.View7)
        if (view7 != null) {
            missingId = R.id.button_rate_us
            val buttonRateUs = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.button_rate_us)
            if (buttonRateUs != null) {
                missingId = R.id.closeImage
                val closeImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.closeImage)
                if (closeImage != null) {
                    missingId = R.id.etFeedback
                    val etFeedback = ViewBindings.findChildViewById<EditText>(rootView, R.id.etFeedback)
                    if (etFeedback != null) {
                        missingId = R.id.flDynamic
                        val flDynamic = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.flDynamic)
                        if (flDynamic != null) {
                            missingId = R.id.imgRatingArrow
                            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgRatingArrow) != null) {
                                missingId = R.id.main_ads_native
                                val mainAdsNative =
                                    ViewBindings.findChildViewById<IkmWidgetAdView>(rootView, R.id.main_ads_native)
                                if (mainAdsNative != null) {
                                    missingId = R.id.ratingBar
                                    val ratingBar = ViewBindings.findChildViewById<ScaleRatingBar>(rootView, R.id.ratingBar)
                                    if (ratingBar != null) {
                                        missingId = R.id.rlHighRating
                                        val rlHighRating =
                                            ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rlHighRating)
                                        if (rlHighRating != null) {
                                            missingId = R.id.space
                                            val space = ViewBindings.findChildViewById<View>(rootView, R.id.space)
                                            if (space != null) {
                                                missingId = R.id.tap_to_exit
                                                val tapToExit =
                                                    ViewBindings.findChildViewById<TextView>(rootView, R.id.tap_to_exit)
                                                if (tapToExit != null) {
                                                    missingId = R.id.textViewDesc
                                                    val textViewDesc =
                                                        ViewBindings.findChildViewById<TextView>(rootView, R.id.textViewDesc)
                                                    if (textViewDesc != null) {
                                                        missingId = R.id.textViewTitle
                                                        val textViewTitle =
                                                            ViewBindings.findChildViewById<TextView>(rootView, R.id.textViewTitle)
                                                        if (textViewTitle != null) {
                                                            missingId = R.id.tvTheBest
                                                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTheBest) != null) {
                                                                // The layout root must be a ConstraintLayout; any
                                                                // other root type throws ClassCastException here.
                                                                val rootLayout = rootView as ConstraintLayout
                                                                rateUsDialogBinding = RatingDialogBinding(
                                                                    rootLayout, view7, buttonRateUs, closeImage,
                                                                    etFeedback, flDynamic, mainAdsNative, ratingBar,
                                                                    rlHighRating, space, tapToExit, textViewDesc,
                                                                    textViewTitle
                                                                )
                                                                // dialog is assigned only after the binding, so a
                                                                // non-null dialog means the binding is ready.
                                                                dialog = BottomSheetDialog(context)
                                                                dialog?.setContentView(rootLayout)
                                                                // Because the sheet is cancelable, back or an
                                                                // outside tap also dismisses it, and neither sets
                                                                // the "rate" flag.
                                                                dialog?.setCancelable(true)
                                                                setDialogTexts(R.string.title_enjoying_translate_camera, R.string.message_enjoy_camera, R.string.rate_us)
                                                                val binding = rateUsDialogBinding
                                                                binding.confirmButton.setOnClickListener { //rate btn click
                                                                    // The float rating is truncated toward zero. A
                                                                    // rating of 3.5 becomes 3 and takes the feedback
                                                                    // branch, while 4.0 opens the store.
                                                                    val rating = (binding.ratingBar as ScaleRatingBar).rating.toInt()
                                                                    if (rating >= 4) {
                                                                        val packageName = activity.packageName
                                                                        val uri = "market://details?id=$packageName".toUri()
                                                                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                                                                        // NO_HISTORY keeps the store screen out of the back
                                                                        // stack once the user leaves it.
                                                                        goToMarket.addFlags(
                                                                            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                                                        )
                                                                        try {
                                                                            context.startActivity(goToMarket)
                                                                            com.bumptech.glide.d_2.j(activity).setBoolean("rate", true)
                                                                        } catch (_: ActivityNotFoundException) {
                                                                            context.startActivity(
                                                                                Intent(
                                                                                    Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$packageName".toUri()
                                                                                )
                                                                            )
                                                                            com.bumptech.glide.d_2.j(activity).setBoolean("rate", true)
                                                                        }
                                                                    } else if (rating == 0) return@setOnClickListener
                                                                    else {
                                                                        // The feedback text is trimmed, so input made only
                                                                        // of spaces counts as empty and gets the prompt
                                                                        // toast.
                                                                        val feedbackText = (binding.inputField as EditText).text.toString().trim()
                                                                        val context: Context = context
                                                                        if (feedbackText.isEmpty()) {
                                                                            Toast.makeText(context, context.getString(R.string.enter_feedback_toast), Toast.LENGTH_SHORT).show()
                                                                            return@setOnClickListener
                                                                        } else {
                                                                            Toast.makeText(context, context.getString(R.string.thanks_feedback), Toast.LENGTH_SHORT).show()
                                                                            com.bumptech.glide.d_2.j(activity).setBoolean("rate", true)
                                                                        }
                                                                    }
                                                                    // Every rating of 1 or more ends here, except 1 to 3
                                                                    // with empty feedback, which keeps the sheet open. The "rate"
                                                                    // flag is set to true and the sheet closes, and the
                                                                    // show methods then no longer open it.
                                                                    com.bumptech.glide.d_2.j(activity).setBoolean("rate", true)
                                                                    // dismissDialog acts only when the sheet is showing.
                                                                    // Any dismiss listener set by
                                                                    // showRatingDialogWithCallback runs after it.
                                                                    dismissDialog()
                                                                }

                                                                // Closing with the cross counts the same as rating,
                                                                // so the dialog is suppressed from then on.
                                                                binding.iconView.setOnClickListener { //cross icon click
                                                                    com.bumptech.glide.d_2.j(activity).setBoolean("rate", true)
                                                                    dismissDialog()
                                                                }

                                                                // showSoftInput targets the tapped field, and focus
                                                                // is then moved onto it so typed text lands there.
                                                                binding.inputField.setOnClickListener { view -> //feedback field click
                                                                    val imeManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                                                    imeManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                                                                    rateUsDialogBinding.inputField.requestFocus()
                                                                }
                                                                // The title doubles as a share button; only
                                                                // showRatingDialog makes it visible. This handler
                                                                // dismisses the sheet directly, without collapsing
                                                                // it, and does not set the "rate" flag.
                                                                binding.titleText.setOnClickListener { //share app link
                                                                    val context: Context = context
                                                                    dialog?.dismiss()
                                                                    // The link is built from context's package name,
                                                                    // while the store redirect above uses activity's.
                                                                    val appLink = "https://play.google.com/store/apps/details?id=${context.packageName}"
                                                                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                                                        type = "text/plain"
                                                                        putExtra(Intent.EXTRA_TEXT, appLink)
                                                                    }.also { context.startActivity(android.content.Intent.createChooser(it, null)) }
                                                                }
                                                                // Normal exit; failing any null check above falls
                                                                // through to the throw below instead.
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into its full
        // package:id/entry name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Makes the ad container visible first, then hides it again unless d_2.isInternetAvailable(context) holds and
     * "IS_PURCHASED" is false.
     */
    fun loadNativeAd() {
        rateUsDialogBinding.adContainer.visibility = View.VISIBLE
        if(com.bumptech.glide.d_2.isInternetAvailable(context)){
            // A missing IS_PURCHASED entry reads as false, so ads are loaded when no purchase
            // state has been stored.
            if (!com.bumptech.glide.d_2.j(context).getBoolean("IS_PURCHASED", false)){
                // The template is inflated from the application context with no parent. as? yields
                // null if the template root is not an IkmWidgetAdLayout; both checks below then
                // skip, and the container is left visible without an ad.
                val adLayout = LayoutInflater.from(activity.applicationContext)
                    .inflate(R.layout.ik_temp_native_banner_normals, null, false) as? IkmWidgetAdLayout
                if (adLayout != null) {
                    // The template's headline, body, call-to-action and icon views are mapped onto
                    // the ad layout's slots before it is handed to adContainer.
                    adLayout.setTitleView(adLayout.findViewById<TextView>(R.id.tempNativeBanner_headline))
                    adLayout.setBodyView(adLayout.findViewById<TextView>(R.id.tempNativeBanner_body))
                    adLayout.setCallToActionView(adLayout.findViewById<TextView>(R.id.tempNativeBanner_call_to_action))
                    adLayout.setIconView(adLayout.findViewById<ImageView>(R.id.tempNativeBanner_app_icon))
                }
                if (adLayout != null) {
                    rateUsDialogBinding.adContainer.d(R.layout.shimmer_loading_banner, adLayout, "dialog_rate_native_banner", WidgetAdListener(9))
                }
            }else{
                rateUsDialogBinding.adContainer.visibility = View.GONE
            }
        }
        else{
            rateUsDialogBinding.adContainer.visibility = View.GONE
        }
    }

    /**
     * Example: a rating of 5 shows the Play icon and enables the button, 2 clears the icon but
     * stays enabled, and 0 disables the button. The threshold of 4 matches the store redirect in
     * the confirm handler, and the disabled state is why that handler normally never sees 0.
     */
    fun updateRatingButton(rating: Int) {
        if (rating >= 4) {
            (rateUsDialogBinding.confirmButton as MaterialButton).icon = ContextCompat.getDrawable(context, R.drawable.google_play_1)
        } else {
            (rateUsDialogBinding.confirmButton as MaterialButton).icon = null
        }
        val isEnabled = rating >= 1
        rateUsDialogBinding.confirmButton.isEnabled = isEnabled
        rateUsDialogBinding.confirmButton.isClickable = isEnabled
    }
    /**
     * This method needs the binding, so it only works after setupDialog has assigned it. The
     * strings are resolved through context and follow its configuration.
     */
    fun setDialogTexts(titleRes: Int, descRes: Int, buttonRes: Int) {
        rateUsDialogBinding.textViewTitle.text = context.getString(titleRes)
        rateUsDialogBinding.textViewDesc.text = context.getString(descRes)
        (rateUsDialogBinding.confirmButton as MaterialButton).text = context.getString(buttonRes)
    }
    fun dismissDialog() {
        // takeIf skips a sheet that is not showing, so repeated calls do nothing.
        dialog?.takeIf { it.isShowing }?.apply {
            // The sheet is collapsed before dismissal, and both show methods set it back to
            // expanded before showing it.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            dismiss()
        }
    }

    /**
     * The flag is read through the MainActivity passed in here, while the click handlers write it
     * through the constructor's activity.
     */
    fun showRatingDialog(activity: MainActivity) {
        if(!com.bumptech.glide.d_2.j(activity).getBoolean("rate",false)) {
            // If setupDialog has not run, dialog is null and this call does nothing.
            val currentDialog = dialog
            if (currentDialog != null) {
                // The binding is shared with showRatingDialogWithCallback, which hides the share
                // title, so each show method sets its visibility explicitly.
                rateUsDialogBinding.titleText.visibility = View.VISIBLE
                // Runs 150 ms later on the main thread and syncs the button with the rating the
                // bar holds at that moment, including a rating kept from an earlier opening.
                Handler(Looper.getMainLooper()).postDelayed({
                    updateRatingButton((rateUsDialogBinding.ratingBar as ScaleRatingBar).rating.toInt())
                }, 150)
                // Ad failures are swallowed, so the rating sheet still opens.
                try {
                    loadNativeAd()            }
                catch(e :Exception){}
                // Set rating change listener
                (rateUsDialogBinding.ratingBar as ScaleRatingBar).setOnRatingChangeListener { clickedView, rating ->
                    updateRatingButton(rating.toInt())
                }
                // Show dialog
                if (!currentDialog.isShowing) {
                    // The sheet is expanded before show so it opens fully; a sheet that is already
                    // showing is left as it is.
                    currentDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    currentDialog.show()
                }
            }
        }
    }
    /**
     * Follows the same flow as showRatingDialog but hides the share title, logs an analytics event
     * and runs onDismiss whenever the sheet is dismissed. The return value of onDismiss is
     * ignored.
     */
    fun showRatingDialogWithCallback(activity: Activity, onDismiss: () -> Any?) {
        if(!com.bumptech.glide.d_2.j(activity).getBoolean("rate",false)) {
            val currentDialog = dialog
            if (currentDialog != null) {
                rateUsDialogBinding.titleText.visibility = View.GONE
                Handler(Looper.getMainLooper()).postDelayed({
                    updateRatingButton((rateUsDialogBinding.ratingBar as ScaleRatingBar).rating.toInt())
                }, 150)
                // Unlike in showRatingDialog, ad failures are logged here, and the sheet still
                // opens.
                try {
                    loadNativeAd()
                } catch (e: Exception) {
                    Log.e("RateUsHandler", "Error loading ad", e)
                }
                // Set rating change listener
                (rateUsDialogBinding.ratingBar as ScaleRatingBar).setOnRatingChangeListener { ratingBar, rating ->
                    updateRatingButton(rating.toInt())
                }
                // Show dialog
                if (!currentDialog.isShowing) {
                    currentDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    currentDialog.show()
                }
                // Set dismiss listener to trigger callback
                currentDialog.setOnDismissListener {
                    // Runs on every dismissal: confirm, cross, back or an outside tap. The
                    // listener replaces any listener set earlier and stays attached for later
                    // openings through showRatingDialog as well.
                    onDismiss()
                }
            }
            // The event is logged whenever the flag is unset, even if setupDialog never ran and no
            // sheet appears.
            val eventName = "screen_active".lowercase(Locale.ROOT)
            com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(eventName, true, Pair("action_type", "dialog"), Pair("action_name", "rateus"))

        }
    }
}
