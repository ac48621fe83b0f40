/*
 * Runs GPS coordinate collection as a foreground service that bound screens control through a
 * Messenger. IncomingHandler adds and removes client Messengers, starts collection on
 * MSG_INICIAR_GPS with a counter seeded by the client, and stops it on MSG_PARAR_GPS_NOTIFICACAO.
 * Collection can also be stopped by the notification's stop action, which re-enters onStartCommand
 * with a PARAR extra. Each GPS fix raises the counter, is reported to clients, updates the
 * foreground notification text, and is saved as a Coordenada to Firestore and ObjectBox. onCreate
 * must run first, because it loads the plot and company ids and the update interval and distance
 * from preferences into static fields.
 */
package com.br.renvito.repositorio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.CoordenadasActivity;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyService
		extends Service
		implements LocationListener {

	private static final String tagClasse = "MyService";
	private static final String tagApp = "renviTo";

	private static NotificationManager notificationManager;
	private static int posicalCoordenada;
	private LocationManager mLocationManager = null;
	/**
	 * Clients send codes 1, 2, 5 and 7, which IncomingHandler handles; 6 falls to the default
	 * branch. The service sends 3, 4, 7 and 8 back to clients.
	 */
	public static final int MSG_REGISTER_CLIENT = 1;
	private static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_QTDE_COORDENADA = 3;
	public static final int MSG_STATUS = 4;
	public static final int MSG_INICIAR_GPS = 5;
	public static final int MSG_PARAR_GPS = 6;
	public static final int MSG_PARAR_GPS_NOTIFICACAO = 7;
	public static final int MSG_FINALIZADO_GPS = 8;
	/**
	 * Holds the reply Messengers of bound clients. Entries are added on register and removed on
	 * unregister, on a stop request, and whenever a send to them throws RemoteException.
	 */
	private final List<Messenger> mClients = new ArrayList<>();
	private final Messenger mMessenger = new Messenger(new IncomingHandler(this));
	class IncomingHandler extends Handler {
		private final WeakReference<MyService> mService;
		IncomingHandler(MyService service) {
			Log.i(tagApp, tagClasse +  " - IncomingHandler(MyService service)");
			mService = new WeakReference<>(service);
		}
		@Override
		public void handleMessage(Message msg) {
			Log.i(tagApp, tagClasse + " -  handleMessage(Message msg) - Cod: " + msg.what);
			switch (msg.what) {
				case MSG_REGISTER_CLIENT:
					Log.i(tagApp, tagClasse + " -  handleMessage(Message msg) - MSG_REGISTER_CLIENT ");
					// The list allows duplicates, so a client that registers twice receives every
					// message twice until it unregisters.
					mClients.add(msg.replyTo);
					// A counter above zero means collection has already produced fixes, so a
					// client that registers later is told that capture is continuing.
					if(qtdeCorGps > 0){
						sendMessageToUI(getResources().getString(R.string.gps_continuando), MSG_STATUS);
					}
					break;
				case MSG_UNREGISTER_CLIENT:
					Log.i(tagApp, tagClasse + " -  handleMessage(Message msg) - MSG_UNREGISTER_CLIENT ");
					MyService.this.mClients.remove(msg.replyTo);
					break;
					case MSG_INICIAR_GPS:
						Log.i(tagApp, tagClasse + " -  handleMessage(Message msg) - MSG_INICIAR_GPS ");
						// QTDE_ATUAL lets the client resume numbering from its own count; if the
						// key is missing, getInt returns 0 and numbering starts over.
						qtdeCorGps = msg.getData().getInt("QTDE_ATUAL");
						MyService.this.Inicar_Servico_GPS();
					break;
				case MSG_PARAR_GPS_NOTIFICACAO:
					Log.i(tagApp, tagClasse + " -  handleMessage(Message msg) - MSG_PARAR_GPS_NOTIFICACAO ");
					MyService.this.Parar_Servico_GPS();
					// The stop request's sender is dropped after the stop, so it receives the
					// final MSG_PARAR_GPS_NOTIFICACAO sent by PararNotificacao but nothing later.
					MyService.this.mClients.remove(msg.replyTo);
					break;
				default:
					super.handleMessage(msg);
			}
		}
	}

	private static Service serviceInstance = null;
	private NotificationCompat.Builder mBuilder = null;
	/**
	 * These static fields are filled from preferences in onCreate and are null when the keys were
	 * never saved; each new Coordenada copies them.
	 */
	private static String id_quadra = "", nome_quadra = "";
	private static String id_empresa = "", id_filial = "";
	/**
	 * Running count of fixes. It is shared through a static field, seeded by MSG_INICIAR_GPS,
	 * raised per fix, and reset to 0 in Parar_Servico_GPS.
	 */
	private static int qtdeCorGps;
	private MyApp appGeral;
	private FirebaseFirestore db;
	private Box<Coordenada> coordenadaBox;
	private Box<Quadra> quadraBox;

	/**
	 * The update interval in milliseconds and the minimum distance in metres, read in onCreate
	 * with defaults of 15000 ms and 10 m.
	 */
	private static int LOCATION_INTERVAL , LOCATION_DISTANCE ;

	@Override
	public IBinder onBind(Intent intent) {
		// Every binding gets the same Messenger, so all client requests go through the one
		// IncomingHandler.
		return mMessenger.getBinder();
	}

	@Override
	public void onCreate() {
		Log.i(tagApp,tagClasse + " - onCreate ");
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		id_quadra=preferences.getString("id_quadra", null);
		nome_quadra=preferences.getString("nome_quadra", null);
		id_empresa=preferences.getString("id_empresa", null);
		id_filial=preferences.getString("id_filial", null);
		// These values are read only in onCreate, so a preference changed while the service is
		// alive takes effect only after the service is created again.
		LOCATION_INTERVAL = preferences.getInt("LOCATION_INTERVAL", 15000);
		LOCATION_DISTANCE = preferences.getInt("LOCATION_DISTANCE", 10);
		appGeral = (MyApp)getApplicationContext();
		coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
		quadraBox = ObjectBox.get().boxFor(Quadra.class);
		db = FirebaseFirestore.getInstance();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(tagApp,tagClasse + " - onStartCommand ");
		// A PARAR intent only stops the service. Any other intent, including the null intent the
		// system can pass when it restarts a START_STICKY service, puts the service in the
		// foreground with the "starting" text.
		if(!handleIntentParar(intent)) {
			Log.i(tagApp,tagClasse + " - onStartCommand - Não é comando de parar ");
			IniciarNotificacao(getResources().getString(R.string.gps_iniciando));
			super.onStartCommand(intent, flags, startId);
		}
		return  START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(tagApp,tagClasse + " - onDestroy()");
		super.onDestroy();
		// This cancels every notification of the app and tells clients that capture stopped, then
		// detaches the location listener so no fix arrives after destruction.
		PararNotificacao();
		if (mLocationManager != null) {
			try {
				mLocationManager.removeUpdates(this);
			} catch (Exception ex) {
				Log.i(tagApp,tagClasse + " - onDestroy() fail to remove location listners, ignore", ex);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
    	Log.i(tagApp, tagClasse + " - onLocationChanged(Location location) - qtd coordenada obtidas:" + String.valueOf(qtdeCorGps));
		// The counter is raised before the Coordenada is built, so with a seed of 0 the first fix
		// is stored with sequence 1.
		qtdeCorGps = qtdeCorGps + 1;
		sendMessageToUI_QtdeCoordenadas(qtdeCorGps);
		IniciarNotificacao(getResources().getString(R.string.gps_obtendo_localizacao) + " " +  String.valueOf(qtdeCorGps));
		// The id "0" is replaced by the Firestore document id in addCoordenadaInTable. Latitude
		// and longitude are stored both as doubles and as strings, along with the sine and cosine
		// of each in radians; for a latitude of 30°, the sine is 0.5.
		Coordenada coordenada = new Coordenada("0", id_quadra, id_filial,id_empresa,qtdeCorGps,location.getLatitude(), location.getLongitude(), String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()), 0.0, Math.sin(MyApp.toRad(location.getLatitude())), Math.cos(MyApp.toRad(location.getLatitude())), Math.sin(MyApp.toRad(location.getLongitude())), Math.cos(MyApp.toRad(location.getLongitude())  ));
		SalvarCoordenada( coordenada);
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i(tagApp,tagClasse + " - onProviderDisabled " + provider);
		sendMessageToUI(getResources().getString(R.string.gps_status_desativado), MSG_STATUS);
		IniciarNotificacao(getResources().getString(R.string.gps_status_desativado));
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i(tagApp,tagClasse + " - onProviderEnabled " + provider);
		sendMessageToUI(getResources().getString(R.string.gps_iniciando), MSG_STATUS);
		IniciarNotificacao(getResources().getString(R.string.gps_iniciando));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i(tagApp,tagClasse + " - onStatusChanged(String provider, int status, Bundle extras)");
		// Each known status sends the same string to the clients and to the foreground
		// notification; unknown codes are only logged.
		switch (status) {
			case LocationProvider.OUT_OF_SERVICE: // saiu do serviço
				Log.i(tagApp,tagClasse + " - onStatusChanged() - Fora de Serviço");
				sendMessageToUI(getResources().getString(R.string.gps_fora_servico), MSG_STATUS);
				IniciarNotificacao(getResources().getString(R.string.gps_fora_servico));
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE: // temporariamente indisponivel
				Log.i(tagApp,tagClasse + " - onStatusChanged() - Temporariamente indisponível");
				sendMessageToUI(getResources().getString(R.string.gps_temporariamente_indisponivel), MSG_STATUS);
				IniciarNotificacao(getResources().getString(R.string.gps_temporariamente_indisponivel));
				break;
			case LocationProvider.AVAILABLE: // disponivel
				Log.i(tagApp,tagClasse + " - onStatusChanged() - disponível");
				sendMessageToUI(getResources().getString(R.string.gps_continuando), MSG_STATUS);
				IniciarNotificacao(getResources().getString(R.string.gps_continuando));
				break;
			default:
				Log.i(tagApp,tagClasse + " - onStatusChanged() - Impossivel indentificar");
				break;
		}
	}

	private void SalvarCoordenada(Coordenada coordenada) {
		Log.i(tagApp,tagClasse + " - SalvarCoordenada()");
		try {
			// Exceptions thrown while creating the document reference or writing to ObjectBox are
			// caught and recorded with gravarErro. Asynchronous Firestore failures only reach the
			// failure listener's log.
			addCoordenadaInTable(coordenada);
		} catch (Exception ex) {
			ex.printStackTrace();
			appGeral.gravarErro(tagClasse + " - SalvarCoordenada() - ERRO:\n\n" + ex.getMessage());
		}
	}

	private void addCoordenadaInTable(Coordenada coordenada) {
		// document() creates the id on the device before any network call, so the Firestore
		// document and the ObjectBox row share that id.
		DocumentReference ref =  db.collection("coordenada").document();
		coordenada.setId(ref.getId());
		coordenada.setInseriu(true);
		ref.set(coordenada)
				.addOnSuccessListener((documentReference) -> {
					Log.d(tagApp, "coordenada salvo with ID ");
				})
				.addOnFailureListener( exception -> {
					Log.w(tagApp, "Error adicionar no coordenada ", exception);
				});

		// The local ObjectBox write happens right away without waiting for Firestore, so the row
		// is stored with inseriu true even if the remote write later fails.
		coordenadaBox.put(coordenada);
	}

	/**
	 * Runs the task on the shared thread pool on API 11 and later, so tasks can run in parallel.
	 * If execution throws, the task is cancelled, the error is recorded and null is returned.
	 */
	private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				return asyncTask.execute();
			}
		} catch ( Exception ex ) {
			asyncTask.cancel(true);
			appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
			return null;
		}
	}

	/**
	 * Unlike runAsyncTask, this has no catch, so an exception from execute reaches the caller.
	 */
	private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else {
			return asyncTask.execute();
		}
	}

	private boolean handleIntentParar(Intent intent) {
		Log.i(tagApp,tagClasse + " - handleIntentParar");
		ActivityRecognitionResult.extractResult(intent);
		Bundle bundle;
		if(intent!=null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				// getBoolean returns false when the key is missing, so only the stop action built
				// in IniciarNotificacao, which sets the extra to true, takes this branch.
				if (bundle.getBoolean("PARAR")) {
					Log.i(tagApp,tagClasse + " -handleIntentParar(Intent intent) - PARAR, clicou na notificação pra parar");
					Parar_Servico_GPS();
					// Clients receive MSG_FINALIZADO_GPS only on this notification path; a stop
					// requested through the Messenger ends with MSG_PARAR_GPS_NOTIFICACAO instead.
					sendMessageToUI(getResources().getString(R.string.gps_status_desativado), MSG_FINALIZADO_GPS);
					return true;
				}
			}
		}
		return false;
	}

	private void Inicar_Servico_GPS() {
		Log.i(tagApp,tagClasse + " - Inicar_Servico_GPS() ");
		// Called from the handler for MSG_INICIAR_GPS, after qtdeCorGps has been seeded, so the
		// notification shows the resumed count.
		IniciarNotificacao(getResources().getString(R.string.gps_obtendo_localizacao) + " " +  String.valueOf(qtdeCorGps));
		serviceInstance = this;
		initializeLocationManager();
		try {
			if (mLocationManager == null)
				mLocationManager =
						(LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
			// Only the GPS provider is used. A SecurityException (no location permission) or an
			// IllegalArgumentException (no GPS provider) is logged and swallowed, so the service
			// stays in the foreground without receiving fixes.
			mLocationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this );
		} catch (java.lang.SecurityException ex) {
			Log.i(tagApp,tagClasse + " - Inicar_Servico_GPS() fail to request location update, ignore", ex);
		} catch (IllegalArgumentException ex) {
			Log.i(tagApp,tagClasse + " - Inicar_Servico_GPS()gps provider does not exist " + ex.getMessage());
		}
	}

	private void Parar_Servico_GPS() {
		Log.i(tagApp,tagClasse + " - Parar_Servico_GPS()");
		PararNotificacao();
		if (mLocationManager != null) {
			try {
				mLocationManager.removeUpdates(this);
			} catch (Exception ex) {
				Log.i(tagApp,tagClasse + " - Parar_Servico_GPS() fail to request location update, ignore", ex);
				if (appGeral != null)
					appGeral.gravarErro("MY_SERVICE: Parar_Servico_GPS() - Exeption: \n" + ex.getMessage());
			}
		}
		// Resetting here means the next start takes its numbering only from the client's
		// QTDE_ATUAL.
		qtdeCorGps = 0;
		// stopForeground(true) removes the foreground notification. stopSelf ends the started
		// state, but bound clients can keep the service alive until they unbind.
		stopForeground(true);
		this.stopSelf();
		super.onDestroy();
	}

	/**
	 * Notificacao do servico em primeiro plano.
	 */
	@SuppressLint("NewApi")
	private void IniciarNotificacao(String mTexto) {
		// Called at start and on every fix and status change. Each call rebuilds the channel and
		// intents and calls startForeground with the same id, which updates the one notification's
		// text in place.
		Log.i(tagApp,tagClasse + " - IniciarNotificacao(String mTexto), texto:" + mTexto);
		final String CHANNEL_ID = "com.br.renvito";
		String CHANNEL_NAME = "Servico coleta coordenadas pragueiro";
		String mTitulo = mTexto;
		Intent parar = new Intent(this,MyService.class);

		parar.setAction("PARAR");
		// handleIntentParar checks only this boolean extra, not the action string.
		parar.putExtra("PARAR", true);
		int PendingIntent_FLAG = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
				? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
				: PendingIntent.FLAG_UPDATE_CURRENT;

		// Request code 0 with FLAG_UPDATE_CURRENT keeps one stop PendingIntent, which is refreshed
		// on every call instead of being created anew.
		PendingIntent pparar =  PendingIntent.getService(this, 0, parar, PendingIntent_FLAG);

		//abre a CoordenadasActivity
		Intent notificationIntent = new Intent(this, CoordenadasActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// This tap intent, which opens CoordenadasActivity, is attached only in the pre-Oreo
		// builder; on Oreo and later the notification offers only the stop action.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent_FLAG);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// IMPORTANCE_LOW applies to a channel only when it is first created. Later calls with
			// the same id leave the existing importance unchanged.
			NotificationChannel mchannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_LOW);
			mchannel.setLightColor(Color.BLUE);
			mchannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(mchannel);
			Notification notification = new NotificationCompat.Builder(this,CHANNEL_ID)
					.setOngoing(true)
					.setSmallIcon(R.drawable.actionbar_ic_criar)
					.setContentTitle(mTitulo)
					.setContentText(getString(R.string.app_name))
					.setPriority(NotificationManager.IMPORTANCE_MIN).setCategory(Notification.CATEGORY_SERVICE)
					.addAction(android.R.drawable.ic_menu_close_clear_cancel,getString(R.string.btn_gps_parar_captura), pparar)
					.build();
			// Both branches use the same notification id, so an update on either API level
			// replaces the current foreground notification.
			startForeground(13582620, notification);

		} else {
			Notification notification = new Notification.Builder(this)
					.setContentTitle(mTitulo)
					.setContentText(getString(R.string.app_name))
					.setSmallIcon(R.drawable.actionbar_ic_criar)
					.setContentIntent(pendingIntent)
					.setAutoCancel(true)
					.addAction(android.R.drawable.ic_menu_close_clear_cancel,getString(R.string.btn_gps_parar_captura), pparar)
					.build();
			// FLAG_NO_CLEAR keeps the pre-Oreo notification from being removed by the user's
			// clear-all.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			startForeground(13582620, notification);
		}
	}

	/**
	 * Fecha Notificacao.
	 */
	private void PararNotificacao() {
		Log.i(tagApp,tagClasse + " - PararNotificacao() ");
		try {
			// cancelAll removes every notification this app has posted, including one shown by
			// FirebaseMessage.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if ( notificationManager != null)
				notificationManager.cancelAll();
		} catch (Exception ex){
			Log.i(tagApp," " + tagClasse + " - PararNotificacao()- Ex: " + ex.getMessage());
			if (appGeral!= null)
				appGeral.gravarErro(tagClasse + " - PararNotificacao() -  Ex: \n" + ex.getMessage());
		}
		// This runs after cancelling and even if cancelling failed, so clients are always told
		// that capture stopped; both Parar_Servico_GPS and onDestroy reach this line.
		sendMessageToUI(getResources().getString(R.string.gps_status_parado), MSG_PARAR_GPS_NOTIFICACAO);
	}

	private void initializeLocationManager() {
		Log.i(tagApp,tagClasse + " - initializeLocationManager()");
		// This reassigns the same application object that onCreate already stored.
		appGeral = (MyApp)getApplicationContext();
		if (mLocationManager == null) {
			mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
	}

	private void sendMessageToUI_QtdeCoordenadas(int intvaluetosend) {
		Log.i(tagApp,tagClasse + " -  sendMessageToUI_QtdeCoordenadas(int intvaluetosend) ");
		// percorre de tras pra frente para poder remover clientes mortos dentro do laco
		for (int index = mClients.size() - 1; index >= 0; index--) {
			Messenger messenger = mClients.get(index);
			try {
				Bundle b = new Bundle();
				b.putInt("qtdeCorGps", intvaluetosend);
				// A null target is used because send delivers the message to the client's own
				// handler; the count travels in the bundle under "qtdeCorGps".
				Message msg = Message.obtain(null, MSG_QTDE_COORDENADA);
					msg.setData(b);
				messenger.send(msg);
			} catch (RemoteException e) {
				// The client is dead.  Remove it from the list.
				mClients.remove(index);
			}
		}

	}

	private void sendMessageToUI(String mString, int MSG_COD) {
		Log.i(tagApp,tagClasse + " -  sendMessageToUI(String mString, int MSG_COD) ");
		// percorre de tras pra frente para poder remover clientes mortos dentro do laco
		for (int index = mClients.size() - 1; index >= 0; index--) {
			Messenger messenger = mClients.get(index);
			try {
				Bundle b = new Bundle();
				// Every status or stop message carries its text under "TEXTO", and the message
				// code tells the client how to read it.
				b.putString("TEXTO", mString);
				Message msg = Message.obtain(null, MSG_COD);
					msg.setData(b);
				messenger.send(msg);
			} catch (RemoteException e) {
				// The client is dead.  Remove it from the list.
				mClients.remove(index);
			}
		}
	}
}
