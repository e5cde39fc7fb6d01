/*
 * Reads the stored IAP package JSON from preferences on the IO dispatcher, parses it with Gson and
 * stores the result with its load time in IapPackageManager.cachedPackages.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the IAP package list stored under "sdk_iap_package" and caches it with a timestamp.
 */
internal class IapPackageLoader {
    suspend fun load() {
        // Any exception, such as one from the preference read, is swallowed and leaves
        // cachedPackages unchanged.
        runCatching {
            val json = withContext(Dispatchers.IO) {
                PrefValueLoader("sdk_iap_package", "").orEmpty()
            }
            if (json.isBlank()) {
                IapPackageManager.cachedPackages = 0L to arrayListOf()
                return@runCatching
            }
            val packages: java.util.ArrayList<SdkIapPackageDto>? = runCatching {
                Gson().fromJson<java.util.ArrayList<SdkIapPackageDto>>(
                    json,
                    object : TypeToken<java.util.ArrayList<SdkIapPackageDto>>() {}.type
                )
            }.getOrNull()
            // A parse failure becomes null above, so blank, unparsable or empty data all store
            // timestamp 0 with an empty list, and a zero time marks an empty cache.
            if (packages.isNullOrEmpty()) {
                IapPackageManager.cachedPackages = 0L to arrayListOf()
            } else {
                IapPackageManager.cachedPackages =
                    System.currentTimeMillis() to packages
            }
        }
    }
}
