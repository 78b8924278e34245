package adcallback;

import android.content.Context;

/**
 * What one ad slot (an ads2.BaseAd) tells its owner as a load goes on. Every event is optional.
 */
public abstract class AdListener {
    /** A request was sent. */
    public void attach(Context context) {}

    /** An ad arrived. */
    public void initialize(Context context) {}

    public void onLoaded() {}

    /** The request failed, with the reason. */
    public void setTag(String message) {}

    /** A show was tried: whether the ad went on screen. */
    public void setEnabled(boolean shown) {}

    /** A native ad was put into its container, or could not be. */
    public void onStateChanged(boolean shown) {}

    /** The ad counted an impression. */
    public void reset() {}

    /** The ad was clicked. */
    public void prepare() {}

    /** The ad was closed. */
    public void release() {}
}
