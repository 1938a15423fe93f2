// The repository of a liveness capture session, on which the liveness frame types are registered.
package app.document.ui;

public final class LivenessSession {
    public final Object repository;

    public LivenessSession(Object repository) {
        this.repository = repository;
    }
}
