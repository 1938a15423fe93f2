// Stand-in for a pigeon host-API call waiting on a Task: reply kind, values to send and the reply channel.
package hostapi;

import java.util.ArrayList;

import messaging.MessageReply;

public final class TaskReply {

    public final int kind;
    public final ArrayList<Object> wrapped;
    public final MessageReply reply;

    public TaskReply(int kind, ArrayList<Object> wrapped, MessageReply reply) {
        this.kind = kind;
        this.wrapped = wrapped;
        this.reply = reply;
    }
}
