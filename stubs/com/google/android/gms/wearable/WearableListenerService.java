// Stand-in for Google Play services' wearable API: the service that Play services starts to hand
// on each message from another node.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The real one returns Play services' binder here.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
