/*
 * Routes an ad-load outcome to one of four dictionary screen flows chosen by kind, casting target
 * and payload to the types that flow expects. On failure the flow goes ahead without an ad: it
 * navigates back, shows a toast, or opens the detail activity for a favourite. On success it shows
 * an interstitial or reward ad and passes it a callback that holds the screen and, for the
 * favourites flow, the favourite. Every cast is unchecked, so a kind paired with the wrong target
 * or payload type throws ClassCastException.
 */
package app.dictionary.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.adapters.AdsShowListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import app.rewardad.RewardAdManager
import app.ui.callbacks.ActivityResultAdsCallback
import app.ui.helpers.AdCloseCallback
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.utilitiess.ext.onBackParents
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * Reacts to an ad load result for the dictionary screens; [kind] selects the screen.
 */
class DictionaryAdListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : AdLoadListener {

    companion object {
        // Starts the activity only when an intent is given.
        @JvmStatic
        fun ComponentActivity.startComponentActivityForResult(intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            // The elvis return leaves the whole function, so requestCode is ignored when the
            // intent is null.
            this.startActivityForResult(intent ?: return, requestCode)
        }
    }

    /**
     * Each failure branch carries on with the user's action without showing any ad.
     */
    override fun onAdLoadFail(error: IKAdError) {
        when (kind) {
            0 -> {
                val f = target as DictionaryFragment
                // Nothing happens if the fragment has no host activity at that moment.
                f.hostActivity?.let { ctx -> ctx.onBackParents() }
            }
            1 -> {
                val fragment = (target as Context)
                // target must be a Context here, and payload is not read on failure.
                Toast.makeText(fragment, fragment.getString(R.string.sorry_we_couldn_t_show_this_ad), Toast.LENGTH_LONG).show()
            }
            2 -> {
                val a = target as DictionaryBrieflyDetailsActivity
                a.onBackParents()
            }
            else -> {
                val fragment = target as FavFragment
                // Every kind other than 0, 1 and 2, negatives included, lands here. payload must
                // be a Favourites whose word becomes the data extra, and the host must be a
                // FavRecentActivity that launches with request code 1.
                Intent(fragment.hostContext, DictionaryBrieflyDetailsActivity::class.java).apply {
                    putExtra("data", (payload as Favourites).word)
                }.also { i ->
                    (fragment.hostContext as FavRecentActivity).startComponentActivityForResult(i, 1)
                }
            }
        }
    }

    /**
     * Each success branch passes the later navigation to a callback instead of doing it here.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                val f = target as DictionaryFragment
                val cb = ActivityResultAdsCallback(f, 6)
                // For kind 0 the ad is shown on payload, which must be an Activity, while the
                // dialog and lifecycle come from the fragment.
                showLoadingInterstitialAd(
                    payload as Activity,
                    "dictionary_back_home",
                    cb,
                    f.loadingInterstitialDialog,
                    f.lifecycle
                )
            }
            1 -> {
                // target is cast to both Context and Activity, so it must be an Activity. payload
                // must be the RewardAdManager.
                val c = target as Context
                (payload as RewardAdManager).showAd(
                    c as Activity,
                    "download_language_reward",
                    AdsShowListener(c)
                )
            }
            2 -> {
                val a = target as DictionaryBrieflyDetailsActivity
                val cb = ActivityResultAdsCallback(a, 7)
                // For kind 2 the payload string is the placement name, in place of a fixed one.
                showLoadingInterstitialAd(
                    a,
                    payload as String,
                    cb,
                    a.loadingInterstitialDialog,
                    a.lifecycle
                )
            }
            else -> {
                val f = target as FavFragment
                // A detached fragment returns early, so no ad is shown and nothing navigates.
                val activity = f.activity ?: return
                val cb = AdCloseCallback(f, payload as Favourites, 2)
                showLoadingInterstitialAd(
                    activity,
                    "dictionary_open_favourite",
                    cb,
                    (f.hostContext as FavRecentActivity).loadingInterstitialDialog,
                    activity.lifecycle
                )
            }
        }
    }
}
