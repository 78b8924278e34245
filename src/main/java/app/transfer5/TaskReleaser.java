/*
 * Calls release on each element it gets; an element that is not a TransferService fails the cast.
 */
package app.transfer5;

import task.TransferService;

import java.util.function.Consumer;

public final class TaskReleaser implements Consumer {
    @Override public final void accept(Object obj) {
        ((TransferService) obj).release();
    }
}
