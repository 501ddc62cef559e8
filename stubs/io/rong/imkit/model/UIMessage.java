// Stand-in for RongCloud IM kit's on-screen message: a Message plus its playback state.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    public boolean continuePlayAudio;
    private final Message message;
    private boolean listening;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }
}
