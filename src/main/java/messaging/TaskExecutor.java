package messaging;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {

    public final ExecutorService executor;

    public final tasks.TaskCompleter results = new tasks.TaskCompleter();

    public TaskExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }
}
