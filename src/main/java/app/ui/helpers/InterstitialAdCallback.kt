/*
 * Reacts to the outcome of an interstitial ad request for four kinds of item, picked by type: 0 is
 * a conversation, 1 a translation history entry, 2 a recent dictionary entry, and any other value
 * a dictionary search word. A failed load opens the item straight away. A successful load shows
 * the loading interstitial with a close callback built from the same data. The fragment and data
 * must match the type, or the casts throw ClassCastException.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import app.dictionary.listeners.DictionaryAdCallback
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

class InterstitialAdCallback(
    private val fragment: Fragment,
    private val data: Any,
    private val activity: Activity,
    private val type: Int
) : AdLoadListener {

    /**
     * Opens the item just as the ad-free path does, so the user still reaches it when no ad loads.
     */
    override fun onAdLoadFail(error: IKAdError) {
        when (type) {

            0 -> {
                val f = fragment as ConversationFragment
                ConversationFragment.openConversation(f, data as Conversation)
            }

            1 -> {
                val f = fragment as TranslationFragment
                TranslationFragment.openHistory(f, data as TranslationHistory)
            }

            2 -> {
                val f = fragment as DictionaryFragment
                val item = data as Recentt

                // The recent entry's word goes in as data; request code 1 keeps this result apart
                // from the search path's 22.
                val intent = Intent(f.hostContext, DictionaryBrieflyDetailsActivity::class.java).apply {
                    putExtra("isComingFromDicsInput", true)
                    putExtra("data", item.word)
                }

                safeStartActivityForResult(activity, intent, 1)
            }

            else -> {
                // Any type other than 0, 1 or 2 lands here, for example 3. The word comes from
                // element 0 of the DictionaryWord, and wtd carries the fragment's isReady.
                val f = fragment as DictionaryFragment
                val item = data as DictionaryWord

                val intent = Intent(f.hostContext, DictionaryBrieflyDetailsActivity::class.java).apply {
                    putExtra("isComingFromDicsInput", true)
                    putExtra("wtd", f.isReady)
                    putExtra("data", item[0].word)
                }

                safeStartActivityForResult(activity, intent, 22)
            }
        }
    }

    /**
     * For types 0 and 1 the placement name repeats the one the opening handler used for
     * showInterstitialAd. History types use the activity's lifecycle and the fragment's
     * loadingInterstitialAdDialog; dictionary types use the fragment's lifecycle and
     * loadingInterstitialDialog.
     */
    override fun onAdLoaded() {
        when (type) {

            0 -> {
                val ctx = activity as FragmentActivity
                val f = fragment as ConversationFragment
                showLoadingInterstitialAd(
                    ctx,
                    "history_conversation_open_item",
                    AdCloseCallback(f, data as Conversation, 0),
                    f.loadingInterstitialAdDialog,
                    ctx.lifecycle
                )
            }

            1 -> {
                val ctx = activity as FragmentActivity
                val f = fragment as TranslationFragment
                showLoadingInterstitialAd(
                    ctx,
                    "history_translation_open_item",
                    AdCloseCallback(f, data as TranslationHistory, 1),
                    f.loadingInterstitialAdDialog,
                    ctx.lifecycle
                )
            }

            // This class's type 2 becomes DictionaryAdCallback type 0, and the search branch below
            // passes type 1.
            2 -> {
                val f = fragment as DictionaryFragment
                showLoadingInterstitialAd(
                    activity,
                    "dictionary_open_recent",
                    DictionaryAdCallback(f, data as Recentt, activity, 0),
                    f.loadingInterstitialDialog,
                    f.lifecycle
                )
            }

            else -> {
                val f = fragment as DictionaryFragment
                showLoadingInterstitialAd(
                    activity,
                    "dictionary_open_search",
                    DictionaryAdCallback(f, data as DictionaryWord, activity, 1),
                    f.loadingInterstitialDialog,
                    f.lifecycle
                )
            }
        }
    }

    companion object {
        // Logs the call before handing the intent to the activity
        @JvmStatic
        fun safeStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            // The log line is written even for a null intent, which then starts nothing.
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
