/*
 * Runs CheckTaskB.run on the IO dispatcher and returns its negation, so true means it returned
 * false.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.sdk.ik_sdk.billing.CheckTaskB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InvertedCheckTask {
    suspend fun run(): Boolean {
        val checkExecuted = withContext(Dispatchers.IO) {
            CheckTaskB.run()
        }
        return !checkExecuted
    }
}
