// Stand-in for AppLovin MAX (applovin-sdk, not served): an error with code and message.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
