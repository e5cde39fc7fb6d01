/*
 * Pairs an ad format with a screen name and, when invoked, returns a description from one of six
 * static helpers, or, for kind 6 and any other unmatched value, builds the text locally.
 */
package ad.task;

import com.dortalor.android.sdk.data.dto.pub.IKAdFormat;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerLoadCoroutine;
import com.dortalor.sdk.ik_sdk.banner.ShowBannerCoroutine;

import kotlin.jvm.functions.Function0;

public final class AdScreenCall implements Function0 {
    public final int switching_field;
    public final String mScreenName;
    public final IKAdFormat adFormat;

    /**
     * Fixes kind 6, which is the default branch, so the result is built without calling any
     * helper.
     */
    public AdScreenCall(IKAdFormat adFormat, String screenName) {
        this.switching_field = 6;
        this.mScreenName = screenName;
        this.adFormat = adFormat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BannerLoadCoroutine.describeLoadStart(this.adFormat, this.mScreenName);
            case 1:
                return BannerLoadCoroutine.describeLoadScreen(this.adFormat, this.mScreenName);
            case 2:
                return ShowBannerCoroutine.describeUserPremiumError(this.adFormat, this.mScreenName);
            case 3:
                return ShowBannerCoroutine.describeScreen(this.adFormat, this.mScreenName);
            case 4:
                return ShowBannerCoroutine.describeNoDataError(this.adFormat, this.mScreenName);
            case 5:
                return AdManager.screenMessage(this.adFormat, this.mScreenName);
            default:
                // String concatenation uses the format's toString and prints null for missing
                // values; with screen name main and a null format, this yields screenName=main
                // adsType=null.
                return "screenName=" + this.mScreenName + " adsType=" + this.adFormat;
        }
    }

    /**
     * Kinds 0 to 5 map to the listed helpers; a negative kind also reaches the default branch.
     */
    public AdScreenCall(IKAdFormat adFormat, String screenName, int kind) {
        this.switching_field = kind;
        this.adFormat = adFormat;
        this.mScreenName = screenName;
    }
}
