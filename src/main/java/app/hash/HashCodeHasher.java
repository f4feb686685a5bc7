package app.hash;

public class HashCodeHasher implements Hasher {

  @Override
  public String hash(String password) {
    return String.valueOf(password.hashCode());
  }
}
