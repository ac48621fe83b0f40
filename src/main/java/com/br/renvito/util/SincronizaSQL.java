/*
 * WorkManager worker whose doWork only logs a warning and reports success.
 */
package com.br.renvito.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/*TESTAR */
class SincronizaSQL extends Worker {

    public SincronizaSQL(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {
        Log.w("renviTo", "SincronizaSQL" + " - " + "doWork()");
        // Success is returned unconditionally, so WorkManager never retries this work.
        return Result.success();
    }

}
