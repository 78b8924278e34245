// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): a standard
// (banner) ad's data, as a loaded request hands it back; nothing builds one here.
package ads3;

public class StandardAdData extends Request2 {
}
