/*
 * Defers a call to InterConfigLoader.describeInterKey with a stored key and inter-ad DTO.
 */
package task;

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto;
import com.dortalor.sdk.ik_sdk.config2.InterConfigLoader;
import com.dortalor.sdk.ik_sdk.config2.InterDataLoader2;

import kotlin.jvm.functions.Function0;

public final class ProdInterTask implements Function0<Object> {
    public final IKSdkProdInterDto dto;
    public final String key;
    public final int kind;

    /**
     * The constructor arguments come in a different order from the fields: key first, then dto,
     * then kind.
     */
    public ProdInterTask(String str, IKSdkProdInterDto iKSdkProdInterDto, int i) {
        this.kind = i;
        this.key = str;
        this.dto = iKSdkProdInterDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so every kind, 0 included, forwards the same key and
        // dto in the same way.
        switch (this.kind) {
            case 0:
                return InterConfigLoader.describeInterKey(this.key, this.dto);
            default:
                return InterConfigLoader.describeInterKey(this.key, this.dto);
        }
    }
}
