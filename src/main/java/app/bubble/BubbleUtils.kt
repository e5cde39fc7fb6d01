package app.bubble

import android.content.res.Resources
import java.util.EventObject
import kotlin.math.roundToInt

/** The animation event of a bubble: its source is the bubble being moved. */
typealias AdLoadCallback = EventObject

/** dp to pixels at the screen's density, rounded. */
fun dpToPx2(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
