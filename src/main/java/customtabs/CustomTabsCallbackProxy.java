/*
 * Sends custom tabs callbacks to another process over Binder: each method writes the interface
 * descriptor and its arguments into a pooled Parcel, calls transact on the remote binder with a
 * fixed code, and recycles the parcels in finally. Eight methods are one-way and return at once;
 * V, X and k block for a reply and rethrow exceptions the remote side recorded.
 */
package customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomTabsCallbackProxy implements ICustomTabsCallback {

    /**
     * Set right after construction by CustomTabsCallbackStub.asInterface; while it is null every
     * call throws NullPointerException.
     */
    public IBinder remote;

    @Override // customtabs.ICustomTabsCallback
    public final void L(Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // The descriptor must come first, because the receiving stub checks it before reading
            // any argument.
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            // Flag 0 writes the bundle without return-value flags; a null bundle goes out as a
            // null marker that the stub reads back as null.
            parcelObtain.writeTypedObject(bundle, 0);
            // Code 11 must match the stub's case for L; flag 1 is one-way, so with no reply parcel
            // the call does not wait and remote errors are not reported back.
            this.remote.transact(11, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void N(Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(12, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void P(int i, int i2, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            // Write order is the wire format: the stub reads the two ints and then the bundle, so
            // reordering here breaks decoding there.
            parcelObtain.writeInt(i);
            parcelObtain.writeInt(i2);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(8, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void U(int i, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeInt(i);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(2, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void V(String str, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        // V is a two-way call, so it needs a reply parcel, passes flags 0 and blocks until the
        // remote method finishes.
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeString(str);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(5, parcelObtain, parcelObtain2, 0);
            // readException rethrows any exception the remote side recorded in the reply, so the
            // caller sees it as if it were thrown locally.
            parcelObtain2.readException();
        } finally {
            // The reply is recycled first, then the request; both go back to the pool even when
            // transact throws.
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void X(Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(4, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void Y(int i, Uri uri, boolean flag, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeInt(i);
            parcelObtain.writeTypedObject(uri, 0);
            // The boolean travels as an int, 1 or 0; the stub decodes any nonzero int as true.
            parcelObtain.writeInt(flag ? 1 : 0);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(6, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void a(int i, int i2, int i3, int i4, int i5, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            // The five ints go in parameter order ahead of the bundle, matching the stub's five
            // readInt calls for code 10.
            parcelObtain.writeInt(i);
            parcelObtain.writeInt(i2);
            parcelObtain.writeInt(i3);
            parcelObtain.writeInt(i4);
            parcelObtain.writeInt(i5);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(10, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // IInterface
    public final IBinder asBinder() {
        // Returns the wrapped binder rather than this object, as the IInterface contract expects
        // for proxies.
        return this.remote;
    }

    @Override // customtabs.ICustomTabsCallback
    public final Bundle k(String str, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeString(str);
            parcelObtain.writeTypedObject(bundle, 0);
            // k is the only method with a result: after the exception check, the reply holds a
            // typed bundle, possibly null, that the stub writes with flag 1.
            this.remote.transact(7, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
            return (Bundle) parcelObtain2.readTypedObject(Bundle.CREATOR);
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void u(String str, Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeString(str);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(3, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }

    @Override // customtabs.ICustomTabsCallback
    public final void w(Bundle bundle) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ICustomTabsCallback.DESCRIPTOR);
            parcelObtain.writeTypedObject(bundle, 0);
            this.remote.transact(9, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }
}
