/*
 * Callback that hands each availability result to a Task. Its Z override passes the Status, the
 * ModuleAvailabilityResponse and the TaskCompletionSource given at construction to TaskUtil.a.
 * Because the field is final, one instance serves one completion source.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AvailabilityCallback extends zaa {
    public final TaskCompletionSource taskSource;

    public AvailabilityCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void Z(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        TaskUtil.a(status, moduleAvailabilityResponse, this.taskSource);
    }
}
