/*
 * Shows a date picker dialog and hands the chosen day back to a ResultCallback as a "yyyy-MM-dd"
 * string. onCreateDialog picks a context, opens the picker on today, caps it at today while
 * maxDateMode is 0, and sets a lower bound from minDate when minDateMode is 1. onDateSet formats
 * the chosen date and passes it to the listener if one is set.
 */
package app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Context context;

    private ResultCallback listener;

    /**
     * A fragment the framework recreates comes through this constructor with a null context and
     * listener. onCreateDialog then uses the activity, and onDateSet skips the callback.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Both bounds are inclusive.
     */
    private static boolean isSdkInRange(int minSdk, int maxSdk) {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= minSdk && sdk <= maxSdk;
    }

    private static boolean isSamsungBuggySdk() {
        // True only for Samsung devices on API 21 or 22.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isSdkInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Left at 0, the picker cannot go past today; any other value leaves it without an upper
     * limit.
     */
    private int maxDateMode = 0;
    /**
     * Only the value 1 turns on the lower bound parsed from minDate.
     */
    private int minDateMode = 0;
    private String minDate = "";

    @Override
    public Dialog onCreateDialog(Bundle bundle) {

        // Samsung devices on API 21-22 get a Holo-themed context for the picker;
        // a picker restored after its activity was recreated has no context of its own
        if (isSamsungBuggySdk()) {
            context = new ContextThemeWrapper(requireActivity(), android.R.style.Theme_Holo_Light_Dialog);
        } else if (context == null) {
            context = requireActivity();
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this, year, month, day);

        if (maxDateMode == 0) {
            // The cap is the current instant, so today itself stays selectable.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        if (minDateMode == 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                // If parsing fails, the error is printed and the dialog opens without a lower
                // bound. Reassigning c does not affect the cap, which was already set.
                Date mDate = simpleDateFormat.parse(minDate);
                c = Calendar.getInstance();
                c.setTime(mDate);
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only year, month and day are replaced. Month is zero-based, so a month of 0 formats as
        // "01".
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String date = simpleDateFormat.format(cal.getTime());
        if (listener != null) {
            listener.onResult(date);
        }
    }


}
