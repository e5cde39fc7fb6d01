// Stand-in for AppLovin MAX (applovin-sdk, not served): the configuration handed over when the SDK is initialized.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
