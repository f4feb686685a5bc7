package app.text;

import kotlin.text.StringsKt;

// Base class of StringUtilsKt
public class StringBase {

    /**
     * A negative count throws. A count past the end returns the whole string.
     */
    public static String takeChars(String str, int count) {
        return StringsKt.take(str, count);
    }
}
