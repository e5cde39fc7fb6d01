/*
 * A zoomable image view that can dim what it has drawn and lay white, centered, wrapped text on
 * top. onDraw paints the image through the superclass first, then the dim layer when
 * showDimOverlay is true, then overlayText if it is not blank, so the text always sits above the
 * dimming.
 */
package translate.all.language.translator.cameratranslator.util.ocr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet

import com.jsibbold.zoomage.ZoomageView

class CustomZoomageView : ZoomageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Changing this does not call invalidate, so it takes effect only on the next redraw.
     */
    var showDimOverlay: Boolean = false

    var overlayText: String? = null
        set(value) {
            field = value
            // Redraws at once so new or cleared text shows without another trigger.
            invalidate()
        }

    /** The text drawn over the dimmed image, as the overlay loaders set it. */
    @JvmName("showOverlayText")
    fun setOverlayText(text: String?) {
        // Routes through the property setter, so the view also redraws.
        overlayText = text
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showDimOverlay) {
            val paint = Paint().apply {
                color = Color.parseColor("#CC000000")
                // The 0xCC alpha gives about 80% black, and SRC_ATOP keeps the canvas alpha, so
                // only pixels that are already drawn are darkened.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            }
            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        overlayText?.let { text ->
            if (text.isNotBlank()) {
                canvas?.let { cvs ->
                    val textPaint = TextPaint().apply {
                        color = Color.WHITE
                        textSize = 35f
                        textAlign = Paint.Align.CENTER
                    }

                    // The wrap width leaves 20px on each side.
                    val maxWidth = width - 40
                    val staticLayout = StaticLayout.Builder
                        .obtain(text, 0, text.length, textPaint, maxWidth)
                        .build()

                    val textHeight = staticLayout.height.toFloat()
                    val maxHeight = (height - 40).toFloat()
                    // Shrink the text block to fit the view height, leaving a 20px margin on each side
                    val scaleFactor = if (textHeight > maxHeight) (maxHeight / textHeight) else 1f
                    val scaledTextHeight = textHeight * scaleFactor

                    // With a view height of 1000 and a 300px block, startY is 20 + 350 = 370.
                    val startY = 20f + (height - scaledTextHeight) / 2f

                    for (line in 0 until staticLayout.lineCount) {
                        val lineStart = staticLayout.getLineStart(line)
                        val lineEnd = staticLayout.getLineEnd(line)
                        val lineText = text.substring(lineStart, lineEnd)
                        // Lines are spaced evenly over the scaled height, so 3 lines over 300px
                        // land at 370, 470 and 570; scaling changes only the spacing, and the
                        // glyphs stay at 35px.
                        val lineY = startY + (line * (scaledTextHeight / staticLayout.lineCount))
                        cvs.drawText(lineText, width / 2f, lineY, textPaint)
                    }
                }
            }
        }
    }
}
