/*
 * Rounds a value to hundredths by scaling it up, rounding to a long, and scaling back down.
 */
package numbers;

public class ValueUtils {
    /**
     * Rounds to two decimals, e.g. 440.126 becomes 440.13. Callers clamp the range.
     */
    public static double normalize(double value) {
        return Math.round(value * 100.0) / 100.0;
    }
}
