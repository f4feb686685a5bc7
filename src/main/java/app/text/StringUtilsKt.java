/*
 * Gathers search, replace, prefix and suffix removal, comparison, char-array conversion and number
 * parsing helpers behind a single class that extends StringBase. Each method passes its arguments
 * in the same order to one static method in StringOps, StringCompare, StringDefaults,
 * AppendableOps, NumberParser or StringBase and returns that method's result. All behavior lives
 * in those classes. No fields are declared here, and the methods can be called in any order.
 */
package app.text;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import comparators.KeyComparatorSource;
import functions.TextTransform;

// Static entry points that forward to the classes holding the implementations
public final class StringUtilsKt extends StringBase {

    /**
     * The containment and index methods in this group all go to StringOps, with flag, mask and
     * object passed through untouched.
     */
    public static boolean containsChar(CharSequence cs, char ch, boolean flag, int mask, Object object) {
        return StringOps.containsChar(cs, ch, flag, mask, object);
    }

    public static boolean containsText(CharSequence cs, CharSequence charSequence, boolean flag, int mask, Object object) {
        return StringOps.containsText(cs, charSequence, flag, mask, object);
    }

    public static int indexOfChar(CharSequence cs, char ch, int from, boolean flag, int mask, Object object) {
        return StringOps.indexOfChar(cs, ch, from, flag, mask, object);
    }

    public static int indexOfText(CharSequence cs, String str, int from, boolean flag, int mask, Object object) {
        return StringOps.indexOfText(cs, str, from, flag, mask, object);
    }

    public static int lastIndexOfChar(CharSequence cs, char ch, int from, boolean flag, int mask, Object object) {
        return StringOps.lastIndexOfChar(cs, ch, from, flag, mask, object);
    }

    public static int lastIndexOfText(CharSequence cs, String str, int from, boolean flag, int mask, Object object) {
        return StringOps.lastIndexOfText(cs, str, from, flag, mask, object);
    }

    public static String replaceCharAt(String str, int index, char ch) {
        return StringOps.replaceCharAt(str, index, ch);
    }

    /**
     * IOException is declared because the Appendable target may throw it; it passes straight
     * through to the caller.
     */
    public static void appendTo(Appendable appendable, Object obj, TextTransform transform) throws IOException {
        AppendableOps.appendTo(appendable, obj, transform);
    }

    /**
     * This is the only method here that goes to StringDefaults rather than StringOps or
     * StringCompare.
     */
    public static String replaceFirstText(String str, String other, int mask, Object object) {
        return StringDefaults.replaceFirstText(str, other, mask, object);
    }

    public static String removePrefixText(String str, CharSequence charSequence) {
        return StringOps.removePrefixText(str, charSequence);
    }

    /**
     * The Integer return type, unlike int, allows null to reach the caller from NumberParser.
     */
    public static Integer parseIntOrNull(String str) {
        return NumberParser.parseIntOrNull(str);
    }

    public static String removeSuffixText(String str, CharSequence charSequence) {
        return StringOps.removeSuffixText(str, charSequence);
    }

    public static String removeSurroundingText(String str, CharSequence charSequence) {
        return StringOps.removeSurroundingText(str, charSequence);
    }

    /**
     * Both char-array conversions go to StringCompare. The range form passes start and end with no
     * check made here.
     */
    public static String charsToString(char[] chars) {
        return StringCompare.charsToString(chars);
    }

    public static String charsRangeToString(char[] chars, int start, int end) {
        return StringCompare.charsRangeToString(chars, start, end);
    }

    public static boolean startsWithText(String str, String other, boolean flag) {
        return StringCompare.startsWithText(str, other, flag);
    }

    public static boolean startsWithIgnoring(String str, String other, boolean flag, int mask, Object object) {
        return StringCompare.startsWithIgnoring(str, other, flag, mask, object);
    }

    public static boolean endsWithText(String str, String other, boolean flag) {
        return StringCompare.endsWithText(str, other, flag);
    }

    /**
     * The result is a raw List, so element types are not checked at compile time where it is used.
     */
    public static List indexOfAnyChars(CharSequence cs, char[] chars, boolean flag, int count, int mask, Object object) {
        return StringOps.indexOfAnyChars(cs, chars, flag, count, mask, object);
    }

    /**
     * The result is a raw Comparator built by StringCompare from the given KeyComparatorSource.
     */
    public static Comparator caseInsensitiveOrder(KeyComparatorSource source) {
        return StringCompare.caseInsensitiveOrder(source);
    }

    public static boolean regionMatchesText(String str, int offset, String other, int otherOffset, int length, boolean flag, int mask, Object object) {
        return StringCompare.regionMatchesText(str, offset, other, otherOffset, length, flag, mask, object);
    }

    public static String dropFirstChars(CharSequence cs, int count) {
        return StringCompare.dropFirstChars(cs, count);
    }

    /**
     * The single-char replacement goes to StringCompare. The two methods that replace a char with
     * a String go to StringOps.
     */
    public static String replaceChar(String str, char oldChar, char newChar, boolean flag, int mask, Object object) {
        return StringCompare.replaceChar(str, oldChar, newChar, flag, mask, object);
    }

    public static String replaceCharWith(String str, char ch, String other, int mask, Object object) {
        return StringOps.replaceCharWith(str, ch, other, mask, object);
    }

    public static String replaceText(String str, String other, String replacement, boolean flag, int mask, Object object) {
        return StringCompare.replaceText(str, other, replacement, flag, mask, object);
    }

    public static String replaceTextWith(String str, String other, String replacement, int mask, Object object) {
        return StringOps.replaceTextWith(str, other, replacement, mask, object);
    }

    public static boolean startsWithAt(String str, String other, int index, boolean flag) {
        return StringCompare.startsWithAt(str, other, index, flag);
    }

    public static boolean equalsIgnoreCaseText(String str, String other, boolean flag) {
        return StringCompare.equalsIgnoreCaseText(str, other, flag);
    }

    public static String replaceCharWithText(String str, char ch, String other, int mask, Object object) {
        return StringOps.replaceCharWithText(str, ch, other, mask, object);
    }

    /**
     * The result is the boolean returned by StringCompare.indexOfTextFrom, not an int index.
     */
    public static boolean indexOfTextFrom(String str, String other, int index, boolean flag, int mask, Object object) {
        return StringCompare.indexOfTextFrom(str, other, index, flag, mask, object);
    }

    /**
     * A CharSequence is returned as StringOps produces it, not converted to String.
     */
    public static CharSequence trimEdges(CharSequence charSequence) {
        return StringOps.trimEdges(charSequence);
    }

    public static boolean endsWithIgnoring(String str, String other, boolean flag, int mask, Object object) {
        return StringCompare.endsWithIgnoring(str, other, flag, mask, object);
    }

    /**
     * The call goes to StringBase, the superclass, naming it explicitly.
     */
    public static String takeChars(String str, int count) {
        return StringBase.takeChars(str, count);
    }
}
