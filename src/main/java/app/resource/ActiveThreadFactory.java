/*
 * Makes threads that all share one fixed name and lower their own priority to background before
 * running their task.
 */
package app.resource;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

public final class ActiveThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new PriorityRunnable(r), "glide-active-resources");
    }

    public static final class PriorityRunnable implements Runnable {

        public final Runnable runnable;

        public PriorityRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Set inside run because setThreadPriority applies to the calling thread, and only the
            // new thread can be that thread.
            Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }
    }
}
