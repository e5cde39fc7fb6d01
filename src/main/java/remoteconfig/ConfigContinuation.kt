/*
 * Holds the state of a suspended AppBinding.fetchConfig call. Its public fields carry values
 * across a suspension. On resume, invokeSuspend re-enters fetchConfig with this same object so the
 * call can continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package remoteconfig

import app.media.AppBinding
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ConfigContinuation(
    private val holder: AppBinding,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var gson: Gson? = null
    var state: AppBinding? = null
    var result: Any? = null
    var flags: Int = 0

    // stores the result and marks the call as resumed before re-entering the fetch
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and leaves the other bits as they are.
        flags = flags or Int.MIN_VALUE
        return holder.fetchConfig(this)
    }
}
