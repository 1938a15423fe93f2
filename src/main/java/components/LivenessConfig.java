// Holder of the liveness screen's analytics settings.
package components;

import flows.ConfigState;

public final class LivenessConfig {
    public static ConfigState settings = new ConfigState();
}
