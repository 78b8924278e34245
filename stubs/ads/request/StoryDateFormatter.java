// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the
// request's settings that JsonParserBase's prepareRequest takes; nothing builds one here.
package ads.request;

public class StoryDateFormatter {
}
