// Stand-in for Flutter's BasicMessageChannel.Reply: the answer to a message, sent by its handler or received by its sender.
package messaging;

public interface MessageReply {
    void send(Object value);
}
