/*
 * A selectable text view that, after normal rendering, paints extra strings at stored positions in
 * black 31px text. textItems and positions are parallel lists: entry i of textItems must be a list
 * whose first element is the text, and entry i of positions must be a TextPosition giving its
 * baseline point. Errors inside the per-item try block are printed and skip only that item.
 */
package translate.all.language.translator.cameratranslator.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import translate.all.language.translator.cameratranslator.model.TextPosition

class CanvasTextView : AppCompatTextView {
    /**
     * Index-aligned with positions; a non-list element here throws out of onDraw, because its cast
     * sits outside the try.
     */
    val textItems = ArrayList<Any>()
    val positions = ArrayList<Any>()

    val boundsRect = RectF()
    val paint = Paint().apply {
        Paint().color = Color.BLACK
        color = Color.BLACK
        isAntiAlias = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
        this.isClickable = true
        this.isLongClickable = true
        this.setTextIsSelectable(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = textItems.size
        for (i in 0 until size) {
            val itemData = textItems[i] as ArrayList<*>
            val text = itemData[0].toString()
            try {
                val tPosition = positions[i] as TextPosition
                val tPointX = tPosition.x
                val tPointY = tPosition.y
                val rect = tPosition.rect
                val rectWidth = rect.width()
                // Integer division: an empty string throws ArithmeticException here, so empty
                // items are caught and never drawn.
                val rectWidthMinusLen: Int = 10 / text.length
                val textSize = 31.toFloat()
                // This is always 1 for a non-zero width, so glyphs are not stretched to the rect.
                val textScaleX = rect.width().toFloat() / rect.width().toFloat()
                val textHeight = rect.height()
                val textHeightMinusLen = rect.height()
                val positionX = tPointX
                val positionY = tPointY
                paint.textSize = textSize
                paint.textScaleX = textScaleX
                paint.textAlign = Paint.Align.LEFT
                boundsRect.set(
                    rect.left.toFloat(),
                    rect.top.toFloat(),
                    rect.right.toFloat(),
                    rect.bottom.toFloat()
                )
                // Newlines are stripped so each item is drawn as a single line from its point.
                canvas.drawText(text.replace("\n", ""), positionX, positionY, paint)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
