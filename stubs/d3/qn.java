// Stands in for a media library's parser exception.
package d3;

import java.io.IOException;

public class qn extends IOException {

    public qn(String message, Throwable cause) {
        super(message, cause);
    }

    public static qn a(String message, Throwable cause) {
        return new qn(message, cause);
    }
}
