/*
 * A WorkManager worker whose doWork only logs a line and reports success, so running it leaves no
 * other effect.
 */
package com.br.renvito.repositorio;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Objects;

class MyWorker extends Worker {

	private static final String TAG = "MyWorker";

	public MyWorker(
			@NonNull Context context,
			@NonNull WorkerParameters params) {
		// requireNonNull throws NullPointerException right here if WorkManager passes a null
		// context or parameters.
		super(Objects.requireNonNull(context), Objects.requireNonNull(params));
	}

	@NonNull
	@Override
	public ListenableWorker.Result doWork() {
		Log.d(TAG, "Performing long running task in scheduled job");
		return ListenableWorker.Result.success();
	}
}
