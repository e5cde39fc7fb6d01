/*
 * Runs an IoBlock built from the two strings on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package com.dortalor.sdk.ik_sdk.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public abstract class IoTasks {
    public static Object runOnIo(final String str, final String str2, Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new IoBlock(str, str2, null), continuation);
        // When withContext suspends, the marker must be returned unchanged so the caller is
        // resumed later. Otherwise Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
