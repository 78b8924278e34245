// Stand-in for a Firebase Crashlytics internal (minified name); Crashlytics is not served here,
// so nothing registers one: a listener that a deferred component is handed.
package m9;

public interface c_2 {
}
