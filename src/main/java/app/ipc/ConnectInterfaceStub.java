/*
 * Abstract Binder base for IKSdkConnectInterface implementations, holding a static marker constant
 * of zero.
 */
package app.ipc;

import android.os.Binder;

import com.dortalor.android.sdk.ik_log.IKSdkConnectInterface;

public abstract class ConnectInterfaceStub extends Binder implements IKSdkConnectInterface {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
