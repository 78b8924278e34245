// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so no breadcrumbs exist: a breadcrumb source, which takes the handler that hears them.
package o9;

public interface b_2 {
    void a(a_2 handler);
}
