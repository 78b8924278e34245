// Stand-in for an ad SDK internal (minified ads3.S0_2; the SDK is not served and ads are not
// rebuilt): its batch of pending event values per id (g), sent when enabled (f) with a context (e).
package ads3;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class S0_2 {
    public Object d;
    public Context e;
    public boolean f;
    public HashMap<u0_2, a_2> g = new HashMap<>();

    public static final class a_2 {
        public final List<Object> a = new ArrayList<>();
        public final HashMap<E_2, b_2> b = new HashMap<>();
    }

    public static final class b_2 {
        public final List<Object> a = new ArrayList<>();
    }
}
