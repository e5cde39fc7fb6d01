/*
 * Defers a navigation step until an ad is done, and resumes it when the ad is dismissed or fails
 * to show. The integer callbackType decides how the fragment and param are cast and where the user
 * goes. Type 0 reopens a conversation, 1 reopens a translation history entry, and any other value
 * opens the dictionary detail screen for a favourite word. The fragment, param and type must match
 * when the object is built, because each branch casts them unchecked, and a mismatch throws only
 * when the ad event arrives.
 */
package app.ui.helpers

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.helper.language.database.dic.fav.Favourites
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment

/**
 * param is nullable, but every branch casts it to a non-null type, so a null param throws at the
 * cast.
 */
class AdCloseCallback(private val fragment: Fragment, private val param: Any?, private val callbackType: Int) : AdsListener {
    /**
     * Dismissal and show failure run the same three branches, so the user reaches the target
     * whether or not the ad was seen.
     */
    override fun onAdsDismiss() {
        when (callbackType) {
            0 -> {
                //type 0: open conversation after ad close;
                val conversation = param as Conversation
                ConversationFragment.openConversation(fragment as ConversationFragment, conversation)
            }
            1 -> {
                //type 1: open history after ad close;
                val history = param as TranslationHistory
                TranslationFragment.openHistory(fragment as TranslationFragment, history)
            }
            else -> {
                //type 2: open dictionary detail after ad close;
                val favFragment = fragment as FavFragment
                // mContext must be a FavRecentActivity, because the call below casts it to launch
                // the detail screen.
                val intent = Intent(favFragment.mContext, DictionaryBrieflyDetailsActivity::class.java)
                // Only the favourite's word string travels in the "data" extra, not the Favourites
                // object itself.
                intent.putExtra("data", (param as Favourites).word)
                // The result comes back to the FavRecentActivity with request code 1.
                startActivityForResultSafely(favFragment.mContext as FavRecentActivity, intent, 1)
            }
        }
    }

    override fun onAdsShowed() {
        when (callbackType) {
            0 -> { }
            1 -> { }
            2 -> { }
        }
    }

    override fun onAdsShowTimeout() {
        when (callbackType) {
            0 -> { }
            1 -> { }
            2 -> { }
        }
    }

    /**
     * This mirrors onAdsDismiss, so a failed ad still lets navigation go ahead instead of leaving
     * the user on the list.
     */
    override fun onAdsShowFail(error: IKAdError) {
        when (callbackType) {
            0 -> {
                val conversation = param as Conversation
                ConversationFragment.openConversation(fragment as ConversationFragment, conversation)
            }
            1 -> {
                val history = param as TranslationHistory
                TranslationFragment.openHistory(fragment as TranslationFragment, history)
            }
            else -> {
                val favFragment = fragment as FavFragment
                val intent = Intent(favFragment.mContext, DictionaryBrieflyDetailsActivity::class.java)
                intent.putExtra("data", (param as Favourites).word)
                startActivityForResultSafely(favFragment.mContext as FavRecentActivity, intent, 1)
            }
        }
    }

    companion object {
        // Logs the call, then starts the activity only when an intent is given
        @JvmStatic
        fun startActivityForResultSafely(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            // The log line is written before the null check, so the call is logged even when no
            // activity is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
