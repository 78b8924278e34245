// Stand-in for a CameraX camera2 internal (minified androidx.camera.camera2.internal.l_2, the
// registry of capture sessions; the served artifacts do not hold it under this name), for the
// merged task me.ActionRunnable (6): sessions being closed are added to d under lock b.
package androidx.camera.camera2.internal;

import java.util.LinkedHashSet;
import java.util.Set;

public class l_2 {
    public final Object b = new Object();
    public final Set<q_2> d = new LinkedHashSet<>();
}
