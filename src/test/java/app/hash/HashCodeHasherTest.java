package app.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class HashCodeHasherTest {

    @Test
    public void hashIsTheStringHashCodeInDecimal() {
        Hasher hasher = new HashCodeHasher();
        assertEquals(hasher.hash("Secret#123"), hasher.hash("Secret#123"));
        assertNotEquals(hasher.hash("Secret#123"), hasher.hash("Secret#124"));
        assertEquals(String.valueOf("Secret#123".hashCode()), hasher.hash("Secret#123"));
        assertEquals("96354", hasher.hash("abc"));
    }
}
