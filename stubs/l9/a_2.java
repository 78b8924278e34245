// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so analytics never arrives: the proxy that keeps breadcrumb handlers (c) until a real source (b) exists.
package l9;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public o9.b_2 b = new o9.c_2();
    public final List<o9.a_2> c = new ArrayList<>();
}
