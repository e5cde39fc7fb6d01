/*
 * Runs the owner's resetFlagB with false, so the call can be handed over as a Runnable.
 */
package com.dortalor.sdk.ik_sdk.loader;

public final class ResetFlagBRunnable implements Runnable {
    public final AdLoadManager owner;

    public ResetFlagBRunnable(AdLoadManager owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.resetFlagB(false);
    }
}
