/*
 * Formats a numeric EditText as a dashed 13-digit number, grouped 5-7-1, while the user types. The
 * constructor limits input to digits and dashes, 15 characters at most, so 13 digits plus two
 * dashes fit. onTextChanged reads the EditText given to the constructor, not the callback's text,
 * and rewrites it with the cursor at the end whenever a dash is missing from its place.
 */
package app.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

public class CnicFormatter implements TextWatcher {
    private EditText editText = null;

    public CnicFormatter(EditText editText) {
        this.editText = editText;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Returning an empty string drops the whole inserted chunk, so pasting "12a" adds nothing;
        // returning null keeps the chunk unchanged.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            while (start < end) {
                if (!Character.isDigit(source.charAt(start)) && source.charAt(start) != '-') {
                    return "";
                }
                start++;
            }
            return null;
        }, new InputFilter.LengthFilter(15)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String rawText = editText.getText().toString().trim();
            // Dashes are stripped so that the substring indexes below count digits only.
            String text = rawText.replaceAll("-", "").trim();

            // A raw length no longer than the digit count means there are no dashes. Otherwise a
            // raw length above the digit count guarantees index 13 exists. For example,
            // "12345-12345671" becomes "12345-1234567-1". setText fires this callback again, and
            // the formatted text fails both conditions, so the rewriting stops after one pass.
            if (text.length() >= 13 && (rawText.length() <= text.length() || rawText.charAt(13) != '-') ){

                //inserts dashes after the 5th and the 12th digit
                editText.setText(
                        text.substring(0, 5)+
                                "-"+
                                text.substring(5, 12)+
                                "-"+
                                text.substring(12)
                );

                //sets cursor to the end of text
                editText.setSelection(editText.getText().toString().length());

            } else if (text.length() >= 6 && rawText.charAt(5) != '-')
            {

                //inserts a dash after the 5th digit
                editText.setText(
                        text.substring(0, 5)+
                                "-"+
                                text.substring(5)
                );

                //sets cursor to the end of text
                editText.setSelection(editText.getText().toString().length());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
