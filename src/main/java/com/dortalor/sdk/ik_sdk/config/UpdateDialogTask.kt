/*
 * Checks for an app update away from the main thread, logs the result, and shows an update dialog
 * on the main activity when an update exists. The check runs on Dispatchers.Default, then control
 * returns to the caller's dispatcher, which has to be the main thread for the dialog code. Nothing
 * is shown when the callback is null.
 */
package com.dortalor.sdk.ik_sdk.config

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import app.ui.callbacks.MainActivityAction
import com.google.android.material.button.MaterialButton
import extensions.ActivityCallback
import extensions.DialogDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.overlay.listeners.TaggedClickListener
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import results.UpdateCallback
import app.consent.RemoteConfigRepository

class UpdateDialogTask(
    private val host: RemoteConfigRepository,
    private val callback: UpdateCallback?
) {
    suspend fun run() {
        // 1. Thực hiện logic kiểm tra update ở background
        val hasUpdate = withContext(Dispatchers.Default) {
            host.checkForUpdate()
        }

        // 2. Ghi log kết quả
        host.showLogD("checkUpdateApp") { describeUpdate(hasUpdate) }

        // 3. Hiển thị dialog cập nhật trên MainActivity
        if (hasUpdate) {
            if (callback != null) {
                // Both casts are unchecked: a callback that is not a MainActivityAction, or an
                // owner that is not a MainActivity, throws ClassCastException.
                val activity = (callback as MainActivityAction).owner as MainActivity
                val title = activity.getString(R.string.update_available)
                val description = activity.getString(R.string.update_available_des)
                val positiveText: String? = activity.getString(R.string.update)
                val negativeText: String? = activity.getString(R.string.no_thanks)
                val onUpdate = ActivityCallback(activity, 3)
                val dialog = Dialog(activity, R.style.Theme_UpdateDialog)
                // requestFeature has to come before setContentView, or Android throws.
                dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                // With a transparent window background, only the layout's own drawing is visible,
                // without the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The back key and taps outside do not dismiss the dialog, so the buttons are its
                // only controls.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.app_update_dialog)
                // The layout must hold these ids with these view types, or the casts fail.
                val txtTitle = dialog.findViewById<View>(R.id.txtTitle) as TextView
                val txtDescription = dialog.findViewById<View>(R.id.txtDescription) as TextView
                val btnUpdate = dialog.findViewById<View>(R.id.btnUpdate) as MaterialButton
                val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as TextView
                txtTitle.text = title
                txtDescription.text = description
                if (positiveText != null) btnUpdate.text = positiveText else activity.getString(R.string.update)
                if (negativeText != null) btnCancel.text = negativeText else activity.getString(R.string.no_thanks)
                // Each button gets its own tag, 13 or 14, and the dialog, together with its
                // action: ActivityCallback for update, DialogDefaults.onCancel for cancel.
                btnUpdate.setOnClickListener(TaggedClickListener(13, onUpdate, dialog))
                btnCancel.setOnClickListener(TaggedClickListener(14, DialogDefaults.onCancel, dialog))
                dialog.show()
            }
        }
    }

    /**
     * describeUpdate builds the log text, for example "hasUpdate true".
     */
    companion object {
        @JvmStatic
        fun describeUpdate(hasUpdate: Boolean): String = "hasUpdate $hasUpdate"
    }
}
