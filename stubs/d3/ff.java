// Stands in for a media library's parsable byte array, as the Vorbis comment reader uses it.
package d3;

import java.nio.charset.Charset;

public class ff {
    public final byte[] data;
    public int position;

    public ff(byte[] data) {
        this.data = data;
    }

    /** Bytes left to read. */
    public int i() {
        return data.length - position;
    }

    /** One unsigned byte. */
    public int s() {
        return data[position++] & 0xFF;
    }

    /** A little-endian unsigned 32-bit value. */
    public long A() {
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24;
    }

    /** The next length bytes as text in the given charset. */
    public String N(int length, Charset charset) {
        String text = new String(data, position, length, charset);
        position += length;
        return text;
    }
}
