/*
 * Shows the planting records of the current safra as coloured polygons on a hybrid Google map,
 * with a colour legend that adds up hectares per variety and a setor filter for choosing what the
 * camera frames. When the map becomes ready, a chain of AsyncTasks runs ObjectBox queries one
 * after another (Safxqua, Safxquaxvar, Quadra, Variedade, Coordenada), each started from the UI
 * callback of the one before, and each stores its result in a list field. finalizaQuadra then
 * joins those lists in memory, attaching quadras, varieties and ordered coordinates to each
 * Safxqua. refazExibicao draws everything from the joined objects and can be called again after a
 * setor change without querying again. A click on a sub-area polygon or marker saves the selection
 * in SharedPreferences and opens QuadrahisActivity.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The fragment is its own OnMapReadyCallback, so mGoogleMap stays null until onMapReady runs, and
 * every drawing step depends on it.
 */
@SuppressWarnings("StatementWithEmptyBody")
public class FragmentHistoricoMapa extends Fragment implements OnMapReadyCallback {

    /**
     * Request code sent with the fine-location permission request;
     * ActivityCompat.requestPermissions is given the activity, so the activity receives the
     * result, not this fragment.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Used as the log prefix and also compared with MainActivity.mClasseAtual in onPause to decide
     * whether the map is torn down.
     */
    private static final String tagClasse = "FragmentMapa";
    private static final String tagApp = "renviTo";

    private MapView mapView;
    private GoogleMap mGoogleMap;

    /**
     * ObjectBox boxes, fetched in onCreateView; every background query reads through them.
     */
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Quadra> quadraBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Variedade> variedadeBox;

    /**
     * Filled by the first query and replaced on each run of the chain; refazExibicao loops over it
     * directly, so it has to stay non-null.
     */
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    /**
     * Rebuilt on each redraw with one entry per drawn planting, or one clone per variety sub-area,
     * and read only by the legend's per-variety hectare sums.
     */
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();
    /**
     * All non-deleted Safxquaxvar rows of the safra; finalizaQuadra splits them by id_safxqua
     * among the plantings.
     */
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    // internamente utilizada
    private final List<Safxqua> listaSafxquaPolygon = new ArrayList<>();
    private List<Quadra> listaQuadras = new ArrayList<>();
    private final List<String> mListSetor = new ArrayList<>();
    private List<Variedade> listaVariedades = new ArrayList<>();
    /**
     * Holds every coloured Variedade that was drawn, duplicates included; the legend groups it by
     * id before listing it.
     */
    private List<Variedade> listaVariedadesEncontradas = new ArrayList<>();
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    /**
     * Keeps the MarkerOptions added during a redraw; it is cleared along with the map so it never
     * holds markers from an earlier draw.
     */
    private final List<MarkerOptions> listaMarker = new ArrayList<>();
    private final List<Polygon> listaPolygon = new ArrayList<>();
    private TextView tvSetor;
    private LinearLayout lnProgresso;
    private GridLayout gridLegenda;
    private TextView tvLegenda, tvNaoHaRegistro;
    private LinearLayout lnLegenda;

    private MyApp appGeral;

    /**
     * Setor chosen in SetorlistActivity, or null for all; it is saved to SharedPreferences on
     * every setaSetor call and restored in onCreateView.
     */
    private String setor;

    /**
     * Only installs the crash handler and logs; views, data and the map are all set up in
     * onCreateView and onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this handler replaces the
        // default one for every thread of the app, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w(tagApp, tagClasse + " - onCreate");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i(tagApp, tagClasse + " - onCreateView() ");

        View rootView = inflater.inflate(R.layout.fragment_historico_mapa, container, false);

        // The Application object carries the session ids (filial, safra, empresa, usuario) that
        // every query below filters on.
        appGeral = (MyApp) getActivity().getApplicationContext();

        // If any session id has been lost, for example after the process was recreated, all of
        // them are reloaded from the shared preference file so the queries still receive ids.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagApp, tagClasse + " - appGeral is null");
            SharedPreferences prefer = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefer.getString("id_filial", null));
            appGeral.setUsuario_nome(prefer.getString("usuario_nome", null));
            appGeral.setId_safra(prefer.getString("id_safra", null));
            appGeral.setId_empresa(prefer.getString("id_empresa", null));
            appGeral.setId_usuario(prefer.getString("id_usuario", null));

            // Distance setting is restored with a default of 20 when it was never saved; it is a
            // static field, so it affects the whole app.
            MyApp.distancia_pontos = prefer.getInt("distancia_pontos", 20);
        }

        // Resets the app-wide static list each time this view is created.
        MyApp.listaPragaEncontradas = new ArrayList<>();

        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        tvNaoHaRegistro = rootView.findViewById(R.id.tvNaoHaRegistro);

        LinearLayout lnSetor = rootView.findViewById(R.id.lnSetor);
        tvSetor = rootView.findViewById(R.id.tvSetor);

        // Opens the setor picker with request code 4, the code onActivityResult checks;
        // exibirTodos asks the list to offer the all-setores option.
        lnSetor.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        FirebaseFirestore.getInstance();

        lnProgresso = rootView.findViewById(R.id.lnProgresso);
        lnProgresso.setVisibility(View.VISIBLE);

        mapView = rootView.findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);

        gridLegenda = rootView.findViewById(R.id.gridLegenda);
        tvLegenda = rootView.findViewById(R.id.tvLegenda);
        lnLegenda = rootView.findViewById(R.id.lnLegenda);
        // Toggles the legend body; the arrow in the label shows the state, ▲ while the legend is
        // open and ▼ while it is collapsed.
        tvLegenda.setOnClickListener(v -> {
            Logcat.i(tagApp, tagClasse + " - tvLegenda - CLICK");

            if (lnLegenda.getVisibility() == View.VISIBLE) {
                tvLegenda.setText(getText(R.string.legenda) + " ▼");
                lnLegenda.setVisibility(View.GONE);
            } else {
                tvLegenda.setText(getText(R.string.legenda) + " ▲");
                lnLegenda.setVisibility(View.VISIBLE);
            }
        });

        // The setor saved by a previous setaSetor call is read back here, so the filter survives
        // leaving and reopening the screen.
        SharedPreferences prefer = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        setor = prefer.getString("setor", null);

        setaSetor();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i(tagApp, tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // refazExibicao returns at once if the map is not ready yet; in that case the new setor
        // still applies when onMapReady starts the load chain.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            setor = data.getStringExtra("setor");
            setaSetor(); // seta na label os registros
            refazExibicao();
        }
    }

    /**
     * Html.fromHtml is used so the setor name after the localized prefix shows in bold; API 24 and
     * above take the flag argument, older versions use the one-argument form.
     */
    private void setaSetor() {
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos)));
            }
        }

        // Writes the setor every time, null included; SharedPreferences treats putString with null
        // as removing the key, so choosing all setores makes the next onCreateView read null.
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("setor", setor);
        editor.apply();

    }

    @Override
    public void onResume() {
        Logcat.i(tagApp, tagClasse + " - onResume() ");
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (Exception e) {
                //
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        Logcat.i(tagApp, tagClasse + " - onDestroy() ");
        super.onDestroy();

        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {

            Logcat.i(tagApp, tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        Logcat.i(tagApp, tagClasse + " - onPause()");

        MainActivity mainActivity = (MainActivity) getActivity();

        // When the activity has moved to another screen (its mClasseAtual differs from tagClasse),
        // the MapView is destroyed here already instead of waiting for onDestroy.
        if (!mainActivity.mClasseAtual.equals(tagClasse)) {

            Logcat.i(tagApp, tagClasse + " - não é " + tagClasse + "(), vai remover listeners");

            try {
                if (mapView != null) {
                    mapView.onDestroy();
                }
            } catch (Exception e) {
                Logcat.i(tagApp, tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());
            }

        }
    }

    @Override
    public void onLowMemory() {

        Logcat.i(tagApp, tagClasse + " - onLowMemory() ");

        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu so this screen shows no items left over from other fragments.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            if (isVisibleToUser) {   // If we are becoming visible, then...
                Logcat.d(tagClasse, "Fragment is visible.");

                // If the hint arrives before onCreateView, mapView is still null; the resulting
                // exception is caught below and only logged.
                mapView.onResume();
                // getMapAsync runs on every visible transition, so onMapReady can run several
                // times; the load chain is started only while no coordinates are loaded.
                mapView.getMapAsync(this);
            } else {                    //  If we are becoming invisible, then...
                if (mapView != null) {
                    mapView.onPause();
                }
            }
        } catch (Exception e) {

            Logcat.d(tagClasse, "setUserVisibleHint - ERRO: " + e.getMessage());

        }
    }

    /**
     * Entry point of the sequential load chain: Safxqua, then Safxquaxvar, Quadra, Variedade,
     * Coordenada, and finally finalizaQuadra.
     */
    private void iniciaRecuperacao() {
        Logcat.i(tagApp, tagClasse + " - iniciaRecuperacao()");

        recuperaSafxqua();
    }

    /**
     * First step of the chain; the query runs on a pool thread and the next step is posted to the
     * UI thread, so the queries never overlap.
     */
    private void recuperaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxqua()");

        AsyncTask<Void, Void, Void> tarefa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // The field is written on the background thread and read only inside the
                    // runnable posted right after, so the UI step sees the new list.
                    listaSafxquas = queryBuscaSafxqua();

                    // If getActivity() is already null at this point the call throws, the catch
                    // logs it and the chain stops here; the check inside covers an activity
                    // destroyed before the runnable runs.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        // An empty result is only logged; the chain goes on so the map still
                        // finishes with the progress view hidden.
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxqua encontrada");
                        }

                        // The next step is started from the UI thread, which keeps the steps
                        // strictly in order.
                        recuperaSafxquaxvar();
                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }

                return null;
            }

        };

        runAsyncTask(tarefa);
    }

    /**
     * Selects the non-deleted Safxqua rows of the session safra; the error fallback is an empty
     * list rather than null.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua(): ");

        List<Safxqua> lista;

        try {

            QueryBuilder<Safxqua> queryBuilder = safxquaBox.query(
                    Safxqua_.id_safra.equal(appGeral.getId_safra())
                                     .and(Safxqua_.deleted.equal(false))
                                 );

            Query<Safxqua> query = queryBuilder.build();

            lista = query.find();

        } catch (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());

            // Empty on any query error, because the redraw after a setor change iterates the
            // list without a null check.
            lista = new ArrayList<>();

        }

        return lista;
    }

    /**
     * Second step; loads the variety sub-areas that finalizaQuadra later attaches to each Safxqua
     * by id_safxqua.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxquaxvar()");

        AsyncTask<Void, Void, Void> tarefa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // A null result from the query (an error) is allowed; finalizaQuadra replaces
                    // it with an empty list before filtering.
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvar encontrada");
                        }

                        // The filial id is read from appGeral at this moment, after any restore
                        // done in onCreateView.
                        recuperaQuadra(appGeral.getId_filial());
                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }

                return null;
            }

        };

        runAsyncTask(tarefa);
    }

    /**
     * Selects the non-deleted Safxquaxvar rows of the session safra and returns null on any query
     * error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {

        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar(): ");

        List<Safxquaxvar> lista;

        try {

            QueryBuilder<Safxquaxvar> queryBuilder = safxquaxvarBox.query(
                    Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                                         .and(Safxquaxvar_.deleted.equal(false)
                                             )
                                                                         );

            Query<Safxquaxvar> query = queryBuilder.build();

            lista = query.find();

        } catch (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());

            lista = null;

        }

        return lista;

    }

    /**
     * Third step; loads the quadras (field blocks) whose boundary coordinates are drawn as the
     * main polygons.
     */
    private void recuperaQuadra(final String id_filial) {
        Logcat.w(tagApp, tagClasse + " - recuperaQuadra()");

        AsyncTask<Void, Void, Void> tarefa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // A null list makes finalizaQuadra skip attaching quadras, so no planting has
                    // a polygon to draw.
                    listaQuadras = queryBuscaQuadra(id_filial);

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        // With no quadra the chain goes on, so the map still ends with the
                        // progress view hidden and the no-records message shown.
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Quadra encontrada");
                        }

                        recuperaVariedade();

                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }

                return null;
            }

        };

        runAsyncTask(tarefa);
    }

    /**
     * The parameter is only written to the log; the filter takes the filial id straight from
     * appGeral and keeps non-deleted quadras.
     */
    private List<Quadra> queryBuscaQuadra(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() - id_empresa: " + id_empresa);

        List<Quadra> lista;

        try {

            QueryBuilder<Quadra> queryBuilder = quadraBox.query(
                    Quadra_.id_filial.equal(appGeral.getId_filial())
                                     .and(Quadra_.deleted.equal(false)
                                         )
                                                               );

            Query<Quadra> query = queryBuilder.build();

            lista = query.find();

        } catch (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());

            lista = null;

        }

        return lista;
    }

    /**
     * Fourth step; loads the varieties that supply the fill colour and name of the polygons and
     * legend rows.
     */
    private void recuperaVariedade() {
        Logcat.w(tagApp, tagClasse + " - recuperaVariedade()");

        AsyncTask<Void, Void, Void> tarefa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {
                        // Unlike the other steps, this runnable also checks whether the task was
                        // cancelled before going on.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Variedades NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Variedade encontrada");
                        }

                        recuperaCoordenada();

                    });

                } catch (Exception e) {
                    // Errors in this step go through appGeral.gravarErro instead of the log used
                    // by the other steps.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaVariedade()\n\n" + e.getMessage());
                }

                return null;
            }

        };

        runAsyncTask(tarefa);
    }

    /**
     * Varieties are filtered by empresa, not by safra or filial, so one variety list serves every
     * planting of the company.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ");

        List<Variedade> lista;

        try {

            QueryBuilder<Variedade> queryBuilder = variedadeBox.query(
                    Variedade_.id_empresa.equal(appGeral.getId_empresa())
                                         .and(Variedade_.deleted.equal(false)
                                             )
                                                                         );

            Query<Variedade> query = queryBuilder.build();

            lista = query.find();

        } catch (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());

            lista = null;

        }

        return lista;
    }

    /**
     * Last query step; after it finalizaQuadra joins all five lists on the UI thread.
     */
    private void recuperaCoordenada() {
        Logcat.w(tagApp, tagClasse + " - recuperaCoordenada()");

        AsyncTask<Void, Void, Void> tarefa = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaCoordenadas = queryBuscaCoordenada();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        // Only the count is logged; a null list is passed on as-is to
                        // finalizaQuadra.
                        if (listaCoordenadas != null) {
                            Logcat.w(tagApp, tagClasse + " - Total coordenadas: " + listaCoordenadas.size());
                        }

                        finalizaQuadra();

                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }

                return null;
            }

        };

        runAsyncTask(tarefa);
    }

    /**
     * Loads every non-deleted coordinate of the filial in a single query, boundary points and
     * variety sub-area points alike, and returns null on error.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaCoordenada() - id_empresa: ");

        List<Coordenada> lista;

        try {

            QueryBuilder<Coordenada> queryBuilder = coordenadaBox.query(
                    Coordenada_.id_filial.equal(appGeral.getId_filial())
                                         .and(Coordenada_.deleted.equal(false)
                                             )
                                                                         );

            // Sorted by quadra and then by ordem, so the points of each quadra come out in their
            // stored drawing order.
            queryBuilder = queryBuilder.order(Coordenada_.id_quadra);
            queryBuilder = queryBuilder.order(Coordenada_.ordem);

            Query<Coordenada> query = queryBuilder.build();

            lista = query.find();

        } catch (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());

            lista = null;

        }

        return lista;
    }

    /**
     * Every chain step goes through here; from HONEYCOMB on, AsyncTask.execute uses a serial
     * executor, so the thread pool is requested explicitly.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> tarefa) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tarefa.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            tarefa.execute(new Void[0]);
        }
    }

    /**
     * Joins the loaded lists in memory and then redraws. For each Safxqua with a quadra id, it
     * attaches a copy of the matching quadra, the Safxquaxvar rows whose id_safxqua equals the
     * planting's id, each row's Variedade and sorted coordinates, and the quadra's own boundary
     * points. Any exception, for example a null coordinate list reaching the stream calls, skips
     * the redraw and only hides the progress view.
     */
    private void finalizaQuadra() {
        Logcat.w(tagApp, tagClasse + " - finalizaQuadra()");

        List<Safxqua> rows = new ArrayList<>();

        try {
            rows.add(null);

            // When no plantings were loaded the loop is skipped and refazExibicao still runs,
            // which clears the map and shows the no-records branch.
            if (listaSafxquas != null) {
                for (Safxqua safx : listaSafxquas) {
                    // A planting without id_quadra, or a run where the quadra query failed, gets
                    // no quadra and so draws nothing later; it can still receive its own variety
                    // below.
                    if (safx.getId_quadra() != null && listaQuadras != null) {
                        // encontra a quadra
                        Quadra quadra = new Quadra(Quadra.recuperaList(listaQuadras, safx.getId_quadra()));
                        // cria variedades da quadra

                        safx.setQuadra(quadra);

                        // A failed Safxquaxvar query (null) is treated as having no sub-areas.
                        List<Safxquaxvar> listaVariedadeSet;
                        if (listaSafxquaxvars != null) {
                            listaVariedadeSet = listaSafxquaxvars;
                        } else {
                            listaVariedadeSet = new ArrayList<>();
                        }

                        // Keeps only the sub-areas of this planting; rows without id_safxqua are
                        // dropped first so equals is never called on null.
                        List<Safxquaxvar> listaVariedade = StreamSupport.stream(listaVariedadeSet)
                                                                        .filter(c -> !(c.getId_safxqua() == null) && c.getId_safxqua().equals(safx.getId()))
                                                                        .collect(Collectors.toList());

                        // For each sub-area: resolve its Variedade (used for colour and label) and
                        // collect the coordinates tagged with its id, which form its own polygon.
                        for (Safxquaxvar variedade : listaVariedade) {

                            // recuperação cor da variedade
                            if (variedade.getId_variedade() != null) {
                                // A null variety list leaves the sub-area without a Variedade, so
                                // it later falls back to the planting colour.
                                if (listaVariedades != null) {
                                    variedade.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, variedade.getId_variedade()));
                                }
                            }
                            // --------------------------------------------------

                            List<Coordenada> listCoordenada = StreamSupport.stream(listaCoordenadas)
                                                                           .filter(c -> !(c.getId_safxquaxvar() == null) && c.getId_safxquaxvar().equals(variedade.getId()))
                                                                           .collect(Collectors.toList());

                            // Orders the points with Coordenada's natural ordering before they
                            // become polygon vertices.
                            Collections.sort(listCoordenada);

                            // Stores the ordered points on the sub-area so refazExibicao can draw
                            // it without consulting listaCoordenadas again.
                            variedade.setListCoodernadas(listCoordenada);

                        }

                        // Replaces any earlier sub-area list, so running the join again does not
                        // pile up duplicate entries.
                        safx.setSafxquaxvarList(listaVariedade);

                        // -----------------------------------------

                        List<Coordenada> listCoordenada = StreamSupport.stream(listaCoordenadas)
                                                                       .filter(c -> !(c.getId_quadra() == null) && c.getId_quadra().equals(quadra.getId()) && c.getId_safxquaxvar() == null)
                                                                       .collect(Collectors.toList());

                        // The filter above kept only points of this quadra with no id_safxquaxvar,
                        // which separates the quadra boundary from the sub-area outlines drawn
                        // inside it.
                        Collections.sort(listCoordenada);

                        quadra.setListCoodernadas(listCoordenada);

                        // --------------------------------------------------

                    }

                    // The planting's own variety is resolved whether or not a quadra was found;
                    // its colour takes priority when the quadra polygon is filled.
                    if (safx.getId_variedade() != null) {
                        if (listaVariedades != null) {
                            safx.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, safx.getId_variedade()));
                        }
                    }

                }

            }

            // Drawing happens only after all joins are done, so refazExibicao can rely on
            // getQuadra and getSafxquaxvarList.
            refazExibicao();

        } catch (Exception e) {
            // On failure the spinner is still removed so the screen does not stay in a loading
            // state.
            lnProgresso.setVisibility(View.GONE);
        }

    }

    /**
     * Redraws the map from the joined objects and the current setor. It clears all overlays and
     * per-draw lists, draws each quadra polygon and its variety sub-areas with their markers,
     * rebuilds the legend, and then frames the camera on the quadras of the chosen setor, or on
     * the device location when none qualify.
     */
    private void refazExibicao() {
        Logcat.w(tagApp, tagClasse + " - refazExibicao()");
        // Drawing needs the map; onActivityResult can arrive before onMapReady, and then the later
        // load chain draws instead.
        if (mGoogleMap == null) {
            return;
        }

        // Collects the points of every quadra that belongs to the chosen setor; its bounds, not
        // the drawn polygons, decide what the camera frames.
        PolygonOptions polygonOptionsGeral = new PolygonOptions();

        // Clears overlays and per-draw lists first so a setor change never stacks a new drawing on
        // top of the old one.
        mGoogleMap.clear();
        listaMarker.clear();
        listaPolygon.clear();
        listaSafxquaPolygon.clear();
        listaVariedadesEncontradas.clear();
        listaSafxquasFinal.clear();

        // Running index shared by polygon tags and marker z-indices; it goes up once per polygon,
        // kept in step with listaSafxquaPolygon.
        int i = 0;
        for (Safxqua safx : listaSafxquas) {

            Quadra quadra = safx.getQuadra();

            // entra no foco do mapa, exceto quando ha setor escolhido e a quadra nao pertence a ele
            boolean isSetor = true;

            if ((setor != null && !setor.isEmpty()) && !setor.equals(getString(R.string.todos)) && (quadra == null || quadra.getSetor() == null || (!setor.equals(quadra.getSetor()) && !quadra.getSetor().equals("Favorito")))) {
                isSetor = false;
            }

            // Plantings without an attached quadra are skipped completely: no polygon, no legend
            // entry and no area total.
            if (quadra != null) {
                if (quadra.getListCoodernadas() != null) {
                    PolygonOptions polygonOptions = new PolygonOptions();

                    List<LatLng> listGeral = new ArrayList<>();
                    // The quadra points are copied three ways: into the polygon, into a list for
                    // the label's centre point and, when in the setor, into the camera bounds.
                    for (Coordenada coord : quadra.getListCoodernadas()) {
                        listGeral.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
                        polygonOptions.add(new LatLng(coord.getLatitude(), coord.getLongitude()));

                        // The setor filter affects only framing; quadras of other setores are
                        // still drawn.
                        if (isSetor) {
                            polygonOptionsGeral.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
                        }

                    }

                    // An empty boundary draws no polygon or label, but its sub-areas below are
                    // still drawn.
                    if (polygonOptions.getPoints().size() > 0) {
                        // Default fill is the app's white colour when neither the variety nor the
                        // planting gives one.
                        int cor = this.getActivity().getResources().getColor(R.color.colorBranco);

                        try {
                            // The variety colour wins over the planting's own colour; only a
                            // successfully parsed colour adds the variety to the legend, so every
                            // legend entry has a parseable colour.
                            if (safx.getVariedade() != null && safx.getVariedade().getCor() != null && !safx.getVariedade().getCor().isEmpty()) {
                                cor = Color.parseColor(safx.getVariedade().getCor());
                                listaVariedadesEncontradas.add(safx.getVariedade());
                            } else {

                                // The planting colour is used only when it is set and is not
                                // "#ffffff"; a parse failure is logged and the default colour
                                // stays.
                                if (safx.getCor() != null && !safx.getCor().isEmpty() && !safx.getCor().equals("#ffffff")) {
                                    cor = Color.parseColor(safx.getCor());
                                }

                            }
                        } catch (Exception e) {
                            Logcat.w(tagApp, tagClasse + " - Exceção cor " + e.getMessage());
                        }

                        // Polygons have an 8 px black outline and the fill chosen above.
                        Polygon polygon = mGoogleMap.addPolygon(polygonOptions
                                .strokeWidth(8)
                                .fillColor(cor)
                                .strokeColor(Color.BLACK)
                                                               );

                        // Adding the planting here keeps listaSafxquaPolygon index equal to the
                        // tag i, which is how the click handlers find it.
                        listaSafxquaPolygon.add(safx);

                        // The tag stores the running index; the polygon click handler reads it
                        // back as an int.
                        polygon.setTag(i);

                        listaPolygon.add(polygon);

                        polygon.setClickable(true);
                        // The map holds a single polygon click listener, so this empty one stays
                        // in effect only until a later sub-area sets its own.
                        mGoogleMap.setOnPolygonClickListener(polygon12 -> {
                            // clica em Quadra retangulo interno
                        });

                        // The label marker sits at the centre computed from the quadra points and
                        // shows the quadra description as an icon.
                        LatLng center = MyApp.getPolygonCenterPoint(listGeral);
                        MarkerOptions markerOptions = new MarkerOptions().position(center).title(quadra.getDescricao());
                        markerOptions.zIndex(i);

                        String text = quadra.getDescricao();
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(getActivity(), text, 26.6f)));

                        i += 1;

                        listaMarker.add(markerOptions);
                        // Returning true consumes the click, so the map neither opens an info
                        // window nor moves the camera; like the polygon listener, it is replaced
                        // if any sub-area is drawn later.
                        mGoogleMap.setOnMarkerClickListener(marker -> true);

                        mGoogleMap.addMarker(markerOptions);

                    }

                    // variedades quadra
                    if (safx.getSafxquaxvarList() != null && safx.getSafxquaxvarList().size() > 0) {
                        // Each sub-area adds its own polygon and label when it has points, and
                        // always adds a clone of the planting to listaSafxquasFinal.
                        for (Safxquaxvar variedade : safx.getSafxquaxvarList()) {

                            // coordenadas das variedades
                            if (variedade.getListCoodernadas() != null && variedade.getListCoodernadas().size() > 0) {

                                // Sub-area outline built from the points prepared in
                                // finalizaQuadra, drawn over the quadra polygon.
                                PolygonOptions polygonOptionsVariedade = new PolygonOptions();

                                List<LatLng> listCoord = new ArrayList<>();
                                for (Coordenada coordenada : variedade.getListCoodernadas()) {

                                    listCoord.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                                    polygonOptionsVariedade.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));

                                }

                                // Same colour rule as the quadra: the sub-area's variety colour
                                // first, then the planting colour unless it is "#ffffff",
                                // otherwise white.
                                if (polygonOptionsVariedade.getPoints().size() > 0) {
                                    int cor = this.getActivity().getResources().getColor(R.color.colorBranco);

                                    // The label is the variety description on a second line, or
                                    // empty when no variety or description is known.
                                    String text = "";
                                    if (variedade.getVariedade() != null && variedade.getVariedade().getDescricao() != null) {
                                        text = "\n" + variedade.getVariedade().getDescricao();
                                    }

                                    try {
                                        if (variedade.getVariedade() != null && variedade.getVariedade().getCor() != null && !variedade.getVariedade().getCor().isEmpty()) {
                                            cor = Color.parseColor(variedade.getVariedade().getCor());
                                            listaVariedadesEncontradas.add(variedade.getVariedade());
                                        } else {

                                            if (safx.getCor() != null && !safx.getCor().isEmpty() && !safx.getCor().equals("#ffffff")) {
                                                cor = Color.parseColor(safx.getCor());
                                            }

                                        }
                                    } catch (Exception e) {
                                        Logcat.w(tagApp, tagClasse + " - Exceção cor " + e.getMessage());
                                    }

                                    // Added after the quadra polygon, so with default z-indices it
                                    // is drawn on top and receives the clicks inside the quadra.
                                    Polygon polygon = mGoogleMap.addPolygon(polygonOptionsVariedade
                                                                                    .strokeWidth(8)
                                                                                    .fillColor(cor)
                                                                                    .strokeColor(Color.BLACK)
                                                                           );

                                    // The parent planting is stored, not the sub-area, so a click
                                    // resolves to the Safxqua.
                                    listaSafxquaPolygon.add(safx);

                                    polygon.setTag(i);

                                    listaPolygon.add(polygon);

                                    polygon.setClickable(true);
                                    // Replaces the map-wide polygon click listener; from here on,
                                    // a click on any polygon, quadra or sub-area, is resolved
                                    // through its tag.
                                    mGoogleMap.setOnPolygonClickListener(polygon1 -> {

                                        // The tag equals the list position because both were set
                                        // with the same i, e.g. the third polygon drawn has tag 2
                                        // and listaSafxquaPolygon.get(2) is its planting.
                                        Safxqua item = listaSafxquaPolygon.get((int) polygon1.getTag());

                                        // The selection is saved to preferences as well as passed
                                        // as extras; "novo" false marks it as an existing record
                                        // and the sub-area fields are cleared.
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                        editor.putString("id_quadra", item.getId_quadra());
                                        editor.putString("id_cultura", item.getId_cultura());
                                        editor.putString("id_safxqua", item.getId());
                                        editor.putBoolean("novo", false);
                                        editor.putString("id_variedade", item.getId_variedade());
                                        editor.putString("nome_variedade", null);
                                        editor.putString("id_safxquaxvar", null);
                                        editor.apply();

                                        // The extras carry the planting's own id_variedade, since
                                        // the item is the parent Safxqua rather than the clicked
                                        // sub-area.
                                        Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                                        intent.putExtra("id_quadra", item.getId_quadra());
                                        intent.putExtra("id_cultura", item.getId_cultura());
                                        intent.putExtra("id_safxqua", item.getId());
                                        intent.putExtra("novo", false);
                                        intent.putExtra("id_variedade", item.getId_variedade());
                                        intent.putExtra("nome_variedade", "");
                                        intent.putExtra("id_safxquaxvar", "");
                                        startActivity(intent);
                                    });

                                    // Centre of the sub-area points, used as the label position.
                                    LatLng center2 = MyApp.getPolygonCenterPoint(listCoord);
                                    MarkerOptions marker = new MarkerOptions().position(center2).title(text);
                                    marker.zIndex(i);

                                    marker.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(getActivity(), text, 26.6f)));

                                    i += 1;

                                    listaMarker.add(marker);
                                    // The marker's z-index doubles as the index into
                                    // listaSafxquaPolygon, so clicking a label opens the same
                                    // record as clicking its polygon.
                                    mGoogleMap.setOnMarkerClickListener(currentMarker -> {
                                        Safxqua item = listaSafxquaPolygon.get((int) currentMarker.getZIndex());

                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                        editor.putString("id_quadra", item.getId_quadra());
                                        editor.putString("id_cultura", item.getId_cultura());
                                        editor.putString("id_safxqua", item.getId());
                                        editor.putBoolean("novo", false);
                                        editor.putString("id_variedade", item.getId_variedade());
                                        editor.putString("nome_variedade", null);
                                        editor.putString("id_safxquaxvar", null);
                                        editor.apply();

                                        Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                                        intent.putExtra("id_quadra", item.getId_quadra());
                                        intent.putExtra("id_cultura", item.getId_cultura());
                                        intent.putExtra("id_safxqua", item.getId());
                                        intent.putExtra("novo", false);
                                        intent.putExtra("id_variedade", item.getId_variedade());
                                        intent.putExtra("nome_variedade", "");
                                        intent.putExtra("id_safxquaxvar", "");
                                        startActivity(intent);
                                        return true;
                                    });
                                    mGoogleMap.addMarker(marker);
                                }
                            }

                            // Each sub-area yields a copy of the planting carrying the sub-area's
                            // area and variety, so the legend sums hectares per variety, not per
                            // planting.
                            Safxqua newSafx = MyApp.clone(safx);
                            newSafx.setArea(variedade.getArea());
                            newSafx.setVariedade(variedade.getVariedade());
                            newSafx.setId_variedade(variedade.getId_variedade());

                            // Clones are added even for sub-areas without points, so their area
                            // still counts in the legend.
                            listaSafxquasFinal.add(newSafx);

                        }
                    } else {
                        // A planting with no sub-areas counts with its own area and id_variedade.
                        listaSafxquasFinal.add(safx);
                    }
                }

            }

        }

        // The legend is rebuilt from scratch on every redraw.
        gridLegenda.removeAllViews();
        // With no coloured variety drawn, the legend header is hidden.
        if (listaVariedadesEncontradas.size() > 0) {
            tvLegenda.setVisibility(View.VISIBLE);
            tvLegenda.setText(getText(R.string.legenda) + " ▼");

            // Groups by variety id (null ids under "") and keeps the first object of each group,
            // removing the duplicates added once per polygon.
            Map<String, List<Variedade>> mapPorVariedade = StreamSupport.stream(listaVariedadesEncontradas)
                                                                        .collect(Collectors.groupingBy(v -> v.getId() == null ? "" : v.getId()));

            List<Variedade> listaVariedade = new ArrayList<>();
            for (Map.Entry<String, List<Variedade>> variedades : mapPorVariedade.entrySet()) {

                listaVariedade.add(variedades.getValue().get(0));

            }
            // Rows are listed in order of variety description.
            listaVariedade = StreamSupport.stream(listaVariedade)
                                          .sorted(Comparators.comparing(v -> v.getDescricao()))
                                          .collect(Collectors.toList());

            for (Variedade variedade : listaVariedade) {
                LinearLayout l = new LinearLayout(getActivity());
                l.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvCor = new TextView(getActivity());
                tvCor.setText("▉");
                // This colour string was already parsed successfully before the variety was added
                // to listaVariedadesEncontradas.
                tvCor.setTextColor(Color.parseColor(variedade.getCor()));
                tvCor.setPadding(50, 2, 2, 2);
                l.addView(tvCor);

                TextView label = new TextView(getActivity());
                label.setPadding(10, 2, 2, 2);

                // Adds the areas of the final entries that carry this variety; e.g. two sub-areas
                // of 2.5 and 1.5 ha give 4.0.
                DoubleSummaryStatistics teste = StreamSupport.stream(listaSafxquasFinal)
                                                                  .filter(safxqua -> safxqua.getId_variedade() != null && safxqua.getId_variedade().equals(variedade.getId()))
                                                                  .collect(Collectors.summarizingDouble(Safxqua::getArea));

                Double total = teste.getSum();

                String texto = "";
                // A zero or NaN total shows only the name; a formatted value ending in ",00" drops
                // that suffix, so "4,00" shows as "4 ha".
                if (!total.isNaN() && total > 0) {
                    texto = " - " + MyApp.decimalFormat.format(total).replace(",00", "") + " ha";
                }

                label.setText(variedade.getDescricao() + texto);
                label.setSingleLine(false);
                l.addView(label);
                gridLegenda.addView(l);
            }

            // The last row explains the background swatch used for plantings without their own
            // variety colour.
            LinearLayout l2 = new LinearLayout(getActivity());
            l2.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvCor2 = new TextView(getActivity());
            tvCor2.setText("▉");
            tvCor2.setTextColor(this.getActivity().getResources().getColor(R.color.coloBackground));
            tvCor2.setPadding(50, 2, 2, 2);
            l2.addView(tvCor2);

            TextView label2 = new TextView(getActivity());
            label2.setPadding(10, 2, 2, 2);
            label2.setText(getText(R.string.padrao_variedade));
            l2.addView(label2);
            gridLegenda.addView(l2);
        } else {
            // The expanded or collapsed state of lnLegenda is left as it is; only the header is
            // hidden.
            tvLegenda.setVisibility(View.GONE);
        }

        // foca uma região com a área
        if (polygonOptionsGeral.getPoints().size() > 0) {
            // The second argument of newLatLngBounds is padding in pixels; both setor branches
            // pass 0, so the bounds fill the map.
            int zoom = 0;
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i1 = 0; i1 < polygonOptionsGeral.getPoints().size(); i1++) {
                builder.include(polygonOptionsGeral.getPoints().get(i1));
            }

            LatLngBounds bounds = builder.build();

            if (mGoogleMap != null) {
                if (setor == null || setor.isEmpty() || setor.equals(getString(R.string.todos))) {
                    zoom = 0;

                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, zoom);
                    mGoogleMap.moveCamera(cu);
                } else {
                    zoom = 0;

                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, zoom);
                    mGoogleMap.moveCamera(cu);
                }
            }

        } else {
            // centraliza mapa em minha posição
            if (getActivity() != null && tvNaoHaRegistro != null) {
                // No qualifying quadra points: the no-records message is shown and the camera goes
                // to the device's last known location instead.
                tvNaoHaRegistro.setVisibility(View.VISIBLE);

                // From API 23 the location layer needs the runtime permission; without it the
                // permission is requested and the camera stays where it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        mGoogleMap.setMyLocationEnabled(true);

                        // getLastLocation may deliver null, for example when no fix is cached, and
                        // then the camera is not moved.
                        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                        fusedLocationClient.getLastLocation()
                                           .addOnSuccessListener(getActivity(), (location) -> {
                                               if (location != null) {

                                                   // Centres on the device at zoom level 15, once the
                                                   // fix arrives.
                                                   CameraUpdate latLngZoom = CameraUpdateFactory.newLatLngZoom(new
                                                                                                                       LatLng(location.getLatitude(), location.getLongitude()), 15);

                                                   if (mGoogleMap != null) {
                                                       mGoogleMap.moveCamera(latLngZoom);
                                                   }

                                               }
                                           });
                    } else {

                        checkLocationPermission();

                    }
                } else {

                    // Below API 23 the permission is granted at install time, so the location is
                    // read without a runtime check.
                    FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    fusedLocationClient.getLastLocation()
                                       .addOnSuccessListener(getActivity(), (location) -> {
                                           if (location != null) {

                                               CameraUpdate latLngZoom = CameraUpdateFactory.newLatLngZoom(new
                                                                                                                   LatLng(location.getLatitude(), location.getLongitude()), 15);

                                               if (mGoogleMap != null) {
                                                   mGoogleMap.moveCamera(latLngZoom);
                                               }

                                           }
                                       });
                }

            }

        }

        // The progress view is hidden at the end of every completed redraw.
        lnProgresso.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);

        mGoogleMap = googleMap;

        // From API 23 the location layer is enabled only with the fine-location permission;
        // otherwise the permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {

                checkLocationPermission();

            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // Hybrid shows satellite imagery with labels, so the quadra polygons sit over the real
        // field.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // An empty coordinate list also starts the chain again, so a filial with no coordinates
        // queries again each time the map becomes ready.
        if (listaCoordenadas == null || listaCoordenadas.size() == 0) {
            iniciaRecuperacao();
        }
    }

    /**
     * Requests fine location only when it is not granted yet; if Android advises showing a
     * rationale, an explanation dialog appears first and its OK button makes the request,
     * otherwise the request is made directly with code 99.
     */
    private void checkLocationPermission() {
        Logcat.i(tagApp, tagClasse + " - checkLocationPermission() ");

        if (ContextCompat.checkSelfPermission(getActivity(),
                                              Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(getActivity(),
                                                              new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                              MY_PERMISSIONS_REQUEST_LOCATION
                                                             );
                        })
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                                                  new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                  MY_PERMISSIONS_REQUEST_LOCATION
                                                 );
            }
        }
    }
}
