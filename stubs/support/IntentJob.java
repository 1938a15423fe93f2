// Stand-in for Firebase Messaging's service bind request: the intent and the task completed when it is handled.
package support;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentJob {

    public final Intent intent;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

    public IntentJob(Intent intent) {
        this.intent = intent;
    }
}
