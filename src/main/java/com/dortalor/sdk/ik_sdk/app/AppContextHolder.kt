/*
 * Gives other parts of the SDK the application context SdkInitializer holds.
 */
package com.dortalor.sdk.ik_sdk.app

import android.content.Context
import com.dortalor.sdk.ik_sdk.config.SdkInitializer

/** The application's context the SDK keeps from its start. */
object AppContextHolder {
    /**
     * Null until SdkInitializer has a context.
     */
    fun getContext(): Context? = SdkInitializer.appContext
}
