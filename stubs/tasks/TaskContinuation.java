// Stand-in name for play-services-tasks' Continuation.
package tasks;

import com.google.android.gms.tasks.Continuation;

public interface TaskContinuation extends Continuation<Object, Object> {
}
