// Stand-in for an ad SDK internal (minified A.H_2; no served package holds it, and ads are not
// rebuilt): g_2 is its in-memory cache, which a posted task clears.
package A;

import java.util.LinkedHashMap;

public final class H_2 {
    private H_2() {
    }

    public static class g_2 extends LinkedHashMap<Object, Object> {
    }
}
