/*
 * Builds each toast from a padded TextView tinted with its kind's colour, with an icon on the
 * left. The short overloads use LENGTH_SHORT with the icon on. The toast is returned without being
 * shown, so callers must call show().
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts in the colour of their kind: success, error, info and warning.
 */
public class AlertUtils {

	/**
	 * The colours are parsed once, when the class loads, and reused by every toast.
	 */
	private static final int SUCCESS = Color.parseColor("#388E3C");
	private static final int ERROR = Color.parseColor("#D32F2F");
	private static final int INFO = Color.parseColor("#1976D2");
	private static final int WARNING = Color.parseColor("#FFA000");

	public static Toast success(Context context, CharSequence message) {
		return success(context, message, Toast.LENGTH_SHORT, true);
	}

	public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
		// An icon id of 0 means no drawable, which is how withIcon false hides the icon.
		return make(context, message, duration, SUCCESS, withIcon ? android.R.drawable.checkbox_on_background : 0);
	}

	public static Toast error(Context context, CharSequence message) {
		return error(context, message, Toast.LENGTH_SHORT, true);
	}

	public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
		return make(context, message, duration, ERROR, withIcon ? android.R.drawable.ic_delete : 0);
	}

	public static Toast info(Context context, CharSequence message) {
		return info(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * Info toasts always carry their icon; there is no switch to turn it off.
	 */
	public static Toast info(Context context, CharSequence message, int duration) {
		return make(context, message, duration, INFO, android.R.drawable.ic_dialog_info);
	}

	public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
		return make(context, message, duration, WARNING, withIcon ? android.R.drawable.ic_dialog_alert : 0);
	}

	private static Toast make(Context context, CharSequence message, int duration, int color, int icon) {
		TextView view = new TextView(context);
		view.setText(message);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		// Padding is in pixels, not density-independent units.
		view.setPadding(24, 16, 24, 16);
		view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		return toast;
	}
}
