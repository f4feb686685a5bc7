package com.pk.gov.pitb.egadget.monitoring.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.ui.AlertUtils;
import app.util.AppUtils;

import com.pk.gov.pitb.egadget.monitoring.R;

/**
 * Base activity which holds common objects e.g. tag for log messages, hostContext
 * of activity and toolbar etc.
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Tag variable to make easy observation of log in logcat of device.
	 * This will reference to class which inherits BaseActivity.
	 */
	protected String tag = getClass().getName();

	/**
	 * Reference to context of activity which is inheriting BaseActivity class.
	 */
	protected Context hostContext;

	/*ProgressDialog for showing progress on different tasks.*/
	public ProgressDialog progressDialog;

	/*Toolbar object to make easy access to the toolbar of activities which are inheriting BaseActivity class.*/
	private Toolbar toolbar;

	/**
	 * Remembers whether setupToolbar turned on the up button for this activity.
	 */
	private boolean homeEnabled;

	/**
	 * Kept after the first build so repeated calls reuse one rationale dialog instead of stacking
	 * new ones.
	 */
	private AlertDialog rationaleDialog;

	/*TextView of toolbar which is used to update text at runtime.*/
	private TextView titleView;

	/**
	 * Setup toolbar on activity, hostContext to make easy reference to host of activity.
	 * Add home button at back side of title and update title for activity.
	 *
	 * @param toolbar     of the activity.
	 * @param title       of toolbar of activity.
	 * @param homeEnabled to check whether home button should be visible or not for particular activity.
	 */
	public void setupToolbar(Toolbar toolbar, String title, boolean homeEnabled) {

		// Setting up global objects
		hostContext = this;
		// hostContext is set only here, so showProgress needs setupToolbar to have run first.
		this.homeEnabled = homeEnabled;
		this.toolbar = toolbar;

		// Setting up views
		titleView = this.toolbar.findViewById(R.id.toolbar_title);

		// Setting toolbar to home
		setSupportActionBar(this.toolbar);
		// getSupportActionBar is non-null from here on because setSupportActionBar was just called
		// with this toolbar.
		if (homeEnabled) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		// Setting toolbar title
		getSupportActionBar().setTitle(title);
		// Also makes the toolbar visible. It does nothing if the layout has no R.id.toolbar_title
		// view.
		setToolbarTitle(title);
	}

	/**
	 * Show an alert with the given message. OK finishes the activity, cancel just closes the alert.
	 *
	 * @param message which is to shown on alert
	 */
	public void showExitAlert(String message) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
					// The keyboard is hidden before finishing so it does not stay on screen over
					// the previous activity.
					AppUtils.hideKeyboard(this);
					finish(); // Finish the activity.
				})
				.setNegativeButton(R.string.btn_cancel, null)
				.show();
	}


	/**
	 * Show a non-cancelable dialog asking the user to turn on location, with a button
	 * that opens the location settings of the device.
	 */
	public void showLocationSettingsDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.automatic_location))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.setting),
							(dialog, id) -> openLocationSettings(dialog, id));
			final AlertDialog alert = builder.create();
			// There is no negative button and back cannot dismiss it, so the settings button is
			// the only way to close it.
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show a simple message dialog.
	 *
	 * @param message which is to be shown on alert
	 */
	public void showMessageDialog(String message, final boolean finishOnOk) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {

						// When finishOnOk is false, OK only dismisses the dialog.
						if(finishOnOk) {
							AppUtils.hideKeyboard(BaseActivity.this);
							BaseActivity.this.finish();
						}
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Show a dialog with a message and exit on OK event
	 *
	 * @param message which is to be shown on alert
	 */
	public void showMessageAndExit(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.btn_ok), (dialog, id) -> exitApp(dialog, id));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows permission rationale dialog if the permissions we requested have been denied by user.
	 * This time rationale will also have a button for compromising with user by
	 * carrying the user to app's application setting panel.
	 */
	public void showPermissionRationale() {
		try {

			// The first call builds and shows the dialog. Later calls only show it again if it is
			// not already on screen.
			if (rationaleDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.rationale_ask_again))
						.setCancelable(false)
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//Shows app settings.
								Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								startActivityForResult(intent, 16061);
							}
						});

				rationaleDialog = builder.create();
				rationaleDialog.show();
			} else {
				if (!rationaleDialog.isShowing()) {
					rationaleDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show progress dialog on UI window with loading states.
	 *
	 * @param message to be displayed as progress message.
	 */
	public void showProgress(String message) {
		// A new dialog is created on each call and the field is overwritten. A dialog already
		// showing is not dismissed here.
		progressDialog = new ProgressDialog(hostContext);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Show a styled toast on screen.
	 *
	 * @param message to be displayed as toast message.
	 * @param type    of the toast: 1 success, 2 warning, 3 error, 4 info; other values show nothing.
	 */
	public void showToast(String message, int type) {

		// Types 1 to 4 map to success, warning, error and info. Any other value shows nothing.
		// Failures while building a toast are only logged.
		switch (type) {

			case 1:
				try {
					AlertUtils.success(this, message, Toast.LENGTH_LONG, true).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					AlertUtils.warning(this, message, Toast.LENGTH_LONG, true).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 3:
				try {
					AlertUtils.error(this, message, Toast.LENGTH_LONG, true).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
				try {
					AlertUtils.info(this, message, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Show an alert; on OK event the message is shown as error toast and the activity
	 * is finished if requested.
	 *
	 * @param message        to be displayed on popup box
	 * @param appContext     of the activity
	 * @param abortOnOkEvent to finish the activity on OK event
	 */
	public void showAlert(final Context appContext, final String message, final boolean abortOnOkEvent) {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
			// On OK, the message is shown again as an error toast and the Play Store is opened
			// with appContext before the optional finish.
			alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.btn_ok), (dialog, id) -> showErrorAndFinish(message, appContext, abortOnOkEvent, dialog, id));

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update toolbar title set it to visible at runtime.
	 *
	 * @param title the value of toolbar title.
	 */
	public void setToolbarTitle(String title) {
		// titleView stays null until setupToolbar finds the title view, so calls before that are
		// ignored.
		if (titleView != null) {
			getSupportActionBar().setTitle(title);
			toolbar.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	private void openLocationSettings(DialogInterface dialog, int id) {
		Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsIntent);
	}

	private void exitApp(DialogInterface dialog, int id) {
		AppUtils.hideKeyboard(BaseActivity.this);
		// Finishes this activity and every activity below it in the task that shares its affinity,
		// not just this one.
		ActivityCompat.finishAffinity(this);
	}

	private void showErrorAndFinish(String message, Context appContext, boolean abortOnOkEvent, DialogInterface dialog, int id) {
		showToast(message, 3);
		AppUtils.openPlayStore(appContext);

		//to finish the activity on OK event
		if (abortOnOkEvent)

			finish();
	}
}
