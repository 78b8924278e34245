// Stand-in for an ad SDK internal (minified ads3.c0_2; the SDK is not served and ads are not
// rebuilt): builds a stats request from a batch; c() would send it, and here sends nothing.
package ads3;

import android.content.Context;

import java.util.List;

public final class c0_2 {
    public final Object measure;
    public final u0_2 id;
    public final E_2 counter;
    public final List<Object> values;

    private c0_2(Object measure, u0_2 id, E_2 counter, List<Object> values) {
        this.measure = measure;
        this.id = id;
        this.counter = counter;
        this.values = values;
    }

    public static c0_2 a_2(Object measure, u0_2 id, List<Object> values) {
        return new c0_2(measure, id, null, values);
    }

    public static c0_2 a_2(Object measure, u0_2 id, E_2 counter, List<Object> values) {
        return new c0_2(measure, id, counter, values);
    }

    public static void c(c0_2 request, Context context) {
    }
}
