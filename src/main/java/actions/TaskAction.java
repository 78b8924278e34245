package actions;

import cleanup.Cleanable;

/** An action a confirm popup or a handler runs: run() does it; as a popup's Cleanable, confirming runs it. */
public interface TaskAction extends Runnable, Cleanable {
    @Override
    default void onConfirm() {
        run();
    }
}
