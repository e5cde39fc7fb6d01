/*
 * Wraps one stored DTO as a no-argument function. Its invoke passes the DTO to one of three static
 * SDK calls, picked by kind, and returns that call's result.
 */
package app.dispatch2;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;
import com.dortalor.sdk.ik_sdk.loader.a2_2;
import com.dortalor.sdk.ik_sdk.ads6.b0_2;
import com.dortalor.sdk.ik_sdk.ads7.o;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several SDK functions on an {@link IKAdapterDto}, chosen by {@code kind}.
 */
public final class AdDtoInvoker implements Function0 {
    public final int kind;
    public final IKAdapterDto dto;

    public AdDtoInvoker(IKAdapterDto dto, int kind) {
        this.kind = kind;
        this.dto = dto;
    }

    @Override
    public Object invoke() {
        // Kinds 0 and 1 each select their own call; every other value, negatives included, falls
        // to the default.
        switch (kind) {
            case 0: return a2_2.a(dto);
            case 1: return b0_2.a(dto);
            default: return o.a(dto);
        }
    }
}
