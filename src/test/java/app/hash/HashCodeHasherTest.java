/*
 * Checks that HashCodeHasher gives the same output for the same text and a different output when
 * one character changes. It also pins the output for abc to a fixed 64-character lowercase hex
 * string.
 */
package app.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class HashCodeHasherTest {

    @Test
    public void hashIsTheSha256OfThePasswordInHex() {
        Hasher hasher = new HashCodeHasher();
        assertEquals(hasher.hash("Secret#123"), hasher.hash("Secret#123"));
        assertNotEquals(hasher.hash("Secret#123"), hasher.hash("Secret#124"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hasher.hash("abc"));
    }
}
