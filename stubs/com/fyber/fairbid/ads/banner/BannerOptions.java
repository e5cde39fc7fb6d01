// Stand-in for Fyber FairBid (fairbid-sdk, not served): banner options (kept, no effect).
package com.fyber.fairbid.ads.banner;

public class BannerOptions {
    private boolean adaptive;

    public BannerOptions setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
        return this;
    }

    public boolean isAdaptive() {
        return adaptive;
    }
}
