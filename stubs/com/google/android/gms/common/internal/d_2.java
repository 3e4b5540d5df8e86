// Stands in for play services' preconditions: a not-null check.
package com.google.android.gms.common.internal;

public class d_2 {

    public static <T> T f(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
