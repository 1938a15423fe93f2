// Stand-in for the webview plugin's pigeon instance manager: native objects by Dart identifier.
package webview;

import java.util.HashMap;

/**
 * Maps identifiers to objects held strongly and never removed, unlike the plugin's instance
 * manager, which holds weak references.
 */
public final class InstanceManagerApi {

    private final HashMap<Long, Object> instances = new HashMap<>();

    public synchronized void addInstance(Object instance, long identifier) {
        if (identifier < 0) {
            throw new IllegalArgumentException("Identifier must be >= 0: " + identifier);
        }
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
