/*
 * Defers one of two builders that take a LifecycleAdManager, holding it from construction until
 * invoke.
 */
package deferred;

import app.ads.lifecycle.LifecycleAdManager;

import com.dortalor.sdk.ik_sdk.ads6.PreloadInterHp5Coroutine;
import com.dortalor.sdk.ik_sdk.ads6.PreloadInterHp5Coroutine2;

import kotlin.jvm.functions.Function0;

public final class RefCall implements Function0 {
    /**
     * Passed unchanged to whichever builder the kind selects; kind 0 picks the first, any other
     * value the second.
     */
    public final LifecycleAdManager source;
    public final int kind;

    public RefCall(LifecycleAdManager lifecycleAdManager, int i) {
        this.kind = i;
        this.source = lifecycleAdManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PreloadInterHp5Coroutine.logCanShow(this.source);
            default:
                return PreloadInterHp5Coroutine2.buildCanPreloadLog(this.source);
        }
    }
}
