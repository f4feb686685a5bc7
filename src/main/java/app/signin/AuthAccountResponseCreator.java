/*
 * Rebuilds an AuthAccountResponse from the safe-parcel object its writeToParcel produces, reading
 * fields by id rather than by position.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import account.ResolveAccountResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountResponseCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    ConnectionResult connectionResult = null;
    ResolveAccountResult resolveAccount = null;
    // Fields may arrive in any order and unknown ids are skipped. A field that never appears keeps
    // its starting value, so a missing field 1 yields version 0, and a missing field 2 or 3 yields
    // null.
    while (parcel.dataPosition() < end) {
      int field = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(field))
      {
        default:
          SafeParcelReader.skipUnknownField(parcel, field);
          break;
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, field);
          break;
        case 2:
          connectionResult = SafeParcelReader.createParcelable(parcel, field, ConnectionResult.CREATOR);
          break;
        case 3:
          resolveAccount = SafeParcelReader.createParcelable(parcel, field, ResolveAccountResult.CREATOR);
          break;
      }
    }
    // Checks that reading stopped exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AuthAccountResponse(versionCode, connectionResult, resolveAccount);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new AuthAccountResponse[size];
  }
}
