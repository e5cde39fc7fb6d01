/*
 * Wraps one first-ad DTO in a callback: kind 0 hands it to FirstAdJsonLoader for a description,
 * and any other kind hands it to ad tracking.
 */
package task;

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto;
import com.dortalor.sdk.ik_sdk.ads8.AdsTrackingRepository;
import com.dortalor.sdk.ik_sdk.config2.FirstAdJsonLoader;

import kotlin.jvm.functions.Function0;

public final class FirstAdTask implements Function0<Object> {
    public final IKSdkFirstAdDto dto;
    public final int kind;

    public FirstAdTask(IKSdkFirstAdDto dto, int i) {
        this.kind = i;
        this.dto = dto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The dto is passed exactly as stored, null included; only kind 0 differs from the
        // default.
        switch (this.kind) {
            case 0:
                return FirstAdJsonLoader.describeFirstAd(this.dto);
            default:
                return AdsTrackingRepository.trackFirstAd(this.dto);
        }
    }
}
