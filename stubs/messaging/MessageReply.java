// Stand-in for Flutter's BasicMessageChannel.Reply, as used by a message handler to answer.
package messaging;

public interface MessageReply {
    void send(Object value);
}
