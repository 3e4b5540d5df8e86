// Stands in for play services' client settings.
package com.google.android.gms.common.internal;

public class b_2 {
}
