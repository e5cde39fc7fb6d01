/*
 * UMP success listener that runs after consent info has been updated. It passes the stored
 * coroutine scope and consent information to one of three static handlers, chosen by a fixed
 * index.
 */
package app.provider;

import com.google.android.ump.ConsentInformation;
import com.dortalor.sdk.ik_sdk.ads.WidgetAdCallback;
import com.dortalor.sdk.ik_sdk.ads8.ConsentHelper;
import com.dortalor.sdk.ik_sdk.ads8.LogHelper;

import kotlinx.coroutines.CoroutineScope;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final CoroutineScope scope;

    public final ConsentInformation consentInfo;

    public final int index;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Index 0 goes to ConsentHelper and 1 to LogHelper; any other value goes to
        // WidgetAdCallback. Each branch returns right after its call.
        switch (index) {
            case 0:
                ConsentHelper.onConsentInfoUpdated(this.scope, this.consentInfo);
                return;
            case 1:
                LogHelper.onConsentInfoUpdated(this.scope, this.consentInfo);
                return;
            default:
                WidgetAdCallback.onConsentInfoUpdated(this.scope, this.consentInfo);
                return;
        }
    }

    /**
     * Takes the index as the last argument; both references are stored as given, with no null
     * check.
     */
    public ConsentUpdateListener(CoroutineScope coroutineScope, ConsentInformation consentInformation, int i) {
        this.index = i;
        this.scope = coroutineScope;
        this.consentInfo = consentInformation;
    }
}
