// Stand-in for Google Mobile Ads (play-services-ads, not served): the AdMob adapter, named as the
// key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
