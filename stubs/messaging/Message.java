// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the
// message JsonParserBase's dispatch takes; nothing sends one here.
package messaging;

public class Message {
}
