/*
 * Single-method callback that is handed one string value.
 */
package app.util;

public interface ResultCallback {
  void onResult(String value);
}
