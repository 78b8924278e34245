/*
 * Callback that hands install results to a Task. Its X override passes the Status, the
 * ModuleInstallResponse and the TaskCompletionSource given at construction to TaskUtil.a. Because
 * the field is final, each instance serves one completion source.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallResponseCallback extends zaa {
    public final TaskCompletionSource taskSource;

    public InstallResponseCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void X(Status status, ModuleInstallResponse moduleInstallResponse) {
        TaskUtil.a(status, moduleInstallResponse, this.taskSource);
    }
}
