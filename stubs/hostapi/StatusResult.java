// Stand-in for a pigeon plugin's status result message.
package hostapi;

public final class StatusResult {
}
