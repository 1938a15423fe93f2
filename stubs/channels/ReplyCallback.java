// Stand-in for Flutter's BasicMessageChannel.Reply.
package channels;

public interface ReplyCallback {
    void reply(Object message);
}
