/*
 * Copies with Kotlin's copyTo, blocking until the input ends, and returns the number of bytes
 * copied.
 */
package com.ixbeto.alldocumentreader.xs

import java.io.InputStream
import java.io.OutputStream

object FileUtilNews {
    /** Copies the rest of the input into the output; neither stream is closed. */
    @JvmStatic
    fun copyy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
