// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the app
// identity the SDK's init records; packageName is the target package given, or null.
package ads3;

public class PackageInfo2 {
    public final String marketUrl;
    public final String packageName;

    public PackageInfo2(String marketUrl, String target) {
        this.marketUrl = marketUrl;
        this.packageName = target;
    }
}
