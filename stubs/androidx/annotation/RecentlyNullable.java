// Stands in for androidx.annotation.RecentlyNullable, which annotation 1.2.0 does not have.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
