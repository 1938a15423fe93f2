// How a screen was called: inside a flow (0) or on its own (1); "call_type" extras carry the id.
package flow;

import java.util.HashMap;
import java.util.Map;

public enum CallType {
    FLOW(0),
    INDIVIDUAL(1);

    public static final Map<Integer, CallType> byId = new HashMap<>();

    static {
        for (CallType type : values()) byId.put(type.id, type);
    }

    public final int id;

    CallType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
