/*
 * Rebuilds a ResolveAccountRequest from its safe-parcel form, accepting fields in any order and
 * skipping ids other than 1 and 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    AccountRequest accountRequest = null;
    // Loops until the parcel position reaches the end offset taken from the header. An absent
    // field 1 leaves version 0, and an absent field 2 leaves the request null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          accountRequest = SafeParcelReader.createParcelable(parcel, header, AccountRequest.CREATOR);
          break;
      }
    }
    // Confirms that the position landed exactly on the end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ResolveAccountRequest(versionCode, accountRequest);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ResolveAccountRequest[size];
  }
}
