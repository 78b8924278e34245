// Stand-in for a myTarget SDK view (the SDK is not served and ads are not rebuilt): only the nested
// type that app.click.ActionClickListener (id 1) casts its target to. No ad is ever shown.
package com.my.target.nativeads.views;

public class PromoCardRecyclerView {
    /** A promo card's click target inside the SDK. */
    public static class a_2 {
    }
}
