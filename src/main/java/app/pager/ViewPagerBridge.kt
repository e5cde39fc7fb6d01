/*
 * Adapts a classic ViewPager to PagerBridge. It uses the pager's current item, smooth scrolling
 * and its adapter's count, with 0 when no adapter is set.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import app.indicator.PageChangeListenerHelper
import app.indicator.PagerBridge

class ViewPagerBridge(val pager: ViewPager) : PagerBridge {

    var listener: ViewPagerPageListener? = null

    override fun getCurrentPosition(): Int = pager.currentItem

    override fun setCurrentPosition(position: Int) {
        pager.setCurrentItem(position, true)
    }

    override fun hasItems(): Boolean {
        return (pager.adapter?.count ?: 0) > 0
    }

    /**
     * The field stays set after removal, so a second call passes the same listener to the pager
     * again.
     */
    override fun removeListener() {
        listener?.let {
            pager.removeOnPageChangeListener(it)
        }
    }

    override fun addListener(onPageChangeListener: PageChangeListenerHelper) {
        // Replacing the field means only the newest listener can later be removed through
        // removeListener.
        listener = ViewPagerPageListener(onPageChangeListener)
        pager.addOnPageChangeListener(listener!!)
    }

    override fun getCount(): Int = pager.adapter?.count ?: 0

    override fun isEmpty(): Boolean {
        // Without an adapter the pager is not reported as empty
        return pager.adapter?.count == 0
    }
}
