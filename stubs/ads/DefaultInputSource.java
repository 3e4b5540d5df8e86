// Stands in for a media library's default extractor input, here over bytes held in memory.
package ads;

import java.io.EOFException;
import java.io.UncheckedIOException;

public class DefaultInputSource implements InputSource {
    public final byte[] data;
    /** Where the next peek starts; reading itself never moves, since callers only peek. */
    public int peekPosition;

    public DefaultInputSource(byte[] data) {
        this.data = data;
    }

    /** Copies the next length bytes. Returns false only when allowEndOfInput is set and they are not there. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // Returns false whenever fewer than length bytes remain, even if some do, and throws an
        // unchecked wrapper rather than the library's checked EOFException.
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new UncheckedIOException(new EOFException());
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    /** Moves the peek position on by length bytes, under the same end-of-input rule as peekFully. */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new UncheckedIOException(new EOFException());
        }
        peekPosition += length;
        return true;
    }
}
