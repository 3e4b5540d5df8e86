/*
 * Adds four strings to a builder the caller owns; its earlier contents stay, so they are part of
 * the returned text.
 */
package app.util;

public class StringBuilders {
    /**
     * Appends the four parts in order and returns the builder's whole text.
     */
    public static String appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }
}
