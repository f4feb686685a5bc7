/*
 * Turns a password into the lowercase hex form of its SHA-256 digest over the UTF-8 bytes, always
 * 64 characters long.
 */
package app.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCodeHasher implements Hasher {

  @Override
  public String hash(String password) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
        // %02x pads each byte to two digits and prints a negative byte unsigned, so -1 becomes
        // "ff".
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
