/*
 * Holds one date string globally; it stays null until something sets it.
 */
package state;

public class DateState {
    /**
     * The date of the last counted run, as StartActivity formats it.
     */
    public static String current;
}
