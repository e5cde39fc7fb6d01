// Stand-in for Playgap (io.playgap.sdk, not served): told when the network comes and goes.
package io.playgap.sdk;

public interface NetworkObserver {
    void onNetworkChange(boolean isConnected);
}
