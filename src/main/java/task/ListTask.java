/*
 * Defers work on one list: kind 0 hands it to UserBillingLoader, while kinds 1 to 3 and any other
 * value each go to one of four Analytics methods.
 */
package task;

import com.dortalor.sdk.ik_sdk.billing.Analytics;
import com.dortalor.sdk.ik_sdk.config2.UserBillingLoader;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ListTask implements Function0<Object> {
    public final ArrayList items;
    public final int kind;

    public ListTask(int i, ArrayList arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The same list object is passed on every invoke, so changes made to it after construction
        // are seen by later calls.
        switch (this.kind) {
            case 0:
                return UserBillingLoader.describeUserBilling(this.items);
            case 1:
                return Analytics.trackItems(this.items);
            case 2:
                return Analytics.trackItemsAlt(this.items);
            case 3:
                return Analytics.trackItemsOther(this.items);
            default:
                return Analytics.trackItemsDefault(this.items);
        }
    }
}
