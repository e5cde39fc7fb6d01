/*
 * Groups stateless helpers for the translator app: saving conversation messages, mixing colours in
 * linear light, building dynamic proxies, tag-limited logging, byte-count text, language name and
 * OCR code lookup, the Tesseract data setting, and turning NV21 frames into rotated bitmaps.
 * Colour mixing runs blendColors through toLinear and toSrgb, logging goes through logTag, and
 * images flow from convertNv21ToBitmap through nv21ToJpeg to rotateBitmap.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Build
import android.util.Log
import androidx.annotation.ColorInt
import com.google.mlkit.common.MlKitException
import dao.ConversationDatabase
import app.binding.ViewBindingHolder
import android.content.SharedPreferences
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.model.LanguageCode

object ImageLanguageUtils {

    @JvmStatic
    suspend fun insertAllMessages(
        dao: ConversationDatabase,
        messages: List<ConversationMessages>
    ) {
        // Inserts run in list order, each awaited before the next; an empty list does nothing, and
        // a throwing insert stops the loop.
        messages.forEach { message ->
            dao.insert(message)
        }
    }

    @JvmStatic
    fun blendColors(ratio: Float, @ColorInt color1: Int, @ColorInt color2: Int): Int {
        if (color1 == color2) {
            return color1
        }
        // RGB channels are scaled to 0–1 and moved into linear light so mixing works on intensity;
        // alpha is only scaled.
        val alpha1: Float = Color.alpha(color1).toFloat() / 255f
        val red1: Float = toLinear(Color.red(color1).toFloat() / 255f)
        val green1: Float = toLinear(Color.green(color1).toFloat() / 255f)
        val blue1: Float = toLinear(Color.blue(color1).toFloat() / 255f)
        val alpha2: Float = Color.alpha(color2).toFloat() / 255f
        val red2: Float = toLinear(Color.red(color2).toFloat() / 255f)
        val green2: Float = toLinear(Color.green(color2).toFloat() / 255f)
        val blue2: Float = toLinear(Color.blue(color2).toFloat() / 255f)

        // Blend components
        val alpha = alpha1 + ratio * (alpha2 - alpha1)
        val red = red1 + ratio * (red2 - red1)
        val green = green1 + ratio * (green2 - green1)
        val blue = blue1 + ratio * (blue2 - blue1)
        // Channels return to sRGB and are packed as ARGB with alpha in the top byte. Example:
        // opaque black and white at ratio 0.5 give linear 0.5, which toSrgb maps to about 0.735,
        // so each channel is 188 (0xFFBCBCBC) rather than 128.
        return (alpha * 255f).roundToInt() shl 24 or
                ((toSrgb(red) * 255f).roundToInt() shl 16) or
                ((toSrgb(green) * 255f).roundToInt() shl 8) or
                (toSrgb(blue) * 255f).roundToInt()
    }

    @JvmStatic
    fun <T> createProxy(clazz: Class<T>, handler: InvocationHandler?): T? {
        if (handler == null) {
            return null
        }
        // Builds a proxy implementing only clazz that sends every call to handler; clazz must be
        // an interface or newProxyInstance throws IllegalArgumentException. A null handler gives
        // null.
        return clazz.cast(
            Proxy.newProxyInstance(
                ImageLanguageUtils::class.java.classLoader, arrayOf(clazz), handler
            )
        )
    }

    @JvmStatic
    fun debugLog(tag: String, message: String, arg: Any?) {
        val effectiveTag = logTag(tag)
        // Formatting happens only when the tag is loggable at DEBUG, and arg fills message through
        // String.format.
        if (Log.isLoggable(effectiveTag, Log.DEBUG)) {
            Log.d(effectiveTag, String.format(message, arg))
        }
    }

    @JvmStatic
    fun errorLog(tag: String, message: String, exception: Exception) {
        val effectiveTag = logTag(tag)
        if (Log.isLoggable(effectiveTag, Log.ERROR)) {
            Log.e(effectiveTag, message, exception)
        }
    }


    @JvmStatic
    fun formatFileSize(sizeInBytes: Int): String {
        val sizeInKB = (sizeInBytes / 1024).toDouble()
        val sizeInMB = sizeInKB / 1024

        // Two decimals in the default locale: 500 gives "500 Bytes", 2048 gives "2.00 KB", 2097152
        // gives "2.00 MB"; 1 GiB or more gives an empty string.
        return if (sizeInBytes < 1024) {
            "$sizeInBytes Bytes"
        } else if (sizeInBytes < 1024 * 1024) {
            String.format("%.2f", sizeInKB) + " KB"
        } else if (sizeInBytes < 1024 * 1024 * 1024) {
            String.format("%.2f", sizeInMB) + " MB"
        } else {
            ""
        }

    }


    @JvmStatic
    fun findLanguageName(
        languages: ArrayList<LanguageCode>,
        languageCode: String
    ): String {
        val foundLanguage = languages.find { it.code == languageCode }
        Log.d("Select Language bug", "Searching for language code: $languageCode, found: $foundLanguage")

        // With no match, falls back to the list's "en" entry name, then to the literal "English".
        return foundLanguage?.name ?: run {
            (languages.find { it.code == "en" }?.name ?: "English")
                .also { Log.d("Select Language bug", "No match found for code: $languageCode, defaulting to English: $it") }
        }
    }

    @JvmStatic
    fun findOcrCode(languages: ArrayList<LanguageCode>, languageCode: String): String {
        // No match or a null ocrCode turns into the four-letter string "null" through toString,
        // never a Kotlin null.
        return languages.find { it.code == languageCode }?.ocrCode.toString()
    }

    @JvmStatic
    fun getCapitalizedLanguageName(languages: List<*>, code: String, locale: Locale): String {
        // The name comes from the JDK locale data, in locale's language; "es" in Spanish gives
        // "español", which becomes "Español".
        val display = Locale(code).getDisplayLanguage(locale)
        if (display.isNotEmpty()) {
            val firstChar = display[0]
            return (if (firstChar.isLowerCase()) firstChar.titlecase(locale) else firstChar.toString()) + display.substring(1)
        }
        return display
    }

    @JvmStatic
    fun getApiTokens(): MutableMap<String, String> {
        val token1 = "YOUR_APP_TOKEN"
        val env = "production"
        val token2 = "YOUR_PURCHASE_EVENT_TOKEN"
        val token3 = "YOUR_IMPRESSION_EVENT_TOKEN"
        // A fresh mutable map is built on every call, so callers can edit it freely.
        return mutableMapOf(
            "token" to token1,
            "environment" to env,
            "token_purchase" to token2,
            "token_impression" to token3
        )
    }

    @JvmStatic
    fun getDefaultFlags(): MutableMap<String, Boolean> {
        return mutableMapOf(
            "enable_new_rev" to false,
            "enable_user_conditions" to true,
            "enable_meta_flow" to false,
            "enable_fcm_tracking" to false
        )
    }

    @JvmStatic
    fun getTessDataSource(): String? {
        val prefs = ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences
        // The default "best" applies when the key was never written.
        return prefs.getString("tess_training_data_source", "best")
    }

    /** The same setting as [getTessDataSource], for the callers that need a value. */
    @JvmStatic
    fun getTrainingDataType(): String = getTessDataSource()!!


    @JvmStatic
    fun logTag(shortName: String): String {
        val tag = "TRuntime.$shortName"
        // Before API 26 Android rejects log tags over 23 characters; with the 9-character prefix,
        // a shortName past 14 characters is cut.
        if (Build.VERSION.SDK_INT < 26) {
            if (tag.length > 23) {
                return tag.substring(0, 23)
            }
            return tag
        }
        return tag
    }

    @JvmStatic
    fun toLinear(srgb: Float): Float {
        // sRGB decoding: a straight 1/12.92 segment up to 0.04045, a 2.4 power curve above; toSrgb
        // below inverts it.
        return if (srgb <= 0.04045f) srgb / 12.92f else ((srgb + 0.055f) / 1.055f).toDouble()
            .pow(2.4f.toDouble()).toFloat()
    }

    @JvmStatic
    fun toSrgb(linear: Float): Float {
        return if (linear <= 0.0031308f) linear * 12.92f else (1.055f * linear.toDouble()
            .pow((1.0f / 2.4f).toDouble()) - 0.055f).toFloat()
    }

    @JvmStatic
    @Throws(MlKitException::class)
    fun nv21ToJpeg(width: Int, height: Int, nv21: ByteArray): ByteArray {
        val yuv = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        try {
            // JPEG covers the whole frame at quality 100; an IOException is rethrown as an
            // MlKitException with code INTERNAL.
            ByteArrayOutputStream().use { out ->
                yuv.compressToJpeg(Rect(0, 0, width, height), 100, out)
                return out.toByteArray()
            }
        } catch (e: IOException) {
            Log.w("ImageConvertUtils", "Error closing ByteArrayOutputStream")
            throw MlKitException("Image conversion error from NV21 format", MlKitException.INTERNAL, e)
        }
    }

    @JvmStatic
    @Throws(MlKitException::class)
    fun convertNv21ToBitmap(
        width: Int,
        height: Int,
        rotationDegrees: Int,
        data: ByteBuffer?
    ): Bitmap {
        // The backing array is used directly only at offset zero; otherwise the buffer is rewound
        // and its bytes up to limit copied.
        val array = if (data!!.hasArray() && data.arrayOffset() == 0) {
            data.array()
        } else {
            data.rewind()
            val bytes = ByteArray(data.limit())
            data.get(bytes)
            bytes
        }
        val jpegBytes = nv21ToJpeg(width, height, array)
        val bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
        return rotateBitmap(bitmap, rotationDegrees, bitmap.width, bitmap.height)
    }

    @JvmStatic
    fun rotateBitmap(
        bitmap: Bitmap,
        rotationDegrees: Int,
        width: Int,
        height: Int
    ): Bitmap {
        if (rotationDegrees == 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height)
        }
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // createBitmap shifts the rotated result back into view, so 90 degrees turns a 640×480
        // bitmap into 480×640; filtering smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    @JvmStatic
    fun copyPlanePixels(
        plane: Image.Plane,
        width: Int,
        height: Int,
        out: ByteArray,
        offset: Int,
        stride: Int
    ) {
        val buffer = plane.buffer
        buffer.rewind()
        val bufferSize = buffer.limit()
        // Ceiling division counts rows because the last may lack trailing padding: rowStride 640
        // and 307200 bytes give 480 rows; an empty buffer gives 0.
        val rowsInBuffer = (plane.rowStride + bufferSize - 1) / plane.rowStride
        if (rowsInBuffer == 0) {
            return
        }
        // Samples per row: width 640, height 480 and 240 buffer rows give 640 / 2 = 320.
        val bytesPerPixel = width / (height / rowsInBuffer)
        var outputPos = offset
        var rowStartInBuffer = 0
        for (r in 0 until rowsInBuffer) {
            var columnStartInBuffer = rowStartInBuffer
            for (c in 0 until bytesPerPixel) {
                // Reads step pixelStride within a row while writes step stride from offset, so
                // stride 2 leaves every other output byte for another plane.
                out[outputPos] = buffer[columnStartInBuffer]
                outputPos += stride
                columnStartInBuffer += plane.pixelStride
            }
            rowStartInBuffer += plane.rowStride
        }
    }

}
