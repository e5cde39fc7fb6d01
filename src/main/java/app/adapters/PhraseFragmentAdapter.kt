/*
 * Feeds ViewPager2 pages from fragments added one at a time, each with a tab title. addFragment
 * appends to both lists together, so index i of extraFragments is the title of page i; the page
 * count and pages come from fragments, returning the stored instances.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PhraseFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val fragments = ArrayList<Fragment>()
    val extraFragments = ArrayList<CharSequence>()

    /** Adds a page and the title its tab shows. */
    fun addFragment(fragment: Fragment, title: CharSequence) {
        fragments.add(fragment)
        extraFragments.add(title)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
