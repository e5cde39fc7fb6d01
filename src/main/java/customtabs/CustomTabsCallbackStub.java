/*
 * Receives custom tabs callbacks from other processes and dispatches each transaction code to the
 * matching abstract method that a subclass implements; asInterface turns a binder into either a
 * local ICustomTabsCallback or a CustomTabsCallbackProxy.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomTabsCallbackStub extends Binder implements ICustomTabsCallback {
    public static ICustomTabsCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in this process that attached this descriptor answers with its own interface;
        // any other binder is wrapped in a new proxy.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(ICustomTabsCallback.DESCRIPTOR);
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof ICustomTabsCallback)) {
            return (ICustomTabsCallback) iInterfaceQueryLocalInterface;
        }
        CustomTabsCallbackProxy customTabsCallbackProxy = new CustomTabsCallbackProxy();
        // The proxy has no binder constructor, so remote must be assigned before it is returned.
        customTabsCallbackProxy.remote = iBinder;
        return customTabsCallbackProxy;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = ICustomTabsCallback.DESCRIPTOR;
        // Codes 1 to 16777215 are user transactions and must carry the descriptor;
        // enforceInterface throws SecurityException on a mismatch.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // IBinder.INTERFACE_TRANSACTION, answered with only the descriptor string.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        }
        switch (i) {
            case 2:
                U(parcel.readInt(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 3:
                u(parcel.readString(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 4:
                X((Bundle) parcel.readTypedObject(Bundle.CREATOR));
                // Only the two-way codes 4, 5 and 7 write a no-exception marker, matching the
                // proxy's readException.
                parcel2.writeNoException();
                break;
            case 5:
                V(parcel.readString(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 6:
                // Arguments evaluate left to right, so int, uri, flag and bundle are read in the
                // proxy's write order.
                Y(parcel.readInt(), (Uri) parcel.readTypedObject(Uri.CREATOR), parcel.readInt() != 0, (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 7:
                Bundle resultBundle = k(parcel.readString(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                parcel2.writeNoException();
                // Flag 1 marks a return value; a null bundle is sent as a null marker.
                parcel2.writeTypedObject(resultBundle, 1);
                break;
            case 8:
                P(parcel.readInt(), parcel.readInt(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 9:
                w((Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 10:
                a(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 11:
                L((Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            case 12:
                N((Bundle) parcel.readTypedObject(Bundle.CREATOR));
                break;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
        return true;
    }
}
