/*
 * A ViewPager whose pages are its own inflated child views, shown through an adapter built after
 * inflation, with optional page titles from a callback and a switch that turns off touch paging.
 * Setting swipeEnabled to false makes both touch hooks report the event as unhandled before
 * ViewPager sees it.
 */
package com.helper.language.utilitiess

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

@Keep
@Suppress("unused")
open class SmartViewPagrrr @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var swipeEnabled: Boolean = true
    var pageTitleCallBack : ((Int) -> CharSequence)? = null

    init {
        setMyScroller()
    }

    /**
     * Passing false stops drag paging, but code can still change pages via setCurrentItem.
     */
    fun isUserIntercept(enabled: Boolean) {
        this.swipeEnabled = enabled
    }

    // Replaces ViewPager's private scroller with a custom one via reflection
    private fun setMyScroller() {
        // If reflection fails, the stack trace is printed and the default scroller stays in place.
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, MyScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val childsCount = childCount
        // Keeps every child attached, e.g. 4 children give a limit of 3, so no page leaves the
        // retained range.
        offscreenPageLimit = childsCount - 1

        adapter = object : PagerAdapter() {
            override fun getPageTitle(position: Int): CharSequence? {
                return  pageTitleCallBack?.invoke(position) ?: super.getPageTitle(position)
            }

            override fun instantiateItem(viewgroup: ViewGroup, position: Int): Any {
                // Returns the existing child without adding it, since it is already inside the
                // pager.
                return viewgroup.getChildAt(position)
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun getCount(): Int {
                return childsCount
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return swipeEnabled

        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return swipeEnabled

        return super.onTouchEvent(ev)
    }
}
