/*
 * Adapts a ViewPager2 to PagerBridge. Position reads and smooth-scrolling writes go straight to
 * the pager, and counts come from its adapter, with 0 when none is set.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2
import app.indicator.PageChangeListenerHelper
import app.indicator.PagerBridge

class ViewPager2Bridge(val pager: ViewPager2) : PagerBridge {

    var listener: ViewPager2PageListener? = null

    override fun getCurrentPosition(): Int = pager.currentItem

    override fun setCurrentPosition(position: Int) {
        pager.setCurrentItem(position, true)
    }

    /**
     * A missing adapter counts as zero items, so hasItems is false; isEmpty below is also false in
     * that case.
     */
    override fun hasItems(): Boolean {
        return (pager.adapter?.itemCount ?: 0) > 0
    }

    override fun removeListener() {
        listener?.let { pager.f(it) }
    }

    override fun addListener(onPageChangeListener: PageChangeListenerHelper) {
        // Only the latest listener is kept, so removeListener reaches only the most recent one.
        listener = ViewPager2PageListener(onPageChangeListener).also {
            pager.b(it)
        }
    }

    override fun getCount(): Int = pager.adapter?.itemCount ?: 0

    override fun isEmpty(): Boolean {
        // Without an adapter the pager is not reported as empty
        return pager.adapter?.itemCount == 0
    }
}
