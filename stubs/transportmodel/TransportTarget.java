// Stand-in for datatransport's TransportContext: backend name and priority of a destination.
package transportmodel;

public final class TransportTarget {

    public final String backendName;
    public final int priority;

    public TransportTarget(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
