/*
 * Exception raised for a needed feature that is not there, keeping the feature so callers can read
 * it.
 */
package auth.api;

import androidx.annotation.RecentlyNonNull;

import feature.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(@RecentlyNonNull Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    @RecentlyNonNull
    public final String getMessage() {
        // String.valueOf turns a null feature into "null", giving "Missing null" instead of a
        // NullPointerException.
        String valueOf = String.valueOf(this.feature);
        // The extra 8 chars fit the "Missing " prefix, so the builder never has to grow.
        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
        sb.append("Missing ");
        sb.append(valueOf);
        return sb.toString();
    }
}
