/*
 * Builds an update-announcement dialog from its layout. Each child is looked up by id through
 * requireChild, and the views that are kept go into an IntroducingUpdateBinding. Texts given by
 * the caller replace the layout's defaults. The stored dialog, if there is one, gets a dismiss
 * listener that runs onCancel.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.translation.detail.IntroducingUpdateBinding
import app.ui.callbacks.MainActivityAction
import translate.all.language.translator.cameratranslator.R

/**
 * DialogHelper's introducing-update dialog and DismissListener's case for it, moved here
 * unchanged and kept out of the build: no screen opens this dialog (the home screen shows the
 * update dialog of the SDK's update check), and its binding, layout and MainActivityAction's
 * call are nowhere.
 */
private class DialogHelperUnusedCases(private val root: Any) {
    /**
     * Both fields are typed Any and cast at each use. introducingDialog is read but never set in
     * this class; when it is null, the safe call skips the listener.
     */
    var introducingUpdateBinding: Any? = null
    var introducingDialog: Any? = null

    fun showIntroducingUpdateDialog(
        onConfirm: MainActivityAction,
        onCancel: MainActivityAction,
        title: String?,
        message: String?,
        buttonText: String?
    ) {
        val view = LayoutInflater.from(root as Activity).inflate(R.layout.dialog_introducing_update, null, false)
        val btnDeleteCancel = requireChild<TextView>(view, R.id.btn_delete_cancel)
        val btnDeleteConfirm = requireChild<ImageView>(view, R.id.btn_delete_confirm)
        // The guidelines and the image are looked up but not kept. The binding holds only the two
        // buttons, the heading and the message.
        requireChild<Guideline>(view, R.id.guidelineEnd)
        requireChild<Guideline>(view, R.id.guidelineEnd1)
        requireChild<Guideline>(view, R.id.guidelineStart)
        requireChild<Guideline>(view, R.id.guidelineStart1)
        val headingDelete = requireChild<TextView>(view, R.id.heading_delete)
        requireChild<ImageView>(view, R.id.image)
        val tvMsgDelete = requireChild<TextView>(view, R.id.tvMsgDelete)
        // The view is cast to ConstraintLayout, so the layout's root must be one.
        introducingUpdateBinding =
            IntroducingUpdateBinding(btnDeleteConfirm, btnDeleteCancel, headingDelete, tvMsgDelete, view as ConstraintLayout)
        btnDeleteConfirm.setOnClickListener { onCancel() }
        btnDeleteCancel.setOnClickListener { onConfirm() }

        // A null or empty text keeps the layout's default string.
        if (!title.isNullOrEmpty()) {
            (introducingUpdateBinding as IntroducingUpdateBinding).headingDelete.text = title
        }

        if (!message.isNullOrEmpty()) {
            (introducingUpdateBinding as IntroducingUpdateBinding).tvMsgDelete.text = message
        }

        if (!buttonText.isNullOrEmpty()) {
            (introducingUpdateBinding as IntroducingUpdateBinding).btnDeleteConfirm.text = buttonText
        }

        // With kind 2, DismissListener invokes onCancel as a MainActivityAction.
        (introducingDialog as Dialog?)?.setOnDismissListener(DismissListener(onCancel, 2))
    }

    fun onDismiss(callback: Any) {
            else -> (callback as MainActivityAction).invoke()
    }
}
