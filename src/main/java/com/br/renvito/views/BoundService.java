/*
 * Bound service that talks to clients through a Messenger: a client registers its reply Messenger,
 * and a timestamp request is answered with the time since the service's Chronometer started, as
 * hours:minutes:seconds:milliseconds. onCreate starts the chronometer, spins for 80 seconds, then
 * messages the first registered client if there is one. Before replying, a timestamp request also
 * spends 80 seconds per registered client sending it a counter every 5 seconds. The client list is
 * static, so it is shared by every instance and outlives the service.
 */
package com.br.renvito.views;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.Chronometer;

import com.br.renvito.entidade.Logcat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BoundService extends Service {
    private static final String tagClasse = "BoundService";
    private Chronometer mChronometer;

    /**
     * Clients must use these same what codes: 1 registers msg.replyTo and 1000 asks for a
     * timestamp.
     */
    private static final int MSG_REGISTER_CLIENT = 1;
    private static final int MSG_GET_TIMESTAMP = 1000;

    private static final String TAG = "renviTo";

    private final Messenger mMessenger = new Messenger(new BoundServiceHandler(this));

    private static final ArrayList<Messenger> mClients = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Logcat.i(TAG, "BoundService onCreate");
        mChronometer = new Chronometer(this);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();

        // millis is an absolute wall-clock deadline; the empty loop returns only once it passes,
        // so onCreate takes about 80 seconds.
        long millis = 80000+System.currentTimeMillis();
        while (System.currentTimeMillis() < millis) {
        }
        try {
            if (!mClients.isEmpty()) {
                mClients.get(0).send(Message.obtain(null, BoundService.MSG_GET_TIMESTAMP, 0, 0));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logcat.i(TAG, "BoundService onBind");
        return mMessenger.getBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        Logcat.i(TAG, "BoundService onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logcat.i(TAG, "BoundService onUnbind");
        // Returning true asks the system to call onRebind instead of onBind when clients bind
        // again after all have unbound.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i(TAG, "BoundService onDestroy");

        mChronometer.stop();
    }

    static class BoundServiceHandler extends Handler{

        private final WeakReference<BoundService> mService;

        BoundServiceHandler(BoundService boundService) {
            mService = new WeakReference<>(boundService);
        }

        @Override
        public void handleMessage(Message msg) {
            Logcat.i(BoundService.TAG, "BoundService handleMessage");
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // The same Messenger can be added twice, and nothing in this class removes
                    // clients.
                    BoundService.mClients.add(msg.replyTo);
                    break;
                case MSG_GET_TIMESTAMP:
                    // Clients are served from last to first; each gets messages with arg1 1, 2, up
                    // to 15, one for every 5000 ms passed, since a 16th would need a time the loop
                    // condition already excludes.
                    for (int i = mClients.size()-1; i>=0; i--){
                        long begin = System.currentTimeMillis();
                        long end = 80000+begin;
                        long next = begin+5000;
                        int aux = 0;
                        while(begin < end){
                            if(begin >= next){
                                aux++;
                                next += 5000;
                                try {
                                    mClients.get(i).send(Message.obtain(null, BoundService.MSG_GET_TIMESTAMP, aux, 0));
                                } catch (RemoteException re) {
                                    re.printStackTrace();
                                }
                            }
                            begin = System.currentTimeMillis();
                        }
                    }

                    final long timestamp = SystemClock.elapsedRealtime() - mService.get().mChronometer.getBase();
                    // With timestamp 3723456 ms: hours 1, minutes 123456 / 60000 = 2, seconds 3456
                    // / 1000 = 3, ms 456, sent as 1:2:3:456 with no zero padding.
                    final int hours = (int) (timestamp / (1000*60*60));
                    final int minutes = (int) (timestamp - 3600000*hours) / (1000*60);
                    final int seconds = (int) (timestamp - 3600000*hours - minutes*60000) / 1000;
                    final int mseconds = (int) (timestamp - 3600000*hours - minutes*60000 - seconds*1000);

                    // replyTo is read before msg is replaced below, so the reply goes to the
                    // requester.
                    Messenger messenger = msg.replyTo;

                    Bundle data = new Bundle();
                    data.putString("timestamp", hours+":"+minutes+":"+seconds+":"+mseconds);

                    msg = Message.obtain(null, BoundService.MSG_GET_TIMESTAMP);
                    msg.setData(data);
                    try {
                        messenger.send(msg);
                    }
                    catch (RemoteException re) {
                        re.printStackTrace();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}
