/*
 * Pairs a string with an index and, on invoke(), passes that string to one of thirty static calls
 * chosen by the index, returning the result as an Object. The string and index are both fixed at
 * construction, so an instance always repeats the same call with the same argument. The call
 * itself happens only when invoke() runs. This lets one Function0 class carry a per-call string
 * into many different builders without a separate class for each.
 */
package app.norsatix;

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry;
import com.dortalor.sdk.ik_sdk.ads7.AdShowCallback;
import com.dortalor.sdk.ik_sdk.ads7.AppOpenAdCallbackWrapper;
import com.dortalor.sdk.ik_sdk.ads7.SelectAndShowAdsLambda;
import com.dortalor.sdk.ik_sdk.reward.RewardAdShowJob;
import com.dortalor.sdk.ik_sdk.reward.RewardedAdCallback;
import com.dortalor.sdk.ik_sdk.reward.RewardedInterCallback;
import com.dortalor.sdk.ik_sdk.reward.RewardedShowTask;
import com.dortalor.sdk.ik_sdk.reward.ShowAdLambda;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {
    /**
     * Passed unchanged as the sole argument of every branch. This class does no null check on it,
     * so how null is handled depends on the called method.
     */
    public final String text;
    public final int index;

    /**
     * The argument order is text then index. Swapping them is a type error, but passing a wrong
     * index silently selects another branch.
     */
    public StringSupplier(String text, int index) {
        this.index = index;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // 0 to 28 are explicit cases; indices 6 to 11 all go to AdListenerRegistry and 12 to 15 to
        // RewardedInterCallback. Every other value, for example 29 or -3, reaches the default.
        switch (this.index) {
            case 0:
                return AppOpenAdCallbackWrapper.describeShowFail(this.text);
            case 1:
                return SelectAndShowAdsLambda.describeNoValidNetwork(this.text);
            case 2:
                return AdShowCallback.appendImpressionLabel(this.text);
            case 3:
                return AdShowCallback.appendDismissedLabel(this.text);
            case 4:
                return AdShowCallback.appendReadyLabel(this.text);
            case 5:
                return AdShowCallback.appendShowFailedCustomLabel(this.text);
            case 6:
                return AdListenerRegistry.clearLabel(this.text);
            case 7:
                return AdListenerRegistry.detachLabel(this.text);
            case 8:
                return AdListenerRegistry.attachLabel(this.text);
            case 9:
                return AdListenerRegistry.resetLabel(this.text);
            case 10:
                return AdListenerRegistry.registerLabel(this.text);
            case 11:
                return AdListenerRegistry.unregisterLabel(this.text);
            case 12:
                return RewardedInterCallback.rewardedMessage(this.text);
            case 13:
                return RewardedInterCallback.showedMessage(this.text);
            case 14:
                return RewardedInterCallback.dismissMessage(this.text);
            case 15:
                return RewardedInterCallback.timeoutMessage(this.text);
            case 16:
                return RewardedShowTask.screenKey(this.text);
            case 17:
                return RewardedShowTask.noContextMessage(this.text);
            case 18:
                return RewardedShowTask.premiumMessage(this.text);
            case 19:
                return RewardedShowTask.noneLoadingMessage(this.text);
            case 20:
                return RewardedAdCallback.rewardedMessage(this.text);
            case 21:
                return RewardedAdCallback.timeoutMessage(this.text);
            case 22:
                return RewardedAdCallback.dismissMessage(this.text);
            case 23:
                return RewardedAdCallback.showedMessage(this.text);
            case 24:
                return RewardAdShowJob.contextNullMessage(this.text);
            case 25:
                return RewardAdShowJob.premiumMessage(this.text);
            case 26:
                return RewardAdShowJob.showLoadingMessage(this.text);
            case 27:
                return RewardAdShowJob.noneLoadingMessage(this.text);
            case 28:
                return RewardAdShowJob.screenId(this.text);
            // Also handles any out-of-range index, so a bad index still passes the text to
            // ShowAdLambda instead of failing.
            default:
                return ShowAdLambda.formatNoNetworkLog(this.text);
        }
    }
}
