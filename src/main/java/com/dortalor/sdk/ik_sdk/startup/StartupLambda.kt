package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until ActivityProvider reports an activity.
 */
internal val startupLambda: suspend CoroutineScope.() -> Unit = {
    ActivityProvider.awaitActivity()
}
