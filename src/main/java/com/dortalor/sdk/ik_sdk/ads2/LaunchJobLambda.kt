package com.dortalor.sdk.ik_sdk.ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts a child job in the receiving scope and returns it.
internal val launchJob: suspend CoroutineScope.() -> Job = {
    launch { }
}
