// Stand-in for a pigeon plugin's registry of host-API instances by name.
package hostapi;

import java.util.HashMap;

public final class HostApiRegistry {

    public static final HashMap<String, Object> instances = new HashMap<>();
}
