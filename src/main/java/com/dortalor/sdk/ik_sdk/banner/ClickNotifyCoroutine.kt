/*
 * Forwards a click to the banner's show listener, if one is set.
 */
package com.dortalor.sdk.ik_sdk.banner

class ClickNotifyCoroutine(
   private val banner: AdController2
)  {

    suspend fun show() {
        banner.showListener?.onAdClick()
    }

}
