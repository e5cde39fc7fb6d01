/*
 * Client-side binder proxy that requests install referrer data from a remote service. It marshals
 * a request Bundle into a Parcel, makes one synchronous transaction, and unmarshals the reply
 * Bundle.
 */
package installreferrer.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerProxy implements IInterface {

    public final IBinder remote;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Bundle getInstallReferrer(Bundle requestBundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Writes the presence marker 1 before the bundle, so requestBundle must be non-null; the
        // reply uses the same kind of marker to signal a null result.
        data.writeInt(1);
        requestBundle.writeToParcel(data, 0);

        Parcel reply = Parcel.obtain();
        try {
            // transaction code 1 requests the referrer bundle
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the payload is read.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        // A leading 0 in the reply means no bundle, so the method returns null; otherwise the
        // bundle is read from the remaining reply data.
        Bundle result = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
        reply.recycle();
        return result;
    }
}
