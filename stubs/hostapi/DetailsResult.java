// Stand-in for a pigeon plugin's details result message.
package hostapi;

public final class DetailsResult {
}
