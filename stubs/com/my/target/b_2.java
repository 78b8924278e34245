// Stand-in for a myTarget SDK internal (an image request's holder; the SDK is not served and ads are
// not rebuilt): CollageTask (23) hands its pending callback the end of the load. No ad image is ever
// requested, so the callback stays null.
package com.my.target;

public class b_2 {
    public Callback b;

    public interface Callback {
        void onBitmapLoaded(boolean success);
    }
}
