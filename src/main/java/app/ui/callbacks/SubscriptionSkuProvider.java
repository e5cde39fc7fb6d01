/*
 * Supplies product id lists through ListSource in two catalogues chosen by kind. Kind 1 adds
 * translate_yearly_130625 and translate_weekly_130625 to the subscriptions. Kind 0 and any other
 * value give the base lists. Each getter builds a new ArrayList on every call, so one caller's
 * changes do not reach later calls.
 */
package app.ui.callbacks;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import results.ListSource;

public final class SubscriptionSkuProvider implements ListSource {
    /**
     * 1 selects the extended catalogue, and 0 or any other value selects the base one.
     */
    public final int kind;

    public SubscriptionSkuProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final ArrayList getSubscriptionIds() {
        switch (this.kind) {
            case 0:
                return CollectionsKt.arrayListOf(new String[]{"sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99"});
            case 1:
                // Eleven ids: the nine base subscriptions followed by the two extra ones.
                return CollectionsKt.arrayListOf(new String[]{"sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99", "translate_yearly_130625", "translate_weekly_130625"});
            default:
                return CollectionsKt.arrayListOf(new String[]{"sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99"});
        }
    }

    @Override
    public final ArrayList getAllProductIds() {
        switch (this.kind) {
            case 0:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99", "sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99"});
            case 1:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99", "sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99", "translate_yearly_130625", "translate_weekly_130625"});
            default:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99", "sub_monthly", "sub_weekly_2_99", "yearly_39_99", "sub_weekly_4_99", "sub_monthly_6_99", "yearly_29_99", "sub_week_3_99", "sub_month_5_99", "sub_monthly_trial_6_99"});
        }
    }

    @Override
    public final ArrayList getConsumableIds() {
        // There are no consumables in either catalogue, and an empty list rather than null is
        // returned.
        switch (this.kind) {
            case 0:
                return new ArrayList<>();
            case 1:
                return new ArrayList<>();
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public final ArrayList getLifetimeIds() {
        // The three lifetime ids are the same for every kind, so the catalogues differ only in
        // their subscriptions.
        switch (this.kind) {
            case 0:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99"});
            case 1:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99"});
            default:
                return CollectionsKt.arrayListOf(new String[]{"lifetime", "lifetime_39_99", "lifetime_29_99"});
        }
    }
}
