package ads2;

import adcallback.AdListener;

/**
 * The name and listener of an ad slot. Java, so that Kotlin subclasses and callers may read them
 * either as properties (key, listener) or through their getters, as the slots are written.
 */
public abstract class KeyedAd {
    private AdListener listener;

    /** The slot's name in logs and events. */
    public abstract String getKey();

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
