// Stand-in for CameraX's capture session (androidx.camera.camera2.internal.CaptureSession, which
// the camera-camera2 artifact keeps package-private), for the merged task me.ActionRunnable (3):
// b holds the capture requests waiting for the session, guarded by lock a; o issues them. There is
// no camera device here, so issued requests are only recorded. Nothing in this program creates one.
package camera;

import java.util.ArrayList;
import java.util.List;

public class CaptureSession {
    public final Object a = new Object();
    public final List<Object> b = new ArrayList<>();
    public final List<Object> issued = new ArrayList<>();

    public void o(List<?> requests) {
        issued.addAll(requests);
    }
}
