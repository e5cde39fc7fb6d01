package translate.all.language.translator.cameratranslator.model

import android.graphics.Rect

/**
 * Where one recognized line sits on the photo: its left edge [x], the middle of its height [y],
 * the height of its tallest word [textSize], its box, the recognizer's confidence and the index of
 * the block (paragraph) it belongs to. [angle] is the line's rotation in degrees.
 */
data class TextPosition(
    val x: Float,
    val y: Float,
    val textSize: Float,
    val rect: Rect,
    val confidence: Float,
    val blockIndex: Int,
    val angle: Float = 0f
)
