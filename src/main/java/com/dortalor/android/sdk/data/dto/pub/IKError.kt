/*
 * Wraps a throwable for data listeners.
 */
package com.dortalor.android.sdk.data.dto.pub

/** A failure handed to a data listener, carrying the exception's message. */
open class IKError(val exception: Throwable?) {
    /**
     * A null exception, or one without a message, gives an empty message.
     */
    val message: String = exception?.message.orEmpty()

    override fun toString(): String = "IKError(message=$message)"
}
