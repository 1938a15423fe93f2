// Stand-in name for play-services-tasks' OnCompleteListener.
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

public interface CompleteListener extends OnCompleteListener<Object> {
}
