// Stands in for a media library's RIFF chunk header: a four-character id and a size.
package ads;

public class RiffChunk {
    public final int id;
    public final long size;

    public RiffChunk(int id, long size) {
        this.id = id;
        this.size = size;
    }

    /** Peeks the next 8 bytes: the id big-endian, then the size as a little-endian uint32. */
    public static RiffChunk peek(InputSource input, ParsableBytes scratch) {
        ((DefaultInputSource) input).peekFully(scratch.data, 0, 8, false);
        scratch.setPosition(0);
        int id = scratch.readInt();
        long size = scratch.readIntLE() & 0xFFFFFFFFL;
        return new RiffChunk(id, size);
    }
}
