/*
 * WorkManager worker whose doWork returns success at once with no other work; onStopped, which
 * WorkManager calls when the work is cancelled or stopped, only logs a warning.
 */
package com.br.renvito.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SincronizaSQL_Manual extends Worker {

    private static final String tagClasse = "SincronizaSQL_Manual";

    private static final int versaoBanco = 2;
    private static final String nomeBanco = "BancoDados1";

    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskEmpresa2;

    public SincronizaSQL_Manual(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {

        // Returning success marks the work finished, so it is not retried.
        return Result.success();
    }

    @Override
    public void onStopped() {
        Log.w("renviTo", tagClasse + " - " + "onStopped()");
    }
}
