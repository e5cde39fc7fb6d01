// Stand-in for Playgap (io.playgap.sdk, not served): events of the claim-rewards screen.
package io.playgap.sdk;

import java.util.List;

public interface ClaimRewardsListener {
    void onUserClaimedRewards(List<Reward> rewards);

    void onRewardScreenShown();

    void onRewardScreenFailed(ClaimRewardError error);

    void onRewardScreenClosed();
}
