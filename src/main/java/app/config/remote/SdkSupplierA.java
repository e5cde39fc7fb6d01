/*
 * Bundles many deferred calls behind one Function0 type. Each instance stores an index chosen when
 * it is built, and invoke() uses that index to pick one static call on an imported loader2 class,
 * returning whatever that call returns as an Object. Nothing runs at construction; the chosen call
 * happens each time invoke() is called, so a caller can hold the instance and evaluate it later or
 * not at all. Because the index is final, a given instance always dispatches to the same call.
 */
package app.config.remote;

import com.dortalor.sdk.ik_sdk.loader2.AdEventForwarder;
import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry;
import com.dortalor.sdk.ik_sdk.loader2.BackupLoadListener;
import com.dortalor.sdk.ik_sdk.loader2.BackupPreloadListener;
import com.dortalor.sdk.ik_sdk.loader2.ForwardingAdListener;
import com.dortalor.sdk.ik_sdk.loader2.FullScreenPreloader;
import com.dortalor.sdk.ik_sdk.loader2.JobAdListener;
import com.dortalor.sdk.ik_sdk.loader2.JobCancellingAdListener;
import com.dortalor.sdk.ik_sdk.loader2.LoadAdsParallelLambda;
import com.dortalor.sdk.ik_sdk.loader2.NativeAdPreloadCoroutine;
import com.dortalor.sdk.ik_sdk.loader2.PreloadNativeAdLambda;

import kotlin.jvm.functions.Function0;

public final class SdkSupplierA implements Function0 {
    /**
     * Fixed at construction and never range-checked; it is the only state, so two instances with
     * equal indices behave alike.
     */
    public final int index;

    public SdkSupplierA(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indices 0 through 28 hit explicit cases; any other int, for example -1 or 29, lands on
        // the default branch.
        switch (this.index) {
            case 0:
                return LoadAdsParallelLambda.buildPreloadFailLog();
            case 1:
                return PreloadNativeAdLambda.premiumErrorMessage();
            case 2:
                return PreloadNativeAdLambda.contextErrorMessage();
            case 3:
                return PreloadNativeAdLambda.noDataErrorMessage();
            case 4:
                return JobAdListener.adReadyMessage();
            case 5:
                return ForwardingAdListener.buildOnAdReadyMessage();
            case 6:
                return BackupPreloadListener.buildPreloadLoadedMessage();
            case 7:
                return NativeAdPreloadCoroutine.buildNoDataMessage();
            case 8:
                return FullScreenPreloader.userPremiumFailMessage();
            case 9:
                return FullScreenPreloader.contextInvalidFailMessage();
            case 10:
                return FullScreenPreloader.noDataFailMessage();
            case 11:
                return AdEventForwarder.readyLogMessage();
            // Indices 12 through 27 all read from AdLoaderRegistry, one call per index. Callers
            // hold the raw numbers, so renumbering any case changes what existing callers get
            // back.
            case 12:
                return AdLoaderRegistry.noAdAvailableMessage();
            case 13:
                return AdLoaderRegistry.loadingMessage();
            case 14:
                return AdLoaderRegistry.timeoutMessage();
            case 15:
                return AdLoaderRegistry.invalidContextMessage();
            case 16:
                return AdLoaderRegistry.networkErrorMessage();
            case 17:
                return AdLoaderRegistry.adUnitMissingMessage();
            case 18:
                return AdLoaderRegistry.premiumUserMessage();
            case 19:
                return AdLoaderRegistry.readyStateMessage();
            case 20:
                return AdLoaderRegistry.showSuccessMessage();
            case 21:
                return AdLoaderRegistry.backupMessage();
            case 22:
                return AdLoaderRegistry.closeMessage();
            case 23:
                return AdLoaderRegistry.rewardMessage();
            case 24:
                return AdLoaderRegistry.impressionMessage();
            case 25:
                return AdLoaderRegistry.clickMessage();
            case 26:
                return AdLoaderRegistry.clearCacheMessage();
            case 27:
                return AdLoaderRegistry.startLoadMessage();
            case 28:
                return JobCancellingAdListener.readyMessage();
            // Also serves every out-of-range index, so a wrong index returns this result instead
            // of throwing.
            default:
                return BackupLoadListener.loadedMessage();
        }
    }
}
