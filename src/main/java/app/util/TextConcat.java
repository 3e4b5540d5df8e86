/*
 * Appends three strings to the given builder and returns all of its text, including anything it
 * already held.
 */
package app.util;

public final class TextConcat {
    public static String concat(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }
}
