// Stand-in for Firebase Messaging's service bind request: the task completed when it is handled.
package support;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentJob {

    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
}
