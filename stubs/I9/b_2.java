// Stand-in for a Firebase components internal (minified name); Firebase is not served here: a
// provider of one component.
package I9;

public interface b_2<T> {
    T get();
}
