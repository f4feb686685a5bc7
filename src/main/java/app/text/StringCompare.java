/*
 * Forwards Java calls to Kotlin's StringsKt text functions: char-array joins, prefix, suffix and
 * region tests, drops, replacements and a case-insensitive comparator. Each method passes its
 * arguments straight through and returns the library result unchanged.
 */
package app.text;

import java.util.Comparator;

import comparators.KeyComparatorSource;
import kotlin.text.StringsKt;

// flag = ignore case; mask/object are unused leftovers of Kotlin $default bridges
public final class StringCompare {

    public static String charsToString(char[] chars) {
        return StringsKt.concatToString(chars);
    }

    /**
     * The end index is exclusive, so chars "hello" with 1 and 3 give "el"; indices outside the
     * array throw.
     */
    public static String charsRangeToString(char[] chars, int start, int end) {
        return StringsKt.concatToString(chars, start, end);
    }

    public static boolean startsWithText(String str, String other, boolean flag) {
        return StringsKt.startsWith(str, other, flag);
    }

    public static boolean startsWithIgnoring(String str, String other, boolean flag, int mask, Object object) {
        return StringsKt.startsWith(str, other, flag);
    }

    public static boolean endsWithText(String str, String other, boolean flag) {
        return StringsKt.endsWith(str, other, flag);
    }

    /**
     * Orders objects by the string that source.keyOf gives for each one, compared without regard
     * to case, so "b" and "B" tie.
     */
    public static Comparator<Object> caseInsensitiveOrder(KeyComparatorSource source) {
        return Comparator.comparing(source::keyOf, String.CASE_INSENSITIVE_ORDER);
    }

    public static boolean regionMatchesText(String str, int offset, String other, int otherOffset, int length, boolean flag, int mask, Object object) {
        return StringsKt.regionMatches(str, offset, other, otherOffset, length, flag);
    }

    /**
     * A count past the length gives an empty string, and a negative count throws
     * IllegalArgumentException.
     */
    public static String dropFirstChars(CharSequence cs, int count) {
        return StringsKt.drop(cs, count).toString();
    }

    public static String replaceChar(String str, char oldChar, char newChar, boolean flag, int mask, Object object) {
        // Every occurrence of oldChar is replaced, not just the first.
        return StringsKt.replace(str, oldChar, newChar, flag);
    }

    public static String replaceText(String str, String other, String replacement, boolean flag, int mask, Object object) {
        return StringsKt.replace(str, other, replacement, flag);
    }

    /**
     * Tests for other at index rather than at 0, so "abcd", "cd", 2 gives true.
     */
    public static boolean startsWithAt(String str, String other, int index, boolean flag) {
        return StringsKt.startsWith(str, other, index, flag);
    }

    public static boolean equalsIgnoreCaseText(String str, String other, boolean flag) {
        return StringsKt.equals(str, other, flag);
    }

    // Whether other occurs in str at or after index
    public static boolean indexOfTextFrom(String str, String other, int index, boolean flag, int mask, Object object) {
        return StringsKt.indexOf(str, other, index, flag) >= 0;
    }

    public static boolean endsWithIgnoring(String str, String other, boolean flag, int mask, Object object) {
        return StringsKt.endsWith(str, other, flag);
    }
}
