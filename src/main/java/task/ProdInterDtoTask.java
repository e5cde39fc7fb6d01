package task;

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto;
import com.dortalor.sdk.ik_sdk.config2.InterConfigLoader;
import com.dortalor.sdk.ik_sdk.config2.InterDataLoader2;

import kotlin.jvm.functions.Function0;

public final class ProdInterDtoTask implements Function0<Object> {
    public final IKSdkProdInterDto dto;
    public final int kind;

    public ProdInterDtoTask(IKSdkProdInterDto iKSdkProdInterDto, int i) {
        this.kind = i;
        this.dto = iKSdkProdInterDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind 0 (InterDataLoader2's message, the same text) and any other kind go to InterConfigLoader. The dto is
        // handed over exactly as stored, null included.
        switch (this.kind) {
            case 0:
                return InterConfigLoader.describeInterConfig(this.dto);
            default:
                return InterConfigLoader.describeInterConfig(this.dto);
        }
    }
}
