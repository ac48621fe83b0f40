/*
 * Downloads one URL into the public Downloads folder on AsyncTask's background thread and
 * publishes percent progress. doInBackground expects three strings: the URL, the target file name
 * and the expected size as decimal text. It returns null on success, or a message for an HTTP
 * status other than 200, missing storage permission or any exception.
 */
package com.br.renvito.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
	private static final String tagClasse="DownloadTask";

	private Context context;
	private PowerManager.WakeLock mWakeLock;

	public DownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			int tamanhoTotalDoArquivo =(int) Double.parseDouble(sUrl[2].replace(",","."));
			Log.w("renviTo", tagClasse + " URL= " + sUrl[0] + " - tamanho:" + sUrl[2]);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			}

			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();

			// download the file
			input = connection.getInputStream();
			//se estiver permitido realizar o download (marshmallow)
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				File file;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), sUrl[1]);
				else
					file = new File(Environment.getExternalStorageDirectory() + "/Download", sUrl[1]);
				output = new FileOutputStream(file);

				Log.w("renviTo", tagClasse + " - Caminho:" + file.getAbsolutePath());

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) (total * 100 / tamanhoTotalDoArquivo));
					Log.w("renviTo", tagClasse + " progresso = " + ((total * 100)/ tamanhoTotalDoArquivo));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} else {
				return "Storage write permission not granted";
			}
		} catch (Exception e) {
			return e.toString();
		} finally {
			// Runs on every return path, including the early ones, so the streams are closed and
			// the connection disconnected each time.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}
}
