/*
 * Continuation object for SessionApi.navigate. invokeSuspend stores the resumed value in result,
 * sets the top bit of state while keeping its lower bits, and calls navigate again with null and
 * this continuation.
 */
package app.document.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RouterContinuation extends ContinuationImpl {
    public SessionApi owner;
    public Object result;
    public int state;
    public final SessionApi router;

    public RouterContinuation(SessionApi sessionApi, ContinuationImpl continuation) {
        super(continuation);
        this.router = sessionApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.router.navigate(null, this);
    }
}
