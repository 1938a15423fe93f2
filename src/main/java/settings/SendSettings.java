// Analytics settings of the send screen.
package settings;

public final class SendSettings {
}
