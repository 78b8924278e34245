/*
 * Each tracker that is constructed, including the two nested final subclasses, adds itself to one
 * shared static HashSet when its constructor runs.
 */
package app.bridge;

import java.util.HashSet;

public abstract class InstanceTracker {
    public static final HashSet instances = new HashSet();

    public static final class FirstTracker extends InstanceTracker {
    }

    public static final class SecondTracker extends InstanceTracker {
    }

    public InstanceTracker() {
        instances.add(this);
    }
}
