/*
 * Shows a full-screen, transparent, undimmed loading dialog whose content swallows touches, added
 * at most once under a fixed tag. dismissSafely and onDismiss set the shared dismissed flag, and
 * onViewCreated re-checks it so a dismiss requested before the view exists still closes the
 * dialog.
 */
package com.dortalor.android.sdk.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

class IKSimpleDialogLoading() : DialogFragment() {
    @JvmField
    var dismissed: Boolean = false


    override fun show(manager: FragmentManager, tag: String?) {
        // Lookup and add both use the fixed tag and ignore the tag argument, so this show adds at
        // most one such dialog per manager.
        val existingDialog: Fragment? = manager.findFragmentByTag("SDKDialogLoading")
        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            return
        }
        if (existingDialog != null && existingDialog.isAdded) {
            return
        }
        try {
            // A fragment found under this tag that is not yet added also blocks the add.
            if (existingDialog == null) {
                manager.beginTransaction().apply {
                    add(0, this@IKSimpleDialogLoading, "SDKDialogLoading")
                    commit()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun dismissSafely() {
        // Set first so that onViewCreated closes the dialog if it is shown before its view exists.
        dismissed = true
        runCatching {
            dismiss()
            dismissAllowingStateLoss()
        }.onFailure {
            // If the first block throws, dismissAllowingStateLoss is retried alone, and a failure
            // here is swallowed.
            runCatching {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ads_loading, container, false)
        view?.apply {
            // fix loi bi bam xuyen qua
            setOnClickListener { }
            // Consuming every touch keeps taps from reaching the views behind the dialog.
            setOnTouchListener { _, _ -> true }
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed = true
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = this.dialog?.window
            val params = window?.attributes
            // Zero dim plus the transparent background below leaves only the inflated layout
            // visible over the screen.
            params?.dimAmount = 0f
            // A back press or an outside tap cancels the dialog, which still ends in onDismiss and
            // sets dismissed.
            this.dialog?.setCancelable(true)
            this.dialog?.setCanceledOnTouchOutside(true)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setGravity(Gravity.CENTER)
            window?.attributes = params
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.Main) {
            // Close the dialog if it was already marked dismissed before the view existed
            if (dismissed) {
                dismissSafely()
            }
        }
    }
}
