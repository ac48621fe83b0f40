/*
 * WorkManager worker whose doWork reports success at once, and whose onStopped, called when
 * WorkManager stops the work, only writes a warning to the log.
 */
package com.br.renvito.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

public class SincronizaSQL_Unico extends Worker {

    private static final int versaoBanco = 2;
    private static final String nomeBanco = "BancoDados1";
    private static final String tagClasse = "SincronizaSQL_Unico";

    private List<String> listaTabelas = new ArrayList<>();

    public SincronizaSQL_Unico(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {

        // Success is returned with no retry or failure path, so every run finishes as succeeded.
        return Result.success();
    }

    @Override
    public void onStopped() {
        Log.w("renviTo", "SincronizaSQL_Manual" + " - " + "onStopped()");
    }

}
