/*
 * Builds and shows a confirmation dialog for deleting an item, and exposes a ViewBinding whose
 * root is a ConstraintLayout. The kind and root chosen by each constructor decide later casts: the
 * dialog builders need the Activity constructor, and getRoot needs the layout constructor.
 * showDeleteDialog must run before showRemoveAdsDialog, because it stores the ViewBindingHolder
 * from which the dialog is first created. The untyped fields are cast at each use, so a wrong
 * assignment surfaces there as a ClassCastException.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.media.AppBinding
import app.binding.ViewBindingHolder

import translate.all.language.translator.cameratranslator.R

class DialogHelper(private val kind: Int, private val root: Any) : ViewBinding {
    constructor(activity: Activity) : this(0, activity)

    /**
     * Every branch casts root to ConstraintLayout, so an instance made from an Activity throws
     * ClassCastException here.
     */
    override fun getRoot(): View {
        return when (kind) {
            1 -> root as ConstraintLayout
            else -> root as ConstraintLayout
        }
    }

    /**
     * The full-screen result's views (kind 2): back and close, speak, its animation and progress,
     * and the text, in the order the screen passes them.
     */
    constructor(
        layout: ConstraintLayout, back: ImageView, close: ImageView, speak: ImageView,
        speaking: LottieAnimationView, progress: CircularProgressIndicator, text: TextView, kind: Int
    ) : this(kind, layout) {
        removeAdsDialog = back
        removeAdsDialogBinding = close
        introducingDialog = speak
        jumpToPageDialog = speaking
        introducingUpdateBinding = progress
        jumpToPageBinding = text
    }

    // The dialogs and bindings of kind 0, or the full-screen views of kind 2 (see above).
    var removeAdsDialog: Any? = null
    /**
     * Reading any lateinit field before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var removeAdsDialogBinding: Any
    lateinit var introducingUpdateBinding: Any

    var introducingDialog: Any? = null
    var jumpToPageDialog: Any? = null

    lateinit var jumpToPageBinding: Any

    /**
     * Does nothing while the dialog is not yet built or is already hidden.
     */
    fun dismissRemoveAdsDialog() {
        (removeAdsDialog as Dialog?)?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Only when the dialog is showing, this empties and unfocuses the page field before
     * dismissing, so jumpToPageBinding must then be an AppBinding whose launcher is an EditText.
     */
    fun dismissJumpToPageDialog() {
        (jumpToPageDialog as Dialog?)?.takeIf { it.isShowing }?.let {
            ((jumpToPageBinding as AppBinding).launcher as EditText).text?.clear()
            ((jumpToPageBinding as AppBinding).launcher as EditText).clearFocus()
            it.dismiss()
        }
    }


    /**
     * Needs root to be an Activity; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and
     * setCancelable(false) blocks dismissal by back press or outside touch.
     */
    private fun createDialog(layout: ConstraintLayout) = Dialog(root as Activity).apply {
        setContentView(layout)
        setCancelable(false)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(-1, -2)
            setGravity(Gravity.CENTER)
        }
    }

    // Looks up a required child of an inflated layout, failing the way a generated view binding does.
    private fun <T : View> requireChild(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun showDeleteDialog(
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        title: String
    ) {
        val view = LayoutInflater.from(root as Activity).inflate(R.layout.dialog_dictionary_delete, null, false)
        val btnDeleteCancel = requireChild<TextView>(view, R.id.btn_delete_cancel)
        val btnDeleteConfirm = requireChild<TextView>(view, R.id.btn_delete_confirm)
        // These lookups keep no result; they only make the call fail early if the layout lacks
        // these views.
        requireChild<Guideline>(view, R.id.guidelineEnd)
        requireChild<Guideline>(view, R.id.guidelineStart)
        val headingDelete = requireChild<TextView>(view, R.id.heading_delete)
        requireChild<TextView>(view, R.id.pageNumberToJumpEditText)
        removeAdsDialogBinding =
            ViewBindingHolder(view as ConstraintLayout, btnDeleteCancel, btnDeleteConfirm, headingDelete)
        btnDeleteConfirm.setOnClickListener(ClickListener(0, onConfirm))
        btnDeleteCancel.setOnClickListener(ClickListener(1, onCancel))
        (removeAdsDialogBinding as ViewBindingHolder).btnDeleteConfirm.text = "Delete $title"
        (removeAdsDialog as Dialog?)?.setOnDismissListener(DismissListener(onCancel))
        (removeAdsDialog as Dialog?)?.setContentView(view)
    }

    fun showRemoveAdsDialog() {
        // The dialog is built once from the binding of the latest showDeleteDialog call. Calling
        // this first throws UninitializedPropertyAccessException, and a later showDeleteDialog
        // puts its new layout into a dialog already built.
        if (removeAdsDialog == null) removeAdsDialog = createDialog((removeAdsDialogBinding as ViewBindingHolder).root as ConstraintLayout)
        // Skips show when the dialog is already visible.
        if ((removeAdsDialog as Dialog?)?.isShowing == false) (removeAdsDialog as Dialog?)?.show()
    }
}
