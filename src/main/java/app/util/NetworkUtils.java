/*
 * Reports whether the device has a network connection. It returns true if any network the
 * ConnectivityManager lists is CONNECTED. If none is, it falls back to checking the WiMAX network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {

        boolean isAvailable = false;

        try {
            ConnectivityManager connManager = null;
            NetworkInfo networkInfo;
            connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {

                // The loop does not stop at the first match; any CONNECTED entry is enough to set
                // the result.
                NetworkInfo[] info = connManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isAvailable = true;
                        }
                    }
                }
            }
            // When connManager is null this call throws a NullPointerException. The catch below
            // logs it, and the method returns false.
            if (!isAvailable) {
                networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
                if (networkInfo != null && networkInfo.isConnected()) {
                    isAvailable = true;
                }
            }
        } catch (NullPointerException e) {
            DebugHelper.logException("UtilityNetwork", e);
        }
        return isAvailable;
    }
}
