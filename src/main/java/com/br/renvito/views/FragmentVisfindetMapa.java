/*
 * Shows Visfin records of one quadra on a Google map and, once a praga and tamanho are picked,
 * paints an interpolated color grid over the quadra. onResume and onMapReady each start a chain of
 * AsyncTasks. The chain loads Visfin, Estagio, company Praxleg and default Praxleg rows from
 * ObjectBox, each stage starting the next from the UI thread, and the last one calls
 * gerarMapaCoordenadas to pin one marker per distinct point label. setaValoresPraga turns the
 * matching records into per-point values and labels. When the map radio button is checked,
 * iniciaMapa builds or reloads a grid of cells clipped to the quadra and colors each cell by
 * inverse-distance weighting, using Praxleg bands or thirds of the maximum value. Selection ids
 * come from SharedPreferences and the praga picker result, and the map, lists and thresholds live
 * in fields shared by the UI thread and the background tasks.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Filialusuario;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Passed as the OnMapReadyCallback to mapView.getMapAsync in onCreateView, so onMapReady receives
 * the map once it is ready. gerarMapaCoordenadas and queryBuscaVisfin cast the host to
 * VisfindetActivity, so the fragment has to be hosted by that activity.
 */
public class FragmentVisfindetMapa extends Fragment implements OnMapReadyCallback {
    /**
     * Request code given to ActivityCompat.requestPermissions in checkLocationPermission. The
     * request is made on the activity, so the answer goes to the activity's permission callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Prefix of most log lines here and of the messages passed to appGeral.gravarErro.
     */
    private static final String tagClasse = "FragmentVisfindetMapa";
    private Box<Visfin> visfinBox;
    private MyApp appGeral;
    /**
     * Supplies cultura, estagio, tipo and grupra to the legend filters. It is set back to null at
     * the start of each setaValoresPraga run. While it stays null or has no cultura, setaGrid
     * leaves listaPraxlegFiltradaGrande and listPolygonOptions as the previous run left them.
     */
    private Visfin visfinLegenda;
    /**
     * Result of queryBuscaVisfin, written on a background thread and then read on the UI thread.
     * It is null when the query threw, and an empty list when neither id_safxquaxvar nor
     * id_safxqua is set.
     */
    private List<Visfin> listaVisfins;
    /**
     * Grid cells of the current quadra. setaGrid reuses a non-empty list it already holds or loads
     * from SharedPreferences, and builds and saves a new grid only when it has none. Fill colors
     * are recomputed each time setaGrid runs.
     */
    private List<PolygonOptions> listPolygonOptions;
    /**
     * One record per distinct label made of ponto plus user name, in the order of listaVisfins.
     * Each gerarMapaCoordenadas call rebuilds it, and setaValoresPraga walks it to place value
     * labels.
     */
    private List<Visfin> listVisfinPontos;
    /**
     * Praxleg rows of the current company, which setaGrid checks before the fallback rows.
     */
    private List<Praxleg> listaPraxleg;
    /**
     * Praxleg rows stored under id_empresa "1", the fallback that setaGrid uses when no company
     * row fits. It starts as an empty list and is replaced by the query result, which is null if
     * the query threw.
     */
    private List<Praxleg> listaPraxlegPadrao = new ArrayList<>();
    /**
     * Legend rows left after setaGrid's filters. When this is null or empty, retornaCor falls back
     * to splitting the range into thirds of valor_maximo.
     */
    private List<Praxleg> listaPraxlegFiltradaGrande;
    private Box<Praxleg> praxlegBox;
    /**
     * Inputs of the interpolation. Each entry carries its valor_final and, after setaDistancia,
     * its distance to the current cell center. Points without a matching record enter with
     * valor_final 0.
     */
    private List<Visfin> listaVisfinFinal;
    /**
     * Estagio rows of the company, searched by id when visfinLegenda is chosen.
     */
    private List<Estagio> listaEstagios;
    private RadioButton radioButtonMapa;
    /**
     * Date key read from SharedPreferences; every Visfin query matches it exactly.
     */
    private String dataString;
    private Box<Estagio> estagioBox;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;
    /**
     * Read from SharedPreferences; queryBuscaVisfin uses it only when id_safxquaxvar is null or
     * empty.
     */
    private String id_safxqua;
    /**
     * Quadra id; it is also part of the SharedPreferences key of the cached grid cells.
     */
    private String id_quadra;
    /**
     * Praga chosen in PraglistNormalActivity. It is null until the first OK result, and
     * gerarMapaCoordenadas computes values only once it is set.
     */
    private String id_praga;
    /**
     * Tamanho chosen with the praga. When null or empty, it matches records whose tamanho is null
     * or empty and legend rows whose tamanho is the empty string.
     */
    private String id_tamanho;
    private TextView tvPraga;
    /**
     * When not null or empty, queryBuscaVisfin prefers it over id_safxqua.
     */
    private String id_safxquaxvar;
    /**
     * Reset at the start of setaValoresPraga. valor_maximo only grows within a run. valor_minimo
     * starts at 0 and only falls, so it never goes above 0.
     */
    private Double valor_minimo = 0.0;
    /**
     * Largest valor_final of the current setaValoresPraga run; when it is above 0, it sets the two
     * threshold fields below.
     */
    private Double valor_maximo = 0.0;
    /**
     * One third of valor_maximo, the upper edge of the low band in retornaCor; for example,
     * valor_maximo 12 gives 4. It keeps the previous run's value when no value exceeds 0.
     */
    private Double valor_maximo_baixo = 0.0;
    /**
     * Two thirds of valor_maximo, the upper edge of the middle band; valor_maximo 12 gives 8.
     */
    private Double valor_maximo_medio = 0.0;
    /**
     * Format choice between value labels and grid. It is made visible after a praga is picked, and
     * only while MyApp.optionsQuadraAtual is set.
     */
    private RadioGroup radioFormato;
    /**
     * Null until onMapReady; gerarMapaCoordenadas draws nothing before then.
     */
    private GoogleMap mGoogleMap;
    private MapView mapView;
    /**
     * Latest grid task, kept so setaValoresPraga can cancel it before starting another.
     */
    private AsyncTask<Void, Void, Void> taskMapa;

    /**
     * Installs ExceptionHandler as the process-wide default uncaught-exception handler and turns
     * on Firebase offline persistence. Firebase accepts that setting only before its database
     * instance is first used, so a later creation of this fragment throws there, and the catch
     * only logs it.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        //habilitando persistencia Offline
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception exception) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }

    /**
     * Inflates the layout, forwards the saved state to the MapView and asks for the map
     * asynchronously. It then opens the Box handles, reads the selection ids from
     * SharedPreferences, and wires up the praga picker and the two format radio buttons. Data
     * loading starts later, from onResume and onMapReady.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        View view = inflater.inflate(R.layout.fragment_visfindet_mapa, container, false);

        mapView = view.findViewById(R.id.mapview);
        // MapView needs each lifecycle call forwarded by its host. This is the onCreate one;
        // onStart, onResume, onPause, onStop, onDestroy and onLowMemory forward the rest.
        mapView.onCreate(savedInstanceState);
        // Delivers the map to onMapReady later, on the main thread.
        mapView.getMapAsync(this);

        // The cast assumes the application class is MyApp, which supplies the company id, error
        // recording and distance calculation.
        appGeral = (MyApp) getActivity().getApplicationContext();

        visfinBox = ObjectBox.get()
                .boxFor(Visfin.class);
        estagioBox = ObjectBox.get()
                .boxFor(Estagio.class);
        praxlegBox = ObjectBox.get()
                .boxFor(Praxleg.class);
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // With no quadra saved, MainActivity is started, but this method carries on and id_quadra
        // is read as null.
        if (sharedPreferences.getString("id_quadra", null) == null) {
            Intent it = new Intent(getActivity().getApplicationContext(), MainActivity.class);
            startActivity(it);
        }
        id_quadra = sharedPreferences.getString("id_quadra", null);
        id_safxqua = sharedPreferences.getString("id_safxqua", null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
        dataString = sharedPreferences.getString("dataString", null);
        tvPraga = view.findViewById(R.id.tvPraga);
        radioFormato = view.findViewById(R.id.radioFormato);
        lnProgresso = view.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = view.findViewById(R.id.tvMensagemProgresso);

        // Sets somente_praga_encontradas before opening the praga picker under request code 2,
        // which onActivityResult handles.
        tvPraga.setOnClickListener(view2 -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener tvPraga");

            Intent it = new Intent(getActivity().getApplicationContext(), PraglistNormalActivity.class);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("somente_praga_encontradas", true);
            editor.apply();
            startActivityForResult(it, 2);
        });
        RadioButton radioButtonValores = view.findViewById(R.id.radioButtonValores);
        // Both radio buttons redraw from scratch through gerarMapaCoordenadas. setaValoresPraga
        // then decides what follows by checking whether radioButtonMapa is checked.
        radioButtonValores.setOnClickListener(view2 -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener radioButtonValores");
            gerarMapaCoordenadas();
        });
        radioButtonMapa = view.findViewById(R.id.radioButtonMapa);
        radioButtonMapa.setOnClickListener(view2 -> {
            Logcat.i("renviTo", tagClasse + " - setOnClickListener radioButtonMapa");
            gerarMapaCoordenadas();
        });
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setTitle(getResources().getString(R.string.aguarde));
        progress.setMessage(getResources().getString(R.string.aguarde));
        progress.setCancelable(false);
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        return view;
    }

    /**
     * Handles the praga picker. On RESULT_OK it stores the praga and tamanho ids, shows the praga
     * name and recomputes the values; result code 114 closes the screen through a back press.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                id_praga = data.getStringExtra("id_praga");
                String nome_praga = data.getStringExtra("nome_praga");
                String tamanho_descricao = data.getStringExtra("nome_tamanho");
                id_tamanho = data.getStringExtra("id_tamanho");
                // For example, nome_praga "A" with nome_tamanho "B" shows "A - B", and with a null
                // or empty nome_tamanho only "A".
                tvPraga.setText(nome_praga + (tamanho_descricao != null && !tamanho_descricao.isEmpty() ? " - " + tamanho_descricao : ""));
                if (MyApp.optionsQuadraAtual != null) {
                    radioFormato.setVisibility(View.VISIBLE);
                }
                // Fragment results arrive before onResume, so the reload started there then ends
                // in gerarMapaCoordenadas, which clears the map and runs this again with fresh
                // data.
                setaValoresPraga();
            }
            if (resultCode == 114) {
                getActivity().onBackPressed();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every resume reloads all data through the recuperaVisfin chain, so records changed while the
     * screen was away show up when it returns.
     */
    @Override
    public void onResume() {
        Logcat.i("renviTo", tagClasse + " - onResume()");
        super.onResume();
        mapView.onResume();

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
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ignored) {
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
     * Enables zoom, compass and my-location controls, switches to hybrid imagery, stores the map
     * and starts the same load chain as onResume. gerarMapaCoordenadas draws only after the map is
     * stored, so a chain that finishes earlier draws nothing. The my-location layer is turned on
     * when fine location is granted. Before API 23, permissions are granted at install time, so it
     * is turned on directly. Any exception in this block is swallowed.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logcat.i("renviTo", tagClasse + " - onMapReady() ");
        googleMap.getUiSettings()
                .setZoomControlsEnabled(true);
        googleMap.getUiSettings()
                .setCompassEnabled(true);
        googleMap.getUiSettings()
                .setMyLocationButtonEnabled(true);

        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mGoogleMap.getUiSettings()
                .setMyLocationButtonEnabled(true);
        recuperaVisfin();
        try {
            if (getActivity()
                    != null && !getActivity().isDestroyed()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        mGoogleMap.setMyLocationEnabled(true);
                    } else {
                        // Without the grant, only the request is made here, and the layer stays
                        // off for this call.
                        checkLocationPermission();
                    }
                } else {
                    mGoogleMap.setMyLocationEnabled(true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the map, redraws the quadra outline and centers on it at zoom 15. It then places one
     * pin per distinct label built from the record's ponto and the user's name; a duplicate label
     * keeps only its first record in listVisfinPontos. With a praga chosen, it continues into
     * setaValoresPraga.
     */
    private void gerarMapaCoordenadas() {
        Logcat.i("renviTo", tagClasse + " - gerarMapaCoordenadas() ");
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mGoogleMap != null) {
            mGoogleMap.clear();
            if (MyApp.optionsQuadraAtual != null) {
                // PolygonOptions setters change the MyApp.optionsQuadraAtual object itself and
                // return it, so this outline style stays on that shared object.
                mGoogleMap.addPolygon(MyApp.optionsQuadraAtual.strokeWidth(7)
                                .strokeColor(Color.BLACK)
                                .fillColor(Color.TRANSPARENT));
                // Centering on the quadra here means the first-record camera move below is
                // skipped.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual), 15));
            }

            int primeiro = 0;
            List<String> listUsuarios = new ArrayList<>();
            listVisfinPontos = new ArrayList<>();
            if (listaVisfins != null) {
                for (Visfin visfin : listaVisfins) {
                    String id_usuario = visfin.getId_usuario();
                    // Looks the user up in the host activity's list; prinom is used when present,
                    // otherwise nome.
                    Filialusuario filialusuario =  Filialusuario.recuperaList(((VisfindetActivity)getActivity()).listaUsuariosFinal, id_usuario);
                    String nome_usuario;
                    if (filialusuario.getPrinom() != null) {
                        nome_usuario = " " + filialusuario.getPrinom();
                    }else {
                        nome_usuario = " " + filialusuario.getNome();
                    }
                    if (nome_usuario.indexOf(" ") > 0) {
                        nome_usuario = nome_usuario.substring(0, nome_usuario.indexOf(" "));
                    }
                    // Only the first record can move the camera, and only when there is no quadra
                    // outline to center on.
                    if (primeiro == 0) {
                        primeiro = 1;
                        if (MyApp.optionsQuadraAtual == null) {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(visfin.getLatitude(), visfin.getLongitude()), 15));
                        }
                        // Label example: ponto 3 and prinom "Ana" give "3 Ana". The pin title puts
                        // the nompon preference in front of it, or "Ponto" when that preference is
                        // empty, as in "Ponto 3 Ana".
                        listUsuarios.add(visfin.getPonto() + nome_usuario);
                        listVisfinPontos.add(visfin);
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude()))
                                .title((!sharedPreferences.getString("nompon", "").equals("") ? sharedPreferences.getString("nompon", "Ponto") : "Ponto") + " " + visfin.getPonto() + nome_usuario));
                    } else {
                        // Several records can share ponto and user name, and this linear search
                        // over listUsuarios keeps only the first of each.
                        boolean jaExiste = false;
                        for (String usuario : listUsuarios) {
                            if (usuario.equals(visfin.getPonto() + nome_usuario)) {
                                jaExiste = true;
                                break;
                            }
                        }
                        if (!jaExiste) {
                            listUsuarios.add(visfin.getPonto() + nome_usuario);
                            listVisfinPontos.add(visfin);
                            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude()))
                                    .title((!sharedPreferences.getString("nompon", "").equals("") ? sharedPreferences.getString("nompon", "Ponto") : "Ponto") + " " + visfin.getPonto() + nome_usuario));
                        }
                    }
                }
                // Values are computed only when the records loaded and a praga has been chosen.
                if (id_praga != null) {
                    setaValoresPraga();
                }
            }
        }
    }

    /**
     * Runs the task on the shared thread pool, so the load tasks do not queue behind each other on
     * the default serial executor; older API levels fall back to execute().
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(final AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * First link of the load chain. It queries Visfin off the UI thread, then starts
     * recuperaEstagio on the UI thread; that leads to recuperaPraxleg, recuperaPraxlegPadrao and
     * finally gerarMapaCoordenadas. Each link moves on only if its task was not cancelled and the
     * activity still exists.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute(Object[])} by the caller of this task.
             * <p>
             * This will normally run on a background thread. But to better support testing frameworks, it is recommended
             * that this also tolerates direct execution on the foreground thread, as part of the {@link #execute} call.
             * <p>
             * This method can call {@link #publishProgress} to publish updates on the UI thread.
             *
             * @param voids The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVisfins = queryBuscaVisfin();
                    // getActivity() returns null once the fragment is detached; the exception that
                    // follows is caught below and only logged, which also ends the chain.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaVisfins == null || listaVisfins.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Visfins NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Visfin encontrada");
                            }
                            recuperaEstagio();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");
        try {
            if (getActivity() != null && ((VisfindetActivity) getActivity()).listaUsuariosFinal != null && ((VisfindetActivity) getActivity()).listaUsuariosFinal.size() > 0 && ((VisfindetActivity) getActivity()).spMonitor.getSelectedItemPosition() >= 0 && !((VisfindetActivity) getActivity()).listaUsuariosFinal.get(((VisfindetActivity) getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario().equals("Todos")) {
                String id_usuario = ((VisfindetActivity) getActivity()).listaUsuariosFinal.get(((VisfindetActivity) getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario();
                if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 1 id_safxquaxvar: " + id_safxquaxvar);

                    return visfinBox.query(
                            Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.id_usuario.equal(id_usuario))
                                    .and(Visfin_.id_usuario.equal(id_usuario))
                                    .and(Visfin_.deleted.equal(false))
                                    .and(Visfin_.tipo.notEqual("AVA")))
                            .order(Visfin_.id_usuario)
                            .order(Visfin_.ponto)
                            .build()
                            .find();

                } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 1 id_safxqua: " + id_safxqua);
                    return visfinBox.query(
                            Visfin_.id_safxqua.equal(id_safxqua)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.id_usuario.equal(id_usuario))
                                    .and(Visfin_.deleted.equal(false))
                                    .and(Visfin_.tipo.notEqual("AVA")))
                            .order(Visfin_.id_usuario)
                            .order(Visfin_.ponto)
                            .build()
                            .find();
                }
            } else {
                if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);

                    return visfinBox.query(
                            Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.deleted.equal(false))
                                    .and(Visfin_.tipo.notEqual("AVA")))
                            .order(Visfin_.id_usuario)
                            .order(Visfin_.ponto)
                            .build()
                            .find();


                } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                    // This branch adds id_praga as a third sort key after id_usuario and ponto.
                    return visfinBox.query(
                            Visfin_.id_safxqua.equal(id_safxqua)
                                    .and(Visfin_.dataString.equal(dataString))
                                    .and(Visfin_.deleted.equal(false))
                                    .and(Visfin_.tipo.notEqual("AVA")))
                            .order(Visfin_.id_usuario)
                            .order(Visfin_.ponto)
                            .order(Visfin_.id_praga)
                            .build()
                            .find();
                }
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
        // Reached when neither id is set, so the caller gets an empty list rather than null.
        return new ArrayList<>();
    }

    /**
     * Second link: loads Estagio rows, then starts recuperaPraxleg on the UI thread. Errors go to
     * appGeral.gravarErro and to the log, and they stop the chain.
     */
    private void recuperaEstagio() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstagio()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute(Object[])} by the caller of this task.
             * <p>
             * This will normally run on a background thread. But to better support testing frameworks, it is recommended
             * that this also tolerates direct execution on the foreground thread, as part of the {@link #execute} call.
             * <p>
             * This method can call {@link #publishProgress} to publish updates on the UI thread.
             *
             * @param voids The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio();
                    getActivity().runOnUiThread(() -> {
                        // This link and the later ones also require isAdded(), so a fragment
                        // removed from its activity does not continue.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaEstagios == null || listaEstagios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Estagios NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Estagio encontrada");
                            }
                            recuperaPraxleg();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        });
    }

    /**
     * Estagio rows of the current company that are not deleted; null when the query throws.
     */
    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio()  ");
        try {
            return estagioBox.query(
                    Estagio_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Estagio_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third link: loads the Praxleg rows of the current company, then starts
     * recuperaPraxlegPadrao.
     */
    private void recuperaPraxleg() {
        Logcat.w("renviTo", tagClasse + " - recuperaList()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute(Object[])} by the caller of this task.
             * <p>
             * This will normally run on a background thread. But to better support testing frameworks, it is recommended
             * that this also tolerates direct execution on the foreground thread, as part of the {@link #execute} call.
             * <p>
             * This method can call {@link #publishProgress} to publish updates on the UI thread.
             *
             * @param voids The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraxleg = queryBuscaPraxleg(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraxleg == null || listaPraxleg.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Praxlegs NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Praxleg encontrada");
                            }
                            recuperaPraxlegPadrao();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fourth link: loads the Praxleg rows stored under company "1" as the fallback legend, then
     * draws the map through gerarMapaCoordenadas.
     */
    private void recuperaPraxlegPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaPraxlegPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute(Object[])} by the caller of this task.
             * <p>
             * This will normally run on a background thread. But to better support testing frameworks, it is recommended
             * that this also tolerates direct execution on the foreground thread, as part of the {@link #execute} call.
             * <p>
             * This method can call {@link #publishProgress} to publish updates on the UI thread.
             *
             * @param voids The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraxlegPadrao = queryBuscaPraxleg("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraxlegPadrao == null || listaPraxlegPadrao.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Praxlegs PADRAO NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Praxleg PADRAO encontrada");
                            }
                            gerarMapaCoordenadas();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        });
    }

    /**
     * Shared by the company load and the fallback load: returns the non-deleted Praxleg rows for
     * the given company id, or null when the query throws.
     */
    private List<Praxleg> queryBuscaPraxleg(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPraxleg() ");
        try {
            return praxlegBox.query(
                    Praxleg_.id_empresa.equal(id_empresa)
                            .and(Praxleg_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPraxleg() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Does nothing when fine location is already granted. If Android says a rationale should be
     * shown, an explanation dialog comes first and its OK button sends the request; otherwise the
     * request is sent at once.
     */
    @SuppressLint("ResourceType")
    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", (dialogInterface, i) -> ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Recomputes the value shown at each point for the chosen praga and tamanho. For every entry
     * of listVisfinPontos it gathers the listaVisfins records with the same ponto and id_usuario.
     * From each matching record it derives a value and a label, pins the label next to the point
     * and adds the record with its valor_final to listaVisfinFinal. It then derives the color
     * thresholds and, when the map format is selected, starts the grid task.
     */
    private void setaValoresPraga() {
        Logcat.w("renviTo", tagClasse + " - setaValoresPraga()");
        // cancel(false) lets a running setaGrid finish, but that task's UI step checks isCancelled
        // and skips adding its polygons, so only the newest grid is drawn.
        if (taskMapa != null) {
            taskMapa.cancel(false);
            lnProgresso.setVisibility(View.GONE);
        }
        // "#0.00" formats with the default locale's separator, so the ",00" removals below only
        // act where that separator is a comma. For example, 4.0 becomes "4,00" and then "4", while
        // 4.5 stays "4,50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        DecimalFormat decimalFormat2 = new DecimalFormat("#0");
        double valorMaiorAux = 0;
        double valorMenorAux = 0;
        // Reset for each matching record: an entry that computes no value counts as 0
        double valor = 0;
        valor_maximo = 0.0;
        valor_minimo = 0.0;
        // Rebuilt each run, so records from earlier selections do not enter the interpolation.
        listaVisfinFinal = new ArrayList<>();
        visfinLegenda = null;
        if (listaVisfins != null) {
            for (Visfin visfinPontos : listVisfinPontos) {
                boolean visfinValor = false;
                // Groups on ponto and id_usuario rather than on the label, so the same ponto under
                // another user forms a separate group.
                List<Visfin> existVisfins = StreamSupport.stream(listaVisfins)
                        .filter(p -> p.getPonto().equals(visfinPontos.getPonto())
                                && p.getId_usuario().equals(visfinPontos.getId_usuario()))
                        .collect(Collectors.toList());

                for (Visfin visfin : existVisfins) {
                    if (visfin.getId_praga() != null
                            && visfin.getId_praga().equals(id_praga)) {
                        String nome = "";
                        String tamanho = (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() ? visfin.getId_tamanho() : "");
                        // A record with a null or empty tamanho and a selection with no tamanho
                        // both reduce to "" and match each other.
                        if (tamanho.equals(id_tamanho != null && !id_tamanho.isEmpty() ? id_tamanho : "")) {
                            valor = 0;
                            // Abertura records compute nothing, but still get a marker and an
                            // entry in listaVisfinFinal below. They carry nome "" and valor 0.
                            if (!visfin.isAbertura()) {
                                // visfinLegenda is assigned only while null, so it keeps the first
                                // matching record of the chosen praga. Its cultura,
                                // estagio, tipo and grupra drive the legend filters in setaGrid
                                // and retornaCor.
                                if (visfinLegenda == null) {
                                    visfinLegenda = visfin;
                                    if (visfinLegenda.getId_estagio() != null ) {
                                        // The Estagio is looked up in listaEstagios and attached
                                        // to the record, so setaGrid can compare its ordem against
                                        // the legend ranges.
                                        final Estagio estagio = Estagio.recuperaList(listaEstagios, visfinLegenda.getId_estagio());
                                        visfinLegenda.setEstagio(estagio);
                                    }
                                }
                                // Records flagged valpre use the stored nome_valor as the label
                                // and take valor unchanged.
                                if (visfin.isValpre()) {
                                    nome = visfin.getNome_valor();
                                    valor = visfin.getValor();
                                } else {
                                    // Records with a null tipo or tipo "OBS" set no value. They
                                    // keep nome "" and valor 0.
                                    if (visfin.getTipo() != null && !visfin.getTipo().equals("OBS")) {
                                        // A non-empty forcal other than "Padrão MIP" takes the
                                        // stored valor as is. The three averaging kinds strip
                                        // ",00" from the label, and any other kind keeps it.
                                        if (visfin.getForcal() != null && !visfin.getForcal().isEmpty() && !visfin.getForcal().equals("Padrão MIP")) {
                                            if (visfin.getForcal().equals("Média simples")
                                                    || visfin.getForcal().equals("Média ocorrências")
                                                    || visfin.getForcal().equals("Média pontos")) {
                                                valor = visfin.getValor() / 1;
                                                nome = decimalFormat.format(valor).replace(",00", "");
                                            } else {
                                                valor = visfin.getValor();
                                                nome = decimalFormat.format(visfin.getValor());
                                            }
                                        } else {
                                            // Without such a forcal, the tipo decides: PLA gives a
                                            // percentage of quapla, MLI divides by quapla, and any
                                            // other tipo takes valor unchanged.
                                            if (visfin.getTipo().equals("PLA")) {
                                                if (visfin.isValpre()) {
                                                    nome = visfin.getTamanho().getDescricao();
                                                } else {
                                                    // Example: valor 3 and quapla 20 give 3 * 100 / 20 =
                                                    // 15, shown as "15 %". A quapla of 0 makes this
                                                    // double division infinite, or NaN when valor is
                                                    // also 0.
                                                    valor = (visfin.getValor() * 100) / (((double) visfin.getQuapla()) * 1);
                                                    nome = decimalFormat.format(valor).replace(",00", "") + " %";
                                                }
                                            } else if (visfin.getTipo().equals("MLI")) {
                                                if (visfin.isValpre()) {
                                                    nome = visfin.getTamanho().getDescricao();
                                                } else {
                                                    // Example: valor 3 and quapla 20 give 0.15, shown as
                                                    // "0,15 %" in a comma locale; unlike PLA, there is
                                                    // no factor of 100.
                                                    valor = visfin.getValor() / (((double) visfin.getQuapla()) * 1);
                                                    nome = decimalFormat.format(valor).replace(",00", "") + " %";
                                                }
                                            } else {
                                                valor = visfin.getValor() / 1;
                                                nome = decimalFormat.format(valor).replace(",00", "");
                                            }
                                        }
                                    }
                                }
                            }


                            if (valor > valorMaiorAux) {
                                valorMaiorAux = valor;
                            } else if (valor < valorMenorAux || valorMenorAux == 0) {
                                valorMenorAux = valor;
                            }
                            double latiDouble = visfinPontos.getLatitude();
                            // The label goes at the point's own latitude, shifted a fixed
                            // longitude offset east of the point's pin, so the two markers do not
                            // cover each other.
                            double longDiminuida = visfinPontos.getLongitude() + 0.0008983152841195215;
                            MarkerOptions marker = new MarkerOptions().position(new LatLng(visfinPontos.getLatitude(), longDiminuida)).title(nome);

                            // MyApp renders nome into a bitmap at text size 26.6f, which replaces
                            // the default pin icon.
                            Bitmap bitmap = MyApp.getMarkerIconWithLabelBranco(getActivity(), nome, 26.6f);
                            marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

                            mGoogleMap.addMarker(marker);

                            // Set on the same object that listaVisfins holds; setaDistancia later
                            // reads it as this point's interpolation value.
                            visfin.setValor_final(valor);
                            listaVisfinFinal.add(visfin);

                            if (valor > valor_maximo) {
                                valor_maximo = valor;
                            }
                            if (valor_minimo > valor) {
                                valor_minimo = valor;
                            }
                            visfinValor = true;
                        }
                    }
                }
                // Keeps every point in the interpolation: the record from MyApp.clone enters with
                // valor_final 0, so points without the praga pull the nearby cells towards 0.
                if (!visfinValor) {
                    Visfin visfinCopia = MyApp.clone(visfinPontos);
                    visfinCopia.setValor_final(0d);
                    listaVisfinFinal.add(visfinCopia);
                }
            }
        }
        // Example: valor_maximo 9 gives thresholds 3 and 6. When every value is 0 or below, the
        // thresholds from the previous run stay.
        if (valor_maximo > 0) {
            Logcat.w("renviTo", tagClasse + " - valor_maximo = " + valor_maximo);
            double valorDividido = valor_maximo / 3;
            Logcat.w("renviTo", tagClasse + " - valorDividido = " + valorDividido);
            valor_maximo_baixo = valorDividido;
            Logcat.w("renviTo", tagClasse + " - valor_maximo_baixo = " + valor_maximo_baixo);
            valor_maximo_medio = valorDividido * 2;
            Logcat.w("renviTo", tagClasse + " - valor_maximo_medio = " + valor_maximo_medio);
        }

        // With the values radio button checked, the run ends with labels only and no grid.
        if ((radioButtonMapa.isChecked())) {
            lnProgresso.setVisibility(View.VISIBLE);
            iniciaMapa();
        }
    }

    /**
     * Runs setaGrid in the background. On the UI thread it then adds each cell polygon with a
     * stroke width of 0, so only the fills show, and hides the progress bar. On an exception it
     * logs and hides the progress bar.
     */
    private void iniciaMapa() {
        Logcat.w("renviTo", tagClasse + " - iniciaMapa()");
        taskMapa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    setaGrid();
                    // Polygons are added on the UI thread, and not at all once the task was
                    // cancelled or the fragment has left its activity.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            for (PolygonOptions polygonOptions : listPolygonOptions) {
                                mGoogleMap.addPolygon(polygonOptions.strokeWidth(0));
                            }
                            lnProgresso.setVisibility(View.GONE);
                        }
                    });


                } catch (Exception e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no iniciaMapa()\n\n" + e.getMessage());
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        // Serial executor: only one grid task runs at a time.
        taskMapa.execute();
    }



    /**
     * Runs on the grid task's background thread in three steps. When visfinLegenda has a cultura,
     * it loads the cached cells for id_quadra and filters the legend rows, falling back to the
     * company "1" rows. If it holds no cells, it builds the grid over the quadra and saves it.
     * Finally, it colors each cell from the interpolated value at its center.
     */
    private void setaGrid() {
        Logcat.w("renviTo", tagClasse + " - setaGrid()");

        if (visfinLegenda != null && visfinLegenda.getId_cultura() != null) {
            // Null when nothing is cached for this quadra, which leads the code below to build the
            // grid.
            listPolygonOptions = getlistPolygonOptions(id_quadra);
            // A row fits when its praga, tamanho and cultura match the selection and the legend
            // record, and its tipo is null, "Ambos" or the legend record's tipo. If the legend
            // record has an estagio, its ordem must satisfy ordem_estagio_inicial <= ordem <
            // ordem_estagio_final, so a row from 2 to 4 fits ordem 2 and 3 but not 4. If it has no
            // estagio, only rows with both estagio ids null fit.
            listaPraxlegFiltradaGrande = StreamSupport.stream(listaPraxleg)
                    .filter(p ->
                                    p.getId_praga() != null
                                            && p.getId_praga().equals(id_praga)

                                            && p.getId_tamanho() != null && (p.getId_tamanho().equals(id_tamanho != null ? id_tamanho : ""))


                                            && p.getId_cultura() != null
                                            && p.getId_cultura().equals(visfinLegenda.getId_cultura())

                                            && ((visfinLegenda.getEstagio() == null && (p.getId_estagio_inicial() == null && p.getId_estagio_final() == null))
                                                || (visfinLegenda.getEstagio() != null && (visfinLegenda.getEstagio().getOrdem() >= p.getOrdem_estagio_inicial() && visfinLegenda.getEstagio().getOrdem() < p.getOrdem_estagio_final())))


                                            && (p.getTipo() == null || (p.getTipo().equals("Ambos") || p.getTipo().equals(visfinLegenda.getTipo())))

                    )
                    .collect(Collectors.toList());



            // Company rows take precedence; the fallback rows are filtered the same way only when
            // no company row fits.
            if (listaPraxlegFiltradaGrande.size() == 0) {



                listaPraxlegFiltradaGrande = StreamSupport.stream(listaPraxlegPadrao)
                        .filter(p ->
                                p.getId_praga() != null
                                        && p.getId_praga().equals(id_praga)

                                        && p.getId_tamanho() != null && (p.getId_tamanho().equals(id_tamanho != null ? id_tamanho : ""))


                                        && p.getId_cultura() != null
                                        && p.getId_cultura().equals(visfinLegenda.getId_cultura())

                                        && ((visfinLegenda.getEstagio() == null && (p.getId_estagio_inicial() == null && p.getId_estagio_final() == null))
                                        || (visfinLegenda.getEstagio() != null && (visfinLegenda.getEstagio().getOrdem() >= p.getOrdem_estagio_inicial() && visfinLegenda.getEstagio().getOrdem() < p.getOrdem_estagio_final())))


                                        && (p.getTipo() == null || (p.getTipo().equals("Ambos") || p.getTipo().equals(visfinLegenda.getTipo())))

                        )
                        .collect(Collectors.toList());
            }


        }
        // A list already held from an earlier run, or loaded above, is reused as is, so the grid
        // shape stays that of the first build for this quadra.
        if (listPolygonOptions != null && listPolygonOptions.size() != 0) {
            Logcat.w("renviTo", tagClasse + " - listPolygonOptions ja existia");
        } else {
            //Realiza a configuracao do grid somente se nao existir
            Logcat.w("renviTo", tagClasse + " - listPolygonOptions == null");
            listPolygonOptions = new ArrayList<>();

            // Cell size argument for retornaPolygonOptions; its negative sign makes each cell
            // extend north and west of its starting corner.
            double distanciax = -30;

            Math.cos(-0.2364891989453808d);

            // LatLngBounds.Builder.build throws when no point was included, so an empty quadra
            // outline ends the task in iniciaMapa's catch.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < MyApp.polygonPointsListQuadraAtual.size(); i++) {
                builder.include(MyApp.polygonPointsListQuadraAtual.get(i));
            }
            LatLngBounds bounds = builder.build();

            double distanceInKm = SphericalUtil.computeDistanceBetween(
                    new LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                    new LatLng(bounds.northeast.latitude, bounds.northeast.longitude)) / 1000;

            double area_in_m2 = SphericalUtil.computeArea(MyApp.polygonPointsListQuadraAtual);

            double perimetro = SphericalUtil.computeLength(MyApp.polygonPointsListQuadraAtual);

            Logcat.i("renviTo", "FragmentVisfindetMapa area:  " +  perimetro);
            Logcat.i("renviTo", "FragmentVisfindetMapa qtde:  " + distanciax);
            // Rectangle of the bounding box, with corners in the order southeast, southwest,
            // northwest, northeast; it is used only for the first-row test.
            List<LatLng> bounds1 = new ArrayList<LatLng>();
            bounds1.add(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
            bounds1.add(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude));
            bounds1.add(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude));
            bounds1.add(new LatLng(bounds.northeast.latitude, bounds.northeast.longitude));

            PolygonOptions polygonOptions = new PolygonOptions();

            // The walk starts at the southeast corner of the bounding box.
            double latitude = bounds.southwest.latitude;
            double longitude = bounds.northeast.longitude;
            double latitude_inicial = bounds.southwest.latitude;
            double longitude_inicial = bounds.northeast.longitude;

            // Grid of 30 m cells: each row walks west from the eastern edge, rows advance north
            boolean estaDentroBoundLATITUDE = PolyUtil.containsLocation(latitude, longitude, bounds1, true);
            int linha = 0;
            // The first row runs only if PolyUtil reports the starting corner inside bounds1;
            // later rows stop once latitude reaches the north edge.
            while (estaDentroBoundLATITUDE) {
                Logcat.i("renviTo", "FragmentVisfindetMapa estaDentroBoundLONGITUDE:  " + linha);
                // The cell at the eastern edge is added before the inner loop, which steps west
                // first and then adds.
                boolean estaDentroBoundLONGITUDE = longitude > bounds.southwest.longitude;
                if (estaDentroBoundLONGITUDE) {
                    PolygonOptions polygonOptionsAux = retornaPolygonOptions(latitude, longitude, distanciax, MyApp.polygonPointsListQuadraAtual);
                    // Null means no corner of the cell lies inside the quadra, so cells over the
                    // empty part of the bounding box are dropped.
                    if (polygonOptionsAux != null) {
                        listPolygonOptions.add(polygonOptionsAux);
                    }
                }
                int coluna = 0;
                while (estaDentroBoundLONGITUDE) {
                    Logcat.i("renviTo", "FragmentVisfindetMapa estaDentroBoundLATITUDE:  " + coluna + " lat=" + latitude + ", " + longitude);
                    // Steps west by a fixed angle divided by the cosine of the latitude in
                    // radians. Meridians converge towards the poles, so the step in degrees grows
                    // with latitude to keep the cells the same width on the ground.
                    longitude += -0.00026949458523585647 / Math.cos(latitude * 0.017453292519943295);
                    estaDentroBoundLONGITUDE = longitude > bounds.southwest.longitude;
                    if (estaDentroBoundLONGITUDE) {
                        PolygonOptions polygonOptionsAux = retornaPolygonOptions(latitude, longitude, distanciax, MyApp.polygonPointsListQuadraAtual);
                        if (polygonOptionsAux != null) {
                            listPolygonOptions.add(polygonOptionsAux);
                        }
                    }
                    coluna++;
                    if (coluna == 3 && linha == 4) {
                        MyApp.findNearestPoint(new LatLng(latitude, longitude), MyApp.polygonPointsListQuadraAtual);
                    }
                }
                // Rows advance north by the same angle with no cosine factor, since a degree of
                // latitude has nearly the same length everywhere.
                latitude += 0.00026949458523585647;
                linha++;
                estaDentroBoundLATITUDE = latitude < bounds.northeast.latitude;
                // Each row restarts at the eastern edge.
                longitude = longitude_inicial;
            }

            // Caches the geometry under mListPolygonOptions_ plus id_quadra before coloring; the
            // loop below recolors every cell each time setaGrid runs, whether the cells were built
            // or loaded.
            saveListPoligonSharedPref(listPolygonOptions, id_quadra);
        }
        int area = listPolygonOptions.size();
        for (PolygonOptions polygonOptions : listPolygonOptions) {
            // setText must run on the UI thread, so this background loop posts the same message
            // once per cell.
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getText(R.string.aguarde_mapa)));
            // The clipped cell's center is the point whose value is interpolated. For example, an
            // interpolated 7 with thresholds 4 and 8 and no legend rows yields colorAccentClaro.
            double valorDistanciaMedia = setaDistancia(MyApp.getPolygonCenterPoint((ArrayList<LatLng>) polygonOptions.getPoints()), listaVisfinFinal);
            polygonOptions.fillColor(retornaCor(valorDistanciaMedia));
        }

    }

    /**
     * Builds one four-corner cell starting at (y2, x2), sized by qtde times a fixed degree factor,
     * with the longitude side divided by the cosine of the latitude. Returns null when no corner
     * lies inside listPolygonPoints. Otherwise, each corner outside the quadra is moved to
     * MyApp.findNearestPoint on the outline, which clips the cell to the quadra.
     */
    private PolygonOptions retornaPolygonOptions(double y2, double x2, double qtde, List<LatLng> listPolygonPoints) {
        Logcat.w("renviTo", tagClasse + " - retornaPolygonOptions()");

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(new LatLng(y2, x2));
        // With qtde -30, deslocamento is positive, so latitude grows northward while the longitude
        // term below is negative and moves west.
        double deslocamento = -1 * qtde * 0.000008983152841195216;
        double latitude = y2 + deslocamento;
        double longitude = x2 + ((0.000008983152841195216 * qtde) / Math.cos(y2 * 0.017453292519943295));

        polygonOptions.add(new LatLng(y2, longitude));
        polygonOptions.add(new LatLng(latitude, longitude));

        // The north side returns east using the cosine of the north latitude, so the fourth corner
        // can sit slightly off x2 in longitude.
        longitude = longitude + (deslocamento / Math.cos(0.017453292519943295 * latitude));

        polygonOptions.add(new LatLng(latitude, longitude));

        LatLng pontoCentro = MyApp.getPolygonCenterPoint((ArrayList<LatLng>) polygonOptions.getPoints());

        // A cell is dropped only when all four corners fall outside the quadra; a single corner
        // inside keeps it.
        if (!PolyUtil.containsLocation(polygonOptions.getPoints().get(0), listPolygonPoints, true)
                && !PolyUtil.containsLocation(polygonOptions.getPoints().get(1), listPolygonPoints, true)
                && !PolyUtil.containsLocation(polygonOptions.getPoints().get(2), listPolygonPoints, true)
                && !PolyUtil.containsLocation(polygonOptions.getPoints().get(3), listPolygonPoints, true)
        ) {
            return null;
        }

        // Corners are tested and moved one at a time, so a cell crossing the outline gets its
        // outside corners pulled onto the boundary while its inside corners stay.
        if (!PolyUtil.containsLocation(polygonOptions.getPoints().get(0), listPolygonPoints, true)) {
            LatLng nearest = MyApp.findNearestPoint(polygonOptions.getPoints().get(0), listPolygonPoints);
            polygonOptions.getPoints().set(0, nearest);
        }
        if (!PolyUtil.containsLocation(polygonOptions.getPoints().get(1), listPolygonPoints, true)) {
            LatLng nearest = MyApp.findNearestPoint(polygonOptions.getPoints().get(1), listPolygonPoints);
            polygonOptions.getPoints().set(1, nearest);
        }
        if (!PolyUtil.containsLocation(polygonOptions.getPoints().get(2), listPolygonPoints, true)) {
            LatLng nearest = MyApp.findNearestPoint(polygonOptions.getPoints().get(2), listPolygonPoints);
            polygonOptions.getPoints().set(2, nearest);
        }
        if (!PolyUtil.containsLocation(polygonOptions.getPoints().get(3), listPolygonPoints, true)) {
            LatLng nearest = MyApp.findNearestPoint(polygonOptions.getPoints().get(3), listPolygonPoints);
            polygonOptions.getPoints().set(3, nearest);
        }

        setaDistancia(pontoCentro, listaVisfinFinal);

        return polygonOptions;
    }

    /**
     * Computes the value at one point by inverse distance weighting over listaVisfinFinal. First,
     * each record gets its distance to pontoCentro from appGeral.CalculaDistancia and the
     * tipoOrdenacao "distancia", and then the list is sorted. Records exactly at the center are
     * skipped, since a zero distance gives no usable weight. The result is rounded to two
     * decimals.
     */
    private double setaDistancia(LatLng pontoCentro, List<Visfin> listaVisfinFinal) {
        Logcat.w("renviTo", tagClasse + " - setaDistancia()");

        double primeiroValorTotal = 0;
        double primeiroDivisorTotal = 0;
        for (Visfin visfin : listaVisfinFinal) {
            // Only relative distances matter: scaling every distance by the same factor scales
            // every weight alike, and the division by the summed weights cancels it.
            visfin.setDistancia(appGeral.CalculaDistancia(pontoCentro.latitude, pontoCentro.longitude, visfin.getLatitude(), visfin.getLongitude()));
            visfin.tipoOrdenacao = "distancia";
        }
        Collections.sort(listaVisfinFinal);
        // Inverse distance weighting with power 4
        for (Visfin visfin : listaVisfinFinal) {
            // Example: values 10 at distance 1 and 0 at distance 2 give weights 1 and 1/16, so the
            // result is 10 / 1.0625 = 9.41; the fourth power makes the nearest records dominate.
            double distancia = (Math.pow(visfin.getDistancia(), 4));
            if (distancia != 0) {
                primeiroValorTotal = primeiroValorTotal + (visfin.getValor_final() / distancia);
                primeiroDivisorTotal = primeiroDivisorTotal + (1 / distancia);
            }
        }


        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        double valorDistanciaMedia11 = primeiroValorTotal / primeiroDivisorTotal;

        // Rounds through "#0.00" in the default locale, and replacing a decimal comma with a dot
        // lets parseDouble read the result; for example, 9.4118 becomes "9,41" and then 9.41.
        double valorDistanciaMedia = Double.parseDouble(decimalFormat.format(valorDistanciaMedia11).replace(",", "."));
        return valorDistanciaMedia;
    }

    /**
     * Maps an interpolated value to a fill color. Without legend rows it uses thirds of
     * valor_maximo: colorPrimaryDark at or below valor_maximo_baixo, colorAccentClaro at or below
     * valor_maximo_medio, and colorVermelho above that. With legend rows, it takes the first row
     * whose range holds the value.
     */
    private int retornaCor(double valorDistanciaMedia) {
        Logcat.w("renviTo", tagClasse + " - retornaCor() " + valorDistanciaMedia);
        if (listaPraxlegFiltradaGrande == null || listaPraxlegFiltradaGrande.size() <= 0) {
            // Example: thresholds 4 and 8 give colorPrimaryDark for 4, colorAccentClaro for 7.5
            // and colorVermelho for 8.01.
            if (valorDistanciaMedia <= valor_maximo_baixo) {
                return getActivity().getResources().getColor(R.color.colorPrimaryDark);
            } else if (valorDistanciaMedia <= valor_maximo_medio) {
                return getActivity().getResources().getColor(R.color.colorAccentClaro);
            } else {
                return getActivity().getResources().getColor(R.color.colorVermelho);
            }
        } else {
            try {
                // Without a grupra on the legend record, rows are matched by praga; with one, they
                // are matched by grupra.
                if (visfinLegenda.getId_grupra() == null) {
                    // valfin is exclusive, so a value equal to one row's valfin falls into the
                    // next row; with ranges 0 to 5 and 5 to 10, the value 5 lands in the second.
                    List<Praxleg> listaPraxlegAux = StreamSupport.stream(listaPraxlegFiltradaGrande)
                            .filter(p -> (p.getId_praga() != null && p.getId_praga().equals(id_praga)
                                    && (valorDistanciaMedia >= p.getValini() && valorDistanciaMedia < p.getValfin())))
                            .collect(Collectors.toList());

                    if (listaPraxlegAux.size() > 0) {


                        // Descricao null or "Baixo" gives colorPrimaryDark, "Médio" gives
                        // colorAccentClaro and "Alto" gives colorVermelho; any other text falls
                        // through to the colorPrimaryDark return at the end.
                        if (listaPraxlegAux.get(0).getDescricao() == null) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        }else if (listaPraxlegAux.get(0).getDescricao().equals("Baixo")) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        } else if (listaPraxlegAux.get(0).getDescricao().equals("Médio")) {
                            return getActivity().getResources().getColor(R.color.colorAccentClaro);
                        } else if (listaPraxlegAux.get(0).getDescricao().equals("Alto")) {
                            return getActivity().getResources().getColor(R.color.colorVermelho);
                        }
                    }
                } else {
                    List<Praxleg> listPraxlegFiltradaMuitoGrande_aux = StreamSupport.stream(listaPraxlegFiltradaGrande)
                            .filter(p -> (p.getId_grupra() != null && p.getId_grupra().equals(visfinLegenda.getId_grupra())
                                    && (valorDistanciaMedia >= p.getValini() && valorDistanciaMedia < p.getValfin())))
                            .collect(Collectors.toList());

                    if (listPraxlegFiltradaMuitoGrande_aux.size() > 0) {


                        // In the grupra branch, any descricao other than null, "Baixo" or "Médio"
                        // gives colorVermelho.
                        if (listPraxlegFiltradaMuitoGrande_aux.get(0).getDescricao() == null) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        }else if (listPraxlegFiltradaMuitoGrande_aux.get(0).getDescricao().equals("Baixo")) {
                            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
                        } else if (listPraxlegFiltradaMuitoGrande_aux.get(0).getDescricao().equals("Médio")) {
                            return getActivity().getResources().getColor(R.color.colorAccentClaro);
                        } else {
                            return getActivity().getResources().getColor(R.color.colorVermelho);
                        }
                    }
                }
            } catch (Exception e) {
                Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao() Erro praxleg");
                // Any exception while matching rows colors the cell Color.GREEN.
                return Color.GREEN;
            }
            // Reached when no row's range holds the value, or when the first matching row has an
            // unrecognized descricao.
            return getActivity().getResources().getColor(R.color.colorPrimaryDark);
        }
    }

    /**
     * Serializes the cells with Gson into the shared preferences file under mListPolygonOptions_
     * plus id_quadra. A null list writes null, which SharedPreferences treats as removing the key.
     * Failures are swallowed, which leaves the grid uncached.
     */
    private void saveListPoligonSharedPref(List<PolygonOptions> listaPolyonOptions, String id_quadra) {
        Logcat.w("renviTo", tagClasse + " - saveListPoligonSharedPref()");
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (listaPolyonOptions != null) {
                Gson gson = new Gson();
                String json = gson.toJson(listaPolyonOptions);
                editor.putString("mListPolygonOptions_" + id_quadra, json);
            } else {
                editor.putString("mListPolygonOptions_" + id_quadra, null);
            }
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads back the cells that saveListPoligonSharedPref stored for id_quadra. Gson returns null
     * for a missing key, and a parse failure also returns null; either way, setaGrid builds the
     * grid again.
     */
    private List<PolygonOptions> getlistPolygonOptions(String id_quadra) {
        Logcat.w("renviTo", tagClasse + " - getlistPolygonOptions()");

        try {
            List<PolygonOptions> listaPolygonOptions;
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("mListPolygonOptions_" + id_quadra, null);
            // The anonymous TypeToken subclass keeps the generic type List<PolygonOptions>, so
            // Gson builds PolygonOptions elements rather than maps.
            Type type = new TypeToken<List<PolygonOptions>>() {
            }.getType();
            listaPolygonOptions = gson.fromJson(json, type);
            return listaPolygonOptions;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - getlistPolygonOptions() Erro:" + e.getMessage());
            return null;
        }
    }

}
