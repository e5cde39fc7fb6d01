/*
 * Maps each IKAdFormat ordinal to a case number from 1 to 12 for the twelve listed formats, from
 * BANNER 1 to OPEN 12. Each banner collapse variant gets its own number, so code that branches on
 * these values can treat the variants separately. The numbers are fixed here rather than taken
 * from the enum's order.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.pub.IKAdFormat;

public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$com$dortalor$android$sdk$data$dto$pub$IKAdFormat;

    static {
        // The array has one slot per enum constant. An ordinal that is not listed below stays 0,
        // which matches none of the case numbers from 1 to 12.
        int[] iArr = new int[IKAdFormat.values().length];
        // Each assignment is guarded on its own. If a constant is absent at run time, its
        // NoSuchFieldError is swallowed and only that entry stays 0.
        try {
            iArr[IKAdFormat.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[IKAdFormat.NATIVE_FULL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[IKAdFormat.BANNER_COLLAPSE_C1.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[IKAdFormat.NATIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[IKAdFormat.MREC.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[IKAdFormat.NATIVE_BANNER.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr[IKAdFormat.BANNER_COLLAPSE.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr[IKAdFormat.BANNER_INLINE.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr[IKAdFormat.BANNER_COLLAPSE_C1_IL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            iArr[IKAdFormat.BANNER_COLLAPSE_C1_BN.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            iArr[IKAdFormat.BANNER_COLLAPSE_C2.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            iArr[IKAdFormat.OPEN.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        $SwitchMap$com$dortalor$android$sdk$data$dto$pub$IKAdFormat = iArr;
    }
}
