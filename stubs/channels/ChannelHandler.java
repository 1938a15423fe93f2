// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package channels;

import replies.CallResult;

public interface ChannelHandler {
    void onCall(ChannelCall call, CallResult result);
}
