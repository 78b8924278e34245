// Stand-in for CameraX's processing capture session (a package-private camera2 internal), for the
// merged task me.ActionRunnable (4): m is the shared set of surfaces the session processor holds,
// from which a surface is dropped once it is released.
package camera;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

public final class ProcessingCaptureSession {
    public static final List<DeferrableSurface> m = Collections.synchronizedList(new ArrayList<>());

    private ProcessingCaptureSession() {
    }
}
