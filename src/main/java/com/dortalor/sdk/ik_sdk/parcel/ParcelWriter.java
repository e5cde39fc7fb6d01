/*
 * Writes the int, then the Boolean as int 1 or 0. A null Boolean throws NullPointerException.
 */
package com.dortalor.sdk.ik_sdk.parcel;

import android.os.Parcel;

public abstract class ParcelWriter {
    public static void writeIntAndBoolean(Parcel parcel, int value, Boolean bool) {
        parcel.writeInt(value);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }
}
