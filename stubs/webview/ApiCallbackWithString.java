// Stand-in for a webview plugin native proxy created for Dart with a channel name.
package webview;

public final class ApiCallbackWithString {

    public final String channelName;
    public final ApiHolder api;

    public ApiCallbackWithString(String channelName, ApiHolder api) {
        this.channelName = channelName;
        this.api = api;
    }
}
