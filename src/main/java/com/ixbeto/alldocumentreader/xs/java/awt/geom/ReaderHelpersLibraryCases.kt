/*
 * Groups standalone helpers in one object without fields. They include Compose draw calls that
 * pick their arguments from a bit mask, and logging wrappers that join a prefix, message or
 * builder before handing the text to a logger. There are also size sums built on an encoder's
 * helper, builders that attach one property to a FieldDescriptor, and a few small accessors. Each
 * function reads only its arguments, plus the scope's size for the draw helpers and the clock for
 * putCurrentTime.
 */
package com.ixbeto.alldocumentreader.xs.java.awt.geom

import android.os.Bundle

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
import com.applovin.impl.o4_2
import com.applovin.impl.sdk.n
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.internal.ads.zzdo
import com.google.android.gms.internal.ads.zzgww
import com.google.android.gms.internal.mlkit_common.zzbk
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_text_common.zzcw
import com.google.android.gms.internal.play_billing.zzgr
import com.google.firebase.encoders.FieldDescriptor

import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

// The Compose, AppLovin, GMA, ML Kit and Play Billing internals of the merged helper class (R8 outlines of
// library code the app does not use), kept unchanged out of the build.
object ReaderHelpersLibraryCases {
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

    /**
     * Draws the bitmap at its own size from the scope's top-left corner, fully opaque, filled and
     * blended source-over; only the color filter varies.
     */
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

    /**
     * Fills the whole path with one color, fully opaque, with source-over blending and no color
     * filter.
     */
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
        // Only bits 0x02, 0x04, 0x08, 0x20 and 0x40 are read. With flags 0x4E on a 100x80 scope,
        // k0 receives start (0, 0), size 100x80, alpha 1.0, the caller's color filter, Fill and
        // SrcOver.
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
        // Only bits 0x02, 0x04 and 0x20 are read; with flags 0x06 on a 100x80 scope, p0 receives
        // start (0, 0), size 100x80, and the caller's corner radius and style.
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
     * Joins prefix and message with no separator, so "Ad: " and "loaded" give "Ad: loaded", and
     * passes the text with the tag to logger.a.
     */
    fun logWithPrefix(prefix: String, message: String, logger: n, tag: String) {
        logger.a(tag, "$prefix$message")
    }

    /**
     * The arguments come message first, but the logged text puts the prefix first: message "x"
     * with prefix "p:" logs "p:x".
     */
    fun logConcatenated(message: String, prefix: String, TAG: String) {
        zzdo.zzf(TAG, prefix + message)
    }

    /**
     * The listener stays appended in the caller's builder after this call.
     */
    fun logListenerMessage(builder: StringBuilder, listener: MaxAdListener?, logger: n, tag: String) {
        // Appending a null listener writes "null", so a line is logged even without a listener.
        builder.append(listener)
        logger.a(tag, builder.toString())
    }

    /**
     * The adapter receives the builder's whole text, so earlier appends come first; a null message
     * appends "null" and stays in the builder.
     */
    fun logToAdapter(builder: StringBuilder, message: String?, adapter: GoogleMediationAdapter) {
        builder.append(message)
        adapter.log(builder.toString())
    }

    /**
     * baseSize and extraSize are added unchanged to the value zzgr.zzz returns for tagValue.
     */
    fun computeTaggedSize(tagValue: Int, baseSize: Int, extraSize: Int): Int =
        zzgr.zzz(tagValue) + baseSize + extraSize

    /**
     * Puts value into a new zzae, attaches what its zzb returns as a property, and builds the
     * descriptor; the other two descriptor helpers differ only in the property class used.
     */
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
     * Same shape as computeTaggedSize, with zzgww.zzD used in place of zzgr.zzz.
     */
    fun computeLengthSum(tagValue: Int, baseSize: Int, extraSize: Int): Int =
        zzgww.zzD(tagValue) + baseSize + extraSize

    /**
     * Goes up three levels, returning the parent of the parent of the leaf's parent.
     */
    fun getGrandParentView(view: LeafView): IView? = view.parentView.parentView.parentView

    /**
     * The duration is converted to milliseconds first, so 2 with TimeUnit.SECONDS passes 2000 to
     * o4_2.a.
     */
    fun toTimedValue(value: String, duration: Long, timeUnit: TimeUnit): o4_2 =
        o4_2.a(value, timeUnit.toMillis(duration))

    fun withNumericProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val prop = zzbk()
        prop.zza(value)
        return builder.withProperty(prop.zzb()).build()
    }

    /**
     * A new empty JSONArray is built on every call and passed as the default value.
     */
    fun getJsonArrayOrEmpty(json: JSONObject?, key: String): JSONArray? =
        JsonUtils.getJSONArray(json, key, JSONArray())

    /**
     * Works like logConcatenated for an Int message, which concatenation turns into decimal text:
     * prefix "n=" with 5 logs "n=5".
     */
    fun logIntConcatenated(message: Int, prefix: String, TAG: String) {
        zzdo.zzf(TAG, prefix + message)
    }

    /**
     * Stores the millisecond time read through zzv.zzC() as a Long under key, replacing any value
     * already stored there.
     */
    fun putCurrentTime(bundle: Bundle, key: String) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis())
    }

}
