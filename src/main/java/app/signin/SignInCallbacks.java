/*
 * Binder interface through which sign-in results reach a callback object.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {

  void onAuthAccountResponse(AuthAccountResponse response) throws RemoteException;
}
