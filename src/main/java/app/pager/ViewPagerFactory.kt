/*
 * Lets generic code handle a classic ViewPager: c wraps it in a ViewPagerBridge, e returns its
 * PagerAdapter or null, and o watches an adapter for data-set changes.
 */
package app.pager

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.overlay.listeners.ViewCreatorLambda
import app.indicator.PagerBridge

class ViewPagerFactory : com.bumptech.glide.c_2() {

    override fun c(attachable: ViewGroup, adapter: Any): PagerBridge {
        val pager = attachable as ViewPager
        val pagerAdapter = adapter as PagerAdapter
        return ViewPagerBridge(pager)
    }

    override fun e(attachable: ViewGroup): Any? {
        val pager = attachable as ViewPager
        return pager.adapter
    }

    override fun o(
        attachable: ViewGroup,
        adapter: Any,
        onChanged: ViewCreatorLambda
    ) {
        val pager = attachable as ViewPager
        // The cast requires a PagerAdapter; any other type throws ClassCastException.
        val pagerAdapter = adapter as PagerAdapter

        // Each call registers a new DataSetObserver wrapping onChanged, with no matching
        // unregister here.
        pagerAdapter.registerDataSetObserver(DataSetObserver(onChanged))
    }
}
