// Stand-in for Firebase's FirebaseMessagingService: a framework Service with the two callbacks the
// app's messaging service overrides. Nothing connects to a messaging server; tests call the
// callbacks directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** The install's messaging token changed. */
    public void onNewToken(String token) {
    }

    /** Not a bound service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
