/*
 * Receives frames from an ImageReader, converts the newest one into a Bitmap through the toBitmap
 * extension, and hands the result to the callback stored in helper.launcher before clearing that
 * field. Only RGBA_8888 and RGB_565 frames are converted. For those, the plane's bytes are copied
 * into a bitmap made wide enough to hold each row's padding, and the result is then cropped to the
 * frame size. Invalid sizes, other formats and exceptions during the copy are logged and produce
 * null instead of a bitmap.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.util.Log
import app.media.AppBinding
import java.nio.ByteBuffer

/**
 * Turns the newest frame into a Bitmap and passes it to the one-shot callback in helper.launcher.
 * The callback is then cleared, so later frames reach no one until a new callback is set.
 */
class ImageToBitmapListener(
    private val helper: AppBinding
) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        // acquireLatestImage drops any older queued frames and returns null when none is ready; in
        // that case nothing happens and the callback stays set for a later frame.
        val image = reader.acquireLatestImage()
        // Once a frame exists, the callback runs even if conversion returned null, so the receiver
        // must handle a null bitmap.
        if (image != null) {
            Log.d(
                "ScreenCaptureHelper",
                "onImageAvailable -> image acquired: width=${image.width}, height=${image.height}, format=${image.format}"
            )

            // Convert to Bitmap
            val bitmap = image.toBitmap()
            // The bitmap holds its own copy of the pixels, so the image can be released here;
            // images left open count against the reader's maxImages limit and block later
            // acquisitions.
            image.close()

            Log.d("ScreenCaptureHelper", "Bitmap generated from Image: $bitmap")

            // Retrieve the callback from helper.launcher
            val callback = helper.launcher as ResultCallbackLambda?

            if (callback != null) {
                // Invoke the result callback
                callback.invoke(bitmap)
            }

            // Clear the callback reference
            helper.launcher = null
        }
    }

    /**
     * Converts an [Image] to a [Bitmap].
     *
     * Steps:
     * 1. Acquire the first plane of the image.
     * 2. Extract pixel data and compute row stride, pixel stride, and padding.
     * 3. Create a temporary padded Bitmap and copy pixel data from buffer.
     * 4. Crop it down to the *real* width/height.
     */
    private fun Image.toBitmap(): Bitmap? {
        Log.d("ScreenCaptureHelper", "toBitmap() called -> Image dimensions: w=$width, h=$height")

        // Cases are tried in order, so a non-positive size returns null before the format is
        // looked at.
        return when {
            width <= 0 || height <= 0 -> {
                Log.e("ScreenCaptureHelper", "Invalid image dimension: w=$width, h=$height")
                null
            }

            format == PixelFormat.RGBA_8888 -> {
                Log.d(
                    "ScreenCaptureHelper",
                    "toBitmap() -> format=RGBA_8888, converting..."
                )
                val plane = planes[0]
                val buffer: ByteBuffer = plane.buffer
                val pixelStride = plane.pixelStride
                val rowStride = plane.rowStride
                // Bytes per row beyond the visible pixels. Example: width 1080, pixelStride 4 and
                // rowStride 4352 give 4352 - 4320 = 32 padding bytes.
                val rowPadding = rowStride - (pixelStride * width)
                Log.d(
                    "ScreenCaptureHelper",
                    "toBitmapRGBA() -> pixelStride=$pixelStride, rowStride=$rowStride, rowPadding=$rowPadding"
                )

                try {
                    // Padded width to include the extra row padding
                    val paddedWidth = width + (rowPadding / pixelStride)
                    Log.d(
                        "ScreenCaptureHelper",
                        "toBitmapRGBA() -> paddedWidth=$paddedWidth, height=$height"
                    )

                    val paddedBitmap = Bitmap.createBitmap(
                        paddedWidth,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    // copyPixelsFromBuffer fills rows in order and throws if the buffer holds
                    // fewer bytes than the bitmap needs; that exception lands in the catch below.
                    paddedBitmap.copyPixelsFromBuffer(buffer)

                    // Crop out the padding
                    val croppedBitmap = Bitmap.createBitmap(
                        paddedBitmap,
                        0,
                        0,
                        width, // croppedWidth
                        height
                    )
                    Log.d(
                        "ScreenCaptureHelper",
                        "toBitmapRGBA() -> final cropped bitmap=$croppedBitmap"
                    )
                    croppedBitmap
                } catch (e: Exception) {
                    // Any failure in sizing, copying or cropping ends here, and the frame is
                    // reported as null.
                    Log.e("ScreenCaptureHelper", "Error in toBitmapRGBA: ${e.message}")
                    null
                }
            }

            format == PixelFormat.RGB_565 -> {
                Log.d(
                    "ScreenCaptureHelper",
                    "toBitmap() -> format=RGB_565, converting..."
                )
                val plane = planes[0]
                val buffer: ByteBuffer = plane.buffer
                val pixelStride = plane.pixelStride
                val rowStride = plane.rowStride
                // The padding calculation is the same for 2-byte pixels. Width 1080 with rowStride
                // 2176 gives 16 padding bytes, and the padded width is then 1080 + 16 / 2 = 1088.
                val rowPadding = rowStride - (pixelStride * width)
                Log.d(
                    "ScreenCaptureHelper",
                    "toBitmapRGB565() -> pixelStride=$pixelStride, rowStride=$rowStride, rowPadding=$rowPadding"
                )

                try {
                    val paddedWidth = width + (rowPadding / pixelStride)
                    Log.d(
                        "ScreenCaptureHelper",
                        "toBitmapRGB565() -> paddedWidth=$paddedWidth, height=$height"
                    )

                    // RGB_565 matches the frame's 2-byte pixel layout, so the buffer is copied
                    // without conversion.
                    val paddedBitmap = Bitmap.createBitmap(
                        paddedWidth,
                        height,
                        Bitmap.Config.RGB_565
                    )
                    paddedBitmap.copyPixelsFromBuffer(buffer)

                    // Crop to the real width/height
                    val croppedBitmap = Bitmap.createBitmap(
                        paddedBitmap,
                        0,
                        0,
                        width,
                        height
                    )
                    Log.d(
                        "ScreenCaptureHelper",
                        "toBitmapRGB565() -> final cropped bitmap=$croppedBitmap"
                    )
                    croppedBitmap
                } catch (e: Exception) {
                    Log.e("ScreenCaptureHelper", "Error in toBitmapRGB565: ${e.message}")
                    null
                }
            }

            else -> {
                // Any other format returns null, and that null still reaches the callback.
                Log.e(
                    "ScreenCaptureHelper",
                    "Unsupported format: $format"
                )
                null
            }
        }
    }
}
