// Stands in for a media library's parsable byte array: a buffer read from a position.
package ads;

public class ParsableBytes {
    public final byte[] data;
    public int position;

    /** The second value is not used here. */
    public ParsableBytes(int size, int unused) {
        this.data = new byte[size];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Big-endian. */
    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Little-endian, unsigned. */
    public int readShortLE() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8;
    }

    /** Little-endian. */
    public int readIntLE() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 24;
    }
}
