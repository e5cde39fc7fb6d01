/*
 * Casts the untyped constructor slots according to kind and runs one of two click actions. Any
 * kind other than 2 takes the pronunciation path, so a wrong kind shows up as a ClassCastException
 * on the first cast.
 */
package app.overlay.listeners

import android.app.Dialog
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import app.ui.callbacks.MainServiceStarter
import app.ui.callbacks.RewardAdCallback2
import app.ui.callbacks.RewardCountdownTimer2
import com.helper.language.dicc.Phonetic
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * A click listener whose action [kind] picks: 2 is "watch an ad" in the home screen's quick-translate
 * unlock dialog ([first] the dialog, [second] the home screen, [third] what the reward unlocks);
 * 6 plays a dictionary word's pronunciation ([first] the dictionary screen, [second] the phonetic).
 */
class MultiActionClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val unlockDialog = first as Dialog
                val activity = second as MainActivity
                // The unlock dialog is dismissed before the loading dialog appears, so the two are
                // never on screen together.
                unlockDialog.dismiss()
                // A short wait for the rewarded ad, counted down on screen; the ad or the end of
                // the count closes it.
                val loading = Dialog(activity, R.style.CustomDialog1).apply {
                    setContentView(R.layout.dialog_reward_loading_home)
                    // Back presses and outside taps cannot close the loading dialog.
                    setCancelable(false)
                }
                // The same BooleanRef instance goes to both the timer and the ad callback, so a
                // change made by one is visible to the other.
                val answered = Ref.BooleanRef()
                val timer = RewardCountdownTimer2(
                    loading.findViewById<TextView>(R.id.tv_reward_countdown), answered, loading, activity
                )
                // The dialog is shown and the countdown started before loadAd is called.
                loading.show()
                timer.start()
                activity.rewardAd.loadAd(
                    "rewarddlg_watch_click",
                    RewardAdCallback2(answered, timer, loading, activity, third as MainServiceStarter)
                )
            }

            else -> {
                val activity = first as DictionaryBrieflyDetailsActivity
                // With no audio for the phonetic the click returns here and leaves the current
                // player as it is.
                val audio = (second as Phonetic).audio ?: return
                // The earlier player is released first, so repeated taps do not pile up players.
                activity.mediaPlayer?.release()
                // prepareAsync returns at once; playback starts only from the prepared listener.
                activity.mediaPlayer = MediaPlayer().apply {
                    setDataSource(audio)
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                }
            }
        }
    }
}
