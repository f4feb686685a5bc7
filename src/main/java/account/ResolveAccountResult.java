/*
 * A safe-parcel reply that carries a binder for account access, a ConnectionResult and two flags,
 * plus a version number. The CREATOR walks tagged fields up to the end offset in the header, skips
 * ids it does not know and builds the object from whatever was present. Booleans missing from the
 * parcel read as false and objects read as null. writeToParcel gives ids 1 to 5 the same meaning,
 * so renumbering one side alone would swap values on the other.
 */
package account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveAccountResult extends AbstractSafeParcelable {

  public static final Parcelable.Creator<ResolveAccountResult> CREATOR = new Parcelable.Creator<ResolveAccountResult>() {
    @Override
    public ResolveAccountResult createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      IBinder accountAccessor = null;
      ConnectionResult connectionResult = null;
      boolean saveDefaultAccount = false;
      boolean fromCrossClientAuth = false;
      // Field order in the parcel is free because each id is matched in the switch, and a repeated
      // id overwrites the earlier value.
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
            accountAccessor = SafeParcelReader.readIBinder(parcel, header);
            break;
          case 3:
            connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            break;
          case 4:
            saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
            break;
          case 5:
            fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
            break;
        }
      }
      // Throws if the position after the loop is not exactly the end offset, which catches a field
      // that overran its declared size.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ResolveAccountResult(
          versionCode, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public ResolveAccountResult[] newArray(int size) {
      return new ResolveAccountResult[size];
    }
  };

  private final int versionCode;
  private final IBinder accountAccessor;
  private final ConnectionResult connectionResult;
  private final boolean saveDefaultAccount;
  private final boolean fromCrossClientAuth;

  public ResolveAccountResult(
      int versionCode,
      IBinder accountAccessor,
      ConnectionResult connectionResult,
      boolean saveDefaultAccount,
      boolean fromCrossClientAuth) {
    this.versionCode = versionCode;
    this.accountAccessor = accountAccessor;
    this.connectionResult = connectionResult;
    this.saveDefaultAccount = saveDefaultAccount;
    this.fromCrossClientAuth = fromCrossClientAuth;
  }

  public IBinder getAccountAccessor() {
    return accountAccessor;
  }

  public ConnectionResult getConnectionResult() {
    return connectionResult;
  }

  public boolean getSaveDefaultAccount() {
    return saveDefaultAccount;
  }

  public boolean isFromCrossClientAuth() {
    return fromCrossClientAuth;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    // With false, a null binder or ConnectionResult is left out instead of being written as null,
    // and the reader's null defaults stand in.
    SafeParcelWriter.writeIBinder(parcel, 2, accountAccessor, false);
    SafeParcelWriter.writeParcelable(parcel, 3, connectionResult, flags, false);
    SafeParcelWriter.writeBoolean(parcel, 4, saveDefaultAccount);
    // Both flags are written even when false, so a reader always sees ids 4 and 5.
    SafeParcelWriter.writeBoolean(parcel, 5, fromCrossClientAuth);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }
}
