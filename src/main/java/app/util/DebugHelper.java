/*
 * Debug logging helpers, gated by one static flag that starts enabled. Messages go through Log.e,
 * at error level, with a "Data = " prefix. The exception and error variants also print stack
 * traces. logException and logError delegate to the tagged variants.
 */
package app.util;

import android.util.Log;

public class DebugHelper {

    private static boolean enabled = true;

    public static void logData(String tag, String data) {

        if (enabled) {
            // Concatenating with an empty string turns a null tag into the text "null".
            Log.e("" + tag, "Data = " + data);
        }
    }

    public static void logExceptionWithFlag(String tag, Exception exception, boolean print) {
        if (enabled) {
            logData(tag, "Exception = " + exception.toString());
            exception.printStackTrace();
        }
    }

    public static void logException(String tag, Exception exception) {
        logExceptionWithFlag(tag, exception, true);
    }

    public static void logErrorWithTag(String tag, Error error) {
        if (enabled) {
            logData(tag, "Error = " + error.toString());
            error.printStackTrace();
        }
    }

    public static void logError(Error error) {
        logErrorWithTag("DebugHelper", error);
    }


}
