package protocol;

import app.transfer5.ConnectTask;

import transfer.engine.DownloadEvents;

import java.lang.ref.WeakReference;

public final class CallbackHolder {
    public static WeakReference<ConnectTask.StatusResolver> callbackRef;
    public static DownloadEvents.DownloadListener progressListener;
}
