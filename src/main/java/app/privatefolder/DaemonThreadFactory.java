/*
 * Creates threads for an executor. Each thread runs the given task under a name taken from
 * CommonHelper.text and is marked as a non-daemon thread.
 */
package app.privatefolder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        String str = PrivateViewModel.TAG;
        String name = CommonHelper.text("", "");
        Thread thread = new Thread(r, name);
        // With false, each thread keeps the JVM alive until its task ends, instead of being
        // stopped when only daemon threads remain.
        thread.setDaemon(false);
        return thread;
    }
}
