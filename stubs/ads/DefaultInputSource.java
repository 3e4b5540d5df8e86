// Stands in for a media library's default extractor input, here over bytes held in memory.
package ads;

import java.io.EOFException;
import java.io.UncheckedIOException;

public class DefaultInputSource implements InputSource {
    public final byte[] data;
    /**
     * Where the next peek starts. Callers only peek and skip, so a skip also passes over what was
     * peeked: after a chunk header is peeked, skipping the chunk's size lands on the next header.
     */
    public int peekPosition;

    public DefaultInputSource(byte[] data) {
        this.data = data;
    }

    /** Copies the next length bytes. Returns false only when allowEndOfInput is set and they are not there. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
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

    /** Passes over the next length bytes, under the same end-of-input rule as peekFully. */
    public boolean skipFully(int length, boolean allowEndOfInput) {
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
