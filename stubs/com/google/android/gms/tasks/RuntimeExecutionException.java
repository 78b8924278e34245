// Stand-in for play-services-tasks (see Task): getResult() of a failed task throws this.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
