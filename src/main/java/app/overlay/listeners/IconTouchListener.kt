package app.overlay.listeners

import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import app.overlay.DragListener
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Receives drag events on the floating icon. While the finger moves, it swaps the
 * icon's image and starts text detection at the position under the icon.
 */
class IconTouchListener(
    private val service: TranslationWindowServiceKt,
    private val icon: ImageView
) : DragListener {

    /**
     * The finger has lifted up:
     *  - Show the default icon image again
     *  - Set isDragging = false
     */
    override fun onFingerUp(x: Float, y: Float) {
        // Only the image and flag are reset; a running translateJob is left to finish.
        icon.setImageResource(R.drawable.ic_rounded_blue_diamond)
        service.isDragging = false
    }

    /**
     * The finger just pressed down onto the floating icon. No-op.
     */
    override fun onFingerDown(x: Float, y: Float) {
        // no-op
    }

    /**
     * The finger is moving on the screen:
     *  - Show the "search" image and set isDragging = true
     *  - Once the finger moved far enough, start detecting text under the icon.
     */
    override fun onFingerMove(x: Float, y: Float) {
        // Debounce to avoid flooding events (minimum 500ms)
        val currentTime = System.currentTimeMillis()
        // Moves within 500 ms of the last handled one are dropped. pressTimeout is stamped only
        // when a move gets past this check.
        if (currentTime - service.pressTimeout < 500) {
            return
        }
        service.pressTimeout = System.currentTimeMillis()
        // On the first drag
        if (!service.isDragging) {
            icon.setImageResource(R.drawable.ic_search_14)
            service.isDragging = true
        }

        val lastDownX = service.downX
        val lastDownY = service.downY
        // 5 dp in pixels for this screen's density, e.g. 15 px at density 3.
        val moveThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, service.resources.displayMetrics)
        val distance = sqrt((x - lastDownX).toDouble().pow(2.0) + (y - lastDownY).toDouble().pow(2.0)).toFloat()

        // Jitter inside the threshold leaves downX/downY unchanged, so distance is measured from
        // the last accepted position rather than the original press.
        if (distance <= moveThreshold) {
            return
        }

        // Update downX, downY to new position
        service.downX = x
        service.downY = y

        // The icon's own size
        val iconW = icon.width
        val iconH = icon.height

        Log.d(service.tag, "onFingerMove: Icon width = $iconW, Icon height = $iconH")
        Log.d(service.tag, "onFingerMove: Raw coordinates: x = $x, y = $y")
        // Convert offsetDp to px
        val offsetDp = 36f
        val offsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, service.resources.displayMetrics)
        // Adjust coordinates
        val adjustedX = x - (iconW / 2.0f)
        // x is shifted by half the icon width, y by half the height plus 36 dp. E.g. a 120×120 px
        // icon at density 3 turns (500, 800) into (440, 632).
        val adjustedY = y - (iconH / 2.0f) - offsetPx
        Log.d(service.tag, "onFingerMove: Adjusted coordinates: x = $adjustedX, y = $adjustedY")

        // Debounce time
        if (System.currentTimeMillis() - service.lastUpdate < service.delayMillis) {
            return
        }
        // This is a second throttle: launches are spaced at least delayMillis apart, on top of the
        // 500 ms gate.
        service.lastUpdate = System.currentTimeMillis()
        // Only the newest position's recognition may post a result.
        service.translateJob?.cancel()
        service.translateJob = CoroutineScope(Dispatchers.IO).launch {
            FingerUpOcrJob(
                service = service,
                rawX = x,
                rawY = y,
                adjustedX = adjustedX,
                adjustedY = adjustedY
            ).run(this)
        }
    }
}
