/*
 * Client-side Binder proxy for IKSdkConnectInterface. Each method writes the interface token and
 * its arguments into a request Parcel, makes a synchronous transaction on the remote binder under
 * a fixed code, and reads the reply. The codes are 1 to read the log level, 2 to set it, 3 and 4
 * to register and unregister a callback, and 5 to send data; these codes and the token must match
 * the dispatch on the receiving side. Both parcels are recycled in a finally block, so they go
 * back to the pool even when the call throws.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dortalor.android.sdk.ik_log.IKSdkConnectInterface;
import com.dortalor.sdk.ik_sdk.connect.ConnectCallback;

public final class ConnectInterfaceProxy implements IKSdkConnectInterface {
    public final IBinder remote;

    public ConnectInterfaceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void registerCallback(ConnectCallback connectCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token goes first so the receiver can check which interface the call is for
            // before it reads any arguments.
            obtain.writeInterfaceToken("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface");
            obtain.writeStrongInterface(connectCallback);
            // Flag 0 makes the call two-way, so it blocks until the reply parcel is filled.
            this.remote.transact(3, obtain, obtain2, 0);
            // Rethrows, as a local exception, any exception the remote side wrote into the reply.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setIkLogLevel(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface");
            obtain.writeString(str);
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void sendData(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface");
            obtain.writeString(str);
            this.remote.transact(5, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void unregisterCallback(ConnectCallback connectCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface");
            obtain.writeStrongInterface(connectCallback);
            this.remote.transact(4, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final String ikLogLevel() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            // The string comes after the exception header in the reply, so it can only be read
            // after readException.
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
