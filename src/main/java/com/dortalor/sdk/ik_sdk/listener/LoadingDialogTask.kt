/*
 * Makes sure the app's dialog calls always run on the main thread. The suspend pair switches to
 * Dispatchers.Main and the plain ones post to the main looper. Every call catches any exception
 * the dialog throws.
 */
package com.dortalor.sdk.ik_sdk.listener

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's "loading ad" dialog, shown while a full-screen ad opens: the app says how to [show]
 * and [dismiss] it; the SDK's show steps open and close it on the main thread.
 */
abstract class LoadingDialogTask {
    abstract fun show()
    abstract fun dismiss()

    /**
     * Because of runCatching, an exception thrown by show() comes back as a failed Result and
     * never reaches the caller.
     */
    suspend fun showLoading() = withContext(Dispatchers.Main) { runCatching { show() } }
    suspend fun hideLoading() = withContext(Dispatchers.Main) { runCatching { dismiss() } }
    suspend fun b() = hideLoading()

    /** Closes the dialog from any thread. */
    fun execute() {
        Handler(Looper.getMainLooper()).post { runCatching { dismiss() } }
    }

    fun onAdsDismiss() = execute()
    fun onAdsShow() {
        Handler(Looper.getMainLooper()).post { runCatching { show() } }
    }
}
