// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package channel;

import messaging.MessageReply;

public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
