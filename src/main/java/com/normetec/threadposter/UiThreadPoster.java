package com.normetec.threadposter;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread from any thread.
 */
public class UiThreadPoster {

    private final Handler mHandler;

    public UiThreadPoster() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Queues the runnable on the main thread's message queue; it runs after the caller returns,
     * even when the caller is already on the main thread.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
