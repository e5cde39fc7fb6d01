// Stand-in for Playgap (io.playgap.sdk, not served): why the claim-rewards screen failed.
package io.playgap.sdk;

public class ClaimRewardError {
    private final String message;

    public ClaimRewardError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
