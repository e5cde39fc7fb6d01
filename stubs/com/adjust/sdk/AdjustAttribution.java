// Stand-in for Adjust v5 (adjust-android, not served): the attribution of the install.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
