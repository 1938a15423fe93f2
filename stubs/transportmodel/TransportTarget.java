// Stand-in for datatransport's TransportContext: backend name, priority and extras of a destination.
package transportmodel;

import java.util.Arrays;

public final class TransportTarget {

    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public TransportTarget(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "TransportTarget(" + backendName + ", " + priority + ", " + Arrays.toString(extras) + ")";
    }
}
