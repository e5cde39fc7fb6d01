// Stand-in for Playgap (io.playgap.sdk, not served): a reward the user claimed.
package io.playgap.sdk;

public class Reward {
}
