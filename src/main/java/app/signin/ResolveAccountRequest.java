/*
 * Parcelable wrapper around an AccountRequest and a version code, sent to the sign-in service.
 * writeToParcel writes them as safe-parcel fields 1 and 2, the ids ResolveAccountRequestCreator
 * reads back.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveAccountRequest extends AbstractSafeParcelable {

  public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();

  final int versionCode;
  final AccountRequest request;

  ResolveAccountRequest(
      int versionCode,
      AccountRequest request) {
    this.versionCode = versionCode;
    this.request = request;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    // A null request writes no field here, so the receiving side reads it back as null.
    SafeParcelWriter.writeParcelable(parcel, 2, this.request, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }
}
