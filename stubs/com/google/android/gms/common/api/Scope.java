// Stands in for play services' OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
}
