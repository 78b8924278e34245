// Stand-in for a Firebase internal (minified name); Firebase is not served here, so no instance
// exists: a component that takes the Crashlytics listener (m9.c_2) handed to it.
package V9;

public interface a_2 {
    void a(m9.c_2 listener);
}
