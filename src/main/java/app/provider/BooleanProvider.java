/*
 * Function0 that uses its index to pick one of three static helpers, passes both stored flags to
 * it, and returns that helper's result.
 */
package app.provider;

import com.dortalor.sdk.ik_sdk.ads.WidgetAdCallback;
import com.dortalor.sdk.ik_sdk.ads8.ConsentHelper;
import com.dortalor.sdk.ik_sdk.ads8.LogHelper;

import kotlin.jvm.functions.Function0;

public final class BooleanProvider implements Function0 {
    public final int index;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public BooleanProvider(int i, boolean z, boolean z2) {
        this.index = i;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override
    public final Object invoke() {
        // Index 0 goes to ConsentHelper and 1 to LogHelper; every other value, negatives included,
        // goes to WidgetAdCallback.
        switch (index) {
            case 0:
                return ConsentHelper.invoke$lambda$2(firstFlag, secondFlag);
            case 1:
                return LogHelper.invoke$lambda$0(firstFlag, secondFlag);
            default:
                return WidgetAdCallback.invoke$lambda$1(firstFlag, secondFlag);
        }
    }
}
