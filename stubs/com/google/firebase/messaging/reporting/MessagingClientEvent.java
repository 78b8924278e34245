// Stand-in for Firebase Messaging's delivery-metrics event (firebase-messaging is not on the
// build's class path; push is stood in by stubs/com/google/firebase/messaging): the type
// messaging2.MessagingEventHolder holds. Nothing is logged or sent.
package com.google.firebase.messaging.reporting;

public class MessagingClientEvent {
}
