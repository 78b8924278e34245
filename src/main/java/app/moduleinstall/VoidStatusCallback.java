/*
 * Status callback whose Q override passes the received Status, a null result and the stored
 * TaskCompletionSource to TaskUtil.a. It differs from BooleanStatusCallback only in supplying null
 * instead of TRUE.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class VoidStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public VoidStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void Q(Status status) {
        TaskUtil.a(status, null, this.taskSource);
    }
}
