// Stand-in for Flutter's BinaryMessenger: routes a call from the Dart side to the handler registered for its channel.
package channels;

import java.util.HashMap;

import replies.CallResult;

public final class BinaryMessenger {

    private final HashMap<String, ChannelHandler> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, ChannelHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void send(String channel, ChannelCall call, CallResult result) {
        ChannelHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onCall(call, result);
    }
}
