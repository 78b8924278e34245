// Stand-in for Firebase Crashlytics' build-id mapping of one native library (minified r9.d_2);
// Crashlytics is not served here, so it only holds the three values.
package r9;

public final class d_2 {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public d_2(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }
}
