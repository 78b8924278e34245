// Stand-in for CameraX's camera2 camera (androidx.camera.camera2.internal.Camera2CameraImpl, which
// the camera-camera2 artifact keeps package-private), for the merged callback ads3.CallbackBridge
// (2): c is the camera's executor. Nothing in this program creates one.
package camera;

import java.util.concurrent.Executor;

public class Camera2CameraImpl {
    public final Executor c;

    public Camera2CameraImpl(Executor executor) {
        this.c = executor;
    }
}
