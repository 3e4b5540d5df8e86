// Stands in for play services' base client: its connection callback types.
package com.google.android.gms.common.internal;

public class a_2 {

    public interface c_2 {
    }

    public interface e_2 {
    }
}
