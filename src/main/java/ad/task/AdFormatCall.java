/*
 * Lazily builds a value from one IKAdFormat by calling one of three static describers when
 * invoked. Kinds 0 and 1 pick the two AdFormatMessages methods, and any other kind picks
 * AdManager.describeFormat.
 */
package ad.task;

import com.dortalor.android.sdk.data.dto.pub.IKAdFormat;
import com.dortalor.sdk.ik_sdk.banner.AdFormatMessages;
import com.dortalor.sdk.ik_sdk.banner.AdManager;

import kotlin.jvm.functions.Function0;

public final class AdFormatCall implements Function0 {
    public final int switching_field;
    public final IKAdFormat field;

    public AdFormatCall(IKAdFormat adFormat, int kind) {
        this.switching_field = kind;
        this.field = adFormat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call recomputes the result; nothing is cached between invocations.
        switch (this.switching_field) {
            case 0:
                return AdFormatMessages.formatMessage(this.field);
            case 1:
                return AdFormatMessages.formatDetailMessage(this.field);
            default:
                return AdManager.describeFormat(this.field);
        }
    }
}
