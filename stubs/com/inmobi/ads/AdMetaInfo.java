// Stand-in for the InMobi ad meta data (the SDK is not served and ads are not rebuilt):
// app.media.query.SwitchInvoker (7) hands one on. No ad ever loads, so none exists.
package com.inmobi.ads;

public class AdMetaInfo {
}
