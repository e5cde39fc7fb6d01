/*
 * Runs at app startup through androidx.startup and starts SdkInitializer only when
 * PermissionHandler can be loaded by name. It declares no dependencies, so no other initializer
 * has to run first.
 */
package com.dortalor.android.sdk.core

import android.content.Context
import androidx.startup.Initializer
import app.permission.PermissionHandler
import com.dortalor.sdk.ik_sdk.config.SdkInitializer

class IKSdkInitProvider : Initializer<Unit> {

    override fun create(context: Context) {
        // Fail fast when the required data source class is not on the classpath
        val ret = runCatching { 
            Class.forName(PermissionHandler::class.java.getName()); 
            true 
        }
        // An exception from Class.forName becomes a failed Result, so getOrNull returns null and
        // the else branch throws.
        if (ret.getOrNull() == true) {
            SdkInitializer.start(context)
        } else {
            throw(RuntimeException("dortaLor Data Source not found"))
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
