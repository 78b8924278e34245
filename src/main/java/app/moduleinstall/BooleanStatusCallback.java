/*
 * Status callback whose Q override passes the received Status, a fixed Boolean.TRUE result and the
 * stored TaskCompletionSource to TaskUtil.a. The only result value it ever supplies is TRUE, so
 * the Status is what varies between calls.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public BooleanStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void Q(Status status) {
        TaskUtil.a(status, Boolean.TRUE, this.taskSource);
    }
}
