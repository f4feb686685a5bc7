package app.signin;

public class DefaultSignInCallbacks extends SignInCallbacksStub {

  public DefaultSignInCallbacks() {
    super();
  }
}
