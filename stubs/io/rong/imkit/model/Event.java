// Stand-in for RongCloud IM kit's events: the one posted when a voice message has been listened to.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {
    public static class AudioListenedEvent {
        private final Message message;

        public AudioListenedEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
