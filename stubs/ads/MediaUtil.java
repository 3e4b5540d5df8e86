// Stands in for a media library's utilities: the shared empty byte array.
package ads;

public class MediaUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
