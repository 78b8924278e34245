// Stand-in for a Firebase components internal (minified name); Firebase is not served here, so no
// deferred component ever arrives: a_3 is the handler told when one does.
package I9;

public final class a_2 {
    public interface a_3<T> {
        void h(b_2<T> provider);
    }
}
