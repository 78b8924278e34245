// Stand-in for an ad SDK internal (minified ads3.E_2; the SDK is not served and ads are not
// rebuilt): a key of the SDK's batched event counters.
package ads3;

public final class E_2 {
    public final String name;

    public E_2(String name) {
        this.name = name;
    }
}
