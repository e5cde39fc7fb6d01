package com.ixbeto.alldocumentreader.xs.java.awt.geom

import android.os.Bundle
import android.os.Parcel

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.ixbeto.alldocumentreader.xs.simpletext.view.IView
import com.ixbeto.alldocumentreader.xs.wp.view.LeafView
import com.android.billingclient.api.BillingResult
import com.applovin.impl.o4_2
import com.applovin.impl.sdk.n
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdo
import com.google.android.gms.internal.ads.zzgww
import com.google.android.gms.internal.mlkit_common.zzbk
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_text_common.zzcw
import com.google.android.gms.internal.play_billing.zzgr
import com.google.firebase.encoders.FieldDescriptor
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

object ReaderHelpers {

    /**
     * There is no clamping, so an offset past the size gives a negative dimension, e.g. 100x80
     * minus (120, 10) gives -20x70.
     */
    fun subtractOffsetFromSize(size: Size, offset: Offset): Size = Size(
        size.width - offset.x,
        size.height - offset.y
    )

    // Each bit of [flags] selects the default value for the matching argument.
    fun ContentDrawScope.drawImageWithDefaults(
        image: ImageBitmap,
        srcSize: IntSize,
        dstSize: IntSize,
        alpha: Float,
        colorFilter: ColorFilter?,
        flags: Int
    ) {
        // Bit 0x40 must be set, or building the style argument throws NullPointerException before
        // anything is drawn. Bit 0x10 draws at srcSize, 0x20 forces alpha 1.0, and without bit
        // 0x100 the blend mode is Clear.
        drawImage(
            image = image,
            srcOffset = if (flags and 0x02 != 0) IntOffset.Zero else IntOffset(0, 0),
            srcSize = srcSize,
            dstOffset = if (flags and 0x08 != 0) IntOffset.Zero else IntOffset(0, 0),
            dstSize = if (flags and 0x10 != 0) srcSize else dstSize,
            alpha = if (flags and 0x20 != 0) 1.0f else alpha,
            style = if (flags and 0x40 != 0) Fill else throw NullPointerException(),
            colorFilter = colorFilter,
            blendMode = if (flags and 0x100 != 0) BlendMode.SrcOver else BlendMode.Clear,
            filterQuality = if (flags and 0x200 != 0) FilterQuality.Low else FilterQuality.None
        )
    }

    fun ContentDrawScope.drawBitmapSimple(
        bitmap: ImageBitmap,
        colorFilter: ColorFilter?,
    ) {
        drawImage(
            image = bitmap,
            topLeft = Offset.Zero,
            alpha = 1.0f,
            style = Fill,
            colorFilter = colorFilter,
            blendMode = BlendMode.SrcOver
        )
    }

    fun ContentDrawScope.drawPathSimple(
        path: AndroidPath,
        color: Color
    ) {
        drawPath(
            path = path,
            color = color,
            alpha = 1.0f,
            style = Fill,
            colorFilter = null,
            blendMode = BlendMode.SrcOver
        )
    }

    // Each bit of [flags] selects the default value for the matching argument.
    fun DrawScope.drawShapeWithDefaults(
        color: Color,
        topLeft: Offset,
        shapeSize: Size,
        alpha: Float,
        colorFilter: ColorFilter?,
        flags: Int
    ) {
        // The start is resolved first because bit 0x04 sizes the shape from it: a 100x80 scope
        // with start (10, 20) gives 90x60. Bit 0x08 forces alpha 1.0, 0x20 drops the color filter,
        // and without 0x40 the blend mode is Clear.
        val start = if (flags and 0x02 != 0) Offset.Zero else topLeft
        k0(
            color,
            start,
            if (flags and 0x04 != 0) subtractOffsetFromSize(size, start) else shapeSize,
            if (flags and 0x08 != 0) 1.0f else alpha,
            Fill,
            if (flags and 0x20 != 0) null else colorFilter,
            if (flags and 0x40 != 0) BlendMode.SrcOver else BlendMode.Clear
        )
    }

    // Each bit of [flags] selects the default value for the matching argument.
    fun ContentDrawScope.drawRectWithDefaults(
        topLeft: Offset,
        rectSize: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        flags: Int
    ) {
        // This uses the same start-then-size rule as drawShapeWithDefaults. Alpha is always 1.0,
        // the color filter always null and the blend mode always SrcOver, whatever the flags; bit
        // 0x20 replaces style with Fill.
        val start = if (flags and 0x02 != 0) Offset.Zero else topLeft
        p0(
            start,
            if (flags and 0x04 != 0) subtractOffsetFromSize(size, start) else rectSize,
            cornerRadius,
            1.0f,
            if (flags and 0x20 != 0) Fill else style,
            null,
            BlendMode.SrcOver
        )
    }

    /**
     * Null passes silently; any non-null value throws ClassCastException.
     */
    fun throwIfNotNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }

    fun logWithPrefix(prefix: String, message: String, logger: n, tag: String) {
        logger.a(tag, "$prefix$message")
    }

    fun logConcatenated(message: String, prefix: String, TAG: String) {
        zzdo.zzf(TAG, prefix + message)
    }

    /**
     * The listener stays appended in the caller's builder after this call.
     */
    fun logListenerMessage(builder: StringBuilder, listener: MaxAdListener?, logger: n, tag: String) {
        builder.append(listener)
        logger.a(tag, builder.toString())
    }

    fun logToAdapter(builder: StringBuilder, message: String?, adapter: GoogleMediationAdapter) {
        builder.append(message)
        adapter.log(builder.toString())
    }

    /**
     * Codes 1 to 3 give false and 4 and 5 give true; any other code throws NullPointerException.
     */
    fun isNotBasicToken(token: Int): Boolean = when (token) {
        1 -> false
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    fun computeTaggedSize(tagValue: Int, baseSize: Int, extraSize: Int): Int =
        zzgr.zzz(tagValue) + baseSize + extraSize

    fun withEncodingProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property = zzae()
        property.zza(value)
        val annotation = property.zzb()
        return builder.withProperty(annotation).build()
    }

    fun withCodecProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property = zzcw()
        property.zza(value)
        val annotation = property.zzb()
        return builder.withProperty(annotation).build()
    }

    /**
     * Unknown codes return the text "null", not a null reference.
     */
    fun tokenTypeName(tokenType: Int): String = when (tokenType) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    /**
     * This computes (high - tValue * low) / diff; 0.5, 2, 3 and 4 give 0.5. A zero diff yields
     * infinity or NaN rather than an exception.
     */
    fun solveLinear(tValue: Double, low: Double, high: Double, diff: Double): Double =
        (high - tValue * low) / diff

    fun computeLengthSum(tagValue: Int, baseSize: Int, extraSize: Int): Int =
        zzgww.zzD(tagValue) + baseSize + extraSize

    /**
     * A null text counts as the four characters of "null", so (3, null) returns 7.
     */
    fun addStringLength(base: Int, text: String?): Int = text.toString().length + base

    /**
     * A negative extra becomes a large unsigned value and the sum wraps, so 5u plus -1 gives 4u.
     */
    fun addUnsigned(base: UInt, extra: Int): UInt = base + extra.toUInt()

    fun getGrandParentView(view: LeafView): IView? = view.parentView.parentView.parentView

    fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult = BillingResult.newBuilder().apply {
        setResponseCode(responseCode)
        setDebugMessage(debugMessage)
    }.build()

    fun toTimedValue(value: String, duration: Long, timeUnit: TimeUnit): o4_2 =
        o4_2.a(value, timeUnit.toMillis(duration))

    /**
     * The parcel is recycled here, after the binder is read, so callers must not use it
     * afterwards.
     */
    fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }

    fun withNumericProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val prop = zzbk()
        prop.zza(value)
        return builder.withProperty(prop.zzb()).build()
    }

    /**
     * The text comes before the number, so ("id", 7) gives "id7"; capacity only presizes the
     * builder.
     */
    fun joinIntAndString(capacity: Int, number: Int, text: String): String =
        StringBuilder(capacity).append(text).append(number).toString()

    fun concatThree(capacity: Int, first: String, second: String, third: String): String =
        StringBuilder(capacity).append(first).append(second).append(third).toString()

    fun concatFour(capacity: Int, first: String, second: String, third: String, fourth: String): String =
        StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

    fun appendErrorCode(errorCode: IKSdkErrorCode?, prefix: String): String =
        "$prefix$errorCode"

    fun toLowerTrimmed(text: String, locale: Locale, checkMessage: String): String =
        text.lowercase(locale).trim()

    fun prependBuilder(builder: StringBuilder?, prefix: String): String =
        "$prefix$builder"

    /**
     * The new list replaces any existing entry for key, and the same instance is returned, so
     * later additions show up in the map.
     */
    fun createListForKey(key: Any?, map: MutableMap<Any?, Any?>): ArrayList<Any?> =
        ArrayList<Any?>().also { map[key] = it }

    fun getJsonArrayOrEmpty(json: JSONObject?, key: String): JSONArray? =
        JsonUtils.getJSONArray(json, key, JSONArray())

    fun logIntConcatenated(message: Int, prefix: String, TAG: String) {
        zzdo.zzf(TAG, prefix + message)
    }

    fun putCurrentTime(bundle: Bundle, key: String) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis())
    }

}
