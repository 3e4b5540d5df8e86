/*
 * Joins two strings with +, which writes a null argument as the text "null".
 */
package text;

public class Strings {
    public static String concat(String a, String b) {
        return a + b;
    }
}
