/*
 * Wraps a call to the owner's resetFlagA with false, so it can be passed anywhere a Runnable is
 * taken.
 */
package com.dortalor.sdk.ik_sdk.loader;

public final class ResetFlagARunnable implements Runnable {
    public final AdLoadManager owner;

    public ResetFlagARunnable(AdLoadManager owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.resetFlagA(false);
    }
}
