/*
 * Notifier that casts each object it is handed to InstallStatusListener and calls its a method. A
 * different type makes the cast throw ClassCastException, and onNotifyListenerFailed does nothing.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;

public final class InstallStatusNotifier implements ListenerHolder.Notifier {
    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void notifyListener(Object obj) {
        ((InstallStatusListener) obj).a();
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void onNotifyListenerFailed() {
    }
}
