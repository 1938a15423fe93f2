// Stand-in for a play-services Task's internal state: completion, cancel, exception and result read from the task.
package tasks;

import com.google.android.gms.tasks.Task;

public final class TaskState {

    public final Object lock = new Object();
    public final boolean complete;
    public final boolean canceled;
    public final Exception exception;
    public final Object result;

    public TaskState(Task<?> task) {
        complete = task.isComplete();
        canceled = task.isCanceled();
        exception = complete && !canceled ? task.getException() : null;
        result = complete && !canceled && exception == null ? task.getResult() : null;
    }
}
