/*
 * Dispatches a stored index to one of thirty results when invoke() is called, letting one
 * Function0 class stand in for many deferred calls. Most branches call a static method on an
 * imported ad SDK class. Index 25 reads a static field instead, and indices 26 and 27 return fixed
 * strings after touching RunnerState. The index is set once in the constructor, so each instance
 * keeps returning the result of the same branch, and no work is done until invoke() runs.
 */
package app.config.remote;

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry;
import com.dortalor.sdk.ik_sdk.loader2.AdServiceLocator;
import com.dortalor.sdk.ik_sdk.loader2.BackupShowListener;
import com.dortalor.sdk.ik_sdk.loader2.LoadBackupAdCoroutine;
import com.dortalor.sdk.ik_sdk.loader2.NativeAdLoadCoroutine;
import com.dortalor.sdk.ik_sdk.loader2.NativeAdLoadListener;
import com.dortalor.sdk.ik_sdk.loader2.PreloadBackupListener;
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository;

import app.runner.RunnerState;

import kotlin.jvm.functions.Function0;

public final class SdkSupplierB implements Function0 {
    /**
     * The only state of the instance; it is not validated, so any int is accepted.
     */
    public final int index;

    public SdkSupplierB(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // 0 to 28 select explicit cases; anything else, for example -5 or 40, takes the default
        // and returns AdListenerRegistry.defaultListenerKey().
        switch (this.index) {
            case 0:
                return BackupShowListener.backupReadyMessage();
            case 1:
                return LoadBackupAdCoroutine.otherAdInvalidMessage();
            case 2:
                return LoadBackupAdCoroutine.networkInvalidMessage();
            case 3:
                return LoadBackupAdCoroutine.loadSingleAdTimeoutMessage();
            case 4:
                return LoadBackupAdCoroutine.showFailMessage();
            case 5:
                // Indices 5 through 20 all go to AdServiceLocator, with each index mapped to a
                // distinct accessor.
                return AdServiceLocator.getLoadAndShowBackupTag();
            case 6:
                return AdServiceLocator.createAdMobController();
            case 7:
                return AdServiceLocator.createAdManagerController();
            case 8:
                return AdServiceLocator.getShowNormalLoadTag();
            case 9:
                return AdServiceLocator.getLoadAndShowNetworkTag();
            case 10:
                return AdServiceLocator.getLoadNetworkFailTag();
            case 11:
                return AdServiceLocator.getShowNormalAdTag();
            case 12:
                return AdServiceLocator.getShowNormalTag();
            case 13:
                return AdServiceLocator.getLoadAndShowBackupFailTag();
            case 14:
                return AdServiceLocator.getShowBackupAvailableTag();
            case 15:
                return AdServiceLocator.getLoadAndShowAdTag();
            case 16:
                return AdServiceLocator.getCollapseFailTag();
            case 17:
                return AdServiceLocator.getCollapseFailMessage();
            case 18:
                return AdServiceLocator.getLoadAndShowFailTag();
            case 19:
                return AdServiceLocator.getShowAdNetworkTag();
            case 20:
                return AdServiceLocator.createMaxControllerIfEnabled();
            case 21:
                return NativeAdLoadListener.loadedLogMessage();
            case 22:
                return NativeAdLoadCoroutine.userPremiumLogMessage();
            case 23:
                return NativeAdLoadCoroutine.noDataLogMessage();
            case 24:
                return PreloadBackupListener.backupLoadedLogMessage();
            case 25:
                // Returns the field's value at the moment invoke() runs, not a value captured when
                // this supplier was built.
                return AdDataRepository.instance;
            case 26:
                {
                    // value unused; the read triggers class initialization
                    int state = RunnerState.state;
                    // The returned string is a constant. The class initialization triggered above
                    // happens at most once per class loader, so only the first such call can pay
                    // for it.
                    return "start run";
                }
            case 27:
                {
                    // value unused; the read triggers class initialization
                    int state = RunnerState.state;
                    return "start run f1";
                }
            case 28:
                return AdListenerRegistry.activeListenerKey();
            default:
                return AdListenerRegistry.defaultListenerKey();
        }
    }
}
