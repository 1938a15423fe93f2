// Stand-in for datatransport's WorkScheduler.
package scheduling;

import transportmodel.TransportTarget;

public interface WorkScheduler {
    void schedule(TransportTarget target, int attemptNumber, boolean force);
}
