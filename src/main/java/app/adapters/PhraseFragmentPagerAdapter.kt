/*
 * Feeds ViewPager2 pages from the fragments list, which callers fill directly since there is no
 * add method here. titles returns the very extraFragments list, so both names refer to one list,
 * and keeping it in step with fragments is left to callers.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PhraseFragmentPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val fragments = ArrayList<Fragment>()
    val extraFragments = ArrayList<String>()

    /** The pages' tab titles. */
    val titles: ArrayList<String> get() = extraFragments

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
