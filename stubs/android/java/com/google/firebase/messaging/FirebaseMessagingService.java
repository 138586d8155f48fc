/* Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a plain Service, no push service. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives messages through onMessageReceived; with no push service, whoever delivers a message
 * calls it.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
