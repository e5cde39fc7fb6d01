/*
 * Holds two steps of the widget's show. Each is a class that is itself a suspend function of a
 * CoroutineScope, so it can be passed wherever such a block is expected. One step reads a screen's
 * widget configuration from the repository. The other tells the manager's show listener that there
 * is no view.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import kotlinx.coroutines.CoroutineScope

/** The widget manager, as the collapsible banner's files name it. */
typealias AdController2 = AdManager

/** Reads [screen]'s widget configuration for the widget's show. */
internal class DismissCallbackTask(
    private val manager: AdManager,
    private val screen: String
) : suspend (CoroutineScope) -> IKSdkProdWidgetDetailDto? {
    override suspend fun invoke(scope: CoroutineScope): IKSdkProdWidgetDetailDto? = AdDataRepository.getProdWidgetDetail(screen)
}

/** The widget has no view to show its ad in: the app hears VIEW_GROUP_NULL. */
internal class AdKeySelector(private val manager: AdManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showListener is nullable; when no listener is set, the failure reaches no one.
        manager.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL))
    }
}

/** The native collapsible banner's load listener, as its controller names it. */
internal typealias NativeCollapseAdListener = AdLoadListener
