// Stand-in for an SDK internal (minified o1.b_2; no served package holds it): a countdown of m
// pending parts; when the last one is done, d is told. Nothing in this program creates one.
package o1;

public abstract class b_2 {
    public int m;
    public Done d;

    public interface Done {
        void a();
    }
}
