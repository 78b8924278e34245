package app.dispatch9;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.CameraController;


public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
public final boolean flag;
public final int mode;

    public TaskRunnable(Object target, Object argument, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    public TaskRunnable(Object target, boolean flag, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final int i = this.mode;
        final boolean flag = this.flag;
        final Object arg = this.argument;
        switch (i) {
            // 0, 4: InMobi SDK internals; 1: media3 effect frame-task internals; 2: Adjust SDK
            // ActivityHandler internals; 3: AppLovin SDK internals. All are reached only inside
            // those SDKs; the app posts only the camera kind.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                throw new UnsupportedOperationException("TaskRunnable mode " + i);
            default:
                ((CameraController) this.target).completeRequest((CallbackToFutureAdapter.Completer) arg, flag);
                return;
        }
    }
}
