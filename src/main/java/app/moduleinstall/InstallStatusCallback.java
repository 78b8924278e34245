package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class InstallStatusCallback extends zaa {
    public final zay client;
    public final InstallStatusListener listener;
    public final AtomicReference responseRef;
    public final TaskCompletionSource taskSource;

    /**
     * client and listener are kept to unregister the listener once the install is over.
     */
    public InstallStatusCallback(zay client, AtomicReference atomicReference, TaskCompletionSource taskCompletionSource, InstallStatusListener listener) {
        this.client = client;
        this.listener = listener;
        this.responseRef = atomicReference;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void X(Status status, ModuleInstallResponse moduleInstallResponse) {
        // A null response keeps whatever value responseRef already held.
        if (moduleInstallResponse != null) {
            this.responseRef.set(moduleInstallResponse);
        }
        TaskUtil.a(status, null, this.taskSource);
        // This runs after the task is completed. When y0() is false or the response's b is true,
        // the install is over and the status listener is unregistered from the client.
        if (!status.y0() || (moduleInstallResponse != null && moduleInstallResponse.b)) {
            this.client.doUnregisterEventListener(ListenerHolders.b(this.listener, "InstallStatusListener"));
        }
    }
}
