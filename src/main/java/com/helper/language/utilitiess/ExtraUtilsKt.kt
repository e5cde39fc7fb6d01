/*
 * Android helpers: a shared 500 ms click throttle, visibility shortcuts, a toast cancelled after
 * one second, and an internet-capability check on the active network.
 */
@file:JvmName("ExtraUtilsKt")

package com.helper.language.utilitiess

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.Toast

/**
 * Returns true and records the time when at least 500 ms have passed since the last accepted call,
 * e.g. calls at 1000 and 1300 ms give true then false.
 */
fun isDoubleClick(): Boolean {
    val currentTime = SystemClock.elapsedRealtime()
    if ((currentTime - Constants.mLastClickTime) < 500) {
        return false
    }
    Constants.mLastClickTime = SystemClock.elapsedRealtime()
    return true
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun Context.showToastMessage(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.show()
    Handler().postDelayed({ toast.cancel() }, 1000)
}

fun Context.isInternetAvailables(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Null capabilities, e.g. no active network, yield false.
    capabilities?.let {
        if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return true
        }
    }
    return false
}
