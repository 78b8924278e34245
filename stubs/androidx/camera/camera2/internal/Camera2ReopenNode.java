// Access to a package-private CameraX internal (camera-camera2 1.5.3): Camera2CameraImpl's
// ErrorTimeoutReopenScheduler.ScheduleNode, the delayed camera reopen, whose execute step is one
// case of the app's merged task ArrangeCommandRunnable (23). b is the node's done flag,
// this$1.this$0.c the camera's executor; f_2 runs the node's reopen. The fields are private, so they
// are read by reflection.
package androidx.camera.camera2.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Camera2ReopenNode {
    public final Object node;
    public final AtomicBoolean b;
    public final Scheduler this$1;

    public Camera2ReopenNode(Object node) {
        this.node = node;
        this.b = (AtomicBoolean) read(node, "mIsDone");
        this.this$1 = new Scheduler(new Camera((Executor) read(read(read(node, "this$1"), "this$0"), "mExecutor")));
    }

    /** The reopen scheduler the node belongs to. */
    public static final class Scheduler {
        public final Camera this$0;

        Scheduler(Camera camera) {
            this.this$0 = camera;
        }
    }

    /** The camera the scheduler reopens. */
    public static final class Camera {
        public final Executor c;

        Camera(Executor executor) {
            this.c = executor;
        }
    }

    static Object read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void executeInternal() {
        try {
            Method method = node.getClass().getDeclaredMethod("executeInternal");
            method.setAccessible(true);
            method.invoke(node);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
