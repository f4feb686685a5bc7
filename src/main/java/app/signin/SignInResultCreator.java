/*
 * Rebuilds a SignInResult from its safe-parcel form by reading fields 1 to 3 in whatever order
 * they arrive and skipping any other ids.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Intent intent = null;
    int versionCode = 0;
    // Absent fields keep these starting values: version 0, status 0 and a null Intent. A parcel
    // with no status field therefore reads back as success.
    int statusCode = 0;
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
          statusCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
          break;
      }
    }
    // Checks that reading ended exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInResult(versionCode, statusCode, intent);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new SignInResult[size];
  }
}
