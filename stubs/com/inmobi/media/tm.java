// Stand-in for an InMobi SDK internal ad view (the SDK is not served and ads are not rebuilt);
// app.theme.ClickHandler casts its click target to it. No ad is ever loaded, so none exists.
package com.inmobi.media;

public class tm {
}
