/*
 * Defers a call that takes a name and a long value captured at construction; invoke passes both,
 * in that order, to one static method chosen by kind. Kinds 0 to 2 go to PremiumAdHelper,
 * ShowInterAdCoroutine and InterstitialShowCoroutine, and kind 3 or any other value to
 * AdsTrackingRepository.loadWithTimeout.
 */
package deferred;

import com.dortalor.sdk.ik_sdk.ads6.InterstitialShowCoroutine;
import com.dortalor.sdk.ik_sdk.ads6.PremiumAdHelper;
import com.dortalor.sdk.ik_sdk.ads6.ShowInterAdCoroutine;
import com.dortalor.sdk.ik_sdk.ads8.AdsTrackingRepository;

import kotlin.jvm.functions.Function0;

public final class StringLongCall implements Function0 {
    public final String name;
    /**
     * Passed as given, with no check or unit conversion.
     */
    public final long timeoutMillis;
    public final int kind;

    public StringLongCall(String str, long j, int i) {
        this.kind = i;
        this.name = str;
        this.timeoutMillis = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PremiumAdHelper.buildBlockTimeLog(this.name, this.timeoutMillis);
            case 1:
                return ShowInterAdCoroutine.buildBlockTimeLog(this.name, this.timeoutMillis);
            case 2:
                return InterstitialShowCoroutine.buildBlockTimeMessage(this.name, this.timeoutMillis);
            default:
                return AdsTrackingRepository.loadWithTimeout(this.name, this.timeoutMillis);
        }
    }
}
