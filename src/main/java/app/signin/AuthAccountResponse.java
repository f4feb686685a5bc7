/*
 * Immutable parcelable that carries a connection result, a resolved account result and a version
 * code across a binder call. writeToParcel stores them as safe-parcel fields 1 to 3, and
 * AuthAccountResponseCreator rebuilds the object from those same ids, so the two files must change
 * together.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import account.ResolveAccountResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AuthAccountResponse extends AbstractSafeParcelable {

  public static final Parcelable.Creator<AuthAccountResponse> CREATOR = new AuthAccountResponseCreator();
  private final ConnectionResult connectionResult;
  private final ResolveAccountResult resolveAccount;

  final int versionCode;

  AuthAccountResponse(
      int versionCode,
      ConnectionResult connectionResult,
      ResolveAccountResult resolveAccount) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.resolveAccount = resolveAccount;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    // With the last argument false, a null value writes no field at all, so the creator then
    // leaves that member null.
    SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, resolveAccount, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final ConnectionResult getConnectionResult()
  {
    return connectionResult;
  }

  public final ResolveAccountResult getResolveAccount()
  {
    return resolveAccount;
  }
}
