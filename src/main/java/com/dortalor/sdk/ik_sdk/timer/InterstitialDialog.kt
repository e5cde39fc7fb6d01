/*
 * Shows a full-screen dialog fragment with a transparent window and a close area that dismisses
 * it. show adds it to the FragmentManager, trying a normal commit and then one that allows state
 * loss. It reports SHOWING_FAIL to the listener when the host activity is finishing or destroyed,
 * when a fragment under the tag is already added, or when both commits throw. onDismiss cancels
 * the timer, notifies the listener and clears the listener, view and timer.
 */
package com.dortalor.sdk.ik_sdk.timer

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads6.AdShowListener

import translate.all.language.translator.cameratranslator.R

class InterstitialDialog : DialogFragment() {

    /**
     * Cancelled and nulled on dismiss, so it does not keep running after the dialog is gone.
     */
    var timer: CountDownTimer? = null
    var listener: AdShowListener? = null
    /**
     * Alias for listener, so reading or writing either one uses the same field.
     */
    var callback: AdShowListener?
        get() = listener
        set(value) {
            listener = value
        }

    var cachedView: View? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ikml_inter_activity, container, false)
        val closeContainer = view.findViewById<View?>(R.id.interAd_closeContainer)
        closeContainer?.setOnClickListener {
            dismissSafely()
        }

        // If a view from an earlier onCreateView is still held, it is hidden before the new view
        // replaces it.
        cachedView?.visibility = View.GONE
        cachedView = view

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        timer?.cancel()
        listener?.onAdDismiss()
        // Clearing the listener after onAdDismiss stops a repeated dismiss from reporting again.
        listener = null
        cachedView = null
        timer = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
            // Back can cancel the dialog, but touches outside the window cannot.
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val existingDialog = manager.findFragmentByTag(tag)

        // Check if it's valid to show dialog
        if (activity?.isDestroyed == true || activity?.isFinishing == true || (existingDialog != null && existingDialog.isAdded)) {
            listener?.onAdShowFail(
                IKAdError(IKSdkErrorCode.SHOWING_FAIL)
            )
            return // Prevent unnecessary operations
        }

        val transaction: FragmentTransaction = manager.beginTransaction()
        // commit throws IllegalStateException once the host has saved its state. The fallback then
        // begins a fresh transaction instead of reusing this one.
        kotlin.runCatching {
            // Attempt to commit the fragment transaction
            transaction.add(0, this, tag)
            transaction.commit()
        }.onFailure {
            // Try committing without state
            kotlin.runCatching {
                val transaction: FragmentTransaction = manager.beginTransaction()
                transaction.add(0, this, tag)
                transaction.commitAllowingStateLoss()
            }.onFailure {
                listener?.onAdShowFail(
                    IKAdError(IKSdkErrorCode.SHOWING_FAIL)
                )
            }
        }
    }

    fun dismissSafely() {
        // Any exception thrown while dismissing is caught and ignored.
        kotlin.runCatching {
            dismissAllowingStateLoss()
        }
    }
}
