/*
 * Callback whose i0 override passes the received Status, a null result and the
 * TaskCompletionSource given at construction to TaskUtil.a. It carries no response data, only the
 * status.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusOnlyCallback extends zaa {
    public final TaskCompletionSource taskSource;

    public StatusOnlyCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void i0(Status status) {
        TaskUtil.a(status, null, this.taskSource);
    }
}
