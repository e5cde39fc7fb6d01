/*
 * Feeds ViewPager2 from a fragment list the caller supplies and keeps; the count and each page are
 * read from that list on every call, returning the stored instances.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PhraseFragmentStateAdapter(val list: ArrayList<Fragment>, fm: FragmentManager,lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
