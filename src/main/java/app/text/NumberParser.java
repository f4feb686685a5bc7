/*
 * Parses an int, returning null instead of throwing on bad or overflowing text.
 */
package app.text;

import kotlin.text.StringsKt;

public final class NumberParser {

    public static Integer parseIntOrNull(String str) {
        return StringsKt.toIntOrNull(str);
    }
}
