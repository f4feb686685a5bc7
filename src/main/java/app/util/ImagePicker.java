package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Takes a photo with the camera into a new file and hands the file to its callback.
 */
public class ImagePicker {

  /**
   * requestCode is the one given to the constructor, not the one the activity result came with.
   */
  public interface ImagePickerCallback {
    void onImagePicked(String path, Uri uri, int requestCode);
  }

  /* Request code that asks for the front camera. */
  private static final int FRONT_CAMERA = 3;

  private final Activity activity;
  private final Fragment fragment;
  private final String imagePath;
  private final ImagePickerCallback callback;
  private final int requestCode;
  /**
   * Set only once the camera is launched. It stays null if only the permission was requested.
   */
  private String takenPath;

  /**
   * @param fragment  starts the camera when given, else the activity does.
   * @param imagePath file the photo is taken into; null for a new file under StoragePaths.
   */
  public ImagePicker(Activity activity, Fragment fragment, String imagePath, ImagePickerCallback callback, int requestCode) {
    this.activity = activity;
    this.fragment = fragment;
    this.imagePath = imagePath;
    this.callback = callback;
    this.requestCode = requestCode;
  }

  /**
   * Starts the camera once the camera permission is granted, asking for it first.
   */
  public void methodRequiresPermission() {
    // After asking for the permission this returns. Nothing here retries, so call again once it is
    // granted.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
      return;
    }
    File file = new File(imagePath != null ? imagePath : StoragePaths.createImageFilePath());
    // The parent folder must exist before the camera app can write the file into it.
    file.getParentFile().mkdirs();
    takenPath = file.getPath();
    // The authority must match a FileProvider declared for this package, or this throws.
    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    if (requestCode == FRONT_CAMERA) {
      // These are hints only. A camera app may ignore both.
      intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
      intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
    }
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Hands the photo the camera took to the callback.
   */
  public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // RESULT_OK with no file written reports nothing.
    if (resultCode == Activity.RESULT_OK && takenPath != null && new File(takenPath).exists()) {
      File file = new File(takenPath);
      // The callback gets a file Uri, not the content Uri handed to the camera.
      callback.onImagePicked(takenPath, Uri.fromFile(file), this.requestCode);
    }
  }

  public static String getImageUrl(String path) {
    return Uri.fromFile(new File(path)).toString();
  }
}
