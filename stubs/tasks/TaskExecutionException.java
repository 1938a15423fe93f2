// Stand-in name for play-services-tasks' RuntimeExecutionException.
package tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class TaskExecutionException extends RuntimeExecutionException {

    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
