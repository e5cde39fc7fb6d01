/*
 * Packs many argument-free calls into one Function0 class, chosen by an integer kind fixed at
 * construction. invoke switches on the kind and either returns the result of a static log or
 * message builder on one of the ad-loading classes, or, for a run of kinds, returns a constant
 * label string directly. The selected builder runs only when invoke is called, and runs again on
 * every call, so nothing is cached between calls.
 */
package deferred;

import com.dortalor.sdk.ik_sdk.ads6.AdLoadDelegateListener;
import com.dortalor.sdk.ik_sdk.ads6.AdLoadFlow;
import com.dortalor.sdk.ik_sdk.ads6.LoadingAdListener;
import com.dortalor.sdk.ik_sdk.ads6.PreloadInterHp5Coroutine;
import com.dortalor.sdk.ik_sdk.ads6.PreloadInterHp5Coroutine2;
import com.dortalor.sdk.ik_sdk.ads6.ShowInterAdCoroutine;
import com.dortalor.sdk.ik_sdk.loader2.BackupAdLoadCallback;
import com.dortalor.sdk.ik_sdk.loader2.ForwardingAdLoadCallback;
import com.dortalor.sdk.ik_sdk.loader2.LoadBackupAdLambda;
import com.dortalor.sdk.ik_sdk.loader2.PreloadAdCoroutine;

import kotlin.jvm.functions.Function0;

public final class IntCall implements Function0 {

    /**
     * Values 0 to 28 each have their own case; any other value, negative or above 28, runs the
     * default, LoadBackupAdLambda.buildShowFailLog.
     */
    public final int kind;

    public IntCall(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 6 all go to AdLoadFlow, 8 to 10 and 13 to 15 to the two preload coroutine
        // classes, and 26 to 28 plus the default to LoadBackupAdLambda.
        switch (kind) {
            case 0:
                return AdLoadFlow.logMetaFlowLoadAd();
            case 1:
                return AdLoadFlow.logUserConditionsStart();
            case 2:
                return AdLoadFlow.logUserConditionsLoadAd();
            case 3:
                return AdLoadFlow.logLoadAdStartSize();
            case 4:
                return AdLoadFlow.logLoadAdRunning();
            case 5:
                return AdLoadFlow.logLoadAdRunningAgain();
            case 6:
                return AdLoadFlow.logLoadAdNoData();
            case 7:
                return AdLoadDelegateListener.logOnAdLoaded();
            case 8:
                return PreloadInterHp5Coroutine.logPreloadStart();
            case 9:
                return PreloadInterHp5Coroutine.logPreloadBlock();
            case 10:
                return PreloadInterHp5Coroutine.logPreloadFinish();
            case 11:
                return ShowInterAdCoroutine.buildPreloadLog();
            case 12:
                return ShowInterAdCoroutine.buildShowLoadingLog();
            case 13:
                return PreloadInterHp5Coroutine2.buildPreloadStartLog();
            case 14:
                return PreloadInterHp5Coroutine2.buildPreloadAdLog();
            case 15:
                return PreloadInterHp5Coroutine2.buildPreloadReadyLog();
            case 16:
                // Kind 16 is the only one routed to LoadingAdListener.
                return LoadingAdListener.describeLoading();
            case 17:
                // Kinds 17 to 22 return fixed strings without calling anything.
                return "preloadInterHp5_2 block1";
            case 18:
                return "preloadInterHp5_2";
            case 19:
                return "preloadInterHp5_2 block2";
            case 20:
                return "preloadInterHp5_2 pre start";
            case 21:
                return "showInterHp5_2";
            case 22:
                return "showInterHp5_2 start";
            case 23:
                // Kinds 23 to 25 go to three separate loader classes, one each.
                return PreloadAdCoroutine.getLoadFailMessage();
            case 24:
                return BackupAdLoadCallback.buildLoadedLog();
            case 25:
                return ForwardingAdLoadCallback.buildLoadedLog();
            case 26:
                return LoadBackupAdLambda.buildOtherAdInvalidLog();
            case 27:
                return LoadBackupAdLambda.buildNetworkInvalidLog();
            case 28:
                return LoadBackupAdLambda.buildTimeoutLog();
            default:
                return LoadBackupAdLambda.buildShowFailLog();
        }
    }
}
