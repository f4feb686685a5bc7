/*
 * Builds file paths for stored images and thumbnails under the app's Android/data folder on
 * external storage. It only forms the strings and creates no directories.
 */
package app.util;

import android.os.Environment;

import com.pk.gov.pitb.egadget.monitoring.base.POS;

import java.io.File;

public class StoragePaths {

  public static File getImagesDir() {
    return new File(
        Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.egadget.monitoring/.files/.images/");
  }

  public static String getImagesPath() {
    return Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.egadget.monitoring/.files/.images/";
  }

  /**
   * Names the file after the current time in milliseconds, so two calls in the same millisecond
   * return the same path.
   */
  public static String createImageFilePath() {
    return Environment.getExternalStorageDirectory().toString()
        + "/Android/data/com.pk.gov.pitb.egadget.monitoring/.files/.images/"
        + System.currentTimeMillis() + ".jpg";
  }

  public static String getFilesDirPath() {
    File extFiles = POS.getInstance().getApplicationContext().getExternalFilesDir(null);

    // When no external files directory is available, falls back to the app's internal files
    // directory.
    if(extFiles == null)
    {
      extFiles = POS.getInstance().getApplicationContext().getFilesDir();
    }

    return extFiles.toString();
  }

  public static String getThumbsPath() {
    return Environment.getExternalStorageDirectory() + "/Android/data/com.pk.gov.pitb.egadget.monitoring/.files/.thumbs/";
  }
}
