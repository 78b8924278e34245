// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the
// handler type JsonParserBase stands for; its members are JsonParserBase's own abstract ones.
package messaging;

public interface MessageHandler {
}
