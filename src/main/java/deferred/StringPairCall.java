/*
 * Captures two strings and a kind in one Function0 so the chosen static handler runs only when
 * invoke is called; its return value is passed back unchanged.
 */
package deferred;

import com.dortalor.sdk.ik_sdk.ads6.ShowAdsCoroutineKt;
import com.dortalor.sdk.ik_sdk.ads7.SelectAndShowAdsLambda;
import com.dortalor.sdk.ik_sdk.reward.LoadRewardBlock;
import com.dortalor.sdk.ik_sdk.reward.ShowAdLambda;

import kotlin.jvm.functions.Function0;

/**
 * Holds two strings until invoke. Kinds 0 to 2 pick specific handlers; any other value takes the
 * reward's, always passing first before second.
 */
public final class StringPairCall implements Function0 {
    /**
     * Neither string is checked here; both are passed exactly as stored.
     */
    public final String first;
    public final String second;
    /**
     * Fixed at construction; ShowAdsCoroutineKt, SelectAndShowAdsLambda and ShowAdLambda take
     * kinds 0, 1 and 2 in that order.
     */
    public final int kind;

    public StringPairCall(String str, String str2, int i) {
        this.kind = i;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowAdsCoroutineKt.describeProcessNetwork(this.first, this.second);
            case 1:
                return SelectAndShowAdsLambda.describeProcessNetwork(this.first, this.second);
            case 2:
                return ShowAdLambda.formatShowNetworkLog(this.first, this.second);
            default:
                return LoadRewardBlock.buildProcessShowLogMessage(this.first, this.second);
        }
    }
}
