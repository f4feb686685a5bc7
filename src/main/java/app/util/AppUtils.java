/*
 * Static helpers for the rest of the app. They cover image loading that downsamples a file and
 * then rotates it by its EXIF tag, device and settings queries, clearing Sugar ORM tables,
 * password and email input checks, keyboard control, and ACRA error reporting. buildRequestParams
 * ties several of them together into one parameter map. Several methods catch their own failures
 * and return null or "" rather than throw.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.base.POS;
import com.pk.gov.pitb.egadget.monitoring.response.Category;
import com.pk.gov.pitb.egadget.monitoring.response.District;
import com.pk.gov.pitb.egadget.monitoring.response.Make;
import com.pk.gov.pitb.egadget.monitoring.response.Market;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.Thana;
import com.pk.gov.pitb.egadget.monitoring.response.User;
import com.pk.gov.pitb.egadget.monitoring.utility.Crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class AppUtils {
  static final String logTag = "e";

  /**
   * Reads the EXIF orientation from the file path and redraws the bitmap through a matrix rotated
   * by 90, 180 or 270 degrees. Any other orientation, including the normal default when the tag is
   * absent, leaves the matrix as identity. A failure reading EXIF returns null, not the unrotated
   * bitmap.
   */
  public static Bitmap rotateBitmapByExif(Bitmap bitmap, URI filename) {
    ExifInterface ei = null;

    try {
      ei = new ExifInterface(filename.getPath());
      int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      Bitmap rotatedBitmap = null;

      Matrix matrix = new Matrix();
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
        matrix.postRotate(90);
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
        matrix.postRotate(180);
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        matrix.postRotate(270);
      }
      // A 90 or 270 degree turn swaps the sides, so a 1000x750 input comes back 750x1000.
      rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
          bitmap.getHeight(), matrix, true);
      return rotatedBitmap;


    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  public static boolean hasFrontCamera(Context context) {
    return context.getPackageManager().hasSystemFeature("android.hardware.camera.front");
  }

  /**
   * Returns true only when both the GPS and the network providers are on; either one alone gives
   * false.
   */
  public static boolean isLocationEnabled(Context context) {
    boolean gps_enabled = false;
    boolean network_enabled = false;
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gps_enabled && network_enabled;
  }

  public static void clearUserData(Context context) {
    SugarRecord.deleteAll(Report.class);
    SugarRecord.deleteAll(User.class);
  }

  /**
   * Empties the Make, Thana, Report, Market, Category and District tables and leaves User rows in
   * place.
   */
  public static void clearAllData() {
    SugarRecord.deleteAll(Make.class);
    SugarRecord.deleteAll(Thana.class);
    SugarRecord.deleteAll(Report.class);
    SugarRecord.deleteAll(Market.class);
    SugarRecord.deleteAll(Category.class);
    SugarRecord.deleteAll(District.class);
  }

  /**
   * Decodes the file downsampled against a 400-pixel limit, then rotates it by EXIF. A null path
   * or a failed decode returns null.
   */
  public static Bitmap loadScaledBitmap(String path) {

    if(path != null) {
      File file = new File(path);
      int maxSize = 400;
      Bitmap bitmap = AppUtils.decodeSampledBitmap(file, maxSize);
      return bitmap == null ? null : rotateBitmapByExif(bitmap, file.toURI());
    }
    return null;
  }

  /**
   * Decodes in two passes: the first reads only the image size, and the second decodes with a
   * power-of-two inSampleSize. IO errors and out-of-memory errors are logged and give null.
   */
  public static Bitmap decodeSampledBitmap(File file, int maxSize) {

    try {
      // First, decode the bitmap bounds only, so that subsequent allocations are not needed.
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;

      try (FileInputStream in = new FileInputStream(file)) {
        BitmapFactory.decodeStream(in, null, o);
      }

      // Compute an inSampleSize for use in a subsequent decode.
      int width_tmp = o.outWidth, height_tmp = o.outHeight;
      int scale = 1;

      // Halves the size until the next halving would take either side under maxSize. With
      // 4000x3000 and 400: 2000x1500 (scale 2), then 1000x750 (scale 4), then 375 would fall under
      // 400, so the scale ends at 4 and the result is about 1000x750.
      while (true) {
        if (width_tmp / 2 < maxSize || height_tmp / 2 < maxSize) {
          break;
        }
        width_tmp /= 2;
        height_tmp /= 2;
        scale *= 2;
      }

      // Finally, decode the bitmap, using the inSampleSize computed.

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = scale;
      try (FileInputStream in = new FileInputStream(file)) {
        return BitmapFactory.decodeStream(in, null, options);
      }

    } catch (IOException e) {
      DebugHelper.logException(logTag, e);
    } catch (OutOfMemoryError e) {
      DebugHelper.logError(e);
    }
    return null;
  }

  /**
   * Uses the default time zone and locale and gives year-month-day hour:minute:second on a 24-hour
   * clock.
   */
  public static String getCurrentTimestamp() {
    String date_format = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat sdf = new SimpleDateFormat(date_format);
    return sdf.format(new Date());
  }

  @SuppressLint("MissingPermission")
  public static String getDeviceId(Context context) {
    // Without READ_PHONE_STATE the result is an empty string, not the fallback ID.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return "";
    }
    String deviceId = null;
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
        Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      try {
        // Any exception here is swallowed and leaves deviceId null, so the settings fallback below
        // runs.
        deviceId = telephonyManager.getDeviceId();
      }catch(Exception e){}
    }
    // A null or empty telephony ID falls back to the android_id secure setting, which may itself
    // be null.
    if ((deviceId == null) || (deviceId.length() == 0)) {
      deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
    return deviceId;
  }

  /**
   * Each call builds a new map and re-reads the device ID, location and signature. The two version
   * entries are fixed strings.
   */
  public static Map<String, String> buildRequestParams(Context context) {
    Map<String, String> params = new HashMap<>();

    params.put("input_type", AppConfig.inputType);
    params.put("imei_number", AppUtils.getDeviceId(context));
    params.put("location", POS.getLocationString());
    params.put("app_version_code", "11");
    params.put("app_version", "1.11.0");
    // The input_type_local entry carries the encrypted signature hash, not an input type.
    params.put("input_type_local", AppUtils.getAppSignature(context));
    return params;
  }

  /**
   * Hashes the signing certificate with the SHA digest, Base64-encodes the digest, encrypts that
   * text with Crypto and returns Crypto's string form of the bytes. Lookup and algorithm failures
   * are ignored and other exceptions are printed. Every failure, and the case of no signatures,
   * gives an empty string.
   */
  public static String getAppSignature(Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(
              context.getApplicationContext().getPackageName(),
              PackageManager.GET_SIGNATURES);
      // The loop returns on its first pass, so only the first signature counts.
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());

        String key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

        byte[] authBytes = Crypto.getInstance().encrypt(key);
        return Crypto.getInstance().bytesToString(authBytes);
      }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
    } catch(Exception e)
    {
        e.printStackTrace();
    }
    return "";
  }

  public static void showKeyboard(Context context)
  {
    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
  }

  /**
   * Does nothing when no view has focus, since the window token comes from the focused view.
   */
  public static void hideKeyboard(Activity activity) {
    if(activity.getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * True when every character equals the first one, found by removing all copies of it. "aaaa"
   * becomes empty and gives true; "aab" leaves "b" and gives false. An empty string gives false,
   * and a null string throws.
   */
  public static boolean isRepeatedChar(String ip)
  {
    if(ip.length() > 0)
    {
      String repeatedStructure = ip.substring(0,1);
      boolean isRepeat = ip.replace(repeatedStructure,"").length() == 0;
      return isRepeat;
    }
    return false;
  }

  /**
   * Requires both automatic time and automatic time zone. It reads Settings.Global from API 17 and
   * Settings.System before that, and treats a missing value as 0, which means off.
   */
  public static boolean isAutoTimeEnabled(Context context) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getInt(context.getContentResolver(), "auto_time", 0) == 1
          && Settings.Global.getInt(context.getContentResolver(), "auto_time_zone", 0) == 1;
    }
    return Settings.System.getInt(context.getContentResolver(), "auto_time", 0) == 1
        && Settings.System.getInt(context.getContentResolver(), "auto_time_zone", 0) == 1;
  }

  /**
   * True when lowercasing changes the string, so "abC" gives true and "abc1" gives false.
   */
  public static boolean containsUpperCase(String str)
  {
    String str1 = str.toLowerCase();
    return !str.equals(str1);
  }

  public static boolean isValidEmail(CharSequence sequence) {
    return (!TextUtils.isEmpty(sequence))
        && (Patterns.EMAIL_ADDRESS.matcher(sequence).matches());
  }

  /**
   * Uses the same API switch as isAutoTimeEnabled but checks only the automatic time zone flag.
   */
  public static boolean isAutoTimeZoneEnabled(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getInt(context.getContentResolver(), "auto_time_zone", 0) == 1;
    }
    return Settings.System.getInt(context.getContentResolver(), "auto_time_zone", 0) == 1;
  }

  // Opens the app's store page, falling back to the web store if no market app is installed.
  public static void openPlayStore(Context context) {
    String packageName = context.getPackageName();
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  public static boolean containsDigit(String text) {
    Matcher localMatcher = Pattern.compile("[0-9]").matcher(text);
    return localMatcher.find();
  }

  /**
   * True when any character from this set appears. Inside the brackets the doubled backslash is a
   * literal backslash, and the trailing - is literal.
   */
  public static boolean containsSpecialChar(String check) {
    String regex = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
    Pattern p = Pattern.compile(regex);

    Matcher m = p.matcher(check);

    return m.find();
  }

  /**
   * Sends an ACRA report only when ACRA is initialised and error is non-null, attaching the error
   * text and device ID as custom data. The first attempt reports with no exception. If anything in
   * it throws, the data is put again and the caught exception is reported instead; a failure there
   * is only printed.
   */
  public static void reportError(Context context, String error) {
    if(ACRA.isInitialised() && error != null) {
      try {
        if (ACRA.getErrorReporter() != null) {
          ACRA.getErrorReporter().putCustomData("api_error", new String(error));
          ACRA.getErrorReporter().putCustomData("device_id_custom", AppUtils.getDeviceId(context));
          ACRA.getErrorReporter().handleException(null);
        }
      }catch (Exception ex) {
        try {
          if (ACRA.getErrorReporter() != null) {
            ACRA.getErrorReporter().putCustomData("api_error", new String(error));
            ACRA.getErrorReporter().putCustomData("device_id_custom", AppUtils.getDeviceId(context));
            ACRA.getErrorReporter().handleException(ex);
          }
        }catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Single-attempt variant that reports the given throwable. Unlike reportError, any exception
   * from ACRA propagates to the caller.
   */
  public static void reportException(Context context, String error, Throwable ex) {
    if(ACRA.isInitialised() && error != null && ACRA.getErrorReporter() != null) {
      ACRA.getErrorReporter().putCustomData("api_error", new String(error));
      ACRA.getErrorReporter().putCustomData("device_id_custom", AppUtils.getDeviceId(context));
      ACRA.getErrorReporter().handleException(ex);
    }
  }
}
