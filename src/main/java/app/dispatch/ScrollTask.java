package app.dispatch;

import app.listeners.Cleanable;

/** Posted to the main thread: kind 18 asks the delete's owner for SD card access before deleting. */
public final class ScrollTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Cleanable) target).onConfirmDelete();
    }
}
