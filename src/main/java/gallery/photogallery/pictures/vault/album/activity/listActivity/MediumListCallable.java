/*
 * Runs one of three background jobs picked by kind, each reading its input from payload: kind 0
 * hands the ArrayList to MediumListActivity.processListInBackground and returns its result, kind 1
 * returns the UnlockResultFolderDialog's loadFolders result, and any other kind flushes a
 * MarkedReferenceTask.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import tasks.MarkedReferenceTask;

public final class MediumListCallable implements Callable {
    public final int kind;
    public final Object payload;

    public MediumListCallable(final Object o, final int n) {
        this.kind = n;
        this.payload = o;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default: {
                final MarkedReferenceTask markedReferenceTask = (MarkedReferenceTask) this.payload;
                String tag;
                boolean changed;
                // Reading and clearing the mark in one block locked on markedValue means that,
                // among callers locking the same object, only one sees a given mark, so each
                // marked reference is written at most once.
                synchronized (markedReferenceTask.markedValue) {
                    final boolean mark = markedReferenceTask.markedValue.isMarked();
                    changed = false;
                    if (mark) {
                        tag = markedReferenceTask.markedValue.getReference();
                        markedReferenceTask.markedValue.set(tag, false);
                        changed = true;
                    } else {
                        tag = null;
                    }
                }
                // The write runs after the lock is released, so a slow writer does not hold up
                // threads waiting on markedValue; it receives the identifier and the reference
                // taken under the lock.
                if (changed) {
                    markedReferenceTask.writer.write(markedReferenceTask.identifier, tag);
                }
                // This kind always returns null, so callers get no result from it.
                return null;
            }
            case 1: {
                String dialogTag = UnlockResultFolderDialog.TAG;
                return ((UnlockResultFolderDialog) this.payload).loadFolders();
            }
            case 0: {
                return MediumListActivity.processListInBackground((ArrayList) this.payload);
            }
        }
    }
}
