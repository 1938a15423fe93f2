// Stand-in for Flutter's MethodChannel: a named channel on a messenger.
package channels;

public final class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(ChannelHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
