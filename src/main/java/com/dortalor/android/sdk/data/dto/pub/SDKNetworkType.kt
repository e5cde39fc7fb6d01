/*
 * Three connection states: none, Wi-Fi or mobile data.
 */
package com.dortalor.android.sdk.data.dto.pub

/** The device's current connection. */
enum class SDKNetworkType {
    NotConnect,
    Wifi,
    Mobile,
}
