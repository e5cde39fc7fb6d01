package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Emits the elapsed time every [delayTime] while [flow] is true, up to [maxValue]. */
class DelayedTickFlow(
    private val flow: MutableStateFlow<Boolean>,
    private val maxValue: Long,
    private val delayTime: Long
) {
    suspend fun emitTicks(collector: FlowCollector<Long>) {
        var currentTime = 0L

        // With maxValue 1000 and delayTime 300, the ticks are 0, 300, 600 and 900. The flag is
        // read only between delays, so turning it off takes effect after the current delay.
        while (flow.value && (currentTime <= maxValue)) {
            collector.emit(currentTime)
            delay(delayTime)
            currentTime += delayTime
        }
    }
}
