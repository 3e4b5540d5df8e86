/*
 * Formats frequencies for display; Locale.US keeps the decimal separator a dot whatever the device
 * locale.
 */
package numbers;

import java.util.Locale;

public class FrequencyFormatter {
    /**
     * The shown text of a frequency, two decimals with a dot, e.g. 440 becomes "440.00".
     */
    public static String format(double frequency) {
        return String.format(Locale.US, "%.2f", frequency);
    }
}
