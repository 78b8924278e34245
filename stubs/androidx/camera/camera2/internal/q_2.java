// Stand-in for a CameraX camera2 internal (minified androidx.camera.camera2.internal.q_2, a
// synchronized capture session; the served artifacts do not hold it under this name), for the
// merged task me.ActionRunnable (5, 6): b is its session registry, d its executor, g the opened
// camera session (g.a.a the platform session it closes) and l its closed callback. Nothing in this
// program creates one.
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

public abstract class q_2 {
    public l_2 b;
    public Executor d;
    public SessionCompat g;

    /** Called once the session is closed, with the session. */
    public abstract void l(q_2 session);

    public static class SessionCompat {
        public SessionImpl a;
    }

    public static class SessionImpl {
        public CameraCaptureSession a;
    }
}
