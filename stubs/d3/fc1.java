// Stands in for a media library's charsets: b is UTF-8.
package d3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class fc1 {
    public static final Charset b = StandardCharsets.UTF_8;
}
