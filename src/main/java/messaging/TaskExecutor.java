/*
 * Pairs an executor with a task completion source, whose task other code can complete and observe.
 */
package messaging;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {

    public final ExecutorService executor;

    public final com.google.android.gms.tasks.TaskCompletionSource results = new com.google.android.gms.tasks.TaskCompletionSource();

    public TaskExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }
}
