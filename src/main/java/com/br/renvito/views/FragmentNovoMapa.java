/*
 * Shows a hybrid Google map of the block whose id is stored in shared preferences. The block
 * outline and neighbouring polygons come from static MyApp fields, the day's visit points become
 * markers, interest points are loaded from ObjectBox, and a red line joins a stored GPS position
 * to the nearest outline point, with the distance shown in a label. Drawing happens only once
 * onMapReady has set mGoogleMap, and onResume, setUserVisibleHint and onMapReady each call
 * gerarMapaCoordenadas, which clears the map and redraws everything. That redraw ends with
 * setaDistancia and a chain of two background queries, recuperaCaminhamento then recuperaCamxpon,
 * whose results setaPontosInteresse places on the UI thread. Fused location updates start when the
 * page becomes visible and stop when it is hidden or destroyed; each update only stores the fix
 * and triggers setaDistancia.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in setUserVisibleHint delivers the
 * GoogleMap to onMapReady.
 */
public class FragmentNovoMapa extends Fragment implements OnMapReadyCallback {
    //region
    private final static String tagClasse = "FragmentNovoMapa";
    private final static String tagApp = "renviTo";
    /**
     * Request code sent with every fine-location permission request made here; the requests go
     * through the activity, so the result arrives there carrying this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    //endregion

    //region VARIAVEIS
    private MyApp appGeral;
    /**
     * ObjectBox boxes opened in onCreateView; the background tasks query them off the UI thread.
     */
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    /**
     * Latest fix from the last-known location or the update callback; setaDistancia does not read
     * these fields and takes its position from preferences instead.
     */
    private double LatitudeAtual, LongitudeAtual;
    /**
     * Red polyline from the block outline to the stored position, kept so setaDistancia can remove
     * the previous line before drawing the next one.
     */
    private Polyline line;
    /**
     * Null until onMapReady runs, and gerarMapaCoordenadas and setaDistancia do nothing while it
     * is null. setaPontosInteresse is reached only through gerarMapaCoordenadas, after that check.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set while setaDistancia is drawing and cleared on both its success and error paths, so a
     * call that arrives in between is ignored rather than drawing a second line.
     */
    private boolean estaProcurandoLocalizacao = false;
    /**
     * Created in iniciaGPS only when the block has coordinates, so it can stay null;
     * stopLocationUpdates checks for that.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Replaced wholesale by the background query results. It is null after a failed query, which
     * setaPontosInteresse treats as nothing to show.
     */
    private List<Caminhamento> listaCaminhamento = new ArrayList<>();
    private List<Camxpon> listaCamxpon = new ArrayList<>();
    /**
     * Interest-point markers from the last setaPontosInteresse call, kept so the next call can
     * remove them before adding fresh ones.
     */
    private List<Marker> marcadoresInteresse = new ArrayList<>();
    /**
     * Block id read once in onCreateView from the 'id_quadra' preference; both ObjectBox queries
     * filter on it.
     */
    private String id_quadra;
//endregion

    //region WIDGETS
    private MapView mapView;
    /**
     * tvCaminhamento shows the distance to the border; tvNaoHaRegistro is shown only when there is
     * no current block polygon.
     */
    private TextView tvCaminhamento, tvNaoHaRegistro;
//endregion

    //region VIDA_app
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // only this fragment's, each time the fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp, "FragmentNovoMapa - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i(tagApp, "FragmentNovoMapa - onCreateView() ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_novo_mapa, container, false);

        //region findViewById
        mapView = v.findViewById(R.id.mapview);
        tvCaminhamento = v.findViewById(R.id.tvCaminhamento);
        tvNaoHaRegistro= v.findViewById(R.id.tvNaoHaRegistro);
        //endregion

        //region INICIARES
        mapView.onCreate(savedInstanceState);
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Both boxes come from the shared ObjectBox store; they are queried later on pool threads.
        caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
        camxponBox = ObjectBox.get().boxFor(Camxpon.class);
        // The same 'com.br.renvito' preferences file is read again in gerarMapaCoordenadas and
        // setaDistancia.
        SharedPreferences preferencias = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Null when no block has been chosen. The value is not refreshed until the view is
        // recreated.
        id_quadra = (preferencias.getString("id_quadra", null));
        //endregion

        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onResume() {
        Logcat.i(tagApp, "FragmentNovoMapa - onResume() ");
        // MapView needs its lifecycle calls forwarded; both this method and setUserVisibleHint
        // resume it.
        mapView.onResume();
        super.onResume();
        // Redraws on every resume. Before onMapReady this only reads preferences, since mGoogleMap
        // is still null.
        gerarMapaCoordenadas();
    }

    @Override
    public void onDestroy() {
        Logcat.i(tagApp, "FragmentNovoMapa - onDestroy() ");
        super.onDestroy();
        // Location updates are removed and the MapView destroyed through cancelarTodosAsk.
        cancelarTodosAsk();
    }

    @Override
    public void onLowMemory() {
        Logcat.i(tagApp, "FragmentNovoMapa - onLowMemory() ");
        super.onLowMemory();
        // Forwarded so the MapView can release memory. The null check covers a call before
        // onCreateView, and any exception is dropped.
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception e) {

        }
    }
    //endregion

    //region OPCOES_MENU
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items other menu owners placed in this menu before inflating menu_novo_map, so
        // only this fragment's items remain.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_novo_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the history item is handled here; the call still goes on to super, and super's
        // result is returned.
        if (itemId == R.id.menu_mostar_historico) {
            setarPontosPassado();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //-----------------ICONES PRETOS---------------------------------------
        MenuItem item1 = menu.findItem(R.id.menu_mostar_historico);
        // The title is replaced with the value MyApp.retornaMenuBlack builds for this item;
        // findItem depends on menu_novo_map having been inflated.
        item1.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_mostar_historico));
        //--------------------------------------------------------------------
        super.onPrepareOptionsMenu(menu);
    }
    //endregion

    //region FUNCOES_MAPA
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d(tagClasse, "Fragment is visible.");
            // mapView is null before onCreateView, so a visibility hint that arrives earlier does
            // nothing.
            if (this.mapView != null) {
                mapView.onResume();
                // getMapAsync delivers the map to onMapReady, which sets mGoogleMap and redraws;
                // the gerarMapaCoordenadas call just below draws only if a map was already
                // received.
                mapView.getMapAsync(this);
                // Location setup runs each time the page becomes visible and is undone in the else
                // branch when the page is hidden.
                iniciaGPS();
                gerarMapaCoordenadas();
            }
        } else {
            // Hiding the page stops location updates and pauses the map, so no fixes are processed
            // while it is off screen.
            stopLocationUpdates();
            if (mapView != null) mapView.onPause();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Logcat.i(tagApp, "FragmentNovoMapa - onMapReady() ");
        try {
            // Zoom controls, compass and the my-location button are enabled first; the button
            // appears only once setMyLocationEnabled(true) succeeds below.
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            // Storing the map activates gerarMapaCoordenadas, setaDistancia and the history menu
            // action; the redraw right after fills the new map.
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            gerarMapaCoordenadas();

            // Runtime permission checks apply only from Android M; on older versions location is
            // granted at install, so the layer is turned on directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);
                } else {
                    //Request Location Permission
                    checkLocationPermission();
                }
            } else {
                mGoogleMap.setMyLocationEnabled(true);
            }
        } catch (Exception e) {
        }
    }


//endregion

    //region FUNCOES_PARA_MAPA
    public void cancelarTodosAsk() {
        // Stops location updates and destroys the MapView. The AsyncTasks started here are not
        // held anywhere, so their UI steps rely on their own isAdded checks instead.
        Logcat.i(tagApp, "FragmentNovoMapa - cancelarTodosAsk()");
        try {
            stopLocationUpdates();
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {
            Logcat.i(tagApp, "FragmentNovoMapa - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * Sets up location only when the current block has outline coordinates, because the fixes feed
     * only the distance to that outline.
     */
    private void iniciaGPS() {

        if (MyApp.listaCoordenadasQuadraAtual != null && MyApp.listaCoordenadasQuadraAtual.size() > 0) {
            // A new client is created on every call, replacing the one that stopLocationUpdates
            // uses.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // checkPermissions returns true when coarse location is not granted, so this branch
            // shows an explanation whose OK asks for fine location with request code 99.
            if (checkPermissions()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Acesso a localização");
                alertDialogBuilder.setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.").setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                }
                // With permission present, the last-known location gives an immediate reading
                // before periodic updates start; it can be null when no fix is available yet.
                fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        Logcat.i(tagApp, "FragmentNovoMapa - ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        setaDistancia();
                    }
                });
            }

            // A batch can hold several locations; each one overwrites the stored fix and calls
            // setaDistancia, so the last one in the batch wins.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        // Update UI with location data
                        Logcat.i(tagApp, "FragmentNovoMapa - onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        setaDistancia();
                    }
                }
            };
            // The request must exist before startLocationUpdates passes it to the client.
            createLocationRequest();
            // Returns without registering while permission is missing, so updates begin on a later
            // call of iniciaGPS after the grant.
            startLocationUpdates();
        }
    }

    private void createLocationRequest() {
        // Asks for a fix every 1000 ms, accepts updates as often as every 500 ms, and uses
        // high-accuracy priority, which favours GPS.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        // Returns early while coarse location is missing, and again if neither fine nor coarse is
        // granted, so updates are registered only with permission.
        if (checkPermissions()) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Callbacks run on the main looper, so setaDistancia can update the label and the map
        // directly.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private boolean checkPermissions() {
        Logcat.i(tagApp, "FragmentNovoMapa - checkPermissions()");
        // True means coarse location is NOT granted; both callers read the result that way.
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private void stopLocationUpdates() {
        // Both fields stay null when iniciaGPS never reached its setup (no block coordinates), so
        // removal is skipped then.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * First step of the interest-point chain. It loads the block's walk records off the UI thread,
     * then starts recuperaCamxpon on the UI thread, so both lists are filled before
     * setaPontosInteresse runs.
     */
    private void recuperaCaminhamento() {
        Logcat.w(tagApp, "FragmentNovoMapa - recuperaCaminhamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on a pool thread; the list field is replaced here and read later on the
                    // UI thread.
                    listaCaminhamento = queryBuscaCaminhamento();

                    getActivity().runOnUiThread(() -> {
                        // The fragment may have been detached or its activity destroyed while the
                        // query ran; in that case the chain stops and no markers are drawn.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                            return;
                        }
                        if (listaCaminhamento != null && listaCaminhamento.size() != 0) {
                            Logcat.w(tagApp, "FragmentNovoMapa - Caminhamento encontrada");
                        } else {
                            Logcat.w(tagApp, "FragmentNovoMapa - Caminhamento NÃO encontrada");
                        }
                        recuperaCamxpon();
                    });

                } catch (Exception ex) {
                    // Errors are recorded through MyApp.gravarErro from the background thread;
                    // only the logging is posted to the UI thread.
                    appGeral.gravarErro("FragmentNovoMapa - Erro no recuperaCaminhamento()\n\n" + ex.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, "FragmentNovoMapa - Erro no recuperaCaminhamento()\n\n" + ex.getMessage());
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Caminhamento> queryBuscaCaminhamento() {
        Logcat.w(tagApp, "FragmentNovoMapa - queryBuscaCaminhamento() ");
        try {
            // Matches only records of this block whose type is 'Pontos de interesse' and that are
            // not marked deleted. The order is whatever the query returns, and setaPontosInteresse
            // uses only the first record.
            return caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                            .and(Caminhamento_.tipo.equal("Pontos de interesse"))
                            .and(Caminhamento_.deleted.equal(false)))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w(tagApp, "FragmentNovoMapa - queryBuscaCaminhamento() ERRO: " + ex.getMessage());
        }
        // Null on failure, which recuperaCaminhamento and setaPontosInteresse treat as no records.
        return null;
    }

    /**
     * Second step of the chain: loads the block's non-deleted link records in the background, then
     * draws interest points on the UI thread.
     */
    private void recuperaCamxpon() {
        Logcat.w(tagApp, "FragmentNovoMapa - recuperaCamxpon()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Replaced on the pool thread, like listaCaminhamento in the first step.
                    listaCamxpon = queryBuscaCamxpon();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                            return;
                        }
                        if (listaCamxpon != null && listaCamxpon.size() != 0) {
                            Logcat.w(tagApp, "FragmentNovoMapa - Camxpon encontrada");
                        } else {
                            Logcat.w(tagApp, "FragmentNovoMapa - Camxpon NÃO encontrada");
                        }
                        // Runs only after both lists are set, because it pairs the first walk
                        // record with its link records.
                        setaPontosInteresse();
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentNovoMapa - Erro no recuperaCamxpon()\n\n" + ex.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, "FragmentNovoMapa - Erro no recuperaCamxpon()\n\n" + ex.getMessage());
                        });
                    }
                }
                return null;
            }
        });
    }


    private List<Camxpon> queryBuscaCamxpon() {
        Logcat.w(tagApp, "FragmentNovoMapa - queryBuscaCamxpon() ");
        try {
            // Filters by block and deleted flag only; matching each record to a walk record
            // happens in setaPontosInteresse.
            return camxponBox.query(Camxpon_.id_quadra.equal(id_quadra)
                            .and(Camxpon_.deleted.equal(false)))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w(tagApp, "FragmentNovoMapa - queryBuscaCamxpon() ERRO: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Removes the previous interest markers first, so repeated redraws do not stack them.
     */
    private void setaPontosInteresse() {
        Logcat.w(tagApp, "FragmentNovoMapa - setaPontosInteresse");
        for (Marker marcador : marcadoresInteresse) {
            marcador.remove();
        }
        marcadoresInteresse.clear();
        // Needs at least one walk record. listaCamxpon may be empty, which simply yields no
        // markers.
        if (listaCaminhamento != null && listaCaminhamento.size() > 0 && listaCamxpon != null) {
            // Attaches to the first walk record the link records whose id_caminhamento equals that
            // record's id; for example, a first record with id 5 and link ids 5, 7, 5 gives two
            // markers.
            listaCaminhamento.get(0).setListaCamxpon(StreamSupport.stream(listaCamxpon).filter(p -> p.getId_caminhamento().equals(listaCaminhamento.get(0).getId())).collect(java9.util.stream.Collectors.toList()));

            for (Camxpon item : listaCaminhamento.get(0).getListaCamxpon()) {
                // Hue 210 sets these markers apart from the default-hue visit markers; each title
                // is the walk description plus the point number.
                marcadoresInteresse.add(mGoogleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210))
                        .position(new LatLng(item.getLatitude(), item.getLongitude()))
                        .title(listaCaminhamento.get(0).getDescricao() + " " + item.getPonto() )));
            }
        }

    }

    /**
     * From HONEYCOMB onward the plain execute runs tasks one after another, so
     * THREAD_POOL_EXECUTOR lets these queries run alongside other tasks.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }

        } catch (Exception ex) {
            // If starting the task fails, it is cancelled, the error is recorded and null is
            // returned; the callers ignore the return value either way.
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    /**
     * Menu action that marks every block-opening visit from the latest opening date, taken from
     * the full block visit list in MyApp.
     */
    private void setarPontosPassado() {

        // Needs the map and a non-empty visit list; otherwise the menu item does nothing.
        if (mGoogleMap != null && MyApp.todasVistoriasQuadraBruto != null && MyApp.todasVistoriasQuadraBruto.size() > 0) {
            //ENCONTRAR A ÚLTIMA DATA DE ABERTURA
            Map<String, List<Visfin>> mapValores = StreamSupport.stream(MyApp.todasVistoriasQuadraBruto)
                    .filter(x -> x.getDataString() != null && !x.getDataString().isEmpty() && x.isAbertura())
                    .sorted(Comparators.comparing(Visfin::getData))
                    .collect(Collectors.groupingBy(Visfin::getDataString, LinkedHashMap::new, Collectors.toList()));
            // Sorting by getData and grouping into a LinkedHashMap keeps the date keys in
            // ascending order, so this loop leaves the last, latest key; for example, keys D1, D2,
            // D3 give D3.
            String dataValor = "";
            if (mapValores.values().size() > 0) {
                for (Map.Entry<String, List<Visfin>> entry : mapValores.entrySet()) {
                    dataValor = entry.getKey();
                }
            }

            final String finalValor = dataValor;
            // Matches on the date string, so all openings that share the latest day are marked,
            // not only the newest one.
            List<Visfin> listaAberturaQuadraOrdenar = StreamSupport.stream(MyApp.todasVistoriasQuadraBruto).filter(m -> m.isAbertura() && finalValor.equals(m.getDataString())).collect(java9.util.stream.Collectors.toList());

            for (Visfin item : listaAberturaQuadraOrdenar) {
                // Hue 60 marks these history points. They are not tracked and disappear on the
                // next gerarMapaCoordenadas clear.
                mGoogleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(60))
                        .position(new LatLng(item.getLatitude(), item.getLongitude()))
                        .title("Ponto " + item.getPonto()));
            }
        }
    }

    /**
     * Full redraw: clears the map, draws the current block and the other polygons, adds one marker
     * per point number, then refreshes the distance line and reloads interest points.
     */
    private void gerarMapaCoordenadas() {
        Logcat.i(tagApp, "FragmentNovoMapa - gerarMapaCoordenadas() ");
        // Read here for 'nompon', the label prefix used in marker titles.
        SharedPreferences preferencias = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (mGoogleMap != null) {
            // clear removes every shape, including earlier history markers and the distance line,
            // so everything below is drawn again.
            mGoogleMap.clear();
            if (MyApp.optionsQuadraAtual != null) {
                // The style calls write into the shared MyApp.optionsQuadraAtual object before it
                // is added: a black 9-pixel stroke and a transparent fill.
                mGoogleMap.addPolygon(MyApp.optionsQuadraAtual.strokeWidth(9F).strokeColor(Color.BLACK).fillColor(Color.TRANSPARENT));
                LatLng centro = MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual);
                // Zooms to level 15 around the centre from MyApp.getPolygonCenterPoint, and hides
                // the 'no record' label because a block exists.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centro, 15));
                tvNaoHaRegistro.setVisibility(View.GONE);
            } //senao entao faz com base no local atual
            else {
                // Without a current block, the camera follows each my-location change at zoom 15
                // and the 'no record' label is shown.
                mGoogleMap.setOnMyLocationChangeListener(location -> {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                });
                tvNaoHaRegistro.setVisibility(View.VISIBLE);
            }

            // The other polygons get the same black stroke but keep their own fill.
            if (MyApp.listaOptionsQuadraAtual != null) {
                for (PolygonOptions item : MyApp.listaOptionsQuadraAtual) {
                    mGoogleMap.addPolygon(item.strokeWidth(9F).strokeColor(Color.BLACK));
                }
            }

            List<Integer> pontosSetados = new ArrayList<>();
            // Today's visits are used when present; the second list is used only when the first is
            // null or empty.
            if (MyApp.listVisfinDiaAtual_app != null && MyApp.listVisfinDiaAtual_app.size() > 0) {
                int index = 0;
                for (Visfin item : MyApp.listVisfinDiaAtual_app) {
                    if (index == 0) {
                        pontosSetados.add(item.getPonto());
                        // The title is the 'nompon' preference when it is non-empty, otherwise
                        // 'Ponto', followed by the point number.
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude())).title((preferencias.getString("nompon", "").equals("") ? "Ponto" : "" + preferencias.getString("nompon", "Ponto")) + " " + item.getPonto()));
                    } else {
                        // A later visit whose point number already has a marker is skipped, so
                        // only the first visit per number is marked; for example, points 3, 5, 3
                        // give markers 3 and 5.
                        boolean jaSetou = false;
                        for (Integer ponto : pontosSetados) {
                            // Compares int values, because == on two Integer objects compares
                            // references for numbers outside the cached range.
                            if (ponto.intValue() == item.getPonto().intValue()) {
                                jaSetou = true;
                                break;
                            }
                        }
                        if (jaSetou == false) {
                            pontosSetados.add(item.getPonto());
                            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude())).title((preferencias.getString("nompon", "").equals("") ? "Ponto" : "" + preferencias.getString("nompon", "Ponto")) + " " + item.getPonto()));
                        }
                    }
                    index++;
                }
            } else if (MyApp.listVisfinAvaDiaAtual_app != null && MyApp.listVisfinAvaDiaAtual_app.size() > 0) {
                // The same one-marker-per-number rule applies to the fallback list.
                int index = 0;
                for (Visfin item : MyApp.listVisfinAvaDiaAtual_app) {
                    if (index == 0) {
                        pontosSetados.add(item.getPonto());
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude())).title((preferencias.getString("nompon", "").equals("") ? "Ponto" : "" + preferencias.getString("nompon", "Ponto")) + " " + item.getPonto()));
                    } else {
                        boolean jaSetou = false;
                        for (Integer ponto : pontosSetados) {
                            if (ponto.intValue() == item.getPonto().intValue()) {
                                jaSetou = true;
                                break;
                            }
                        }
                        if (jaSetou == false) {
                            pontosSetados.add(item.getPonto());
                            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude())).title((preferencias.getString("nompon", "").equals("") ? "Ponto" : "" + preferencias.getString("nompon", "Ponto")) + " " + item.getPonto()));
                        }
                    }
                    index++;
                }
            }

            // Runs after the markers, so the distance line is drawn on the freshly cleared map;
            // recuperaCaminhamento then adds the interest markers asynchronously.
            setaDistancia();
            recuperaCaminhamento();
        }

    }

    private void setaGrid() {
        double coordLat = -13.54938384235794;
        double coordLong = -58.828664;
        double mcoordLat = Math.cos(coordLat * 0.017453292519943295);
        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(coordLat, coordLong)).title(getResources().getString(R.string.ponto) + " TESTES "));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < MyApp.polygonPointsListQuadraAtual.size(); i++) {
            builder.include(MyApp.polygonPointsListQuadraAtual.get(i));
        }
        LatLngBounds bounds = builder.build();

        Double distancia = SphericalUtil.computeDistanceBetween(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude), new LatLng(bounds.northeast.latitude, bounds.northeast.longitude));
        Double areaQuadra = SphericalUtil.computeArea(MyApp.polygonPointsListQuadraAtual);
        Double areaQuadraMT = SphericalUtil.computeLength(MyApp.polygonPointsListQuadraAtual);

        Double qtdePedacos = areaQuadraMT / 6;
        Double areaPonto = qtdePedacos / 4;

        Double limiteMetrosBordadura = areaPonto * -1d;

        Logcat.i(tagApp, "FragmentNovoMapa area:  " + areaQuadraMT);
        Logcat.i(tagApp, "FragmentNovoMapa qtde:  " + limiteMetrosBordadura);


        ArrayList<LatLng> bouding = new ArrayList<>();
        bouding.add(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
        bouding.add(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude));
        bouding.add(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude));
        bouding.add(new LatLng(bounds.northeast.latitude, bounds.northeast.longitude));
        PolygonOptions opcoesLater = new PolygonOptions();

        coordLong = bounds.southwest.latitude;
        coordLat = bounds.northeast.longitude;

        int y = 0;
        double criarCoordAtualX = coordLat, criarCoordAtualY = coordLong;
        boolean estaDentroBoundLONGITUDE = true;
        if (PolyUtil.containsLocation(criarCoordAtualY, criarCoordAtualX, bouding, true)) {
            estaDentroBoundLONGITUDE = true;
        } else {
            estaDentroBoundLONGITUDE = false;
        }

        while (estaDentroBoundLONGITUDE) {

            Logcat.i(tagApp, "FragmentNovoMapa estaDentroBoundLONGITUDE:  " + y);
            boolean estaDentroBoundLATITUDE = criarCoordAtualX > bounds.southwest.longitude;
            if (estaDentroBoundLATITUDE) {
                retornaPolygon(criarCoordAtualY, criarCoordAtualX, limiteMetrosBordadura, MyApp.polygonPointsListQuadraAtual);
            }

            int x = 0;
            while (estaDentroBoundLATITUDE) {
                Logcat.i(tagApp, "FragmentNovoMapa estaDentroBoundLATITUDE:  " + x + " lat=" + criarCoordAtualY + ", " + criarCoordAtualX);

                criarCoordAtualX = criarCoordAtualX + ((limiteMetrosBordadura * 8.983152841195216E-6) / Math.cos(0.017453292519943295 * criarCoordAtualY));
                estaDentroBoundLATITUDE = criarCoordAtualX > bounds.southwest.longitude;

                if (estaDentroBoundLATITUDE) {
                    retornaPolygon(criarCoordAtualY, criarCoordAtualX, limiteMetrosBordadura, MyApp.polygonPointsListQuadraAtual);
                }

                x++;

                if (x == 3 && y == 4) {
                    LatLng query = new LatLng(criarCoordAtualY, criarCoordAtualX);
                    LatLng bestSnappedPoint = MyApp.findNearestPoint(query, MyApp.polygonPointsListQuadraAtual);
                }
            }

            //AumentarlaINhaY
            criarCoordAtualY = criarCoordAtualY + (limiteMetrosBordadura * -1d * 8.983152841195216E-6);
            //Resetando X para de 1 aumentar valores
            criarCoordAtualX = coordLat;
            y++;
            if (criarCoordAtualY < bounds.northeast.latitude) {
                estaDentroBoundLONGITUDE = true;
            } else {
                estaDentroBoundLONGITUDE = false;
            }

        }

        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(criarCoordAtualY, criarCoordAtualX)).title(getResources().getString(R.string.ponto) + " PONTO fora  "));
    }

    private void retornaPolygon(double latitude, double longitude, double distance, List<LatLng> bordadura) {
        PolygonOptions opcoesLater = new PolygonOptions();
        opcoesLater.add(new LatLng(latitude, longitude));
        Double topLocalLatitude = latitude + ((-1 * distance) * 8.983152841195216E-6);
        Double topLocalLongitude = longitude + (distance * 8.983152841195216E-6) / Math.cos(latitude * 0.017453292519943295);
        opcoesLater.add(new LatLng(latitude, topLocalLongitude));
        opcoesLater.add(new LatLng(topLocalLatitude, topLocalLongitude));
        topLocalLongitude = topLocalLongitude + ((-1 * distance) * 8.983152841195216E-6) / Math.cos(0.017453292519943295 * topLocalLatitude);
        opcoesLater.add(new LatLng(topLocalLatitude, topLocalLongitude));

        LatLng center = MyApp.getPolygonCenterPoint((ArrayList) opcoesLater.getPoints());

        if (PolyUtil.containsLocation(opcoesLater.getPoints().get(0), bordadura, true) ||
                PolyUtil.containsLocation(opcoesLater.getPoints().get(1), bordadura, true) ||
                PolyUtil.containsLocation(opcoesLater.getPoints().get(2), bordadura, true) ||
                PolyUtil.containsLocation(opcoesLater.getPoints().get(3), bordadura, true)) {

            if (!PolyUtil.containsLocation(opcoesLater.getPoints().get(0), bordadura, true)) {

                LatLng query = opcoesLater.getPoints().get(0);
                LatLng bestSnappedPoint = MyApp.findNearestPoint(query, bordadura);
                opcoesLater.getPoints().set(0, bestSnappedPoint);
            }

            if (!PolyUtil.containsLocation(opcoesLater.getPoints().get(1), bordadura, true)) {
                LatLng query = opcoesLater.getPoints().get(1);
                LatLng bestSnappedPoint = MyApp.findNearestPoint(query, bordadura);
                opcoesLater.getPoints().set(1, bestSnappedPoint);

            }

            if (!PolyUtil.containsLocation(opcoesLater.getPoints().get(2), bordadura, true)) {
                LatLng query = opcoesLater.getPoints().get(2);
                LatLng bestSnappedPoint = MyApp.findNearestPoint(query, bordadura);
                opcoesLater.getPoints().set(2, bestSnappedPoint);

            }

            if (!PolyUtil.containsLocation(opcoesLater.getPoints().get(3), bordadura, true)) {
                LatLng query = opcoesLater.getPoints().get(3);
                LatLng bestSnappedPoint = MyApp.findNearestPoint(query, bordadura);
                opcoesLater.getPoints().set(3, bestSnappedPoint);
            }
            mGoogleMap.addPolygon(opcoesLater.strokeWidth(9F).strokeColor(Color.RED).fillColor(Color.TRANSPARENT));

        }

    }

    private void checkLocationPermission() {
        Logcat.i(tagApp, "FragmentNovoMapa - checkLocationPermission() ");
        // Asks for fine location only when it is not yet granted. When the system says a rationale
        // is due, a dialog explains first and its OK sends the request; otherwise the request is
        // sent directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Prompt the user once explanation has been shown
                new AlertDialog.Builder(getActivity()).setTitle("Localização necessária").setMessage("Este app precisa de permissão para acessar a sua localização, que será usada somente exibir onde foi feito as inserções de dados no próprio.").setPositiveButton("OK", (dialogInterface, i) -> ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION)).create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Measures from the position stored in preferences to the nearest point of the block outline,
     * shows the result in tvCaminhamento, saves it and redraws the red line.
     */
    private void setaDistancia() {

        Logcat.i(tagApp, "FragmentNovoMapa - setaDistancia() ");
        // Does nothing until the map exists and the block has coordinates; the flag stops a new
        // run from starting while one is in progress.
        if (mGoogleMap != null && !estaProcurandoLocalizacao && MyApp.listaCoordenadasQuadraAtual != null && MyApp.listaCoordenadasQuadraAtual.size() > 0) {
            estaProcurandoLocalizacao = true;
            Logcat.i(tagApp, "FragmentNovoMapa - vai procurar() ");
            try {
                SharedPreferences preferenciasWhats = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                // The position comes from the 'latitude' and 'longitude' preference strings, not
                // from LatitudeAtual/LongitudeAtual; a non-numeric string throws and ends up in
                // the catch below.
                double latitudeGPS = Double.parseDouble(preferenciasWhats.getString("latitude", "0"));
                double longitudeGPS = Double.parseDouble(preferenciasWhats.getString("longitude", "0"));


                // MyApp.findNearestPoint snaps the position onto the outline held in
                // polygonPointsListQuadraAtual.
                LatLng bestSnappedPoint = MyApp.findNearestPoint(new LatLng(latitudeGPS, longitudeGPS), MyApp.polygonPointsListQuadraAtual);

                DecimalFormat twoDForm = new DecimalFormat("#0.00");
                Double valor = appGeral.CalculaDistancia(latitudeGPS, longitudeGPS, bestSnappedPoint.latitude, bestSnappedPoint.longitude);
                // The CalculaDistancia result is multiplied by 100 and formatted with two
                // decimals; for example, 0.1234 becomes 12.34 and is shown as '12.34'.
                double distanciaEmCM = ((valor * 100));

                tvCaminhamento.setText("Distância da bordadura: " + twoDForm.format(distanciaEmCM) + " m");
                SharedPreferences.Editor editor = preferenciasWhats.edit();
                // Stores the unformatted value as a string under 'distancia_bordadura'; apply
                // writes it asynchronously.
                editor.putString("distancia_bordadura", String.valueOf(distanciaEmCM));
                editor.apply();

                // The previous line is removed so that only one distance line is on the map.
                if (line != null) {
                    line.remove();
                }

                if (mGoogleMap != null) {
                    line = mGoogleMap.addPolyline(new PolylineOptions().add(bestSnappedPoint, new LatLng(latitudeGPS, longitudeGPS)).width(8).color(Color.RED));
                }


                // Reset on both the success and error paths so that later location updates can
                // redraw.
                estaProcurandoLocalizacao = false;
            } catch (Exception ex) {
                Logcat.i(tagApp, "FragmentNovoMapa - setaDistancia() Erro: " + ex.getMessage());
                estaProcurandoLocalizacao = false;
            }
        }
    }

//endregion

}
