/*
 * Dispatches favourites-screen events by the integer action chosen at construction, and each
 * action expects its own params type. Action 0 takes a Favourites item and opens its details,
 * action 1 marks a pending refresh, action 2 takes a selection count and updates the toolbar, and
 * any other value takes the full list and refills the adapter. Every path reaches the host by
 * casting fragment.mContext to FavRecentActivity, so the fragment must be attached to that
 * activity.
 */
package app.favourites.ui

import android.content.Intent
import android.view.View
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.android.sdk.utils.IKUtils
import app.dialog.showInterstitialAd
import app.dictionary.listeners.DictionaryAdListener
import app.scope.TaggedHolder
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment

class FavActionHandler(private val fragment: FavFragment, private val action:Int): Function1<Any?, Unit> {
    override fun invoke(params: Any?) {
        when(action){
            0->{
                val item=params as Favourites
                // Navigation runs only when isDoubleClick() returns true; the analytics event
                // below is logged on every click either way.
                if (isDoubleClick()) {

                    // If isInternetAvailable returns false, details open directly with no ad
                    // attempt.
                    if (com.bumptech.glide.d_2.isInternetAvailable(fragment.mContext as FavRecentActivity)) {

                        // A stored IS_PURCHASED flag or an available in-app purchase skips the ad;
                        // details open with the word under the "data" extra and request code 1.
                        if (com.bumptech.glide.d_2.j(fragment.mContext as FavRecentActivity).getBooleanOrDefault(
                                "IS_PURCHASED", false
                            ) || IKUtils.isUserIAPAvailable()) {
                            (fragment.mContext as FavRecentActivity).startActivityForResult(
                                Intent(fragment.mContext, DictionaryBrieflyDetailsActivity::class.java).putExtra("data", item.word), 1
                            )
                        } else {
                            // Otherwise an interstitial is requested under the
                            // dictionary_open_favourite placement and bound to the activity
                            // lifecycle, with a DictionaryAdListener built from code 3, the
                            // fragment and the item.
                            val activity = fragment.mContext as FavRecentActivity
                            showInterstitialAd(activity, "dictionary_open_favourite",
                                DictionaryAdListener(3,fragment,item),activity.lifecycle
                            )
                            val adActivity = fragment.mContext as FavRecentActivity
                            adActivity.taggedHolder = TaggedHolder(adActivity)
                        }

                    } else {
                        (fragment.mContext as FavRecentActivity).startActivityForResult(
                            Intent(fragment.mContext, DictionaryBrieflyDetailsActivity::class.java).putExtra("data", item.word), 1
                        )
                    }
                }
                fragment.mContext as FavRecentActivity
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("dic_bookmarks_fav_click".lowercase(), true)
            }
            1->{
                fragment.apply {
                    viewModel.pendingRefresh = true
                    updateEmptyView()
                }
            }
            2->{
                val count=(params as Number).toInt()
                fragment.apply {
                    (mContext as FavRecentActivity).binding?.countText?.text = count.toString()
                    // For example, 3 of 5 selected shows the unchecked icon and 5 of 5 shows the
                    // checked one; a count above the item total leaves the icon unchanged.
                    if (count < adapter.getItems().size)
                        (mContext as FavRecentActivity).binding?.selectAllIcon?.setImageResource(R.drawable.cb_dictionary_unchecked)
                    else if (count == adapter.getItems().size)
                        (mContext as FavRecentActivity).binding?.selectAllIcon?.setImageResource(R.drawable.dic_checked)
                }
            }
            else->{
                val list=params as List<Favourites>
                fragment.apply {
                    // Both branches replace the adapter's items in place and redraw the whole
                    // list; they differ only in showing the content layout or the empty layout,
                    // and the tab's ad is refreshed in either case.
                    if (list.isNotEmpty()) {
                        binding?.contentLayout?.visibility = View.VISIBLE
                        binding?.emptyLayout?.visibility = View.GONE
                        adapter.getItems().clear()
                        adapter.getItems().addAll(list)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.getItems().clear()
                        adapter.getItems().addAll(list)
                        adapter.notifyDataSetChanged()
                        binding?.contentLayout?.visibility = View.GONE
                        binding?.emptyLayout?.visibility = View.VISIBLE
                    }
                    (mContext as FavRecentActivity).refreshAdForCurrentTab()
                }
            }

        }
    }

}
