// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): a native ad's
// listener that app.click.LambdaDispatcher (case 9) hands on.
package com.inmobi.media;

public class lk {
}
