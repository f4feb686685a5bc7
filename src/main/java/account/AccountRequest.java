/*
 * A safe-parcel message that carries a version number, an Account and a session id across a binder
 * call. CREATOR reads tagged fields by id until the object's end, so fields may come in any order,
 * unknown ids are skipped and absent ones keep 0 or null. writeToParcel emits the same ids 1 to 3,
 * so the reader and the writer must change together.
 */
package account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {

  public static final Parcelable.Creator<AccountRequest> CREATOR = new Parcelable.Creator<AccountRequest>() {
    @Override
    public AccountRequest createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      Account account = null;
      int sessionId = 0;
      // The loop runs to the end offset from the header rather than over a field count, which lets
      // a newer writer add fields that this reader ignores.
      while (parcel.dataPosition() < end) {
        int header = SafeParcelReader.readHeader(parcel);
        switch (SafeParcelReader.getFieldId(header)) {
          default:
            SafeParcelReader.skipUnknownField(parcel, header);
            break;
          case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
          case 2:
            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
            break;
          case 3:
            sessionId = SafeParcelReader.readInt(parcel, header);
            break;
        }
      }
      // Throws if reading did not stop exactly at the object's end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new AccountRequest(versionCode, account, sessionId);
    }

    @Override
    public AccountRequest[] newArray(int size) {
      return new AccountRequest[size];
    }
  };

  private final int versionCode;
  private final Account account;
  private final int sessionId;

  public AccountRequest(int versionCode, Account account, int sessionId) {
    this.versionCode = versionCode;
    this.account = account;
    this.sessionId = sessionId;
  }

  public Account getAccount() {
    return account;
  }

  public int getSessionId() {
    return sessionId;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    // With false, a null account writes no field at all, and the reader then leaves it null.
    SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
    SafeParcelWriter.writeInt(parcel, 3, sessionId);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }
}
