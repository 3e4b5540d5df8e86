// Stands in for the ads SDK's string helper: a null message becomes "".
package com.google.android.gms.internal.ads;

public class u5 {

    public static String d(String str) {
        return str == null ? "" : str;
    }
}
