// Stands in for a media library's assertions: an argument check.
package com.google.android.gms.internal.ads;

public class j3_2 {

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
