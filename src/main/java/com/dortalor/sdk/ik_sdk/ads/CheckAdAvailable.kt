/*
 * Answers whether the remote repository holds a production entry for a placement in one ad format.
 * Interstitial and reward formats use their own lookups. Every widget-style format uses one shared
 * lookup keyed by placement plus that format. The answer is true only when the chosen lookup
 * returns non-null.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import app.consent.RemoteConfigRepository

class CheckAdAvailable(
    private val format: IKAdFormat,
    private val placement: String
) {

    /**
     * A null mRepository makes the safe call yield null, and null != null is false, so the answer
     * is false. Formats without a branch also fall to false.
     */
    suspend fun check(): Boolean {
        return when (format) {
            IKAdFormat.INTER -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdInterDetail(placement) != null
            }

            // Each widget branch passes its own format constant, so the answer depends on the
            // placement and format pair rather than the placement alone.
            IKAdFormat.NATIVE -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.NATIVE
                ) != null
            }

            IKAdFormat.NATIVE_BANNER -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.NATIVE_BANNER
                ) != null
            }

            IKAdFormat.BANNER -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.BANNER
                ) != null
            }

            // Both reward formats share the single reward lookup by placement, so they always give
            // the same answer for a given placement.
            IKAdFormat.REWARD, IKAdFormat.REWARD_INTER -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdRewardDetail(placement) != null
            }

            IKAdFormat.BANNER_INLINE -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.BANNER_INLINE
                ) != null
            }

            IKAdFormat.MREC -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.MREC
                ) != null
            }

            IKAdFormat.NATIVE_FULL -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.NATIVE_FULL
                ) != null
            }

            IKAdFormat.BANNER_COLLAPSE -> {
                RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetailByFormat(
                    placement,
                    IKAdFormat.BANNER_COLLAPSE
                ) != null
            }
            else -> false
        }
    }
}
