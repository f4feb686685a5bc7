/*
 * Rebuilds a TokenResult from its safe-parcel form, reading the scope list from field 1 and the
 * token from field 2 in any order.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenResultCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ArrayList<String> scopes = null;
    String token = null;
    // Unknown ids are skipped. An absent field 1 leaves scopes null, and an absent field 2 leaves
    // the token null, which makes getStatus report canceled.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 1:
          scopes = SafeParcelReader.createStringList(parcel, header);
          break;
        case 2:
          token = SafeParcelReader.createString(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new TokenResult(scopes, token);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TokenResult[size];
  }
}
