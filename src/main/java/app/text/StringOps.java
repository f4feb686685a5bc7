/*
 * Forwards Java calls to Kotlin's StringsKt search, replace, trim and affix functions, with one
 * loop of its own that gathers every match of a set of chars. All the other methods pass their
 * arguments through and return the library result.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

// flag = ignore case; mask/object are unused leftovers of Kotlin $default bridges
public final class StringOps {

    public static boolean containsChar(CharSequence cs, char ch, boolean flag, int mask, Object object) {
        return StringsKt.contains(cs, ch, flag);
    }

    public static boolean containsText(CharSequence cs, CharSequence charSequence, boolean flag, int mask, Object object) {
        return StringsKt.contains(cs, charSequence, flag);
    }

    public static int indexOfChar(CharSequence cs, char ch, int from, boolean flag, int mask, Object object) {
        return StringsKt.indexOf(cs, ch, from, flag);
    }

    public static int indexOfText(CharSequence cs, String str, int from, boolean flag, int mask, Object object) {
        return StringsKt.indexOf(cs, str, from, flag);
    }

    public static int lastIndexOfChar(CharSequence cs, char ch, int from, boolean flag, int mask, Object object) {
        // Searches backward starting from index from, so a match after from is not found.
        return StringsKt.lastIndexOf(cs, ch, from, flag);
    }

    public static int lastIndexOfText(CharSequence cs, String str, int from, boolean flag, int mask, Object object) {
        return StringsKt.lastIndexOf(cs, str, from, flag);
    }

    public static String replaceCharAt(String str, int index, char ch) {
        // Swaps exactly one char, so index must lie inside str; for example, "cat", 0, 'b' gives
        // "bat".
        return StringsKt.replaceRange(str, index, index + 1, String.valueOf(ch)).toString();
    }

    public static String removePrefixText(String str, CharSequence charSequence) {
        return StringsKt.removePrefix(str, charSequence);
    }

    public static String removeSuffixText(String str, CharSequence charSequence) {
        return StringsKt.removeSuffix(str, charSequence);
    }

    public static String removeSurroundingText(String str, CharSequence charSequence) {
        // Strips only when charSequence is both prefix and suffix: "*a*" with "*" gives "a", while
        // "*a" stays as it is.
        return StringsKt.removeSurrounding(str, charSequence);
    }

    // Indices where any of chars occurs, at most count of them (count <= 0: all)
    public static List<Integer> indexOfAnyChars(CharSequence cs, char[] chars, boolean flag, int count, int mask, Object object) {
        List<Integer> result = new ArrayList<>();
        // Each next search starts one past the last hit, so no index repeats: "a,b;c" with ',' and
        // ';' gives [1, 3], or [1] when count is 1.
        int i = StringsKt.indexOfAny(cs, chars, 0, flag);
        while (i >= 0 && (count <= 0 || result.size() < count)) {
            result.add(i);
            i = StringsKt.indexOfAny(cs, chars, i + 1, flag);
        }
        return result;
    }

    public static String replaceCharWith(String str, char ch, String other, int mask, Object object) {
        // The char becomes a one-char string, and matching here is always case-sensitive.
        return StringsKt.replace(str, String.valueOf(ch), other, false);
    }

    public static String replaceTextWith(String str, String other, String replacement, int mask, Object object) {
        return StringsKt.replace(str, other, replacement, false);
    }

    public static String replaceCharWithText(String str, char ch, String other, int mask, Object object) {
        return replaceCharWith(str, ch, other, mask, object);
    }

    public static CharSequence trimEdges(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }
}
