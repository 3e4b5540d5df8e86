// Stands in for the ads SDK's logging flag: debug logging is off unless set.
package ads;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogFlags {
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);
}
