/*
 * Adds or removes a shadow under a header as its scroll container moves, and mode decides what
 * owner is. Mode 0 treats owner as the word-detail activity and changes its favorite view. Any
 * other mode treats owner as a history fragment and changes the toolbar of its host activity.
 */
package app.dictionary.ui

import android.view.View

import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment

class ScrollElevationListener(private val owner: Any, private val mode: Int) : View.OnScrollChangeListener {
  @Suppress("UnusedParameter")
  override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    when (mode) {
      0 -> {
        val activity = owner as DictionaryBrieflyDetailsActivity
        if (scrollY > 0) {
          activity.binding.favoriteView.setElevation(8f)
        } else {
          activity.binding.favoriteView.setElevation(0f)
        }
      }
      else -> {
        val fragment = owner as HistoryFragment
        val context = fragment.hostContext
        // When the fragment has no host context, the scroll change is ignored.
        if (context != null) {
          if (scrollY == 0) {
            (context as FavRecentActivity).binding?.toolbar?.setElevation(0f)
          } else {
            (context as FavRecentActivity).binding?.toolbar?.setElevation(8f)
          }
        }
      }
    }
  }
}
