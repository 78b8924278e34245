// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's click handlers call; no ad is ever shown, so these do nothing visible.
// (myTarget's ad data model; nothing creates one here)
package ads3;

public class AdData {
}
