package app.text;

import kotlin.text.StringsKt;

public final class StringDefaults {

    // Removes the first occurrence of other
    public static String replaceFirstText(String str, String other, int mask, Object object) {
        // Case-sensitive. str comes back unchanged when other does not occur.
        return StringsKt.replaceFirst(str, other, "", false);
    }
}
