/*
 * Passes the result of SettingsAdLoader.getAdType(false) to the callback.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.ads6.SettingsAdLoader

internal suspend fun settingsFlagCoroutine(callback: (Boolean?) -> Unit) {
    callback.invoke(SettingsAdLoader.getAdType(false))
}
