/*
 * Checks the string helpers of StringUtilsKt and ValueResolver.resolve against fixed inputs and
 * expected outputs. The tests are grouped as search, replacement, trimming and slicing, comparison
 * and ordering, parsing, appending and number resolving. Each test calls the static helpers
 * directly and shares no state with the others, so the tests can run in any order. Where a helper
 * takes a boolean, true lets letter case differ and false makes matching case-sensitive.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class StringUtilsKtTest {

    @Test
    public void containsAndIndex() {
        // Matching is case-sensitive unless the boolean is true: "gadget" holds 'G' only when case
        // may differ, and "eGadget" holds "GADGET" only then.
        assertTrue(StringUtilsKt.containsChar("Gadget", 'G', false, 0, null));
        assertFalse(StringUtilsKt.containsChar("gadget", 'G', false, 0, null));
        assertTrue(StringUtilsKt.containsChar("gadget", 'G', true, 0, null));
        assertTrue(StringUtilsKt.containsText("eGadget", "GADGET", true, 0, null));
        assertFalse(StringUtilsKt.containsText("eGadget", "GADGET", false, 0, null));
        // The third argument is where the search starts: from 1 the 'a' at 0 is skipped and the
        // next one, at 3, is found.
        assertEquals(3, StringUtilsKt.indexOfChar("abcabc", 'a', 1, false, 0, null));
        assertEquals(1, StringUtilsKt.indexOfChar("abcabc", 'B', 0, true, 0, null));
        // Case-sensitive "BC" never occurs in "abcabc", so -1 comes back.
        assertEquals(-1, StringUtilsKt.indexOfText("abcabc", "BC", 0, false, 0, null));
        // Starting at 2 with case ignored passes over "bc" at 1 and finds it at 4.
        assertEquals(4, StringUtilsKt.indexOfText("abcabc", "BC", 2, true, 0, null));
        // The backward search starts at 2, so the 'a' at 3 is out of reach and the one at 0 is
        // returned.
        assertEquals(0, StringUtilsKt.lastIndexOfChar("abcabc", 'A', 2, true, 0, null));
        assertEquals(3, StringUtilsKt.lastIndexOfText("abcabc", "ABC", 5, true, 0, null));
        // Gives true or false rather than an index: with case ignored "CA" occurs at 2, after the
        // start 1; from 3 only "abc" remains, which holds no "ca".
        assertTrue(StringUtilsKt.indexOfTextFrom("abcabc", "CA", 1, true, 0, null));
        assertFalse(StringUtilsKt.indexOfTextFrom("abcabc", "ca", 3, false, 0, null));
        char[] chars = {'b', 'C'};
        // Every index whose char is in the set comes back in order: with case ignored, 'b' at 1
        // and 4 and 'c' at 2 and 5 all match.
        assertEquals(Arrays.asList(1, 2, 4, 5), StringUtilsKt.indexOfAnyChars("abcabc", chars, true, 0, 0, null));
        // Case-sensitive, 'C' matches nothing in the lowercase text, leaving only the 'b'
        // positions.
        assertEquals(Arrays.asList(1, 4), StringUtilsKt.indexOfAnyChars("abcabc", chars, false, 0, 0, null));
        // With 1 as the fourth argument only the first match, 1, is returned.
        assertEquals(Arrays.asList(1), StringUtilsKt.indexOfAnyChars("abcabc", chars, false, 1, 0, null));
    }

    @Test
    public void replace() {
        assertEquals("aXc", StringUtilsKt.replaceCharAt("abc", 1, 'X'));
        // With case ignored both 'X' and 'x' become '-'; case-sensitive, the capital 'X' stays.
        assertEquals("a-b-a", StringUtilsKt.replaceChar("aXbxa", 'x', '-', true, 0, null));
        assertEquals("aXb-a", StringUtilsKt.replaceChar("aXbxa", 'x', '-', false, 0, null));
        // One char may be replaced by a longer string, here ';' by ", ".
        assertEquals("1, 2", StringUtilsKt.replaceCharWith("1;2", ';', ", ", 0, null));
        assertEquals("1, 2", StringUtilsKt.replaceCharWithText("1;2", ';', ", ", 0, null));
        // "OFF" matches "off" only when case is ignored; otherwise the text comes back unchanged.
        assertEquals("ON on", StringUtilsKt.replaceText("ON off", "OFF", "on", true, 0, null));
        assertEquals("ON off", StringUtilsKt.replaceText("ON off", "OFF", "on", false, 0, null));
        assertEquals("b b", StringUtilsKt.replaceTextWith("a b", "a", "b", 0, null));
        // Takes no replacement text: only the first "-" is removed and the second is kept.
        assertEquals("ab-c", StringUtilsKt.replaceFirstText("a-b-c", "-", 0, null));
    }

    @Test
    public void prefixSuffixSurrounding() {
        assertEquals("Gadget", StringUtilsKt.removePrefixText("eGadget", "e"));
        // Prefix removal is case-sensitive, so "E" leaves the text as it was.
        assertEquals("eGadget", StringUtilsKt.removePrefixText("eGadget", "E"));
        assertEquals("eGad", StringUtilsKt.removeSuffixText("eGadget", "get"));
        // The quote is removed only when it is at both ends; with one end missing nothing is
        // removed.
        assertEquals("id", StringUtilsKt.removeSurroundingText("\"id\"", "\""));
        assertEquals("\"id", StringUtilsKt.removeSurroundingText("\"id", "\""));
        // Returns a CharSequence, hence toString; the leading spaces and the trailing newline go.
        assertEquals("x y", StringUtilsKt.trimEdges("  x y\n").toString());
        assertEquals("eGa", StringUtilsKt.takeChars("eGadget", 3));
        assertEquals("dget", StringUtilsKt.dropFirstChars("eGadget", 3));
        // Dropping more chars than the text has gives an empty string.
        assertEquals("", StringUtilsKt.dropFirstChars("ab", 5));
        assertEquals("abc", StringUtilsKt.charsToString(new char[] {'a', 'b', 'c'}));
        // The end index 2 is exclusive, so only the char at 1 is kept.
        assertEquals("b", StringUtilsKt.charsRangeToString(new char[] {'a', 'b', 'c'}, 1, 2));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void compareAndOrder() {
        assertFalse(StringUtilsKt.startsWithText("Gadget", "gad", false));
        assertTrue(StringUtilsKt.startsWithIgnoring("Gadget", "GAD", true, 0, null));
        // The prefix is checked from offset 1, where "Gad" sits, with case ignored; at offset 0
        // the text starts with "eGa".
        assertTrue(StringUtilsKt.startsWithAt("eGadget", "GAD", 1, true));
        assertFalse(StringUtilsKt.startsWithAt("eGadget", "Gad", 0, false));
        assertTrue(StringUtilsKt.endsWithText("Gadget", "GET", true));
        assertFalse(StringUtilsKt.endsWithIgnoring("Gadget", "GET", false, 0, null));
        assertTrue(StringUtilsKt.equalsIgnoreCaseText("Gadget", "gADGET", true));
        assertFalse(StringUtilsKt.equalsIgnoreCaseText("Gadget", "gADGET", false));
        // Compares 3 chars from index 1 of each text: "Gad" against "gad", which are equal only
        // with case ignored.
        assertTrue(StringUtilsKt.regionMatchesText("eGadget", 1, "xgad", 1, 3, true, 0, null));
        assertFalse(StringUtilsKt.regionMatchesText("eGadget", 1, "xgad", 1, 3, false, 0, null));
        // The comparator reads each item's key through the given function, here the first element
        // of a String array.
        Comparator<Object> order = StringUtilsKt.caseInsensitiveOrder(o -> ((String[]) o)[0]);
        List<String[]> items = new ArrayList<>(Arrays.asList(
                new String[] {"beta"}, new String[] {"Gamma"}, new String[] {"Alpha"}));
        items.sort(order);
        // Ignoring case puts "beta" before "Gamma"; a plain String order would put every
        // capitalised word first.
        assertEquals("Alpha", items.get(0)[0]);
        assertEquals("beta", items.get(1)[0]);
        assertEquals(0, order.compare(new String[] {"ABC"}, new String[] {"abc"}));
    }

    @Test
    public void parse() {
        assertEquals(Integer.valueOf(42), StringUtilsKt.parseIntOrNull("42"));
        // A non-digit or an empty string gives null rather than an exception.
        assertNull(StringUtilsKt.parseIntOrNull("4x2"));
        assertNull(StringUtilsKt.parseIntOrNull(""));
    }

    @Test
    public void append() throws Exception {
        StringBuilder sb = new StringBuilder();
        // With a null transform the String, char and int are appended as their text; the lambda
        // turns 4 into "<4>" first.
        StringUtilsKt.appendTo(sb, "a", null);
        StringUtilsKt.appendTo(sb, 'b', null);
        StringUtilsKt.appendTo(sb, 3, null);
        StringUtilsKt.appendTo(sb, 4, o -> "<" + o + ">");
        assertEquals("ab3<4>", sb.toString());
    }

    @Test
    public void resolve() {
        // Small inputs come back one larger, 12 becomes 17, a negative value comes back unchanged
        // and 1 << 30 gives Integer.MAX_VALUE.
        assertEquals(1, ValueResolver.resolve(0));
        assertEquals(3, ValueResolver.resolve(2));
        assertEquals(17, ValueResolver.resolve(12));
        assertEquals(-1, ValueResolver.resolve(-1));
        assertEquals(Integer.MAX_VALUE, ValueResolver.resolve(1 << 30));
    }
}
