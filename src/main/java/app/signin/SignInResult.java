/*
 * Parcelable sign-in outcome holding a version code, an int status and an optional resolution
 * Intent, written as safe-parcel fields 1, 2 and 3 for SignInResultCreator to read back.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result {

  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

  final int versionCode;
  private int statusCode;
  private Intent resolutionIntent;

  /**
   * A new result has version 2, status 0 and no Intent, so getStatus reports success.
   */
  public SignInResult()
  {
    this(2, 0, null);
  }

  @Override
  public final Status getStatus()
  {
    // Only status 0 maps to success; any other value, for example 4, reports canceled.
    if (statusCode == 0) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_CANCELED;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    SafeParcelWriter.writeInt(parcel, 2, statusCode);
    // A null Intent writes no field 3.
    SafeParcelWriter.writeParcelable(parcel, 3, resolutionIntent, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  SignInResult(int versionCode,
      int stCode,
      Intent intent)
  {
    this.versionCode = versionCode;
    statusCode = stCode;
    resolutionIntent = intent;
  }
}
