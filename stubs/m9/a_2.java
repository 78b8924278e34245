// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so no native crash component exists: the component's type.
package m9;

public interface a_2 {
}
