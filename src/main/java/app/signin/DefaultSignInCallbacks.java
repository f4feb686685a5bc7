/*
 * Sign-in callback receiver that ignores every auth account response it gets.
 */
package app.signin;

public class DefaultSignInCallbacks extends SignInCallbacksStub {

  public DefaultSignInCallbacks() {
    super();
  }

  @Override
  public void onAuthAccountResponse(AuthAccountResponse response) {
  }
}
