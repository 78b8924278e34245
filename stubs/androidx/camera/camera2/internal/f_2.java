// Part of the access to CameraX's reopen-scheduler node (see Camera2ReopenNode): the task that
// runs the node's reopen on the camera's executor.
package androidx.camera.camera2.internal;

public final class f_2 implements Runnable {
    private final Camera2ReopenNode node;

    public f_2(Camera2ReopenNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        node.executeInternal();
    }
}
