// Stand-in for the InMobi native ad (the SDK is not served and ads are not rebuilt):
// app.click.LambdaDispatcher (case 9) hands one on. No ad ever loads, so none exists.
package com.inmobi.ads;

public class InMobiNative {
}
