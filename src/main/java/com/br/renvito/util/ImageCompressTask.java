/*
 * Compresses one or more image paths through MyApp.getCompressed and hands the resulting files to
 * a listener on the main thread. A constructor takes either a single path or a list and binds a
 * Handler to the main looper. The caller runs the task on a worker thread, where run does the
 * blocking compression. Success delivers the files in input order through onComplete, and an
 * IOException goes to onError.
 */
package com.br.renvito.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.br.renvito.MyApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask implements Runnable {

    private Context mContext;
    private Handler mHandler;
    /**
     * The list constructor replaces this default with the caller's own list, while the single-path
     * constructor appends to it.
     */
    private List<String> originalPaths = new ArrayList<>();
    /**
     * Never cleared, so running the same instance twice reports the first run's files again.
     */
    private List<File> result = new ArrayList<>();
    private IImageCompressTaskListener mIImageCompressTaskListener;

    public ImageCompressTask(Context context, List<String> originalPaths, IImageCompressTaskListener listener) {
        Log.i("renviTo", "ImageCompressTask () paths");
        // Bound to the main looper whatever thread builds the task, so both callbacks reach the UI
        // thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.originalPaths = originalPaths;
        this.mContext = context;
        this.mIImageCompressTaskListener = listener;
    }

    public ImageCompressTask(Context context, String originalPath, IImageCompressTaskListener listener) {
        Log.i("renviTo", "ImageCompressTask ()");
        this.mHandler = new Handler(Looper.getMainLooper());
        this.originalPaths.add(originalPath);
        this.mContext = context;
        this.mIImageCompressTaskListener = listener;
    }

    @Override
    public void run() {
        try {
            Log.i("renviTo", "ImageCompressTask () run()");
            // The first IOException ends the loop, and files already compressed are not handed to
            // the listener.
            for (String path : originalPaths) {
                File file = MyApp.getCompressed(mContext, path);
                result.add(file);
            }
            mHandler.post(() -> {
                // A null listener is allowed; the result is then simply dropped.
                if (null != mIImageCompressTaskListener) {
                    mIImageCompressTaskListener.onComplete(result);
                }
            });
        } catch (IOException e) {
            Log.i("renviTo", "ImageCompressTask () excecao()");
            mHandler.post(() -> {
                if (null != mIImageCompressTaskListener) {
                    mIImageCompressTaskListener.onError(e);
                }
            });
        }
    }

}
