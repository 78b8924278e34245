// Stand-in for a CameraX camera2 internal (the capture-session opener, a subclass of the minified
// session q_2), for the merged task me.ActionRunnable (6), which closes an opened session. There is
// no camera device here; nothing in this program creates one.
package app.camera;

import androidx.camera.camera2.internal.q_2;

public abstract class CameraOpener extends q_2 {
    /** The opener's own state check; the session check that follows it is the one that matters. */
    public static void checkState() {
    }
}
