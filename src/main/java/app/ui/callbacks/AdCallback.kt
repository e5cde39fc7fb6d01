/*
 * Handles rewarded-ad events for two kinds of caller, chosen by kind. With 0, owner must be a
 * MainActivity and target a MainServiceStarter. With any other value, owner must be a
 * RewardFlowCallback and target a TranslationDetailActivity, or the casts throw. A reward either
 * records its time and starts the service, or runs the callback. Timeouts and show failures only
 * show a toast.
 */
package app.ui.callbacks

import android.preference.PreferenceManager
import android.widget.Toast
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class AdCallback(val kind: Int, val owner: Any, val target: Any) : AdCallback2 {
    override fun onAdsRewarded() {
        when(kind) {
            0 -> {
                // Saves the reward moment in the default preferences under the activity's
                // rewardTimeKey before starting the service; apply() writes it in the background.
                PreferenceManager.getDefaultSharedPreferences(owner as MainActivity)
                    .edit().putLong(owner.rewardTimeKey, System.currentTimeMillis()).apply()
                (target as MainServiceStarter).invoke()
            }
            else -> {
                (owner as RewardFlowCallback).invoke()
            }
        }
    }

    /**
     * Dismiss and show events leave the state unchanged.
     */
    override fun onAdsDismiss() { }

    override fun onAdsShowed() {}

    override fun onAdsShowTimeout() {
        when(kind) {
            0 -> Toast.makeText(owner as MainActivity, "Ad show timed out. Please try again.", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(target as TranslationDetailActivity, "Ad show timed out. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAdsShowFail(error: IKAdError) {
        when(kind) {
            0 -> Toast.makeText(owner as MainActivity, "Ad failed to show. Please try again.", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(target as TranslationDetailActivity, "Ad failed to show. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }
}
