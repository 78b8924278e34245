// Stand-in for CameraX camera2's capture-result check (minified u.q_2); the minified internal is
// not in the served camera artifacts. b() tells whether auto-exposure (and, when asked,
// auto-focus) have settled in a capture result.
package u;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class q_2 {
    private q_2() {
    }

    public static boolean b(TotalCaptureResult result, boolean checkFocus) {
        if (result == null) {
            return false;
        }
        Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
        boolean aeDone = ae == null || ae == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || ae == CaptureResult.CONTROL_AE_STATE_LOCKED;
        if (!checkFocus) {
            return aeDone;
        }
        Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
        boolean afDone = af == null || af == CaptureResult.CONTROL_AF_STATE_INACTIVE
                || af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                || af == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED;
        return aeDone && afDone;
    }

    /** A capture step whose closer i a posted task runs (c). Nothing in this program creates one. */
    public abstract static class d_2 {
        public Closer i;

        public interface Closer {
            void c();
        }
    }

    public static final class f_2 {
        private f_2() {
        }

        /** Told each capture result; true when the wait for it is over. */
        public interface a_2 {
            boolean f(TotalCaptureResult result);
        }
    }
}
