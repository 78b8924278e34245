// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the ad
// request that JsonParserBase's prepareRequest takes and returns; nothing builds one here.
package ads3;

public class Request2 {
}
