/*
 * Wraps one Firebase Messaging MessagingClientEvent in a holder whose single public field is
 * final.
 */
package messaging2;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventHolder {
    public final MessagingClientEvent event;

    public MessagingEventHolder(MessagingClientEvent messagingClientEvent) {
        this.event = messagingClientEvent;
    }
}
