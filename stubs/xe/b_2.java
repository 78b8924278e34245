// Stand-in for an SDK internal (minified xe.b_2; no served package holds it): f_2 is one of its
// posted steps, run by b(). Nothing in this program creates one.
package xe;

public final class b_2 {
    private b_2() {
    }

    public abstract static class f_2 {
        public abstract void b();
    }
}
