// Stand-in for Firebase Remote Config's rollout-and-variant pair (minified r9.x_2); Firebase is not
// served here, so it only holds the two ids.
package r9;

public final class x_2 {
    public final String rolloutId;
    public final String variantId;

    public x_2(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
