package app.dispatch;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that passes a stored {@link Function0} and a fixed tag to
 * the static helper selected by an index.
 */
public final class IndexedFunction0 implements Function0 {

    /** Selects which helper {@link #invoke()} calls. */
    public final int index;

    /** The function passed to the helper. */
    public final Function0 function;

    /**
     * Constructs an IndexedFunction0.
     *
     * @param index    selects the helper that is called
     * @param function the function passed to the helper
     */
    public IndexedFunction0(int index, Function0 function) {
        this.index = index;
        this.function = function;
    }

    /**
     * Calls the selected helper.
     *
     * @return the helper's result
     */
    @Override
    public Object invoke() {
        // Any index other than 0 or 1, including negatives, takes the default branch.
        switch (index) {
            case 0:
                // The tag is fixed per case. Index 1 and the default both pass "showAds" but call
                // different helpers.
                com.dortalor.sdk.ik_sdk.startup.StartupLogger.INSTANCE.logSdkTagged("AdjustConfig", function); return kotlin.Unit.INSTANCE;
            case 1:
                com.dortalor.sdk.ik_sdk.reward.RewardAdLoader.logRewardAction("showAds", function); return kotlin.Unit.INSTANCE;
            default:
                com.dortalor.sdk.ik_sdk.reward.RewardedInterManager.logCall("showAds", function); return kotlin.Unit.INSTANCE;
        }
    }
}
