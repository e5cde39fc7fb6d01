/*
 * startScroll is overridden so every scroll ignores the duration passed in and takes 350 ms;
 * Scroller's four-argument startScroll calls this method too, so it also takes 350 ms.
 */
package com.helper.language.utilitiess

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * The scroller SmartViewPagrrr puts in place of ViewPager's own: every page change takes the same
 * 350 ms, easing out.
 */
class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, 350)
    }
}
