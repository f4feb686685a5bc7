/*
 * Client side of the ISignInService binder. Each method fills a fresh parcel from createParcel and
 * sends it with its own transaction code. Arguments are written in a fixed order that the service
 * reads in the same order, so reordering the writes would misalign every later field.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;
import binder.BinderProxy;
import binder.ParcelHelper;

public final class SignInServiceProxy extends BinderProxy {

  SignInServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void sendAccountRequest(IAccountAccessor accessor, int request, boolean close)
      throws RemoteException {
    Parcel parcel = createParcel();
    ParcelHelper.writeStrongBinder(parcel, accessor);
    parcel.writeInt(request);
    ParcelHelper.writeBoolean(parcel, close);
    // The transaction codes are 9 for account requests, 12 for sign-in and 7 for a bare request
    // code.
    transact(9, parcel);
  }

  public final void sendSignInRequest(ResolveAccountRequest request, SignInCallbacks callbacks)
      throws RemoteException {
    Parcel parcel = createParcel();
    ParcelHelper.writeParcelable(parcel, request);
    ParcelHelper.writeStrongBinder(parcel, callbacks);
    transact(12, parcel);
  }

  public final void sendRequestCode(int request) throws RemoteException {
    Parcel parcel = createParcel();
    parcel.writeInt(request);
    transact(7, parcel);
  }
}
