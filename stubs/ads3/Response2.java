// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the ad
// response handed to a request's listener with the request; nothing builds one here.
package ads3;

public class Response2 {
}
