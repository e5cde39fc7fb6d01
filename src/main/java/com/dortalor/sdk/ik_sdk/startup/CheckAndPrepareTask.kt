/*
 * Runs InitCheckLambda.check and then CheckTaskB.run on the IO dispatcher, and returns true only
 * when the first returns true and the second returns false.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.sdk.ik_sdk.billing.CheckTaskB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckAndPrepareTask {
    suspend fun run(): Boolean {
        val initApproved = withContext(Dispatchers.IO) {
            InitCheckLambda.check()
        }
        if (!initApproved) return false

        val checkExecuted = withContext(Dispatchers.IO) {
            CheckTaskB.run()
        }
        return !checkExecuted
    }
}
