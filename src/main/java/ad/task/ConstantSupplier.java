/*
 * Zero-argument call that returns a fixed message chosen by kind from thirty branches, most of
 * them taken from static getters on listener, coroutine and AdManager classes. It keeps no state
 * besides the kind, so one instance per kind can be called repeatedly, and each call asks the
 * getter again. Kinds 6 to 20 all read AdManager, covering load, show, click, close, impression,
 * expand, collapse, destroy, reload, dismiss and timeout messages.
 */
package ad.task;

import app.consent.RemoteConfigRepository;

import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.AdShowCallback;
import com.dortalor.sdk.ik_sdk.banner.AdShowListener;
import com.dortalor.sdk.ik_sdk.banner.AdShowListener2;
import com.dortalor.sdk.ik_sdk.banner.BannerShowCoroutine;
import com.dortalor.sdk.ik_sdk.banner.LoadAndShowCoroutine;
import com.dortalor.sdk.ik_sdk.banner.NativeShowAction;
import com.dortalor.sdk.ik_sdk.banner.ShowAdCoroutine;
import com.dortalor.sdk.ik_sdk.banner.ShowListener;
import com.dortalor.sdk.ik_sdk.banner.ShowNativeFullAd;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    /**
     * Explicit kinds run from 0 to 28; 29 and any other unmatched value, including negatives, fall
     * to the default.
     */
    public final int switching_field;

    public ConstantSupplier(int kind) {
        this.switching_field = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Keep kind numbers stable, because callers pick a message only by its number, and
        // renumbering a case changes what existing instances return.
        switch (this.switching_field) {
            case 0:
                return LoadAndShowCoroutine.loadFailMessage();
            case 1:
                return ShowListener.clickedName();
            case 2:
                return ShowListener.shownName();
            case 3:
                return ShowAdCoroutine.showFailMessage();
            case 4:
                return AdShowListener.clickName();
            case 5:
                return AdShowListener.showedName();
            case 6:
                return AdManager.loadStartMessage();
            case 7:
                return AdManager.loadSuccessMessage();
            case 8:
                return AdManager.loadFailMessage();
            case 9:
                return AdManager.showStartMessage();
            case 10:
                return AdManager.showSuccessMessage();
            case 11:
                return AdManager.showFailMessage();
            case 12:
                return AdManager.clickMessage();
            case 13:
                return AdManager.closeMessage();
            case 14:
                return AdManager.impressionMessage();
            case 15:
                return AdManager.expandMessage();
            case 16:
                return AdManager.collapseMessage();
            case 17:
                return AdManager.destroyMessage();
            case 18:
                return AdManager.reloadMessage();
            case 19:
                return AdManager.dismissMessage();
            case 20:
                return AdManager.timeoutMessage();
            case 21:
                return NativeShowAction.showFailMessage();
            case 22:
                return AdShowListener2.clickEventName();
            case 23:
                return AdShowListener2.showedTag();
            case 24:
                return ShowNativeFullAd.showFailPrefix();
            case 25:
                return AdShowCallback.readyMessage();
            case 26:
                return AdShowCallback.clickMessage();
            case 27:
                return BannerShowCoroutine.premiumShowFailMessage();
            case 28:
                return BannerShowCoroutine.notVisibleShowFailMessage();
            default:
                {
                    // The default branch reads the repository singleton and then returns the
                    // literal connect fail, regardless of what that singleton holds.
                    RemoteConfigRepository repository = RemoteConfigRepository.INSTANCE;
                    return "connect fail";
                }
        }
    }
}
