/*
 * Reads and writes string values in the private "Sample" SharedPreferences file through one static
 * handle. The handle is opened lazily from whichever Context reaches it first. Errors are logged
 * through DebugHelper rather than thrown.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

  private static SharedPreferences preferences;

  public static String getPreference(Context context, String key) {
    String prefVal = null;
    try {
      if (preferences == null) {
        openPreferences(context);
      }
      // A missing key yields "". Null comes back only when an exception occurs, for example when
      // opening the file failed and preferences is still null.
      prefVal = preferences.getString(key, "");
    } catch (Exception ex) {
      DebugHelper.logException("AppPreference", ex);
    }
    return prefVal;
  }

  private static void openPreferences(Context context) {
    try {
      preferences = context.getSharedPreferences("Sample", Context.MODE_PRIVATE);
    } catch (Exception ex) {
      DebugHelper.logException("AppPreference", ex);
    }
  }

  /**
   * The value argument comes before the key.
   */
  public static void putPreference(Context context, String value, String key) {
    try {
      if (preferences == null)
        openPreferences(context);
      SharedPreferences prefs = preferences;
      if (prefs != null) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
          editor.remove(key);
        } catch (Exception ex) {
          DebugHelper.logException("AppPreference", ex);
        }
        editor.putString(key, value);
        editor.commit();
      }
    } catch (Exception ex) {
      DebugHelper.logException("AppPreference", ex);
    }
  }
}
