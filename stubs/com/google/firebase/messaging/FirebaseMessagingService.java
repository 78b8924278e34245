// Stand-in for Firebase Cloud Messaging: the service base class. With no push service nothing ever
// delivers a message to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(@NonNull RemoteMessage message) {}
    public void onDeletedMessages() {}
    public void onNewToken(@NonNull String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
