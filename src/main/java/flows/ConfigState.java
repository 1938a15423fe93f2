// Analytics settings of the liveness screen.
package flows;

public final class ConfigState {
}
