// Stand-in for Flutter's BasicMessageChannel.Reply, as received by the sender of a message.
package channel;

public interface ReplyCallback {
    void onReply(Object value);
}
