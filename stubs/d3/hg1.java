// Stands in for a crypto library's registry: g is the live map key templates are registered in.
package d3;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class hg1 {
    public static final ConcurrentMap<String, rf1> g = new ConcurrentHashMap<>();
}
