/*
 * Checks both the returned string and the builder itself, so concat must change the caller's
 * builder.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** TextConcat appends to what the builder holds. */
public class TextConcatTest {

    @Test
    public void concatKeepsExistingContent() {
        StringBuilder sb = new StringBuilder("x:");
        assertEquals("x:abc", TextConcat.concat(sb, "a", "b", "c"));
        assertEquals("x:abc", sb.toString());
    }
}
