package similarity;

/** Settings of the similar-photo scan; a stored result made with other values is scanned again. */
public final class SimilarityConfig {
    /** Side of the gray thumbnail each picture is reduced to. */
    public static final int bundleSize = 8;
    /** Pictures larger than this many MB are not analysed. */
    public static final int cacheLimitMb = 100;

    private SimilarityConfig() {
    }
}
