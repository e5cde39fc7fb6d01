/*
 * Lets generic code handle a ViewPager2: c wraps it in a ViewPager2Bridge, e returns its adapter
 * or null, and o watches an adapter for data changes.
 */
package app.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.overlay.listeners.ViewCreatorLambda
import app.indicator.PagerBridge

class ViewPager2Factory : com.bumptech.glide.c_2() {

    override fun c(attachable: ViewGroup, adapter: Any): PagerBridge {
        val pager = attachable as ViewPager2
        // The cast requires a RecyclerView.Adapter; any other type throws ClassCastException.
        val pagerAdapter = adapter as RecyclerView.Adapter<*>
        return ViewPager2Bridge(pager)
    }

    override fun e(attachable: ViewGroup): Any? {
        val pager = attachable as ViewPager2
        return pager.adapter
    }

    override fun o(
        attachable: ViewGroup,
        adapter: Any,
        onChanged: ViewCreatorLambda
    ) {
        val pager = attachable as ViewPager2
        val recyclerAdapter = adapter as RecyclerView.Adapter<*>

        // ViewPager2 adapters are RecyclerView adapters
        recyclerAdapter.registerAdapterDataObserver(
            AdapterDataObserver(onChanged)
        )
    }


}
