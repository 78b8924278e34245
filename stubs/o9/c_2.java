// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so no breadcrumbs exist: the source used before analytics is there, which drops each handler.
package o9;

public class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
    }
}
