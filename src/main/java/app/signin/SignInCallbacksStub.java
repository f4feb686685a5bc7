/*
 * Receives sign-in service calls on a binder registered under the ISignInCallbacks descriptor and
 * decodes each one by transaction code. Each handled case reads its parcelable arguments in the
 * order the caller wrote them, writes a no-exception reply and returns true. Only code 8 passes
 * its decoded AuthAccountResponse on, to the onAuthAccountResponse that subclasses supply.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;
import binder.BinderStub;
import binder.ParcelHelper;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {

  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      default:
        // Any code not listed returns false and writes no reply.
        return false;
      case 3:
        // The ConnectionResult is read before the SignInResult because both come in sequence from
        // one parcel.
        ConnectionResult connResult = ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
        SignInResult signResult = ParcelHelper.readParcelable(data, SignInResult.CREATOR);
        reply.writeNoException();
        return true;
      case 4:
        Status ocStatus = ParcelHelper.readParcelable(data, Status.CREATOR);
        reply.writeNoException();
        return true;
      case 6:
        Status dcStatus = ParcelHelper.readParcelable(data, Status.CREATOR);
        reply.writeNoException();
        return true;
      case 7:
        Status revStatus = ParcelHelper.readParcelable(data, Status.CREATOR);
        GoogleSignInAccount account = ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
        reply.writeNoException();
        return true;
      case 8:
        onAuthAccountResponse(ParcelHelper.readParcelable(data, AuthAccountResponse.CREATOR));
        reply.writeNoException();
        return true;
      case 9: {
          TokenResult tokenResult = ParcelHelper.readParcelable(data, TokenResult.CREATOR);
          reply.writeNoException();
      }
        return true;
    }
  }
}
