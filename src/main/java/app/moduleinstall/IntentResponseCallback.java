/*
 * Callback that hands intent results to a Task. Its l override passes the Status, the
 * ModuleInstallIntentResponse and the TaskCompletionSource given at construction to TaskUtil.a.
 * Because the field is final, each instance serves exactly one completion source.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentResponseCallback extends zaa {
    public final TaskCompletionSource taskSource;

    public IntentResponseCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void l(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
        TaskUtil.a(status, moduleInstallIntentResponse, this.taskSource);
    }
}
