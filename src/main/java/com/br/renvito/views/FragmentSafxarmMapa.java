/*
 * Shows ObjectBox records on a Google map inside a fragment. A chain of background tasks loads the
 * Safxarm, Levarm, Gruarm, Gruarmniv, Quadra, Coordenada and Safxqua lists into fields, and each
 * task starts the next one on the UI thread. finalizaCreate then attaches coordinates and a Quadra
 * to each Safxqua, and mostraLocalizacaoMapa draws as soon as both the data and the map from
 * onMapReady exist. Two spinners filter the markers by setor and by Gruarm; every choice is saved
 * to SharedPreferences and redrawn by refazExibicao, which clears the map and adds coloured
 * markers plus labelled Safxqua polygons. A stored id_safxarm switches to a single-record view
 * with a shorter map and the filter row hidden.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.GruarmItemAdapter;
import com.br.renvito.adapters.QuadraRVAdapter;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.ui.IconGenerator;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentSafxarmMapa  extends Fragment  implements View.OnClickListener , OnMapReadyCallback {
    /**
     * Prefix put on every log line this fragment writes, so its entries can be told apart in the
     * shared "renviTo" log.
     */
    private final static String tagClasse = "FragmentSafxarmMapa";
    /**
     * Request code sent with the ACCESS_FINE_LOCATION request in checkLocationPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private MapView mapView;
    private GoogleMap mGoogleMap;
    private View myFragmentView;
    private ProgressDialog mProgressDialog;
    private Spinner sp_setor;
    private Spinner sp_gruarm;
    private MyApp appGeral;

    /**
     * Replaced wholesale by the Gruarm load step, so it becomes null if that query throws; every
     * reader checks for null first.
     */
    private List<Gruarm> listaGruarms = new ArrayList<>();
    /**
     * Filled by the Gruarmniv load step; it supplies the level bands that give each Safxarm its
     * marker colour, and is null after a failed query.
     */
    private List<Gruarmniv> listaGruarmniv = new ArrayList<>();



    private FirebaseFirestore db;
    private QuadraRVAdapter adapterQuadra;

    private LinearLayout lnSetor;
    private final List<String> mListSetor = new ArrayList<>();
    private final List<Gruarm> mListGruarm = new ArrayList<>();
    /**
     * Each of these lists holds the result of one step in the load chain; null means that step's
     * query threw, while an empty list means nothing matched.
     */
    private List<Safxarm> listaSafxarms;
    private List<Levarm> listaLevarms;
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Coordenada> listaCoordenadas;

    /**
     * Record picked from listaSafxarms when id_safxarm is set. Once non-null it keeps
     * mostraLocalizacaoMapa in single-record mode.
     */
    private Safxarm safxarm;
    /**
     * Read from preferences in onCreateView and written back in onPause. When non-empty it narrows
     * the Safxarm query to this id and switches the map to single-record mode.
     */
    private String id_safxarm;
    /**
     * Screen height in pixels, used to size the map in list mode.
     */
    private int altura = 0;


    private Box<Gruarm> gruarmBox;
    private Box<Gruarmniv> gruarmnivBox;
    private Box<Levarm> levarmBox;
    private Box<Safxarm> safxarmBox;
    private Box<Safxqua> safxquaBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Quadra> quadraBox;






    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide handler for uncaught exceptions on every
        // thread, including the AsyncTask workers below.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate()");
        try {
            // Firebase accepts setPersistenceEnabled only before the database is first used, so
            // when the fragment is created again the call throws and the exception is only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        myFragmentView = inflater.inflate(R.layout.fragment_safxarm_mapa, container, false);
        mapView = (MapView) myFragmentView.findViewById(R.id.mapview);
        lnSetor = (LinearLayout) myFragmentView.findViewById(R.id.lnSetor);
        sp_setor = (Spinner)myFragmentView.findViewById(R.id.sp_setor);
        // Saves the chosen setor text and redraws. Spinners also fire this when their adapter is
        // first set, and that happens only in mostraLocalizacaoMapa after mGoogleMap exists, so
        // refazExibicao always finds a map here.
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences.Editor editor = getActivity().getApplicationContext()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                editor.putString("posicao_setor_safxarm", mListSetor.get(sp_setor.getSelectedItemPosition()));
                editor.apply();

                refazExibicao();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_gruarm = (Spinner)myFragmentView.findViewById(R.id.sp_gruarm);
        sp_gruarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences.Editor editor = getActivity().getApplicationContext()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                editor.putString("id_gruarm_safxarm", mListGruarm.get(sp_gruarm.getSelectedItemPosition()).getId());
                editor.apply();

                refazExibicao();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // MapView needs the fragment lifecycle passed on to it: onCreate here, then onResume,
        // onPause, onDestroy and onLowMemory in the overrides below.
        mapView.onCreate(savedInstanceState);
        // Hides the activity's floating buttons while the map is shown. If the activity has no
        // such views, findViewById returns null and the empty catch absorbs the failure.
        try {
            FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
            fab.hide();
            FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
            fab2.setVisibility(View.GONE);
        } catch (Exception e) {
        }



        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Kept for mostraLocalizacaoMapa, which makes the list-mode map 340 px shorter than the
        // screen.
        altura = displayMetrics.heightPixels;



        appGeral = ((MyApp) getActivity().getApplicationContext());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // A null or empty value makes queryBuscaSafxarm load every non-deleted Safxarm of the
        // current safra.
        id_safxarm = sharedPreferences.getString("id_safxarm", null);
        // The boxes must exist before recuperaSafxarm starts, because its background task queries
        // safxarmBox at once.
        inicializaAzure();
        recuperaSafxarm();

        return myFragmentView;

    }



    /**
     * Looks up one ObjectBox box for each entity the fragment queries, plus the Firestore
     * instance.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);

        db = FirebaseFirestore.getInstance();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        Logcat.i("renviTo", tagClasse + " - onResume()");
        // setUserVisibleHint can also resume the map, and mapView is still null if this runs
        // before onCreateView.
        if (mapView != null)mapView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {

        super.onPause();

        // Hides the soft keyboard before leaving. It then writes id_safxarm back, so a new
        // instance of this fragment reopens in the same single-record or list mode.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }
        SharedPreferences.Editor editor = getActivity().getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("id_safxarm", id_safxarm);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");

        super.onDestroy();
        try {
            // Any failure while tearing down the map is logged and does not stop destruction.
            if (mapView != null)mapView.onDestroy();
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());
        }

    }

    @Override
    public void onLowMemory() {
        Logcat.i("renviTo", tagClasse + " - onLowMemory() ");
        super.onLowMemory();
        try {
            if (mapView != null)mapView.onLowMemory();
        } catch (Exception e) {
        }
    }



    @Override
    public void onClick(View view) {

    }

    /**
     * From API 11 the default AsyncTask executor is serial, so the thread pool is chosen
     * explicitly. Each step of the load chain starts only after the previous one has posted its
     * result, so the steps still run one after another.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            asyncTask.execute(new Void[0]);
        }
    }


    /**
     * First step of the load chain. The query runs on a worker thread and its result is checked on
     * the UI thread. The chain continues to recuperaLevarm only when at least one Safxarm was
     * found; on an empty or failed result it stops, so finalizaCreate never runs.
     */
    private void recuperaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxarm()");
        AsyncTask<Void, Void, Void> asyncTaskSafxarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxarms = queryBuscaSafxarm();
                    getActivity().runOnUiThread(() -> {
                        // The worker may finish after the user has left the screen, so nothing
                        // continues once the task is cancelled or the activity is gone or
                        // destroyed.
                        if (!isCancelled() && getActivity() != null &&
                                !getActivity().isDestroyed()) {
                            if (listaSafxarms != null && listaSafxarms.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxarm encontrada");
                                recuperaLevarm();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxarms NÃO encontradas");
                            }

                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxarm()" + "\n\n" + e.getMessage());
                    android.app.Activity activity = getActivity();
                    // On failure the chain ends, and all that is done is closing the progress
                    // dialog if one is showing.
                    if (activity != null) activity.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;

            }
        };
        runAsyncTask(asyncTaskSafxarm);

    }
    /**
     * With id_safxarm set, it matches that id among non-deleted rows; otherwise it returns every
     * non-deleted Safxarm of the app's current safra. It returns null instead of an empty list on
     * an exception, so callers can tell a failure from no matches.
     */
    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ");
        List<Safxarm> listaObjetos = new ArrayList<>();
        try {

            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                Query<Safxarm> query = safxarmBox.query(Safxarm_.id.equal(id_safxarm).and(Safxarm_.deleted.equal(false))).build();
                listaObjetos = query.find();
            } else {
                Query<Safxarm> query = safxarmBox.query(Safxarm_.id_safra.equal(appGeral.getId_safra()).and(Safxarm_.deleted.equal(false))).build();
                listaObjetos = query.find();
            }
        } catch (Exception e) {
            listaObjetos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ERRO: " + e.getMessage());
        }
        return listaObjetos;
    }


    /**
     * Second step. It always moves on to recuperaGruarm, even with no Levarm, because markers can
     * still be drawn without readings ("Sem coleta").
     */
    private void recuperaLevarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaLevarm()");
        AsyncTask<Void, Void, Void> asyncTaskLevarm = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaLevarms = queryBuscaLevarm();
                    getActivity().runOnUiThread(() -> {
                        if (listaLevarms != null && listaLevarms.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Levarm encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Levarms NÃO encontradas");
                        }
                        recuperaGruarm();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLevarm()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;

            }
        };
        runAsyncTask(asyncTaskLevarm);
    }
    /**
     * All non-deleted Levarm rows of the current safra; they are matched to their Safxarm later by
     * id_safxarm in mostraLocalizacaoMapa.
     */
    private List<Levarm> queryBuscaLevarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ");
        List<Levarm> listaObjetos = new ArrayList<>();
        try {
            Query<Levarm> query = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and(Levarm_.deleted.equal(false))).build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ERRO: " + e.getMessage());

        }
        return listaObjetos;
    }



    /**
     * Third step. It continues to recuperaGruarmniv whatever the result, unless the task was
     * cancelled.
     */
    private void recuperaGruarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaGruarm()");
        AsyncTask<Void, Void, Void> asyncTaskGruarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaGruarms = queryBuscaGruarm();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaGruarms != null && listaGruarms.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Gruarm encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Gruarms NÃO encontradas");
                            }
                            recuperaGruarmniv();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaGruarm()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;

            }
        };
        runAsyncTask(asyncTaskGruarm);
    }
    /**
     * Gruarm is scoped by empresa, not by safra or filial.
     */
    private List<Gruarm> queryBuscaGruarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaGruarm()  ");
        List<Gruarm> listaObjetos = new ArrayList<>();
        try {

            Query<Gruarm> query = gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarm_.deleted.equal(false))).build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaGruarm() ERRO: " + e.getMessage());

        }
        return listaObjetos;
    }


    /**
     * Fourth step. It continues to recuperaQuadra unless the task was cancelled.
     */
    private void recuperaGruarmniv() {
        Logcat.w("renviTo", tagClasse + " - recuperaGruarmniv()");
        AsyncTask<Void, Void, Void> asyncTaskGruarmniv = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaGruarmniv = queryBuscaGruarmniv();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaGruarmniv != null && listaGruarmniv.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Gruarmniv encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Gruarmniv NÃO encontradas");
                            }
                            recuperaQuadra();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaGruarmniv()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;

            }
        };
        runAsyncTask(asyncTaskGruarmniv);
    }
    /**
     * Level bands for every Gruarm of the empresa; mostraLocalizacaoMapa picks the band whose
     * quaini–quafin range contains the latest quantidade.
     */
    private List<Gruarmniv> queryBuscaGruarmniv() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaGruarmniv() ");
        List<Gruarmniv> listaObjetos = new ArrayList<>();
        try {

            Query<Gruarmniv> query = gruarmnivBox.query(Gruarmniv_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarmniv_.deleted.equal(false))).build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaGruarmniv() ERRO: " + e.getMessage());

        }
        return listaObjetos;
    }

    /**
     * Fifth step. When no Quadra is found the chain ends here, so finalizaCreate and setaAdapter
     * never run and the map is drawn only through onMapReady or setUserVisibleHint.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        AsyncTask<Void, Void, Void> asyncTaskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            recuperaCoordenada();

                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }
        };
        runAsyncTask(asyncTaskQuadra);
    }
    /**
     * Quadra rows are scoped by filial, like Coordenada below, while Safxqua is scoped by safra.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()  ");
        List<Quadra> listaObjetos = new ArrayList<>();
        try {

            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;

            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return listaObjetos;
    }


    private void recuperaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        AsyncTask<Void, Void, Void> asyncTaskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaCoordenadas = queryBuscaCoordenada();
                    getActivity().runOnUiThread(() -> {
                        if (listaCoordenadas != null && listaCoordenadas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Coordenadas NÃO encontradas");
                        }
                        recuperaSafxqua();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }
        };
        runAsyncTask(asyncTaskCoordenada);
    }
    /**
     * Ordering by id_quadra and then ordem keeps each Quadra's points together and in sequence.
     * The filter in finalizaCreate keeps that order, and it becomes the vertex order of the
     * polygons in refazExibicao. For example, points with ordem 1, 2, 3 for one Quadra are drawn
     * 1→2→3.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        List<Coordenada> listaObjetos = new ArrayList<>();
        try {
            Query<Coordenada> query = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()).and(Coordenada_.deleted.equal(false)))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem)
                    .build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;

            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());

        }
        return listaObjetos;
    }


    /**
     * Last step. It always ends in finalizaCreate, even when no Safxqua was found, so markers
     * still get drawn.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> asyncTaskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                        }
                        finalizaCreate();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }
        };
        runAsyncTask(asyncTaskSafxqua);

    }
    /**
     * Safxqua links a Quadra (by id_quadra) to the current safra; each match gets its outline
     * drawn as a polygon.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()  ");
        List<Safxqua> listaObjetos = new ArrayList<>();

        try {

            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build();
            listaObjetos = query.find();
        } catch (Exception e) {
            listaObjetos = null;

            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }

        return listaObjetos;

    }


    /**
     * Joins the loaded lists in memory: each Safxqua gets the Coordenada rows and the Quadra with
     * its id_quadra. If any of the three lists is null, linking is skipped, but drawing still goes
     * ahead.
     */
    private void finalizaCreate() {
        Logcat.w("renviTo", tagClasse + " - finalizaCreate()");

        if (listaSafxquas != null && listaQuadras != null && listaCoordenadas != null) {
            for (Safxqua safxqua : listaSafxquas) {
                try {
                    // Runs before setQuadra, so a Safxqua whose Quadra is missing still keeps its
                    // coordinates and still gets a polygon, only without a label marker.
                    safxqua.setListaCoordenada(StreamSupport.stream(listaCoordenadas)
                            .filter(coordenada -> coordenada.getId_quadra().equals(safxqua.getId_quadra()))
                            .collect(Collectors.toList()));
                    // findFirst().get() throws when no Quadra has this id; the catch logs it and
                    // records it through gravarErro, then moves on to the next Safxqua.
                    safxqua.setQuadra(StreamSupport.stream(listaQuadras)
                            .filter(quadra -> quadra.getId().equals(safxqua.getId_quadra()))
                            .findFirst().get());
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - finalizaCreate() Excetpion " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - finalizaCreate() Excetpion " + e.getMessage());


                }
            }


        }

        setaAdapter();

    }

    /**
     * Closes the progress dialog if one is showing, then hands the data over for drawing.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", tagClasse + " - setaAdapter()");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mostraLocalizacaoMapa();
    }


    /**
     * Shows a message with a single OK button that closes the dialog.
     */
    private void mostraAlerta(String texto) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(texto);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }



    /**
     * Does nothing until onMapReady has set mGoogleMap. It is called from setaAdapter, onMapReady
     * and setUserVisibleHint, so whichever of the data chain and the map finishes last does the
     * drawing. With id_safxarm set it shows that one trap with its last reading and level.
     * Otherwise it fills the filter spinners
     * and derives the per-trap values that refazExibicao reads.
     */
    private void mostraLocalizacaoMapa() {

        Logcat.w("renviTo", tagClasse + " - mostraLocalizacaoMapa()");
        if (mGoogleMap != null) {

            // orElse(null) covers an id that is no longer among the loaded rows, for example after
            // deletion, which leaves safxarm unchanged and falls to list mode if it was still
            // null.
            if (id_safxarm != null && listaSafxarms != null) safxarm = StreamSupport.stream(listaSafxarms)
                    .filter(safxarm1 -> safxarm1.getId().equals(id_safxarm))
                    .findFirst().orElse(null);
            if (safxarm != null) {

                // A coordinate of exactly 0.0 counts as not recorded, so such records get no
                // marker and no camera move.
                if (safxarm.getLatitude() != null &&
                        safxarm.getLongitude() != null &&
                        safxarm.getLatitude() != 0.0 &&
                        safxarm.getLongitude() != 0.0) {
                    Marker mapMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(safxarm.getLatitude(), safxarm.getLongitude()))
                            .title(getResources().getString(R.string.localizacao) +
                                    " " + safxarm.getNumero()));
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(safxarm.getLatitude(), safxarm.getLongitude())
                            , 13));
                }
                lnSetor.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
                // Single-record mode uses a fixed 500 px map height, whatever the screen size.
                layoutParams.height = 500;
                mapView.setLayoutParams(layoutParams);
                if (listaLevarms != null) {
                    List<Levarm> listaLev = StreamSupport.stream(listaLevarms)
                            .filter(levarm -> levarm.getId_safxarm().equals(safxarm.getId()))
                            .collect(Collectors.toList());
                    // Sorting uses Levarm's own compareTo, and the first element after sorting
                    // supplies the quantidade and date shown for this record.
                    Collections.sort(listaLev);
                    if (listaLev.size() > 0) {
                        Levarm levarm = listaLev.get(0);
                        safxarm.setQuantidade(levarm.getQuantidade());
                        safxarm.setDataUlt(levarm.getDataString());
                        // The chosen band must belong to this record's Gruarm and hold the
                        // quantidade inclusively. For example, with bands 0–4 and 5–10, a
                        // quantidade of 5 picks 5–10. If bands overlap, the first one in list
                        // order wins.
                        if (listaGruarmniv != null && safxarm.getId_gruarm() != null) {
                            List<Gruarmniv> listaGruniv = StreamSupport.stream(listaGruarmniv)
                                    .filter(gruarmniv -> gruarmniv.getId_gruarm().equals(safxarm.getId_gruarm()) &&
                                            gruarmniv.getQuaini() <= levarm.getQuantidade() &&
                                            gruarmniv.getQuafin() >= levarm.getQuantidade())
                                    .collect(Collectors.toList());
                            if (listaGruniv.size() > 0) {
                                safxarm.setGruarmniv(listaGruniv.get(0));
                            }
                        }
                    }
                }
                // refazExibicao clears the map and redraws from listaSafxarms, which in this mode
                // holds only rows matching id_safxarm.
                refazExibicao();
            } else {
                lnSetor.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
                // The list-mode map leaves 340 px for the filter row and other screen content. For
                // example, a screen 1920 px high gives a 1580 px map.
                layoutParams.height = altura - 340;
                mapView.setLayoutParams(layoutParams);

                mListSetor.clear();
                mListSetor.add("- Todos");
                mListGruarm.clear();
                mListGruarm.add(new Gruarm("- Todos","- Todos"));
                if (listaGruarms != null && listaGruarms.size() > 0) {
                    mListGruarm.addAll(listaGruarms);
                }
                GruarmItemAdapter gruarmItemAdapter = new GruarmItemAdapter(getActivity(), mListGruarm);
                sp_gruarm.setAdapter(gruarmItemAdapter);
                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                // Restores the saved Gruarm choice by id. If the saved id is no longer in the
                // list, the loop ends without calling setSelection and the spinner keeps its
                // default position.
                if (!preferences.getString("id_gruarm_safxarm", "- Todos").equals("- Todos")) {
                    int i = 0;
                    for (Gruarm gruarm : mListGruarm) {
                        if (gruarm.getId().equals(preferences.getString("id_gruarm_safxarm", "- Todos"))) {
                            sp_gruarm.setSelection(i);
                            break;
                        }
                        i++;
                    }
                } else {
                    sp_gruarm.setSelection(0);
                }








                // For each record this step collects its setor for the filter, links its Gruarm,
                // and derives quantidade, date, level band and dias from its readings, all of
                // which refazExibicao reads back.
                if (listaSafxarms != null && listaSafxarms.size() > 0) {
                    for (Safxarm safxarm : listaSafxarms) {

                        if (safxarm.getSetor() != null && !safxarm.getSetor().isEmpty()) {
                            addSetor(safxarm.getSetor());
                        }
                        if (listaGruarms != null) {
                            try {
                                // findFirst().get() throws when no Gruarm has this id; the
                                // exception is ignored and the record keeps whatever Gruarm it
                                // had.
                                safxarm.setGruarm(StreamSupport.stream(listaGruarms)
                                                .filter(gruarm -> gruarm.getId().equals(safxarm.getId_gruarm()))
                                                .findFirst().get());
                            } catch (Exception ignored) {

                            }
                        }

                        if (listaLevarms != null) {
                            safxarm.setLevarmList(StreamSupport.stream(listaLevarms)
                                    .filter(levarm -> levarm.getId_safxarm().equals(safxarm.getId()))
                                    .collect(Collectors.toList()));
                            // After sorting, element 0 is the reading used for the label, colour
                            // and day count below.
                            Collections.sort(safxarm.getLevarmList());
                            if (safxarm.getLevarmList() != null && safxarm.getLevarmList().size() > 0) {
                                try {
                                    Levarm levarm = safxarm.getLevarmList().get(0);
                                    safxarm.setQuantidade(levarm.getQuantidade());
                                    safxarm.setDataUlt(levarm.getDataString());
                                    if (listaGruarmniv != null && listaGruarmniv.size() > 0 && safxarm.getId_gruarm() != null) {
                                        List<Gruarmniv> listaGruniv = StreamSupport.stream(listaGruarmniv)
                                                .filter(gruarmniv -> gruarmniv.getId_gruarm().equals(safxarm.getId_gruarm()) &&
                                                        gruarmniv.getQuaini() <= levarm.getQuantidade() &&
                                                        gruarmniv.getQuafin() >= levarm.getQuantidade())
                                                .collect(Collectors.toList());
                                        if (listaGruniv.size() > 0) {
                                            safxarm.setGruarmniv(listaGruniv.get(0));
                                        }
                                    }

                                    DateFormat dataFormata = new SimpleDateFormat("dd/MM/yyyy");
                                    Date date1 = new Date();
                                    Date date2 = levarm.getData();

                                    // Formatting both dates as dd/MM/yyyy and parsing them back
                                    // truncates each to local midnight, so only calendar days
                                    // count. For example, a reading at 23:00 three days ago,
                                    // checked at 08:00 today, gives 3, not 2. The division by
                                    // 86,400,000 ms turns the gap into days.
                                    long diff = Math.abs(dataFormata.parse(dataFormata.format(date1)).getTime() - dataFormata.parse(dataFormata.format(date2)).getTime());
                                    int dias = (int) (diff / (24 * 60 * 60 * 1000));
                                    safxarm.setDias(dias);
                                } catch (Exception e) {
                                   ;
                                }
                            } else {
                                // -1 marks a record with no readings, and the next branch uses it
                                // for a null reading list.
                                safxarm.setDias(-1);
                            }

                        } else {
                            safxarm.setDias(-1);
                        }





                    }






                    // Setting this adapter makes the spinner fire onItemSelected, which saves the
                    // setor and calls refazExibicao. In list mode, that is how the markers first
                    // get drawn.
                    ExibirItemAdapter exibirItemAdapter = new ExibirItemAdapter(getActivity(), mListSetor);
                    sp_setor.setAdapter(exibirItemAdapter);
                }
            }

        }
    }

    /**
     * Needs mGoogleMap to be set; the callers only reach here after that has happened.
     */
    private void refazExibicao() {
        Logcat.w("renviTo", tagClasse + " - refazExibicao()");
        List<LatLng> pointsList = new ArrayList<>();
        // clear() removes every marker, polygon and the earlier single-record marker, so each call
        // redraws everything from the lists.
        mGoogleMap.clear();
        if (listaSafxarms != null && listaSafxarms.size() > 0) {

            for (Safxarm safxarm : listaSafxarms) {
                if (safxarm.getLatitude() != null && safxarm.getLongitude() != null &&
                        safxarm.getLatitude() != 0.0 && safxarm.getLongitude() != 0.0) {

                    boolean addMap = false;
                    // A spinner without an adapter reports -1, so both filters pass everything
                    // until the adapters are set. With a setor chosen, a record passes when its
                    // setor equals the choice or is "Favorito". For example, choosing "Norte"
                    // shows both "Norte" and "Favorito" records; a null setor never passes.
                    if (sp_setor.getSelectedItemPosition() > 0) {
                        if (safxarm.getSetor() != null) {
                            if (mListSetor != null && mListSetor.size() > 1 && mListSetor != null && sp_setor.getSelectedItemPosition() > 0) {
                                if (mListSetor.get(sp_setor.getSelectedItemPosition()).equals(safxarm.getSetor()) || safxarm.getSetor().equals("Favorito")) {
                                    addMap = true;

                                } else {
                                    addMap = false;
                                }
                            }
                        }
                    } else {
                        addMap = true;
                    }
                    if (addMap) {
                        // The Gruarm filter applies only to records that passed the setor filter,
                        // and it needs an exact id match with the chosen entry.
                        if (mListGruarm != null && mListGruarm.size() > 0) {
                            if (sp_gruarm.getSelectedItemPosition() > 0) {
                                addMap = safxarm.getId_gruarm() != null && safxarm.getId_gruarm().equals(mListGruarm.get(sp_gruarm.getSelectedItemPosition()).getId());
                            }
                        }
                    }
                    if (addMap) {
                        pointsList.add(new LatLng(safxarm.getLatitude(), safxarm.getLongitude()));

                        // The label goes on a new line inside the marker title: the last reading's
                        // date and quantidade, or "Sem coleta" when the record has no reading
                        // date.
                        String label = "";
                        if (safxarm.getDataUlt() != null) {
                            label = "\n" + safxarm.getDataUlt() + ": " + safxarm.getQuantidade();
                        } else {
                            label = "\nSem coleta";
                        }

                        MarkerOptions marker = new MarkerOptions().position(new LatLng(safxarm.getLatitude(), safxarm.getLongitude())).title(getResources().getString(R.string.armadilha) + " " + safxarm.getNumero() + label);
                        // Only the hue of the band colour is used. Without a band, white has hue
                        // 0, which gives the default red marker.
                        if (safxarm.getGruarmniv() != null) {
                            marker.icon(getMarkerIcon(safxarm.getGruarmniv().getCor()));
                        } else {
                            marker.icon(getMarkerIcon("#FFFFFF"));
                        }
                        Marker marker1 = mGoogleMap.addMarker(marker);
                    }
                }
            }
        }

        // With nothing shown, the camera stays where it was. Otherwise it centres on the points
        // that passed the filters, at zoom 13.
        if (pointsList.size() > 0) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(pointsList)
                    , 13));
        }

        // Returning null from getInfoWindow keeps the default bubble frame. getInfoContents
        // supplies a bold, centred, black title that shows the full multi-line title text, with
        // the snippet in grey below it.
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout info = new LinearLayout(getActivity());
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(getActivity());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(getActivity());
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });






        // Draws each Safxqua's Quadra outline from the coordinates attached in finalizaCreate, in
        // their ordem sequence. A Safxqua with an empty coordinate list gets no polygon and no
        // label.
        if (listaSafxquas != null) {
            for (Safxqua safxqua : listaSafxquas) {
                if (safxqua.getListaCoordenada() != null) {
                    Quadra quadra = safxqua.getQuadra();
                    PolygonOptions polygonOptions = new PolygonOptions();
                    List<LatLng> listaLatLngs = new ArrayList<>();
                    for (Coordenada coordenada :
                            safxqua.getListaCoordenada()) {

                        listaLatLngs.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                        polygonOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    }
                    if (polygonOptions.getPoints().size() > 0) {
                        mGoogleMap.addPolygon(polygonOptions
                                .strokeWidth(8f)
                                .fillColor(getActivity().getResources().getColor(R.color.colorMap))
                                .strokeColor(Color.BLACK));

                        if (quadra != null) {
                            // The label marker sits at the centre of the polygon's points and
                            // shows the Quadra description as text instead of a pin.
                            MarkerOptions marker = new MarkerOptions().position(MyApp.getPolygonCenterPoint(listaLatLngs)).title(quadra.getDescricao());
                            marker.icon(BitmapDescriptorFactory.fromBitmap(getMarkerIconWithLabel(quadra.getDescricao())));


                            mGoogleMap.addMarker(marker);
                        }
                    }
                }
            }
        }



    }
    /**
     * Renders lay_marker with the given text into a bitmap. The background is set to null so that
     * only the inflated view's own drawing shows on the map.
     */
    private Bitmap getMarkerIconWithLabel(String label) {
        IconGenerator iconFactory = new IconGenerator(getContext());
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.lay_marker,  null);
        TextView tvMarker = (TextView)customView.findViewById(R.id.tv_label);
        tvMarker.setText(label);
        iconFactory.setContentView(customView);
        iconFactory.setBackground(null);
        return iconFactory.makeIcon(label);
    }

    private void addSetor(String setor) {
        if (mListSetor != null) {
            boolean existente = false;
            for (String existe : mListSetor) {
                if (existe.equals(setor)) {
                    existente = true;
                    break;
                }
                if (setor.equals("Favorito")) {
                    existente = true;
                    break;
                }
            }
            if (!existente) {

                mListSetor.add(setor);
            }

        }
    }

    /**
     * ViewPager-style hosts can call this before onCreateView, when mapView is still null; the
     * resulting exception is caught and logged. When the fragment becomes visible, getMapAsync
     * later calls onMapReady, and the immediate mostraLocalizacaoMapa call draws at once if a map
     * already exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                Logcat.d("FragmentSafxarmMapa", "Fragment is visible.");
                mapView.onResume();
                mapView.getMapAsync(this);
                mostraLocalizacaoMapa();
            } else {
                if (mapView != null) mapView.onPause();
            }
        } catch (Exception e) {
            Logcat.d("FragmentSafxarmMapa", "setUserVisibleHint - ERRO: " + e.getMessage());
        }
    }


    /**
     * Asks for fine location only if it is not yet granted, showing an explanation dialog first
     * when Android says one is due. Because the request goes through the activity, the result goes
     * to the activity, not to this fragment.
     */
    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //Criar janela de confirmação
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Localização necessária")
                        .setMessage("Este app precisa de permissão para acessar a sua localização, que será usada somente exibir onde foi feito as inserções de dados no próprio.")
                        .setPositiveButton("OK", (dialog, which) -> {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        })
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }
    /**
     * Sets the hybrid map type and the UI controls. The my-location layer is turned on only when
     * permission is held; below API 23 the permission is granted at install. It then draws
     * whatever data has loaded so far.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }

        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        mostraLocalizacaoMapa();

    }



    /**
     * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a colour name, and throws on
     * anything else. Only the hue reaches the marker, so "#FF0000" and "#800000" give the same red
     * pin.
     */
    private BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]) ;
    }



}
