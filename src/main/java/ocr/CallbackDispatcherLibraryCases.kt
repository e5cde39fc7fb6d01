package ocr

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import di.ProviderMap
import app.display.DisplayInsetsFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap

/**
 * The library cases of ocr.CallbackDispatcher, moved here unchanged and kept out of the build:
 * Glide's stream encoder, model-loader factory (kinds 22, 23, 26) and image-header reader (c, d,
 * f, g, skip), the component registry's provider map (kind 1), the datatransport factory of kind
 * 20 and the Facebook mediation adapter's MediaViewListener. They are R8-merged library internals
 * that no job needs and that cannot compile against the libraries' public API (Glide's reader and
 * encoders are private or package-private; the Facebook adapter is not served).
 */
private class CallbackDispatcherLibraryCases {
    MediaViewListener,
    r0.r,
    l0.c_2,
    u0.l {
        /**
         * Kind 26 wraps a nested kind 23 dispatcher, and kind 27 leaves target null.
         */
                22 ->
                    r0.b0_2(7)
                23 ->
                    r0.n(500L)
                26 ->
                    CallbackDispatcher(
                        23
                    )
    /**
     * The providers map is copied and wrapped read-only, so later changes to the registry do not
     * reach this instance.
     */
    constructor(
        loaderRegistry: ProviderMap,
    ) :
        this(
                Collections.unmodifiableMap(
                    HashMap<Any?, Any?>(loaderRegistry.providers)
                ),
                1
            )

    /**
     * Only kind 22 has its own branch. Every other kind casts target to CallbackDispatcher, so
     * this needs a nested dispatcher target such as the one kind 26 builds.
     */
    override fun a(loaderRegistry: r0.y_2): r0.q {
        return when (kind) {
            22 ->
                r0.c_2(
                    target as r0.b0_2,
                    1
                )
            else ->
                s0.a_2(
                    target as CallbackDispatcher
                )
        }
    }

    /**
     * The value is read big-endian, first byte high. Bytes 0x12, 0x34 give 0x1234 = 4660. End of
     * stream throws from g().
     */
    override fun c(): Int {
        val high = (g().toInt() shl 8)
        val low = g().toInt()
        return high or low
    }

    /**
     * Copies the stream into the file through a pooled 64 KiB buffer. An IOException is reported
     * as false rather than thrown.
     */
    override fun d(data: Any, file: File, options: l0.i): Boolean {
        val inputData = data as InputStream
        val byteArrayPool = target as o0.f_2
        val buffer: ByteArray =
            byteArrayPool.d(
                65536,
                ByteArray::class.java
            ) as ByteArray

        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)

            var bytesRead: Int
            while (inputData.read(
                    buffer
                ).also {
                    bytesRead = it
                } != -1
            ) {
                outputStream.write(
                    buffer,
                    0,
                    bytesRead
                )
            }

            // Closing inside the try makes a failed flush or close count as failure. The close in
            // finally is a second attempt whose error is ignored.
            outputStream.close()

            return true
        } catch (e: IOException) {
            if (Log.isLoggable(
                    "StreamEncoder",
                    3
                )
            ) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }

            return false
        } finally {
            outputStream?.let {
                try {
                    it.close()
                } catch (_: IOException) {
                }
            }

            // The buffer goes back to the pool on both success and failure.
            byteArrayPool.h(
                buffer
            )
        }
    }

    /**
     * The loop repeats because one read may return fewer bytes than asked. A short count is
     * returned at end of stream, and the method throws only when nothing at all was read. Asking
     * for 0 bytes returns 0 without throwing.
     */
    override fun f(bytesToRead: Int, buffer: ByteArray): Int {
        var totalRead = 0
        var bytesJustRead = 0

        while (totalRead < bytesToRead) {
            bytesJustRead =
                (target as InputStream)
                    .read(
                        buffer,
                        totalRead,
                        bytesToRead -
                            totalRead
                    )

            if (bytesJustRead ==
                -1
            ) {
                break
            }

            totalRead += bytesJustRead
        }

        if (totalRead == 0 &&
            bytesJustRead ==
            -1
        ) {
            throw EndOfFileException()
        }

        return totalRead
    }

    /**
     * read() returns 0..255 or -1. The -1 is turned into EndOfFileException, so callers never see
     * a negative value.
     */
    override fun g(): Short {
        val inputStream =
            target as InputStream
        val read = inputStream.read()

        if (read == -1) {
            throw EndOfFileException()
        }

        return read.toShort()
    }

    /**
     * Video completion is forwarded only when the mediation callback is set.
     */
    override fun onComplete(mediaView: MediaView) {
        val ad =
            target as FacebookRtbNativeAd
        val callback: MediationNativeAdCallback? =
            ad.d
        callback?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
        // No operation
    }

    override fun onExitFullscreen(mediaView: MediaView) {
        // No operation
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
        // No operation
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        // No operation
    }

    override fun onPause(mediaView: MediaView) {
        // No operation
    }

    override fun onPlay(mediaView: MediaView) {
        // No operation
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        // No operation
    }

    /**
     * Kind 20 uses a DisplayInsetsFactory target.
     */
    constructor(
        context: Context,
    ) :
        this(
                DisplayInsetsFactory(
                    context,
                    2
                ),
                20
            )

    /**
     * A negative request skips nothing and returns 0.
     */
    override fun skip(totalBytesToSkip: Long): Long {
        if (totalBytesToSkip <
            0L
        ) {
            return 0L
        }

        var remainingBytesToSkip =
            totalBytesToSkip

        while (remainingBytesToSkip >
            0L
        ) {
            val inputStream =
                target as InputStream

            val bytesSkippedNow =
                inputStream.skip(
                    remainingBytesToSkip
                )

            // skip() may return 0 without the stream having ended. Reading one byte tells a stall
            // apart from end of stream and still makes progress. The return value is less than
            // requested only at end of stream.
            if (bytesSkippedNow <=
                0
            ) {
                if (inputStream
                        .read() ==
                    -1
                ) {
                    break
                }

                remainingBytesToSkip--
            } else {
                remainingBytesToSkip -=
                    bytesSkippedNow
            }
        }

        // Returns the bytes actually passed. A request of 10 that reaches end of stream after 7
        // returns 7.
        val numBytesSkipped =
            totalBytesToSkip -
                remainingBytesToSkip

        return numBytesSkipped
    }

}
