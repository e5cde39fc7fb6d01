/*
 * Prepares remote configuration by initializing Firebase and creating the private preferences
 * store that RemoteConfigManager holds. It then applies settings to the remote config instance
 * from SdkInitializer, but only when that instance is present. Failures in Firebase setup or store
 * creation are swallowed.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager

internal suspend fun initRemoteConfig(context: Context) {
    val config = SdkInitializer.config
    val appContext = context.applicationContext
        runCatching {
        FirebaseApp.initializeApp(appContext.applicationContext)
    }
    val storageContext = appContext.applicationContext
    // Lazily create the shared remote data store once, guarded against concurrent init.
    if (RemoteConfigManager.sharedPreferences == null) {
        synchronized(RemoteConfigManager) {
            // The check is repeated under the lock so that a caller that waited while another
            // thread created the store does not replace it.
            if (RemoteConfigManager.sharedPreferences == null) {
                runCatching {
                    RemoteConfigManager.sharedPreferences =
                        storageContext.getSharedPreferences("ik_sdk_remote_data_store", Context.MODE_PRIVATE)
                }
            }
        }
    }
    config.remoteConfig.value?.setConfigSettingsAsync(
        remoteConfigSettings {
        }
    )
}
