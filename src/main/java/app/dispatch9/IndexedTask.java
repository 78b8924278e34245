/*
 * Runs one of four deferred jobs as a Runnable, chosen by mode, each with a target, an argument
 * and an int index. Mode 0 passes all three to a static helper. Mode 1 runs a transfer, and on any
 * Throwable it logs the error and stops the transport for the index. Mode 2 wraps the index and
 * string in an HTTP verify response, stores its message when that is not blank, and passes the
 * response to the listener. Any other mode reports a completed capture for the index.
 */
package app.dispatch9;

import com.ga.editor.basecommon.baseUtil.GLog;
import com.inmobi.media.gi;
import com.inmobi.media.la_2;

import app.transfer5.BaseTransfer;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant;
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel;
import prefs.PreferenceStore;
import protocol.Task2;
import transfer.engine.TransferStrategy;
import verify.HttpVerifyResponse;

public final class IndexedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;
    public final Object arg;

    public IndexedTask(Object target, int index, Object arg, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.arg = arg;
    }

    /**
     * This constructor differs from the first only in parameter order, and both build the same
     * object.
     */
    public IndexedTask(Object target, Object arg, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                la_2.a(((gi) this.target), (la_2) this.arg, this.index);
                return;
            case 1:
                Task2 task2 = (BaseTransfer) this.arg;
                ((TransferStrategy) this.target).getClass();
                try {
                    // Throwable is caught, not only Exception, so errors from the transfer also
                    // end in sendTransportStop with this index instead of escaping the thread.
                    task2.execute();
                    return;
                } catch (Throwable th) {
                    GLog.logErrorWithMessage("transferStrategy", th);
                    ((TransferStrategy) this.target).sendTransportStop(this.index, "");
                    return;
                }
            case 2:
                String tag = HttpConnectionModel.TAG;
                HttpConnectionModel httpConnectionModel = (HttpConnectionModel) this.target;
                httpConnectionModel.getClass();
                HttpVerifyResponse httpVerifyResponse = new HttpVerifyResponse(this.index, (String) this.arg);
                String message = "";
                // The message is read only for an OK response. Otherwise it stays empty, the scan
                // loop never runs, and nothing is stored.
                if (httpVerifyResponse.isHttpOk()) {
                    if (httpVerifyResponse.isHttpOk()) {
                        message = httpVerifyResponse.getMessage();
                    }
                    int length = message.length();
                    int i = 0;
                    // Store the message only if it holds something other than whitespace
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        // The scan steps by code point so surrogate pairs are skipped whole. For "
                        // ok" it passes two spaces and stops at index 2, while "   " runs to the
                        // end and stores nothing.
                        int codePointAt = message.codePointAt(i);
                        if (Character.isWhitespace(codePointAt)) {
                            i += Character.charCount(codePointAt);
                        } else {
                            // The full length is saved, leading whitespace included, so "  ok"
                            // saves 4.
                            LockConstant.savedLength = message.length();
                            PreferenceStore.putString(message, CommonHelper.decodeString("", ""));
                            break;
                        }
                    }
                }
                HttpConnectionModel.ResultListener resultListener = httpConnectionModel.listener;
                // The listener is told of every response, OK or not, after any storing is done. A
                // null listener is simply skipped.
                if (resultListener != null) {
                    resultListener.onResult(httpVerifyResponse);
                    return;
                }
                return;
            default:
                androidx.camera.core.impl.CameraCaptureResult config = (androidx.camera.core.impl.CameraCaptureResult) this.arg;
                ((androidx.camera.core.impl.CameraCaptureCallback) this.target).onCaptureCompleted(this.index, config);
                return;
        }
    }
}
