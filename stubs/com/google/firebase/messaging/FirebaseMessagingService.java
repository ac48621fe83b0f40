// Stand-in for Firebase Messaging's FirebaseMessagingService: the service the app extends to receive pushes and new tokens (none arrive here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for a message sent to this device. */
    public void onMessageReceived(RemoteMessage mensagem) {
    }

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
