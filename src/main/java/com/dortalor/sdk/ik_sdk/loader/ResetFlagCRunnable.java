/*
 * Calls the owner's resetFlagC with false when run, packaging the call as a Runnable.
 */
package com.dortalor.sdk.ik_sdk.loader;

public final class ResetFlagCRunnable implements Runnable {
    public final AdLoadManager owner;

    public ResetFlagCRunnable(AdLoadManager owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.resetFlagC(false);
    }
}
