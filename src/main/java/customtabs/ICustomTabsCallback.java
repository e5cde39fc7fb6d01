/*
 * Declares the custom tabs callback contract shared by the Binder stub and proxy, each method tied
 * to a fixed transaction code and argument order in both.
 */
package customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {
    /**
     * Built by replacing dollar signs with dots; both ends must use the identical string or
     * enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    void L(Bundle bundle) throws RemoteException;

    void N(Bundle bundle) throws RemoteException;

    void P(int i, int i2, Bundle bundle) throws RemoteException;

    void U(int i, Bundle bundle) throws RemoteException;

    void V(String str, Bundle bundle) throws RemoteException;

    void X(Bundle bundle) throws RemoteException;

    void Y(int i, Uri uri, boolean flag, Bundle bundle) throws RemoteException;

    void a(int i, int i2, int i3, int i4, int i5, Bundle bundle) throws RemoteException;

    Bundle k(String str, Bundle bundle) throws RemoteException;

    void u(String str, Bundle bundle) throws RemoteException;

    void w(Bundle bundle) throws RemoteException;
}
