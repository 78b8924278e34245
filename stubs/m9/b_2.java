// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so no native crash component arrives: the proxy holding it (b) once it does.
package m9;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
