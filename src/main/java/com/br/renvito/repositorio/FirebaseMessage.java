/*
 * Receives Firebase Cloud Messaging callbacks for incoming messages and refreshed registration
 * tokens. onMessageReceived inspects the two parts of a message independently: a data payload
 * triggers scheduleJob, and a notification payload goes to sendNotification, which also receives
 * the data map. sendNotification builds a system notification that opens Splash and carries the
 * data entries as extras. onNewToken stores the token in the shared preferences file and writes it
 * to the Realtime Database under the current user's id from MyApp.
 */
package com.br.renvito.repositorio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.Splash;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessage extends FirebaseMessagingService {

	private static final String tagClasse = "FirebaseMessage";
	private static final String TAG = "renviTo";
	private MyApp appGeral;
	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
		Log.i(TAG, "FirebaseMessage onMessageReceived");
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "FirebaseMessage Message data payload: " + remoteMessage.getData());
			// scheduleJob's body only writes a log line, so a data-only message leads to no other
			// work here.
			scheduleJob();
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "FirebaseMessage Message Notification Body: " + remoteMessage.getNotification().getBody());
			// The data map is passed along so its key/value pairs reach Splash as intent extras
			// when the notification is tapped.
			sendNotification(remoteMessage.getNotification(), remoteMessage.getData());
		}
	}

	private void scheduleJob() {
		Log.i(TAG, "FirebaseMessage scheduleJob");
	}


	private void handleNow() {
		Log.i(TAG, "FirebaseMessage handleNow");
	}


	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 * @param notification FCM notification payload received.
	 * @param data         FCM data payload received.
	 */
	private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
		Log.i(TAG, "FirebaseMessage sendNotification");
		String mTitulo = notification.getTitle();
		String mTexto = notification.getBody();
		Intent intent = new Intent(this, Splash.class);
		// Every data entry becomes a String extra under its own key; an empty map leaves the
		// intent with no extras.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		// CLEAR_TOP with SINGLE_TOP reuses an existing Splash at the top of the task, which then
		// gets the intent through onNewIntent, and clears any activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_IMMUTABLE is added only on API 23 and later. FLAG_UPDATE_CURRENT makes a later
		// message replace the extras of the existing PendingIntent that has request code 1,
		// instead of keeping the old ones.
		int PendingIntent_FLAG = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				?  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
				:  PendingIntent.FLAG_UPDATE_CURRENT;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent,
				PendingIntent_FLAG);

		// The same resource id names the builder's channel and the channel created below, so on
		// Oreo and later the notification lands in that channel.
		String channelId = getString(R.string.default_notification_channel_id);
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(R.drawable.launcher)
						.setContentTitle(mTitulo)
						.setContentText(mTexto)
						.setAutoCancel(true)
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Calling createNotificationChannel again with an existing id does not create a second
			// channel, so running this on every message is harmless.
			NotificationChannel channel = new NotificationChannel(channelId,
					"Channel human readable title",
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		// Notification id 0 is fixed, so each new message replaces the previous notification
		// instead of adding another one.
		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * Saves the refreshed token in the preferences and under the user's id in the Realtime Database.
	 */
	@Override
	public void onNewToken(@NonNull String token) {
		Log.d("FirebaseMessage", "FirebaseMessage Refreshed token: " + token);

		// MyService.onCreate also reads the "com.br.renvito" preferences file, so the token shares
		// that file with its location settings.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("token", token);
		editor.apply();

		appGeral = (MyApp) getApplicationContext();
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		// The path is "tokens/" followed by MyApp's user id. setValue below replaces the whole
		// node, so only the newest token stays there; for token "abc" the node becomes {abc:
		// "abc"}.
		DatabaseReference myRef = database.getReference("tokens" + "/" + appGeral.getId_usuario());

		Map<String, String> tokens = new HashMap<>();
		tokens.put(token, token);

		myRef.setValue(tokens);
	}


	private void sendRegistrationToServer(String token) {
	}
}
