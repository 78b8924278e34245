// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so nothing sends breadcrumbs: a breadcrumb handler.
package o9;

public interface a_2 {
}
