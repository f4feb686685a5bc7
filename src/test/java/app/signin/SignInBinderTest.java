/*
 * Tests the sign-in Parcelable types and the binder classes that carry them, running under
 * Robolectric. Values are written to a Parcel and read back through their CREATOR, and the check
 * requires the reader to consume exactly the bytes that were written. A stub is driven with a
 * hand-built transaction. The service proxy is pointed at a recording binder, so the code and
 * arguments of each outgoing call can be read back in the order the proxy wrote them.
 */
package app.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.IAccountAccessor;

import account.AccountRequest;
import account.ResolveAccountResult;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInBinderTest {

  /**
   * Interface tokens. SERVICE must head every proxy transaction, and CALLBACKS heads the
   * transaction the test builds for the stub.
   */
  private static final String SERVICE = "com.google.android.gms.signin.internal.ISignInService";
  private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

  /**
   * This accessor is used only for its binder identity.
   */
  private final IAccountAccessor accessor = new IAccountAccessor.Stub() {
    @Override
    public Account zzb() {
      return null;
    }
  };
  private final Account account = new Account("shop@example.com", "com.google");
  private final ConnectionResult connection =
      new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null, "sign in");

  /**
   * Builds a fresh version-1 response on each call. The same connection result sits at both
   * levels, and the nested result holds the accessor's binder.
   */
  private AuthAccountResponse response() {
    return new AuthAccountResponse(1, connection,
        new ResolveAccountResult(1, accessor.asBinder(), connection, true, false));
  }

  private static <T extends Parcelable> T readBack(Parcelable value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    T result = creator.createFromParcel(parcel);
    // Position equals size only if the reader consumed every byte the writer wrote. A field that
    // is written but not read, or read twice, fails here.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    parcel.recycle();
    return result;
  }

  /** Parcels without binders: their private fields too, compared as written bytes. */
  private static <T extends Parcelable> T readBackBytes(Parcelable value, Parcelable.Creator<T> creator) {
    T result = readBack(value, creator);
    // Comparing the marshalled bytes catches fields that have no getter. Parcel.marshall refuses
    // parcels that hold binder objects, which is why the types carrying a binder use readBack
    // alone.
    assertArrayEquals(bytes(value), bytes(result));
    return result;
  }

  private static byte[] bytes(Parcelable value) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }

  private static void assertSameResult(ResolveAccountResult e, ResolveAccountResult a) {
    // A binder read back from a parcel within one process is the same object, so identity is
    // checked rather than equality.
    assertSame(e.getAccountAccessor(), a.getAccountAccessor());
    // This comparison relies on ConnectionResult's own equals.
    assertEquals(e.getConnectionResult(), a.getConnectionResult());
    assertEquals(e.getSaveDefaultAccount(), a.getSaveDefaultAccount());
    assertEquals(e.isFromCrossClientAuth(), a.isFromCrossClientAuth());
  }

  private static void assertSameResponse(AuthAccountResponse expected, AuthAccountResponse actual) {
    // versionCode is a public field and is read directly.
    assertEquals(expected.versionCode, actual.versionCode);
    assertEquals(expected.getConnectionResult(), actual.getConnectionResult());
    assertSameResult(expected.getResolveAccount(), actual.getResolveAccount());
  }

  @Test
  public void parcelsReadBackEqual() {
    AuthAccountResponse response = response();
    assertSameResponse(response, readBack(response, AuthAccountResponse.CREATOR));
    // The nested result is also read back on its own, outside its parent response.
    assertSameResult(response.getResolveAccount(),
        readBack(response.getResolveAccount(), ResolveAccountResult.CREATOR));

    // An AccountRequest with version 2 and session id 7, whose account must survive the round
    // trip.
    AccountRequest accountRequest = readBackBytes(new AccountRequest(2, account, 7), AccountRequest.CREATOR);
    assertEquals(account, accountRequest.getAccount());
    assertEquals(7, accountRequest.getSessionId());
    // The nested request must come back with the same account and session id after being written
    // inside its parent.
    ResolveAccountRequest request =
        readBackBytes(new ResolveAccountRequest(1, accountRequest), ResolveAccountRequest.CREATOR);
    assertEquals(1, request.versionCode);
    assertEquals(account, request.request.getAccount());
    assertEquals(7, request.request.getSessionId());

    // A result built with these values must read back as RESULT_CANCELED. One built with the
    // no-argument constructor must read back as RESULT_SUCCESS.
    SignInResult signIn =
        readBackBytes(new SignInResult(2, 4, new Intent("app.signin.RESOLVE")), SignInResult.CREATOR);
    assertEquals(2, signIn.versionCode);
    assertEquals(Status.RESULT_CANCELED, signIn.getStatus());
    assertEquals(Status.RESULT_SUCCESS, readBack(new SignInResult(), SignInResult.CREATOR).getStatus());

    // A token with scopes reads back as successful, while null scopes and a null token read back
    // as canceled.
    TokenResult token = new TokenResult(Arrays.asList("email", "profile"), "token");
    assertEquals(Status.RESULT_SUCCESS, readBackBytes(token, TokenResult.CREATOR).getStatus());
    assertEquals(Status.RESULT_CANCELED,
        readBack(new TokenResult(null, null), TokenResult.CREATOR).getStatus());
  }

  @Test
  public void callbacksStubDeliversAuthAccountResponse() throws Exception {
    AuthAccountResponse[] received = new AuthAccountResponse[1];
    // Only the method under test is overridden. The argument is captured through an array because
    // the anonymous class cannot assign to a local variable.
    SignInCallbacksStub callbacks = new DefaultSignInCallbacks() {
      @Override
      public void onAuthAccountResponse(AuthAccountResponse response) {
        received[0] = response;
      }
    };
    AuthAccountResponse response = response();
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // Builds the transaction the way a caller would: the interface token, then 1 to mark that a
    // non-null parcelable follows, then the response itself.
    data.writeInterfaceToken(CALLBACKS);
    data.writeInt(1);
    response.writeToParcel(data, 0);
    // Rewinds so the stub reads from the token onwards.
    data.setDataPosition(0);

    // Code 8 must dispatch to onAuthAccountResponse. transact returns true when the stub handled
    // the code.
    assertTrue(callbacks.transact(8, data, reply, 0));
    reply.setDataPosition(0);
    // Throws if the stub wrote an exception into the reply instead of success.
    reply.readException();
    assertSameResponse(response, received[0]);
    data.recycle();
    reply.recycle();
  }

  /**
   * Acts as the remote end of the proxy. It keeps the last call's code and a copy of that call's
   * arguments.
   */
  private static final class RecordingBinder extends Binder {
    int code;
    Parcel data;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      this.code = code;
      // Throws if the transaction does not start with the SERVICE token, and moves past the token
      // when it does.
      data.enforceInterface(SERVICE);
      this.data = Parcel.obtain();
      // Copies only the bytes after the token into a parcel the test owns, so the arguments can
      // still be read after transact returns.
      this.data.appendFrom(data, data.dataPosition(), data.dataAvail());
      this.data.setDataPosition(0);
      // Writing no exception lets the proxy's readException pass.
      reply.writeNoException();
      return true;
    }
  }

  @Test
  public void serviceProxySendsRequests() throws Exception {
    RecordingBinder binder = new RecordingBinder();
    SignInServiceProxy proxy = new SignInServiceProxy(binder);
    // The proxy exposes the very binder it was given.
    assertSame(binder, proxy.asBinder());

    // Code 9 carries the accessor's binder, the int 5, and then the boolean true written as 1.
    proxy.sendAccountRequest(accessor, 5, true);
    assertEquals(9, binder.code);
    assertSame(accessor.asBinder(), binder.data.readStrongBinder());
    assertEquals(5, binder.data.readInt());
    assertEquals(1, binder.data.readInt());

    SignInCallbacksStub callbacks = new DefaultSignInCallbacks();
    // Each call replaces binder.data, so the reads below see only this transaction.
    proxy.sendSignInRequest(new ResolveAccountRequest(1, new AccountRequest(2, account, 7)), callbacks);
    assertEquals(12, binder.code);
    // The leading 1 marks that a non-null request follows.
    assertEquals(1, binder.data.readInt());
    ResolveAccountRequest request = ResolveAccountRequest.CREATOR.createFromParcel(binder.data);
    assertEquals(account, request.request.getAccount());
    assertEquals(7, request.request.getSessionId());
    // The callbacks stub is written as its own binder, so the same object comes back.
    assertSame(callbacks, binder.data.readStrongBinder());

    // Code 7 carries just the int 42, and nothing may follow it.
    proxy.sendRequestCode(42);
    assertEquals(7, binder.code);
    assertEquals(42, binder.data.readInt());
    assertEquals(0, binder.data.dataAvail());
  }
}
