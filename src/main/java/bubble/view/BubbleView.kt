/*
 * Wraps one floating overlay window: a FrameLayout root is added to WindowManager or removed from
 * it using layoutParams, which must be set before show or any move. Touches on the root reach
 * handleTouch, which records where the finger grabbed the window on down and passes every phase to
 * both listeners. dragTo uses that offset to move the window. settle starts a spring toward the
 * nearer horizontal edge, whose update and end listeners act through an AdLoadCallback bound to
 * this view.
 */
package bubble.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.bubble.AdLoadCallback
import app.overlay.BubbleStore
import app.overlay.DragListener
import app.overlay.WindowAnimationEndListener
import app.overlay.WindowAnimationUpdateListener

/**
 * One overlay window of the bubble service. Its content goes into [container] (a silent bubble
 * has none); [show] adds the window with [layoutParams], [remove] takes it away. Touches go to
 * [dragListener] and to the listener it was built with, in screen coordinates; a movable bubble
 * follows the finger and [settle]s at the nearer screen edge. Key events go to the controller.
 */
class BubbleView(
    context: Context,
    private val movable: Boolean,
    isSilent: Boolean,
    private val layout: DragListener? = null,
    private val controller: ((Any) -> Any?)? = null,
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val root: FrameLayout = Root(context)
    /**
     * A silent bubble gets a null container, so nothing is placed inside it, but its root window
     * still exists and still takes touches.
     */
    private val content: ViewGroup? = if (isSilent) null else root
    /**
     * Guards the WindowManager calls: WindowManager throws when a view is added twice or when a
     * view that isn't attached is removed, so show, remove and updateLayout check this flag first.
     */
    private var shown = false
    /**
     * The distance from the window's top-left corner to the finger at ACTION_DOWN, so a drag keeps
     * the grabbed point under the finger.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    var layoutParams: WindowManager.LayoutParams? = null
    var dragListener: DragListener? = null
    var animation: SpringAnimation? = null

    /** Setting it removes the window (true) or shows it (false). */
    var hidden: Boolean
        get() = !shown
        set(value) = if (value) remove() else show()

    /** Where the window is, in pixels from the top left. */
    val location: Point
        get() = Point(layoutParams?.x ?: 0, layoutParams?.y ?: 0)

    fun container(): ViewGroup? = content

    fun show() {
        if (shown) return
        windowManager.addView(root, layoutParams)
        shown = true
    }

    fun remove() {
        if (!shown) return
        // Stops a running settle spring before the root leaves the window manager.
        animation?.cancel()
        windowManager.removeView(root)
        shown = false
    }

    fun updateLayout() {
        if (shown) windowManager.updateViewLayout(root, layoutParams)
    }

    /** Moves a movable bubble so that it keeps its place under the finger at (x, y). */
    fun dragTo(x: Float, y: Float) {
        val params = layoutParams ?: return
        // A fixed bubble ignores drags but still reports its touches through handleTouch.
        if (!movable) return
        // Example: a window at x 100 with the finger down at rawX 130 gives offsetX 30; moving to
        // rawX 250 puts the window at 220. toInt truncates the fraction.
        params.x = (x - offsetX).toInt()
        params.y = (y - offsetY).toInt()
        updateLayout()
    }

    /** Springs the bubble to the nearer side of the screen. */
    fun settle() {
        val params = layoutParams ?: return
        val screenWidth = BubbleStore.screen.width
        // Compares the bubble's centre with the screen's middle. With width 1080 and a bubble 200
        // wide, x 300 gives centre 400, which is below 540, so the target is 0; x 500 gives centre
        // 600, so the target is 880.
        val target = if (params.x + root.width / 2 < screenWidth / 2) 0 else screenWidth - root.width
        val event = AdLoadCallback(this)
        // The spring animates a free value that starts at the current x and holds no view. The
        // window moves only through the listeners it is given, and the reference is kept so that
        // remove can cancel it.
        animation = SpringAnimation(FloatValueHolder(params.x.toFloat())).apply {
            // Low stiffness with low-bouncy damping gives a slow glide that overshoots slightly
            // before it rests.
            spring = SpringForce(target.toFloat()).setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
            addUpdateListener(WindowAnimationUpdateListener(event))
            addEndListener(WindowAnimationEndListener(event))
            start()
        }
    }

    fun handleTouch(event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Offsets are taken against the window's position when the touch starts; a null
                // layoutParams counts as position 0.
                offsetX = x - (layoutParams?.x ?: 0)
                offsetY = y - (layoutParams?.y ?: 0)
                dragListener?.onFingerDown(x, y)
                layout?.onFingerDown(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                dragListener?.onFingerMove(x, y)
                layout?.onFingerMove(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragListener?.onFingerUp(x, y)
                layout?.onFingerUp(x, y)
            }
        }
        // Returning false for a fixed bubble leaves ACTION_DOWN unconsumed, so the later MOVE and
        // UP events of that gesture don't reach this view.
        return movable
    }

    @SuppressLint("ViewConstructor")
    private inner class Root(context: Context) : FrameLayout(context) {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean = handleTouch(event)

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            // Only key releases reach the controller, once per press. The event still goes on to
            // normal dispatch, whatever the controller returns.
            if (controller != null && event.action == KeyEvent.ACTION_UP) controller.invoke(event)
            return super.dispatchKeyEvent(event)
        }
    }
}
