/*
 * Shows, on a map, the sample points of one "AVA" evaluation for the quadra and date read from
 * shared preferences, and, after a pest is picked, shades the quadra by that pest's interpolated
 * level. Data loads through chained background tasks (recuperaVisfin, recuperaEstagio,
 * recuperaPraxleg), each starting the next on the UI thread; the last calls gerarMapaCoordenadas,
 * which marks each distinct ponto and fills listVisfinPontos. setaValoresPraga needs that list to
 * label points and build listaVisfinFinal and visfinLegenda. In Mapa mode setaGrid then tiles the
 * quadra's bounding box with cells, caches them per quadra as JSON, and colors each by
 * inverse-distance weighting against Praxleg value bands.
 */
package com.br.renvito.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.common.reflect.TypeToken;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Implements OnMapReadyCallback so that the map requested with getMapAsync in onCreateView arrives
 * in onMapReady, which stores it in mGoogleMap; drawing methods do nothing until that field is
 * set.
 */
public class FragmentVisfindetAvaMapa extends Fragment implements OnMapReadyCallback {

    private MyApp appGeral;
    /**
     * Prefix for every log line and error message written by this fragment.
     */
    private final static String tagClasse = "FragmentVisfindetAvaMapa";

    /**
     * Request code passed to ActivityCompat.requestPermissions for fine location; because the
     * request goes through the activity, the answer is delivered to the host activity rather than
     * to this fragment.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * The three ids, the date and the user are read once in onCreateView; queryBuscaVisfin filters
     * on them, preferring id_safxquaxvar over id_safxqua when both are set.
     */
    private String id_quadra;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String dataString;
    /**
     * id_praga and id_tamanho stay null until the pest list returns RESULT_OK; a null id_praga
     * skips labelling and the grid entirely.
     */
    private String id_praga;
    private String id_tamanho;
    private String id_usuario;

    private Box<Visfin> visfinBox;
    /**
     * Result of queryBuscaVisfin ordered by ponto: null if the query threw, an empty list if
     * neither quadra-level id was set.
     */
    private List<Visfin> listaVisfins;
    /**
     * Rebuilt by setaValoresPraga: matching readings carry their computed valor_final, and points
     * without a match are added with valor_final 0, so setaDistancia sees every point.
     */
    private List<Visfin> listaVisfinFinal;
    /**
     * First record of each distinct ponto, in query order; filled by gerarMapaCoordenadas and read
     * by setaValoresPraga, so that call order must be kept.
     */
    private List<Visfin> listVisfinPontos;

    private Box<Estagio> estagioBox;
    private List<Estagio> listaEstagios;

    private Box<Praxleg> praxlegBox;
    private List<Praxleg> listaPraxleg;
    /**
     * Praxleg rows matching the chosen pest, size, culture, stage and type, built in setaGrid and
     * used by retornaCor to pick a color band.
     */
    private List<Praxleg> listaPraxlegFiltradaGrande;

    private GoogleMap mGoogleMap;
    private MapView mapView;
    private TextView tvPraga;
    private RadioGroup radioFormato;
    private LinearLayout lnProgresso;
    /**
     * First record that received a value in setaValoresPraga; its culture, stage, type and grupra
     * choose which Praxleg rows apply. Reset to null on every labelling pass.
     */
    private Visfin visfinLegenda;
    /**
     * Grid cells for the current quadra, either read from the preferences cache or built in
     * setaGrid, then colored and added to the map by iniciaMapa.
     */
    private List<PolygonOptions> listPolygonOptions;
    private RadioButton radioButtonMapa;

    public FragmentVisfindetAvaMapa() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread of the process, not
        // only for this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");

        try {
            // Firebase throws when persistence is set after the database instance has been used,
            // for example when this fragment is created a second time, so the exception is caught
            // and only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo", tagClasse + " - View onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_visfindet_mapa, container, false);
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        // MapView needs its host to forward lifecycle calls. They are forwarded from this
        // fragment's lifecycle methods.
        mapView.onCreate(savedInstanceState);
        // The map arrives later through onMapReady on the main thread; both onMapReady and
        // onResume call recuperaVisfin, so the load chain can run more than once per display.
        mapView.getMapAsync(this);

        // appGeral supplies the company id for the Estagio and Praxleg queries and the distance
        // calculation used by setaDistancia.
        appGeral = (MyApp) getActivity().getApplicationContext();

        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);
        praxlegBox = ObjectBox.get().boxFor(Praxleg.class);

        SharedPreferences sharedPreferences =
                getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Without a chosen quadra MainActivity is opened, but this method goes on, so the ids
        // below stay null and queryBuscaVisfin returns an empty list.
        if (sharedPreferences.getString("id_quadra", null) == null) {
            Intent i = new Intent(getActivity().getApplicationContext(), MainActivity.class);
            startActivity(i);
        }

        id_quadra = sharedPreferences.getString("id_quadra", null);
        id_safxqua = sharedPreferences.getString("id_safxqua", null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
        dataString = sharedPreferences.getString("dataString", null);
        id_usuario = sharedPreferences.getString("id_usuario_ava", null);

        tvPraga = (TextView) rootView.findViewById(R.id.tvPraga);
        radioFormato = (RadioGroup) rootView.findViewById(R.id.radioFormato);
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);

        // Opening the pest list sets somente_praga_encontradas to true first, so the list reads it
        // on start; request code 2 routes the answer to onActivityResult.
        tvPraga.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener tvPraga");
            Intent i = new Intent(getActivity().getApplicationContext(), PraglistNormalActivity.class);
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putBoolean("somente_praga_encontradas", true);
            e.apply();
            startActivityForResult(i, 2);
        });

        RadioButton radioButtonValores = (RadioButton) rootView.findViewById(R.id.radioButtonValores);
        // Both format buttons redraw from scratch through gerarMapaCoordenadas; whether
        // radioButtonMapa is checked decides in setaValoresPraga if the grid is built.
        radioButtonValores.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener radioButtonValores");
            gerarMapaCoordenadas();
        });

        radioButtonMapa = (RadioButton) rootView.findViewById(R.id.radioButtonMapa);
        radioButtonMapa.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener radioButtonMapa");
            gerarMapaCoordenadas();
        });

        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setTitle(getResources().getString(R.string.aguarde));
        progress.setMessage(getResources().getString(R.string.aguarde));
        progress.setCancelable(false);
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                    getActivity().onBackPressed();
                });

        return rootView;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Only request code 2, the pest list, is handled. On RESULT_OK the pest and size are
        // stored; the map is redrawn by the load chain that onResume starts after this returns.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {

                    id_praga = data.getStringExtra("id_praga");
                    String nome_praga = data.getStringExtra("nome_praga");
                    String nome_tamanho = data.getStringExtra("nome_tamanho");
                    id_tamanho = data.getStringExtra("id_tamanho");

                    // With nome_praga "A" and nome_tamanho "B" the label reads "A - B"; with a
                    // null or empty size it reads just "A".
                    tvPraga.setText(nome_praga + (nome_tamanho != null && !nome_tamanho.isEmpty() ? " - " + nome_tamanho : ""));

                    // The Valores/Mapa choice is shown only when a quadra polygon exists, since
                    // setaGrid builds the cells from that polygon's points.
                    if (MyApp.optionsQuadraAtual != null)
                        radioFormato.setVisibility(View.VISIBLE);
                }
                // Result code 114 from the pest list closes this screen as well.
                if (resultCode == 114) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        Logcat.i("renviTo", tagClasse + " - onResume()");
        super.onResume();
        mapView.onResume();
        // Reloads all data on each resume, which also picks up a pest chosen in onActivityResult.
        recuperaVisfin();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers lifecycle calls that arrive before onCreateView has created the
        // MapView.
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    public void onStop() {
        if (mapView != null)
            mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        Logcat.i("renviTo", tagClasse + " - onLowMemory() ");
        super.onLowMemory();
        try {
            if (mapView != null)
                mapView.onLowMemory();
        } catch (Exception e) {

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Turns on zoom, compass and my-location controls, uses the hybrid map type, then starts
     * loading data; the my-location layer is enabled only when fine location is granted, or always
     * below Android M.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logcat.i("renviTo", tagClasse + " - onMapReady() ");
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        recuperaVisfin();

        try {
            // Any exception while enabling the location layer, such as a missing permission, is
            // caught and ignored so the map still shows.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                // For showing a move to my location button
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mGoogleMap.setMyLocationEnabled(true);

                    } else {
                        checkLocationPermission();
                    }
                } else {
                    mGoogleMap.setMyLocationEnabled(true);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Clears everything on the map, draws the quadra outline and centers on it at zoom 15, then
     * places one marker per distinct ponto and, if a pest is chosen, hands over to
     * setaValoresPraga.
     */
    @SuppressLint({"DefaultLocale", "LongLogTag"})
    private void gerarMapaCoordenadas() {

        Logcat.i("renviTo", tagClasse + " - gerarMapaCoordenadas() ");

        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (mGoogleMap != null) {
            mGoogleMap.clear();

            // Adiciona o polígono da quadra.
            if (MyApp.optionsQuadraAtual != null) {
                // The shared MyApp.optionsQuadraAtual object itself receives a 7-pixel black
                // outline and transparent fill before being added.
                mGoogleMap.addPolygon(
                        MyApp.optionsQuadraAtual
                                .strokeWidth(7)
                                .strokeColor(Color.BLACK)
                                .fillColor(Color.TRANSPARENT));

                LatLng centro_polygon = MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual);
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centro_polygon, 15));
            }


            // Ponto numbers already marked; a later record with a number in this list gets no
            // second marker, so each point appears once however many readings it has.
            List<Integer> listPontosMarcados = new ArrayList<>();
            listVisfinPontos = new ArrayList<>();

            if (listaVisfins != null) {
                int counter = 0;
                for (Visfin item : listaVisfins) {

                    // Adiciona o ponto 1
                    if (counter == 0) {

                        // Without a quadra polygon the camera centers on the first record instead.
                        if (MyApp.optionsQuadraAtual == null) {
                            LatLng latLngPonto1 = new LatLng(item.getLatitude(), item.getLongitude());
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngPonto1, 15));
                        }

                        listPontosMarcados.add(item.getPonto());
                        // The marker title uses the "nompon" preference as the label when it is
                        // not empty, else "Ponto": nompon "Trap" and ponto 3 give "Trap 3", an
                        // empty nompon gives "Ponto 3".
                        listVisfinPontos.add(item);

                        //Adiciona o ponto 1 no mapa
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()))
                                .title((!prefs.getString("nompon", "").equals("") ? "" + prefs.getString("nompon", "Ponto") : "Ponto") + " " + String.valueOf(item.getPonto())));


                    } else {

                        // Linear scan of the marked numbers; found is set if any earlier record
                        // had the same ponto.
                        boolean encontrouLista = false;
                        for (int pontoMarcado : listPontosMarcados) {
                            if (pontoMarcado == (item.getPonto())) {
                                encontrouLista = true;
                            }
                        }

                        //Verifica se a linha se repete com o dado na visfin
                        if (!encontrouLista) {
                            listPontosMarcados.add(item.getPonto());
                            listVisfinPontos.add(item);
                            //Adiciona o ponto i no mapa
                            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()))
                                    .title((!prefs.getString("nompon", "").equals("") ? "" + prefs.getString("nompon", "Ponto") : "Ponto") + " " + String.valueOf(item.getPonto())));
                        }
                    }

                    counter++;
                }

                // Labels and grid need both listVisfinPontos, just filled above, and a chosen
                // pest.
                if (id_praga != null) {
                    setaValoresPraga();
                }

            }

        }
    }

    /**
     * On Honeycomb and later, the thread pool executor lets the load tasks run in parallel instead
     * of on the single serial executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * Same as runAsyncTask, for tasks that produce a String, and returns the started task so its
     * result can be fetched.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return asyncTask.execute();
        }

    }

    /**
     * First link of the load chain: queries Visfin off the main thread, then on the UI thread logs
     * whether anything was found and starts recuperaEstagio, even on an empty or null result.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVisfins = queryBuscaVisfin();
                    // UI work is posted back to the main thread; the cancellation and
                    // destroyed-activity checks stop the chain when the screen is gone.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaVisfins == null || listaVisfins.size() == 0) {
                                    Logcat.w("renviTo", tagClasse + " - Visfins NÃO encontradas");
                                } else
                                    Logcat.w("renviTo", tagClasse + " - Visfin encontrada");

                                recuperaEstagio();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Builds the Visfin query for the current quadra and date, type "AVA", ordered by ponto then
     * tipo. Returns an empty list when no quadra id is set and null on any exception.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");
        try {
            QueryBuilder<Visfin> qB;

            // When the host activity has a user list and a selected monitor (the spinner reports
            // -1 when nothing is selected), that user's readings are queried instead of the
            // id_usuario_ava preference.
            if (getActivity() != null && (((VisfindetAvaActivity) getActivity()).listaUsuariosFinal != null && ((VisfindetAvaActivity) getActivity()).listaUsuariosFinal.size() > 0)
                    && ((VisfindetAvaActivity) getActivity()).spMonitor.getSelectedItemPosition() >= 0) {

                String id_usuario_selected = ((VisfindetAvaActivity) getActivity()).listaUsuariosFinal.get(((VisfindetAvaActivity) getActivity()).spMonitor.getSelectedItemPosition()).getId();

                // The id_safxquaxvar filter wins over id_safxqua when both are present.
                if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                    qB = visfinBox.query(
                            Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.id_usuario.equal(id_usuario_selected))
                                    .and(Visfin_.tipo.equal("AVA"))
                    );
                } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                    qB = visfinBox.query(
                            Visfin_.id_safxqua.equal(id_safxqua)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.id_usuario.equal(id_usuario_selected))
                                    .and(Visfin_.id_usuario.equal(id_usuario_selected))
                                    .and(Visfin_.tipo.equal("AVA"))
                    );
                } else {
                    return new ArrayList<>();
                }

                // The first order call is the primary sort, so rows come grouped by ponto, which
                // gerarMapaCoordenadas relies on for its first-per-point choice.
                return qB.order(Visfin_.ponto).order(Visfin_.tipo).build().find();

            } else if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                // Fallback without a monitor selection: same filters, but the user comes from the
                // id_usuario_ava preference.
                Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                qB = visfinBox.query(
                        Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA"))
                );
                return qB.order(Visfin_.ponto).order(Visfin_.tipo).build().find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                qB = visfinBox.query(
                        Visfin_.id_safxqua.equal(id_safxqua)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA"))
                );

                return qB.order(Visfin_.ponto).order(Visfin_.tipo).build().find();

            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second link of the chain: loads the company's stages off the main thread, then starts
     * recuperaPraxleg; isAdded also stops it once the fragment is detached.
     */
    private void recuperaEstagio() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstagio()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaEstagios == null || listaEstagios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Estagios NÃO encontradas");
                            } else
                                Logcat.w("renviTo", tagClasse + " - Estagio encontrada");

                            recuperaPraxleg();
                        }
                    });
                } catch (Exception e) {
                    // Errors are stored through appGeral.gravarErro and logged on the UI thread;
                    // the chain stops here.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage()));
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Non-deleted stages of the current company; setaValoresPraga looks the legend record's stage
     * up in this list. Null on any exception.
     */
    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio()  ");
        try {
            QueryBuilder<Estagio> request =
                    estagioBox.query(
                            Estagio_.id_empresa.equal(appGeral.getId_empresa())
                                    .and(Estagio_.deleted.equal(false))
                    );

            return request.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last link of the chain: loads the company's Praxleg rows, then draws the map through
     * gerarMapaCoordenadas on the UI thread.
     */
    private void recuperaPraxleg() {
        Logcat.w("renviTo", tagClasse + " - recuperaList()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraxleg = queryBuscaPraxleg();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraxleg == null || listaPraxleg.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Praxlegs NÃO encontradas");
                            } else
                                Logcat.w("renviTo", tagClasse + " - Praxleg encontrada");

                            gerarMapaCoordenadas();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage()));
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Non-deleted value-band rows of the current company; setaGrid narrows them to the chosen
     * pest. Null on any exception.
     */
    private List<Praxleg> queryBuscaPraxleg() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPraxleg() ");
        try {
            QueryBuilder<Praxleg> request =
                    praxlegBox.query(
                            Praxleg_.id_empresa.equal(appGeral.getId_empresa())
                                    .and(Praxleg_.deleted.equal(false))
                    );

            return request.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPraxleg() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * If fine location is not granted, asks for it, first showing an explanation dialog when the
     * system says a rationale should be shown; the request itself is made only after OK is
     * pressed.
     */
    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        })
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }


    /**
     * Shows an info dialog with an HTML-formatted message; OK closes the dialog and leaves the
     * screen through onBackPressed.
     */
    private void mostraAlertProblema(String titulo, String msg) {
        AlertDialog.Builder confirmDel = new AlertDialog.Builder(getActivity());
        confirmDel.setIcon(R.drawable.ic_info_grey600_24dp);
        confirmDel.setTitle(titulo);
        confirmDel.setMessage(Html.fromHtml(msg));
        confirmDel.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();
            getActivity().onBackPressed();
        });
        confirmDel.create().show();
    }

    /**
     * For each distinct point, finds the readings of the chosen pest and size, adds a label marker
     * with the value east of the point and stores the numeric value in valor_final; also picks
     * visfinLegenda, then starts the grid in Mapa mode.
     */
    private void setaValoresPraga() {
        Logcat.w("renviTo", tagClasse + " - setaValoresPraga()");

        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat dfx = new DecimalFormat("#0");
        double nDouble = 0;
        String valor = "";
        double maiorValorPonto = 0;
        double menorValorPonto = 0;

        // Both outputs are rebuilt on every call, so switching pests never mixes old readings into
        // the interpolation.
        listaVisfinFinal = new ArrayList<>();
        visfinLegenda = null;

        if (listaVisfins != null) {
            // Iterates listVisfinPontos, filled by gerarMapaCoordenadas just before, and for each
            // point gathers every record with the same ponto from listaVisfins.
            for (Visfin visfin : listVisfinPontos) {
                List<Visfin> listFiltrada =
                        StreamSupport.stream(listaVisfins)
                                .filter(p -> Objects.equals(p.getPonto(), visfin.getPonto()))
                                .collect(Collectors.toList());

                // Tells whether this point got at least one matching reading; if not, a
                // zero-valued copy is added below.
                boolean foi_add = false;
                for (Visfin visfinPonto : listFiltrada) {

                    if (visfinPonto.getId_praga() != null && visfinPonto.getId_praga().equals(id_praga)) {
                        // Null and empty sizes both count as "": a record without size matches
                        // only when no size was chosen, for example a null id_tamanho against a
                        // null record size.
                        if (((visfinPonto.getId_tamanho() != null && !visfinPonto.getId_tamanho().isEmpty() ? visfinPonto.getId_tamanho() : "").equals((id_tamanho != null && !id_tamanho.isEmpty() ? id_tamanho : "")))) {

                            // Reset per reading, so an abertura record or an OBS record still gets
                            // a marker but with an empty label and value 0.
                            valor = "";
                            nDouble = 0;

                            // Abertura readings carry no value; valpre readings show their
                            // nome_valor text and keep 0; other non-OBS readings get a number
                            // below.
                            if (!visfinPonto.isAbertura()) {
                                if (!visfinPonto.isValpre()) {
                                    if (visfinPonto.getTipo() != null && !visfinPonto.getTipo().equals("OBS")) {

                                        // The first reading that reaches this point becomes the
                                        // legend record, and its stage is resolved from
                                        // listaEstagios so setaGrid can compare stage order.
                                        if (visfinLegenda == null) {
                                            visfinLegenda = visfinPonto;

                                            if (visfinLegenda.getId_estagio() != null) {
                                                // Seta estagio
                                                Estagio estagio = Estagio.recuperaList(listaEstagios, (visfinLegenda.getId_estagio()));
                                                visfinLegenda.setEstagio(estagio);
                                            }

                                        }

                                        // A formula set to anything other than "Padrão MIP" takes
                                        // this branch; the three averaging formulas use the stored
                                        // value as is.
                                        if (visfinPonto.getForcal() != null && !visfinPonto.getForcal().isEmpty() && !visfinPonto.getForcal().equals("Padrão MIP")) {

                                            if (visfinPonto.getForcal().equals("Média simples") || visfinPonto.getForcal().equals("Média ocorrências") || visfinPonto.getForcal().equals("Média pontos")) {
                                                nDouble = visfinPonto.getValor() / 1;
                                                // Drops a ",00" tail, so in a locale with a comma
                                                // decimal separator 2.0 shows as "2" while 2.5 stays
                                                // "2,50".
                                                valor = df.format(nDouble).replace(",00", "");
                                            } else {
                                                valor = df.format(visfinPonto.getValor());
                                            }

                                        } else if (visfinPonto.getTipo().equals("PLA")) {
                                            if (!visfinPonto.isValpre()) {
                                                // PLA readings become a percentage of the plants
                                                // counted: a value of 3 with quapla 20 gives 3 * 100
                                                // / 20 = 15, shown as "15 %".
                                                nDouble = visfinPonto.getValor() * 100 / ((1 * ((double) visfinPonto.getQuapla().intValue())));
                                                valor = df.format(nDouble).replace(",00", "") + " %";
                                            } else {
                                                valor = visfinPonto.getTamanho().getDescricao();
                                            }
                                        } else {
                                            // Default case: the raw value, with the same ",00"
                                            // trimming.
                                            nDouble = visfinPonto.getValor() / 1;
                                            valor = df.format(nDouble).replace(",00", "");
                                        }
                                    }
                                } else {
                                    valor = visfinPonto.getNome_valor();
                                }

                            }

                            if (nDouble > maiorValorPonto)
                                maiorValorPonto = nDouble;
                            else if (nDouble < menorValorPonto || menorValorPonto == 0)
                                menorValorPonto = nDouble;

                            // Desloca o marker - início
                            double lat = visfin.getLatitude();
                            double longi = visfin.getLongitude();

                            // Moves the label marker a fixed longitude amount east so it sits
                            // beside the point's own marker rather than on top of it; latitude is
                            // unchanged.
                            longi = longi + 0.0008983152841195215;

                            // Desloca o marker - fim

                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(visfin.getLatitude(), longi)).title(valor);
                            // The icon is a bitmap carrying the value text, so the number is
                            // visible without tapping the marker.
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabelBranco(getActivity(), valor, 26.6f)));
                            mGoogleMap.addMarker(markerOptions);

                            // valor_final is written on the reading itself, so the same object is
                            // shared by listaVisfins and listaVisfinFinal.
                            visfinPonto.setValor_final(nDouble);
                            listaVisfinFinal.add(visfinPonto);

                            foi_add = true;
                        }
                    }
                }

                // A point with no matching reading still enters listaVisfinFinal, through
                // MyApp.clone of its first record, with valor_final 0, so interpolation treats it
                // as a zero reading rather than ignoring it.
                if (!foi_add) {
                    Visfin novo = MyApp.clone(visfin);
                    novo.setValor_final(0d);

                    listaVisfinFinal.add(novo);

                }
            }
        }

        // The grid is built only in Mapa mode; Valores mode stops at the labels. lnProgresso stays
        // visible until iniciaMapa adds the cells or fails.
        if (radioButtonMapa.isChecked()) {
            lnProgresso.setVisibility(View.VISIBLE);

            iniciaMapa();
        }
    }

    /**
     * Builds and colors the grid in the background, then adds each cell to the map without an
     * outline on the UI thread and hides the progress bar; on failure it only logs and hides the
     * bar.
     */
    private void iniciaMapa() {
        Logcat.w("renviTo", tagClasse + " - iniciaMapa()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    setaGrid();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

                            for (PolygonOptions poli : listPolygonOptions) {
                                mGoogleMap.addPolygon(
                                        poli.strokeWidth(0));
                            }
                            lnProgresso.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no iniciaMapa()\n\n" + e.getMessage());
                            lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Loads or builds the quadra's grid cells and colors each by the interpolated value at its
     * center. Praxleg rows are kept when pest and size match (no size chosen compares with ""),
     * culture matches the legend record, the stage order lies in [inicial, final) or both stage
     * bounds are null with no stage, and the type is null, "Ambos" or equal to the legend's type;
     * an order of 2 fits a 1 to 3 band, 3 does not.
     */
    private void setaGrid() {
        Logcat.w("renviTo", tagClasse + " - setaGrid()");
        // Cells cached for this quadra by an earlier run, or null when nothing was stored or the
        // JSON could not be read.
        listPolygonOptions = getlistPolygonOptions(id_quadra);

        // Filtra a lista de praxleg
        listaPraxlegFiltradaGrande =
                StreamSupport.stream(listaPraxleg)
                        .filter(p -> (p.getId_praga() != null && p.getId_praga().equals(id_praga) && p.getId_tamanho() != null && p.getId_tamanho().equals((id_tamanho != null ? id_tamanho : "")) &&
                                (p.getId_cultura() != null && p.getId_cultura().equals(visfinLegenda.getId_cultura()) &&
                                        ((visfinLegenda.getEstagio() == null && p.getId_estagio_inicial() == null && p.getId_estagio_final() == null) ||
                                                (visfinLegenda.getEstagio() != null && visfinLegenda.getEstagio().getOrdem() >= p.getOrdem_estagio_inicial() && visfinLegenda.getEstagio().getOrdem() < p.getOrdem_estagio_final())) &&
                                        (p.getTipo() == null || p.getTipo().equals("Ambos") || p.getTipo().equals(visfinLegenda.getTipo())))))
                        .collect(Collectors.toList());


        // The grid is rebuilt when there is no cache, or when the cache is empty while legend rows
        // exist; a non-empty cache is reused as is.
        if (listPolygonOptions == null || (listPolygonOptions.size() == 0 && listaPraxlegFiltradaGrande.size() > 0)) {
            Logcat.w("renviTo", tagClasse + " - listPolygonOptions == null");
            listPolygonOptions = new ArrayList<>();

            double latAtual = 0;
            double lonAtual = 0;

            double latIniAtual = 0;
            double lonIniAtual = 0;

            // Outer loop flag for rows moving north; inner loop flag for cells moving west within
            // a row.
            boolean estaDentroBoundLONGITUDE = true;
            boolean estaDentroBoundLATITUDE = true;

            // Passo da grade, em graus (cerca de 30 metros).
            double PRAXLEG_PONTO_30M = 0.00026949458523585647;

            Math.cos(-0.2364891989453808);

            // Bounding box of the quadra polygon; the grid covers this box and
            // retornaPolygonOptions drops cells that do not touch the polygon.
            LatLngBounds.Builder bld = new LatLngBounds.Builder();

            for (int i = 0; i < MyApp.polygonPointsListQuadraAtual.size(); i++) {
                bld.include(MyApp.polygonPointsListQuadraAtual.get(i));
            }
            LatLngBounds bounds = bld.build();

            double tamBase = SphericalUtil.computeDistanceBetween(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                    new LatLng(bounds.northeast.latitude, bounds.northeast.longitude));

            double area = SphericalUtil.computeArea(MyApp.polygonPointsListQuadraAtual);
            Logcat.i("renviTo", tagClasse + " area:  " + SphericalUtil.computeLength(MyApp.polygonPointsListQuadraAtual));

            // Passed to retornaPolygonOptions as the cell size; the negative sign makes each cell
            // extend north and west from its starting corner.
            double qtde = -30.0; // Usa sempre tamanho padrão 30 metros.
            Logcat.i("renviTo", tagClasse + " qtde:  " + qtde);

            // Rectangle of the bounding box, starting at the south-east corner, used only for the
            // containment check that starts the outer loop.
            ArrayList<LatLng> allPoly1 = new ArrayList<>();
            allPoly1.add(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude)); // Ponto sudeste.
            allPoly1.add(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude)); // Ponto sudoeste.
            allPoly1.add(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude)); // Ponto noroeste.
            allPoly1.add(new LatLng(bounds.northeast.latitude, bounds.northeast.longitude)); // Ponto nordeste.

            PolygonOptions polyOption = new PolygonOptions();

            // Rows start at the south edge and cells at the east edge, matching the north-west
            // growth of each cell.
            latIniAtual = bounds.southwest.latitude;
            lonIniAtual = bounds.northeast.longitude;

            latAtual = latIniAtual;
            lonAtual = lonIniAtual;

            // The outer loop runs only if the south-east start corner counts as inside that
            // rectangle.
            estaDentroBoundLONGITUDE = PolyUtil.containsLocation(latAtual, lonAtual, allPoly1, true);

            int x = 0;
            while (estaDentroBoundLONGITUDE) {
                Logcat.i("renviTo", tagClasse + " estaDentroBoundLONGITUDE:  " + x);

                // The first cell of each row sits on the east edge and is added only if it is
                // still east of the west edge.
                estaDentroBoundLATITUDE = lonAtual > bounds.southwest.longitude;

                if (estaDentroBoundLATITUDE) {
                    PolygonOptions result = retornaPolygonOptions(latAtual, lonAtual, qtde, MyApp.polygonPointsListQuadraAtual);
                    if (result != null)
                        listPolygonOptions.add(result);
                }

                int y = 0;
                while (estaDentroBoundLATITUDE) {
                    Logcat.i("renviTo", tagClasse + " estaDentroBoundLATITUDE:  " + y + " lat=" + latAtual + ", " + lonAtual);

                    // Steps west by the grid step divided by the cosine of the latitude in
                    // radians, keeping the ground width constant: at 60 degrees the cosine is 0.5,
                    // so the step in degrees doubles.
                    lonAtual += -PRAXLEG_PONTO_30M / Math.cos(0.017453292519943295D * latAtual);

                    // A row ends when the next corner reaches the west edge; a cell whose corner
                    // lies just inside may still reach past it.
                    estaDentroBoundLATITUDE = lonAtual > bounds.southwest.longitude;

                    if (estaDentroBoundLATITUDE) {
                        PolygonOptions result = retornaPolygonOptions(latAtual, lonAtual, qtde, MyApp.polygonPointsListQuadraAtual);
                        if (result != null)
                            listPolygonOptions.add(result);
                    }

                    y++;
                    if (y == 3 && x == 4) {
                        LatLng sds = MyApp.findNearestPoint(new LatLng(latAtual, lonAtual), MyApp.polygonPointsListQuadraAtual);
                    }
                }

                // Next row one step north; the loop stops once the start latitude reaches the
                // north edge, and longitude goes back to the east edge.
                latAtual += PRAXLEG_PONTO_30M;
                x++;

                estaDentroBoundLONGITUDE = latAtual < bounds.northeast.latitude;
                lonAtual = lonIniAtual;
            }

            // The uncolored cells are cached before coloring, so colors are computed again on
            // every run from the current readings.
            saveListPoligonSharedPref(listPolygonOptions, id_quadra);
        }

        // Every cell, cached or new, is colored from the inverse-distance value at the center of
        // its current corners.
        for (PolygonOptions poli : listPolygonOptions) {
            double media = setaDistancia(MyApp.getPolygonCenterPoint((ArrayList<LatLng>) poli.getPoints()), listaVisfinFinal);

            poli.fillColor(retornaCor(media));
        }
    }

    /**
     * Builds one cell from a starting corner: corners 1 and 2 share its latitude, 3 and 4 share
     * the shifted one. A cell with no corner inside the quadra polygon returns null; otherwise
     * corners outside are moved to MyApp.findNearestPoint on the polygon so edge cells follow the
     * outline.
     */
    private PolygonOptions retornaPolygonOptions(double lat, double longi, double tamanho, List<LatLng> listRetangulosTodos) {
        Logcat.w("renviTo", "FragmentVisfindetAvaMapa - retornaPolygonOptions()");

        PolygonOptions polyOption = new PolygonOptions();

        double mRadius = tamanho;

        // Ponto 1
        polyOption.add(new LatLng(lat, longi));
        // Ponto 2 - Calcula o ponto 2
        lat = lat - mRadius * 8.983152841195216e-06;

        // The step is 8.983152841195216e-06 times the size; with a size of -30 that is the same
        // amount as PRAXLEG_PONTO_30M, so neighboring cells meet without gaps.
        longi = longi + 8.983152841195216e-06 * mRadius / Math.cos(polyOption.getPoints().get(0).latitude * (Math.PI / 180));

        polyOption.add(new LatLng(polyOption.getPoints().get(0).latitude, longi));
        // Ponto 3 - Calcula o ponto 3
        polyOption.add(new LatLng(lat, longi));

        longi = longi + (-mRadius) * 8.983152841195216e-06 / Math.cos(polyOption.getPoints().get(2).latitude * (Math.PI / 180));

        // Ponto 4 - Calcula o ponto 4
        polyOption.add(new LatLng(lat, longi));

        LatLng centro = MyApp.getPolygonCenterPoint((ArrayList<LatLng>) polyOption.getPoints());

        // Containment uses geodesic edges; a cell that only crosses the polygon between corners,
        // with no corner inside, is dropped.
        boolean existeDentroQuadra = (PolyUtil.containsLocation(polyOption.getPoints().get(0), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(1), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(2), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(3), listRetangulosTodos, true));

        if (existeDentroQuadra) {
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(0), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(0), listRetangulosTodos);
                polyOption.getPoints().set(0, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(1), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(1), listRetangulosTodos);
                polyOption.getPoints().set(1, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(2), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(2), listRetangulosTodos);
                polyOption.getPoints().set(2, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(3), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(3), listRetangulosTodos);
                polyOption.getPoints().set(3, ponto);
            }

            double media = setaDistancia(centro, listaVisfinFinal);

            return polyOption;
        }

        return null;
    }

    /**
     * Same cell geometry and clipping as retornaPolygonOptions, but adds the cell straight to the
     * map with its color, so it needs mGoogleMap and listaVisfinFinal set and must run on the main
     * thread.
     */
    private void retornaPolygon(double lat, double longi, double tamanho, List<LatLng> listRetangulosTodos) {
        Logcat.w("renviTo", "FragmentVisfindetAvaMapa - retornaPolygon()");

        PolygonOptions polyOption = new PolygonOptions();

        double mRadius = tamanho;

        // Ponto 1
        polyOption.add(new LatLng(lat, longi));
        // Ponto 2 - Calcula o ponto 2
        lat = lat - mRadius * 8.983152841195216e-06;

        longi = longi + 8.983152841195216e-06 * mRadius / Math.cos(polyOption.getPoints().get(0).latitude * (Math.PI / 180));

        polyOption.add(new LatLng(polyOption.getPoints().get(0).latitude, longi));
        // Ponto 3 - Calcula o ponto 3
        polyOption.add(new LatLng(lat, longi));

        longi = longi + (-mRadius) * 8.983152841195216e-06 / Math.cos(polyOption.getPoints().get(2).latitude * (Math.PI / 180));

        // Ponto 4 - Calcula o ponto 4
        polyOption.add(new LatLng(lat, longi));

        LatLng centro = MyApp.getPolygonCenterPoint((ArrayList<LatLng>) polyOption.getPoints());

        boolean existeDentroQuadra = (PolyUtil.containsLocation(polyOption.getPoints().get(0), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(1), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(2), listRetangulosTodos, true)) ||
                (PolyUtil.containsLocation(polyOption.getPoints().get(3), listRetangulosTodos, true));

        if (existeDentroQuadra) {
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(0), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(0), listRetangulosTodos);
                polyOption.getPoints().set(0, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(1), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(1), listRetangulosTodos);
                polyOption.getPoints().set(1, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(2), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(2), listRetangulosTodos);
                polyOption.getPoints().set(2, ponto);
            }
            if (!PolyUtil.containsLocation(polyOption.getPoints().get(3), listRetangulosTodos, true)) {
                LatLng ponto = MyApp.findNearestPoint(polyOption.getPoints().get(3), listRetangulosTodos);
                polyOption.getPoints().set(3, ponto);
            }

            double media = setaDistancia(centro, listaVisfinFinal);
            mGoogleMap.addPolygon(polyOption.strokeWidth(0).fillColor(retornaCor(media)));
        }
    }

    /**
     * Inverse-distance weighted average of valor_final at a location with power 4: sum(v/d^4) /
     * sum(1/d^4). Two points, value 4 at 10 and 0 at 20, give 4e-4 / (1e-4 + 6.25e-6) = 3.76.
     */
    @SuppressLint("LongLogTag")
    private double setaDistancia(LatLng latLonPonto, List<Visfin> listaVisfinTodosPontos) {
        Logcat.w("renviTo", tagClasse + " - setaDistancia()");

        // Distances come from appGeral.CalculaDistancia and are stored on the shared Visfin
        // objects, overwriting those of the previous cell.
        for (Visfin item : listaVisfinTodosPontos) {
            item.setDistancia(appGeral.CalculaDistancia(latLonPonto.latitude, latLonPonto.longitude, item.getLatitude(), item.getLongitude()));
            item.tipoOrdenacao = "distancia";
        }

        // Ordena a lista.
        Collections.sort(listaVisfinTodosPontos);

        double somaDistPesAux = 0;
        double somaPesosAux = 0;

        double idwValorPesoDist = 4;

        for (Visfin item : listaVisfinTodosPontos) { //    d1/w   +   d2/w    +    d3/w / 1/w+1/w+1/w
            double pesoDistaAux = Math.pow((item.getDistancia()), idwValorPesoDist);

            // A reading at distance 0 has weight 0 here and is left out of both sums.
            if (pesoDistaAux != 0) {
                somaDistPesAux = somaDistPesAux + (item.getValor_final() / pesoDistaAux);
                somaPesosAux = somaPesosAux + (1 / pesoDistaAux);
            }
        }

        // The result is rounded to two decimals; the comma is replaced by a point so text produced
        // in a comma-decimal locale can be parsed back.
        String valor = new DecimalFormat("#0.00").format(somaDistPesAux / somaPesosAux).replace(",", ".");

        return Double.parseDouble(valor);
    }

    /**
     * Maps an interpolated value to a color using the Praxleg band with valini <= value < valfin:
     * "Baixo" or no description gives colorPrimaryDark, "Médio" colorAccentClaro, "Alto"
     * colorVermelho. With bands [0, 2) Baixo and [2, 5) Médio, a value of 2.0 falls in Médio.
     */
    private int retornaCor(double media) {
        Logcat.w("renviTo", "FragmentVisfindetAvaMapa - retornaCor() " + media);

        // With no matching legend rows, or no band containing the value, colorPrimaryDark is
        // returned.
        if (listaPraxlegFiltradaGrande != null && listaPraxlegFiltradaGrande.size() > 0) {
            try {
                // Without a pest group on the legend record, bands are matched by pest; otherwise
                // by the group.
                if (visfinLegenda.getId_grupra() == null) {

                    List<Praxleg> listaPraxlegFiltrada = StreamSupport.stream(listaPraxlegFiltradaGrande)
                            .filter(p -> (p.getId_praga() != null && p.getId_praga().equals(id_praga) && media >= p.getValini() && media < p.getValfin())).collect(Collectors.toList());

                    // Verifica Cor
                    if (listaPraxlegFiltrada.size() > 0) {
                        // Only the first matching band is used when ranges overlap; in this branch
                        // an unknown description falls through to the default color.
                        if (listaPraxlegFiltrada.get(0).getDescricao() == null) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        } else {
                            if (listaPraxlegFiltrada.get(0).getDescricao().equals("Baixo")) {
                                return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                            } else if (listaPraxlegFiltrada.get(0).getDescricao().equals("Médio")) {
                                return getActivity().getResources().getColor(R.color.colorAccentClaro);
                            } else if (listaPraxlegFiltrada.get(0).getDescricao().equals("Alto")) {
                                return getActivity().getResources().getColor(R.color.colorVermelho);
                            }
                        }
                    }


                } else {

                    List<Praxleg> listaPraxlegFiltrada =
                            StreamSupport.stream(listaPraxlegFiltradaGrande)
                                    .filter(p -> (p.getId_grupra() != null && p.getId_grupra().equals(visfinLegenda.getId_grupra()) && media >= p.getValini() && media < p.getValfin()))
                                    .collect(Collectors.toList());

                    if (listaPraxlegFiltrada.size() > 0) {
                        if (listaPraxlegFiltrada.get(0).getDescricao() == null) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        } else {
                            if (listaPraxlegFiltrada.get(0).getDescricao().equals("Baixo")) {
                                return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                            } else if (listaPraxlegFiltrada.get(0).getDescricao().equals("Médio")) {
                                return getActivity().getResources().getColor(R.color.colorAccentClaro);
                            } else {
                                // In the group branch any description other than "Baixo" or
                                // "Médio" is shown as red.
                                return getActivity().getResources().getColor(R.color.colorVermelho);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao() Erro praxleg");
                // Any exception while matching bands colors the cell green.
                return Color.GREEN;
            }
        }
        return getActivity().getResources().getColor(R.color.colorPrimaryDark);
    }

    /**
     * Stores the cell list as Gson JSON under "mListPolygonOptions_" plus the quadra id; a null
     * list writes null, which removes the key, and any exception is ignored.
     */
    private void saveListPoligonSharedPref(List<PolygonOptions> list, String id_quadra) {
        Logcat.w("renviTo", "FragmentVisfindetAvaMapa - saveListPoligonSharedPref()");
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (list != null) {
                Gson gson = new Gson();
                String json = gson.toJson(list);
                editor.putString("mListPolygonOptions_" + id_quadra, json);
            } else {
                editor.putString("mListPolygonOptions_" + id_quadra, null);
            }

            editor.apply();

        } catch (Exception e) {

        }
    }

    private List<PolygonOptions> getlistPolygonOptions(String id_quadra) {
        Logcat.w("renviTo", "FragmentVisfindetAvaMapa - getlistPolygonOptions()");
        try {

            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // A missing key yields null JSON, for which Gson returns null, so setaGrid rebuilds
            // the grid.
            String json = sharedPreferences.getString("mListPolygonOptions_" + id_quadra, null);
            // The anonymous subclass keeps the generic type List<PolygonOptions> so Gson builds
            // PolygonOptions elements instead of plain maps.
            TypeToken<List<PolygonOptions>> token = new TypeToken<List<PolygonOptions>>() {
            };
            List<PolygonOptions> retorno = gson.fromJson(json, token.getType());
            return retorno;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - getlistPolygonOptions() Erro:" + e.getMessage());
            return null;
        }
    }

}
