/*
 * Parcelable token outcome holding a list of scopes and a token string, written as safe-parcel
 * fields 1 and 2 and rebuilt by TokenResultCreator.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class TokenResult extends AbstractSafeParcelable implements Result {

  public static final Parcelable.Creator<TokenResult> CREATOR = new TokenResultCreator();
  private final List<String> scopes;
  private final String token;

  public TokenResult(List<String> scopes, String token)
  {
    this.scopes = scopes;
    this.token = token;
  }

  @Override
  public final Status getStatus()
  {
    // Success depends only on the token. A null token reports canceled even when scopes are
    // present, while any non-null token, even an empty one, reports success.
    if (token != null) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_CANCELED;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeStringList(parcel, 1, scopes, false);
    SafeParcelWriter.writeString(parcel, 2, token, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }
}
