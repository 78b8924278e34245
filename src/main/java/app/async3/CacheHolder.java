package app.async3;

import app.collection.ArrayCollection;

import java.util.HashMap;

public final class CacheHolder {
    public final HashMap cache = new HashMap();
    public boolean dirty = false;
    public final ArrayCollection pool = new ArrayCollection<>(0);

    public interface Callback2 {
        void onComplete();
    }
}
