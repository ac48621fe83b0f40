/*
 * Runs the screen where the user lists, creates, edits and deletes the field plots (Quadra) of the
 * current branch, and gives each plot a culture and a polygon drawn on a Google Map. When the view
 * is built it starts a chain of background loads: coordinates, then Safxqua links for the current
 * safra, then plots, then cultures, with a retry for company id "1" when none are found. The chain
 * ends in finalizaRecuperacao, which joins the lists per plot and fills the RecyclerView and the
 * total area. Saving writes to both Firestore and the local ObjectBox store, one async step at a
 * time, and each step starts the next from runOnUiThread. The fields quadra, safxqua, id_cultura,
 * listaCoordenadaTalhaoSalvar and listaCoordenadasQuadra carry state between those steps, so their
 * values at each hand-off decide what is written. The culture picker (request 1) and the map
 * drawing activity (request 4) send their results back through onActivityResult.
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
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraRVAdapter;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.Comparators;
import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The fragment is registered as the map callback, so mGoogleMap stays null until onMapReady runs.
 * If setaCoordenadasMapa tries to draw before then, the exception is swallowed by its empty catch
 * and nothing appears.
 */
public class FragmentTalhoes extends Fragment implements OnMapReadyCallback {

    private static final String tagClasse = "FragmentFazenda";

	/**
	 * lnProximo is the bottom navigation bar, hidden while the soft keyboard is open. lnProgresso
	 * is the progress overlay, shown during the load chain and the save chains and hidden at their
	 * end or on most failures.
	 */
	private LinearLayout lnProximo, lnProgresso;
	private Button btnIncluir,btnCancelar,btnExcluir;

    private EditText editDescricao, editArea;
    private MapView mapView;
    private GoogleMap mGoogleMap;
    /**
     * The one polygon shown on the map. It is removed before a new one is drawn and when the form
     * is cleared, so at most one plot outline is visible.
     */
    private Polygon mMutablePolygon;
    /**
     * Application object that holds the ids of branch, company, user and safra used in every query
     * and write. It also holds the points list the drawing activity fills and onActivityResult
     * reads.
     */
    private MyApp appGeral;
    private TextView tvArea, tvCultura;
    private ImageView img_cultura;
    private LinearLayout lnMap;
    private RecyclerView rv_quadra;
    private ViewGroup container;

	private QuadraRVAdapter adapterQuadra;

    /**
     * The plot being edited. Null or an empty id makes salvar create a new plot. After an insert
     * it holds the stored instance, whose id is read by addSafxqua and SalvarCoordenada.
     */
    private Quadra quadra;
    /**
     * The selected plot's link to the current safra and culture, taken from the list click. It may
     * be null when the plot has no link in this safra, and salvar then builds one.
     */
    private Safxqua safxqua;

    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Cultura> culturaBox;

    /**
     * These lists are filled by the load chain and joined in finalizaRecuperacao. Any of them may
     * be null when its query failed.
     */
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Coordenada> listaCoordenadas;
    /**
     * Existing stored coordinates of the selected plot. They are soft-deleted one by one when a
     * new drawing replaces them on update. setaFormulario sets this to null for plots without
     * coordinates.
     */
    private List<Coordenada> listaCoordenadasQuadra;
	private List<Cultura> listaCulturas;

	/**
	 * Request codes for the permission dialogs, matched in onRequestPermissionsResult to decide
	 * which drawing mode to open after a grant.
	 */
	private final static int REQUEST_LOCATION_PERMISSION = 99;
	private final static int REQUEST_STORAGE_PERMISSION = 100;

    /**
     * Coordinates from the last drawing that have not been saved yet. limparFormulario resets it
     * to empty, so a save with no new drawing leaves the plot's stored coordinates untouched.
     */
    List<Coordenada> listaCoordenadaTalhaoSalvar = new ArrayList<>();

	private final PermissionsDelegate permissionsDelegate;
	private FirebaseFirestore db;
    /**
     * Culture chosen through the picker or taken from the selected plot. salvar refuses to run
     * while id_cultura is null or empty and asks the user to pick one instead.
     */
    private String id_cultura;
    private String nome_cultura;
    private String nome_img_cultura;


    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public FragmentTalhoes() {
        permissionsDelegate = new PermissionsDelegate(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default uncaught exception handler with one bound to the
        // activity current at this call, each time the fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentFazenda - onCreate");

        try {
            // Firebase throws if persistence is enabled after the Realtime Database instance has
            // already been used. The catch lets the fragment be created again without crashing,
            // and only logs the failure.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentFazenda - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_talhoes, container, false);
        Logcat.i("renviTo", "FragmentFazenda - onCreateView()");

        // Kept so esconderTeclado can find this screen's root view and its window token later.
        this.container = container;

        final View activityRootView = rootView.findViewById(R.id.fragment_talhoes);
        ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
        // Detects the soft keyboard from layout changes. When the window's root is taller than
        // this view by more than 200dp, the keyboard is taken as open and lnProximo is hidden so
        // it does not float above the keys.
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Any exception is ignored so the layout pass never crashes, for example
                        // getActivity() returning null after the fragment is detached.
                        try {
                            // Example: a 2400px window with the view at 1500px gives a difference
                            // of 900px. At density 3, 200dp is 600px, so 900 counts as keyboard
                            // open.
                            final int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                            if (heightDiff > dpToPx(getActivity(), 200)) {
                                Logcat.i("renviTo", "FragmentFazenda - onCreateView() ABRIU TECLADO");
                                lnProximo.setVisibility(View.GONE);
                            } else {
                                Logcat.i("renviTo", "FragmentFazenda - onCreateView() ESCONDEU");
                                lnProximo.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {}

                    }
                });


        appGeral = ((MyApp) getActivity().getApplicationContext());
        // Resets the shared point list, so onActivityResult only sees points from a drawing
        // started on this screen.
        appGeral.points = new ArrayList<>();

        // The floating button belongs to the host activity. It is hidden while this screen is
        // shown.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();
        fab.setVisibility(View.GONE);

        //recuperar os layouts importantes
        lnProgresso = rootView.findViewById(R.id.lnProgresso);
        lnProximo = rootView.findViewById(R.id.lnProximo);

        //recupera os botões
        Button vbtnVoltar = rootView.findViewById(R.id.btnVoltar);
        vbtnVoltar.setOnClickListener(view -> voltar());
        Button vbtnAvancar = rootView.findViewById(R.id.btnAvancar);
        vbtnAvancar.setOnClickListener(view -> avancar());
        Button vbtnProximo = rootView.findViewById(R.id.btnProximo);
        vbtnProximo.setOnClickListener(view -> avancar());

        btnIncluir = rootView.findViewById(R.id.btnIncluir);
        btnIncluir.setOnClickListener(view -> salvar());

        btnCancelar = rootView.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(view -> limparFormulario());

        btnExcluir = rootView.findViewById(R.id.btnExcluir);
        // A new confirmation dialog is built on every click. It reads quadra and safxqua only when
        // the user confirms.
        btnExcluir.setOnClickListener(view -> confirmDeleteQuadra().show());

        //recuperando o conteudo da pagina
        rv_quadra = rootView.findViewById(R.id.rv_quadra);
        rv_quadra.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        rv_quadra.setItemAnimator(new DefaultItemAnimator());

        editDescricao = rootView.findViewById(R.id.editDescricao);
        editArea = rootView.findViewById(R.id.editArea);

        tvArea = rootView.findViewById(R.id.tvArea);
        tvCultura = rootView.findViewById(R.id.tvCultura);
        // Both the culture name and its image open the culture picker (request code 1).
        tvCultura.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentFazenda - tvCultura");
            abreCultura();
        });

        img_cultura = rootView.findViewById(R.id.img_cultura);
        img_cultura.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentFazenda - imgCultura");
            abreCultura();
        });

        lnMap = rootView.findViewById(R.id.lnMap);
        lnMap.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentFazenda - lnMap");
            abrirCoornedadas();
        });

        //Recuperando o mapa
        mapView = rootView.findViewById(R.id.map);
        // The MapView lifecycle is forwarded by hand: onCreate here, and onResume, onPause and
        // onDestroy in the overrides below. getMapAsync delivers the map to onMapReady.
        mapView.onCreate(null);
        mapView.getMapAsync(this);

        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);

        db = FirebaseFirestore.getInstance();

        // The overlay stays visible until finalizaRecuperacao hides it at the end of the load
        // chain.
        lnProgresso.setVisibility(View.VISIBLE);

        // Starts the load chain. Each step starts the next from the UI thread: coordinates,
        // Safxqua, plots, cultures, then finalizaRecuperacao.
        recuperaCoordenada();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

		Logcat.i("renviTo", "FragmentFazenda - onResume()");
        // mapView is null before onCreateView has run, so each lifecycle call checks it first.
        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
		Logcat.i("renviTo", "FragmentFazenda - onPause()");
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
		Logcat.i("renviTo", "FragmentFazenda - onDestroy()");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;
        // Satellite imagery with zoom controls, compass and my-location button turned off.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // A tap anywhere on the map opens the same drawing-mode dialog as the lnMap container.
        mGoogleMap.setOnMapClickListener(latLng -> abrirCoornedadas());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", "FragmentFazenda - Mensagem Recebida: "+requestCode +" resultCode:"+resultCode );

        // Request 1 is the culture picker started by abreCultura. Its extras hold id, name and
        // drawable name. Other request codes with RESULT_OK fall through to the drawing check
        // below.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

			setCultura(data.getStringExtra("id_cultura"), data.getStringExtra("nome_cultura"), data.getStringExtra("img"));

        } else if (resultCode == Activity.RESULT_OK) {

            // Request 4 comes from DesenhoMapa, started either for manual drawing or for KML
            // import. Both leave their points in appGeral.points.
            if (requestCode == 4) {

                // Replaces any pending drawing instead of appending to it, so only the latest
                // drawing is saved.
                listaCoordenadaTalhaoSalvar = new ArrayList<>();

                // ordem is each point's index in appGeral.points and is stored as both tipo and
                // ordem. Three points get 0, 1 and 2, which later sorts the polygon vertices in
                // drawing order.
                int ordem = 0;
                for (LatLng ponto : appGeral.points) {

                    Coordenada coordenada = new Coordenada();
                    coordenada.setId_filial(appGeral.getId_filial());
                    coordenada.setId_empresa(appGeral.getId_empresa());
                    coordenada.setId_usuario(appGeral.getId_usuario());
                    coordenada.setTipo(ordem);
                    coordenada.setOrdem(ordem);

                    coordenada.setLatitude(ponto.latitude);
                    coordenada.setLatitudeString(String.valueOf(ponto.latitude));
                    coordenada.setLongitude(ponto.longitude);
                    coordenada.setLongitudeString(String.valueOf(ponto.longitude));

                    listaCoordenadaTalhaoSalvar.add(coordenada);
                    ordem++;

                }

                // Only previews the outline. Nothing is written until salvar, and the plot id is
                // filled in per coordinate in SalvarCoordenada.
                setaCoordenadasMapa(listaCoordenadaTalhaoSalvar);

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logcat.i("renviTo", "FragmentFazenda - onRequestPermissionsResult()");

        switch (requestCode) {

            case REQUEST_LOCATION_PERMISSION:

                Logcat.i("renviTo", "FragmentFazenda - onRequestPermissionsResult() REQUEST_LOCATION_PERMISSION");

                // An empty grantResults array means the request was interrupted. It is treated as
                // a denial and nothing opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abrirDesenhoMapa();
                }

                break;

            case REQUEST_STORAGE_PERMISSION:

                Logcat.i("renviTo", "FragmentFazenda - onRequestPermissionsResult() REQUEST_STORAGE_PERMISSION");

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abrirDesenhoMapaArquivo();
                }

                break;

        }
    }

    /**
     * Opens manual drawing at once when fine location is already granted. Otherwise both branches
     * show the same explanation dialog first, and its OK calls the fragment's requestPermissions,
     * so the answer comes back to this fragment's onRequestPermissionsResult.
     */
    private void requestPermissionLocation() {

        Logcat.i("renviTo", "FragmentFazenda - requestPermissionLocation()");

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                Logcat.i("renviTo", "FragmentFazenda - Nao tem permissao 1");

                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> {

                            //Prompt the user once explanation has been shown
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_LOCATION_PERMISSION);


                        })
                        .create()
                        .show();

            } else {

                Logcat.i("renviTo", "FragmentFazenda - Nao tem permissao 2");

                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> {
		                    //Prompt the user once explanation has been shown
		                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				                    REQUEST_LOCATION_PERMISSION);

	                    })
                        .create()
                        .show();

            }
        } else {

            Logcat.i("renviTo", "FragmentFazenda - tem permissao");

            abrirDesenhoMapa();
        }
    }

    /**
     * Opens file import at once when storage write permission is held. Otherwise it asks through
     * ActivityCompat with the activity, so Android delivers the answer to the activity's
     * onRequestPermissionsResult rather than directly to the fragment.
     */
    private void requestPermissionFile() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);

            } else {

                Logcat.i("renviTo", "FragmentFazenda - Nao tem permissao");

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);

            }
        } else {

            Logcat.i("renviTo", "FragmentFazenda - tem permissao");
            abrirDesenhoMapaArquivo();
        }

    }

    /**
     * True when external storage is mounted either read-write or read-only.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Stores the chosen culture for salvar and shows its name. The image is looked up by drawable
     * name. getIdentifier returns 0 for an unknown name, getDrawable(0) throws, and the catch
     * keeps the previous image.
     */
    private void setCultura(String id_cultura, String nome_cultura, String nome_img_cultura  ) {

		this.id_cultura = id_cultura;
		this.nome_cultura = nome_cultura;
    	this.nome_img_cultura = nome_img_cultura;
        tvCultura.setText(nome_cultura);

        if (nome_img_cultura != null) {
            try {
                int resId = getActivity().getResources().getIdentifier(nome_img_cultura , "drawable", getActivity().getPackageName());
                img_cultura.setImageDrawable(getActivity().getResources().getDrawable(resId));
            } catch (Exception e) {
            }
        }
    }

	/**
	 * Runs background tasks on THREAD_POOL_EXECUTOR so they can run in parallel instead of queuing
	 * on the default serial executor, and falls back to execute() below Honeycomb. If starting the
	 * task throws, it cancels the task, records the error and returns null. Callers here ignore
	 * the returned task.
	 */
	private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> t) {

		AsyncTask<Void, Void, Void> asyncTask=null;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                asyncTask=t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                asyncTask=t.execute();
            }

        } catch (Exception e) {

            t.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + t.toString());
            asyncTask = null;
		}

    	return(asyncTask);

    }

    /**
     * First step of the load chain. It reads the branch's live coordinates on a worker thread,
     * then on the UI thread continues with recuperaSafxqua. An empty result is only logged and
     * does not stop the chain.
     */
    private void recuperaCoordenada() {

        Logcat.w("renviTo", "FragmentFazenda - recuperaCoordenada()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                try {

	                listaCoordenadas = queryBuscaCoordenada();

	                getActivity().runOnUiThread(() -> {

		                // The chain continues only while this task is not cancelled and the
		                // fragment is still attached to a live activity. Otherwise loading stops
		                // here without hiding lnProgresso.
		                if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

			                if (listaCoordenadas == null || listaCoordenadas.size() == 0) {

				                Logcat.w("renviTo", "FragmentFazenda - Coordenadas NÃO encontradas");

			                } else {

				                Logcat.w("renviTo", "FragmentFazenda - Coordenada encontrada");

			                }

			                recuperaSafxqua();
		                }
	                
	                });


                } catch (Exception e) {

                    Logcat.w("renviTo", "FragmentFazenda - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    appGeral.gravarErro("FragmentFazenda - Erro no recuperaCoordenada()\n\n" + e.getMessage());

                    if (getActivity()!=null) {
	                    getActivity().runOnUiThread(() -> {});
                    }


                }

                return (null);

            }

        });
    }

    private List<Coordenada> queryBuscaCoordenada() {

        Logcat.w("renviTo", "FragmentFazenda - queryBuscaCoordenada() - id_empresa: " );

        try {

            // Live coordinates of the branch, sorted by plot id first and ordem second. Two points
            // of plot "A" with ordem 1 and 0 come back as 0 then 1, before plot "B".
            Query<Coordenada> query = coordenadaBox.query(
                    Coordenada_.id_filial.equal(appGeral.getId_filial())
                            .and(Coordenada_.deleted.equal(false))
                    )
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem)
                    .build();

            List<Coordenada> listCoordenadas = query.find();
            return listCoordenadas;

        } catch (Exception e) {

	        Logcat.w("renviTo", "FragmentFazenda - queryBuscaCoordenada() ERRO: " + e.getMessage());
            // A failed query returns null. Callers treat null the same as an empty result.
            return null;

        }

    }

    /**
     * Second load step: it reads the Safxqua links of the current safra, then hands off to
     * recuperaQuadra on the UI thread.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentFazenda - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                try {

                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {

                        if (listaSafxquas == null || listaSafxquas.size() == 0) {

                            Logcat.w("renviTo", "FragmentFazenda - Safxquas  NÃO encontradas");

                        } else {

                            Logcat.w("renviTo", "FragmentFazenda - Safxquas  encontrada");

                        }

                        recuperaQuadra();

                    });

                } catch (Exception e) {

                    Logcat.w("renviTo", "FragmentFazenda - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    return (null);
                }

                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {

        Logcat.w("renviTo", "FragmentFazenda - queryBuscaSafxqua()  " );

        try {

            // Links are filtered by safra and deletion flag only, not by branch. The join in
            // finalizaRecuperacao keeps only those whose id_quadra matches a loaded plot.
            Query<Safxqua> query = safxquaBox.query(
                            Safxqua_.id_safra.equal(appGeral.getId_safra())
                                    .and(Safxqua_.deleted.equal(false))
                    )
                    .build();

            List<Safxqua> listSafxqua = query.find();
            return listSafxqua;

        } catch (Exception e) {

            Logcat.w("renviTo", "FragmentFazenda - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;

        }

    }

    /**
     * Third load step: it reads the branch's live plots, then hands off to recuperaCultura.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentFazenda - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                try {

                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {

                        if (listaQuadras == null || listaQuadras.size() == 0) {

                            Logcat.w("renviTo", "FragmentFazenda - Quadras NÃO encontradas");

                        } else {

                            Logcat.w("renviTo", "FragmentFazenda - Quadra encontrada");

                        }

                        recuperaCultura();

                    });

                } catch (Exception e) {

                    Logcat.w("renviTo", "FragmentFazenda - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    return (null);
                }

                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {

        Logcat.w("renviTo", "FragmentFazenda - queryBuscaQuadra()  " );

        try {

            Query<Quadra> query = quadraBox.query(
                            Quadra_.id_filial.equal(appGeral.getId_filial())
                                    .and(Quadra_.deleted.equal(false))
                    )
                    .build();

            List<Quadra> listQuadras = query.find();
            return listQuadras;

        } catch (Exception e) {

            Logcat.w("renviTo", "FragmentFazenda - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;

        }

    }

    /**
     * Fourth load step: it reads the cultures of the user's company. An empty or failed result
     * goes to recuperaCulturaPadrao, and a non-empty one goes straight to finalizaRecuperacao.
     */
    private void recuperaCultura() {

        Logcat.w("renviTo", "FragmentFazenda - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
	        @Override
	        protected Void doInBackground(Void... v) {

		        try {

			        listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

			        getActivity().runOnUiThread(() -> {

				        if (!isCancelled()) {

				            if (listaCulturas == null || listaCulturas.size() == 0) {

                                Logcat.w("renviTo", "FragmentFazenda - Culturas NÃO encontradas");

                                recuperaCulturaPadrao();

                            } else {

                                Logcat.w("renviTo", "FragmentFazenda - Cultura encontrada");

                                finalizaRecuperacao();

                            }
				        }


			        });

		        } catch (Exception e) {

			        appGeral.gravarErro("FragmentFazenda Erro no recuperaCultura()\n\n" + e.getMessage());
			        return (null);
		        }

		        return null;
	        }
        });
    }

    /**
     * Fallback for companies with no cultures of their own. It queries cultures stored under the
     * fixed company id "1" and calls finalizaRecuperacao whether or not any are found.
     */
    private void recuperaCulturaPadrao() {

        Logcat.w("renviTo", "FragmentFazenda - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                try {

                    listaCulturas = queryBuscaCultura("1");

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaCulturas == null || listaCulturas.size() == 0) {

                                Logcat.w("renviTo", "FragmentFazenda - Culturas NÃO encontradas");

                            } else {

                                Logcat.w("renviTo", "FragmentFazenda - Cultura encontrada");

                            }

                            finalizaRecuperacao();
                        }

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentFazenda Erro no recuperaCultura()\n\n" + e.getMessage());
                    return (null);
                }

                return null;
            }
        });
    }

    /**
     * Live cultures whose id_empresa equals the given id. Returns null on failure.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {

        Logcat.w("renviTo", "FragmentFazenda - queryBuscaCultura() - id_empresa: " + id_empresa);

        try {

            Query<Cultura> query = culturaBox.query(
                    Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false))
            )
                    .build();

	        return query.find();

        } catch (Exception e) {

	        Logcat.w("renviTo", "FragmentFazenda - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;

        }

    }

    /**
     * Joins the loaded data into each plot. It fills a missing code, counts and attaches the safra
     * links and culture, and attaches the plot's coordinates in ordem order. Then it sorts the
     * plots, shows the summed area and binds a new adapter. When there are no plots, only the
     * buttons and progress overlay are reset.
     */
    private void finalizaRecuperacao() {

        Logcat.i("renviTo", "FragmentFazenda - finalizaRecuperacao()");

        if (listaQuadras != null && listaQuadras.size() > 0) {

	        for (final Quadra quadra : listaQuadras) {

		        if (quadra.getCodigo() == null || quadra.getCodigo().isEmpty()) {
			        // A missing code is derived by deleting every run of non-digits from the
			        // description. "Talhão 12B" becomes "12", and "T1-a2" becomes "12".
			        quadra.setCodigo(quadra.getDescricao().replaceAll("\\D+",""));
		        }

		        if (listaSafxquas!=null) {

			        List<Safxqua> safxquas = StreamSupport.stream(listaSafxquas)
					        .filter(safxqua -> safxqua.getId_quadra().equals(quadra.getId()))
					        .collect(Collectors.toList());

                    // qtdeusada is the number of current-safra links that point at this plot. For
                    // example, two links give 2.
                    quadra.setQtdeusada(safxquas.size());

			        if (safxquas != null && safxquas.size() > 0) {
				        // Only the first matching link is kept for editing, and it decides the
				        // plot's culture through Cultura.recuperaList over listaCulturas.
				        quadra.setSafxqua(safxquas.get(0));
                        quadra.setCultura(Cultura.recuperaList(listaCulturas,quadra.getSafxqua().getId_cultura()));
			        }
		        }

		        if (listaCoordenadas != null) {
                    // Coordinates with no id_quadra are skipped. The rest are sorted again by
                    // ordem, so the vertex order does not depend on the query order.
                    List<Coordenada> listCoor = StreamSupport.stream(listaCoordenadas)
                            .filter(l -> (l.getId_quadra() != null) && l.getId_quadra().equals(quadra.getId()))
                            .sorted(Comparators.comparing(Coordenada::getOrdem))
                            .collect(Collectors.toList());

                    quadra.setListCoodernadas(listCoor);
                }
            }
            
            // Uses Quadra's own natural ordering for the list shown.
            Collections.sort(listaQuadras);

	        // Plots with a null area are left out of the sum. Areas 12.5 and 7.5 give 20.0, and a
	        // list with no areas gives 0.0.
	        DoubleSummaryStatistics sumarizacao = StreamSupport.stream(listaQuadras).filter(l -> l.getArea() != null).collect(Collectors.summarizingDouble(Quadra::getArea));
	        Double areaTotal = sumarizacao.getSum();

            tvArea.setText(getText(R.string.area_total) + ": " + MyApp.decimalFormat.format(areaTotal));

            adapterQuadra = new QuadraRVAdapter(listaQuadras);
            adapterQuadra.notifyDataSetChanged();
            rv_quadra.setAdapter(adapterQuadra);

            // A row click clears the form, then loads that row's plot and link into the fields and
            // the map, which switches the form to edit mode.
            adapterQuadra.SetOnItemClickListener(position -> {

                try {

	                Logcat.w("renviTo", "onItemClick");
                    limparFormulario();
                    quadra = adapterQuadra.lista.get(position);
                    safxqua = quadra.getSafxqua();
                    setaFormulario();

                } catch (Exception e) {
	                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());

                }

            });

        }

        // Runs on every completion, including when no plots exist. Delete stays hidden until a
        // plot is selected, and the progress overlay set in onCreateView or after a save is
        // removed.
        btnExcluir.setVisibility(View.GONE);
        lnProgresso.setVisibility(View.GONE);
    }

    /**
     * Fills the form from quadra. It draws the stored polygon, remembers its coordinates for
     * replacement, applies the plot's culture and shows the cancel and delete buttons.
     */
    private void setaFormulario() {

        Logcat.i("renviTo", "FragmentFazenda - setaFormulario()");

        editDescricao.setText(quadra.getDescricao());

        // A null area leaves the field as limparFormulario left it, which is empty after a row
        // click.
        if (quadra.getArea() != null) {
            editArea.setText(String.valueOf(quadra.getArea()));
        }

        // Reset first, so a plot without coordinates does not keep the previous plot's list, which
        // desencadeiaDeletes would otherwise soft-delete.
        listaCoordenadasQuadra = null;
        if (quadra.getListCoodernadas()!=null && quadra.getListCoodernadas().size()>0) {
            setaCoordenadasMapa(quadra.getListCoodernadas());
            listaCoordenadasQuadra = quadra.getListCoodernadas();
        }

        if (quadra.getCultura()!=null) {
            setCultura(quadra.getCultura().getId(), quadra.getCultura().getDescricao(), quadra.getCultura().getImg());
        }

        btnCancelar.setVisibility(View.VISIBLE);
        btnExcluir.setVisibility(View.VISIBLE);
        btnIncluir.setText(getText(R.string.salvar));

    }

	/**
	 * Draws one polygon from the given coordinates and zooms to its center. An empty or null list
	 * only logs. Any failure, such as the map not being ready yet, is swallowed by the catch.
	 */
	private void setaCoordenadasMapa(List<Coordenada> listaCoordenadas) {

		Logcat.w("renviTo", "FragmentFazenda - setaCoordenadasMapa()");

		if (listaCoordenadas != null && listaCoordenadas.size() > 0) {

            try {
                if (mMutablePolygon != null) {
                    mMutablePolygon.remove();
                }

                PolygonOptions rectOptions = new PolygonOptions();
                ArrayList<LatLng> points = new ArrayList<>();

                // Sorts the caller's list in place by Coordenada's natural ordering before
                // building the vertices.
                Collections.sort(listaCoordenadas);

                for (final Coordenada coordenada : listaCoordenadas) {

                    LatLng point = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                    rectOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    points.add(point);
                }

                mMutablePolygon = mGoogleMap.addPolygon(
                        rectOptions
                                .strokeWidth(4.0f)
                                .strokeColor(Color.BLACK)
                                .fillColor(getResources().getColor(R.color.colorAccent))
                );

                // Centers on the point MyApp.getPolygonCenterPoint computes from the vertices, at
                // zoom level 13.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(points), 13));

            } catch (Exception e) {}
		} else {
			Logcat.w("renviTo", "FragmentFazenda - Não tem coordenadas na quadra ");
		}
	}

	/**
	 * Returns the form to insert mode and discards any pending drawing. It leaves safxqua, the
	 * chosen culture and listaCoordenadasQuadra unchanged, so a following new plot reuses the last
	 * chosen culture.
	 */
	private void limparFormulario() {

		Logcat.i("renviTo", "FragmentFazenda - limparFormulario");

        editDescricao.setText("");
        editArea.setText("");

        quadra = null;

        if (mMutablePolygon != null) {
            mMutablePolygon.remove();
        }

        btnCancelar.setVisibility(View.GONE);
        btnExcluir.setVisibility(View.GONE);
        btnIncluir.setText(getText(R.string.incluir_talhao));

        listaCoordenadaTalhaoSalvar = new ArrayList<>();

    }

    private void abreCultura() {

        // Writes an empty "id_empresa_cultura" preference before the picker opens.
        SharedPreferences.Editor prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        prefs.putString("id_empresa_cultura", "");
        prefs.apply();

        startActivityForResult(new Intent(getActivity(), CulturalistActivity.class), 1);

    }

    /**
     * Moving on needs at least one plot loaded by the last load chain. Otherwise it shows an alert
     * and stays.
     */
    private void avancar() {

        if (listaQuadras == null || listaQuadras.size() == 0) {

            String mensagem = getText(R.string.preciso_adicionar_um_talhao).toString();
            mostraAlerta(mensagem, false);

        } else {


            // Both navigation methods replace the content of frame_container, so this fragment is
            // destroyed rather than kept on a back stack.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, new FragmentFinal(), "FragmentFinal");
            transaction.commit();

        }
    }

    private void voltar() {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, new FragmentFazenda(), "FragmentFazenda");
        transaction.commit();

    }

    /**
     * Asks how to draw: by hand, which needs fine location, or from a KML file, which needs
     * storage permission. Each choice goes through its permission check before DesenhoMapa opens.
     */
    private void abrirCoornedadas() {

	    Logcat.i("renviTo", "FragmentFazenda - abrirCoornedadas()");

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.como_vamos_desenhar));
        alertDialog.setIcon(R.drawable.ic_alert_circle);
        alertDialog.setPositiveButton(getResources().getString(R.string.desenhar_manualmente), (dialog, which) -> requestPermissionLocation());
        alertDialog.setNegativeButton(getResources().getString(R.string.escolher_arquivo_kml), (dialog, which) -> requestPermissionFile());

        alertDialog.create().show();

    }

    private void abrirDesenhoMapaArquivo() {

        Intent intent = new Intent(getActivity(), DesenhoMapa.class);
        // Both drawing modes use request code 4, so onActivityResult handles their points the same
        // way.
        intent.putExtra("importar_arquivo", true);
        startActivityForResult(intent, 4);
    }

    private void abrirDesenhoMapa() {
        startActivityForResult(new Intent(getActivity(), DesenhoMapa.class), 4);
    }

    /**
     * Validates in order: culture, then description, then area. The first missing value stops the
     * save. A missing culture shows an alert whose OK opens the picker. Then it chooses between
     * updating the current plot and inserting a new one.
     */
    private void salvar() {

    	Logcat.i("renviTo", "FragmentFazenda - salvar()");
    	
    	esconderTeclado();
    	
        if (id_cultura!=null && !id_cultura.equalsIgnoreCase("")) {

           if (editDescricao.getText()!=null && !editDescricao.getText().toString().equalsIgnoreCase("")) {

               if (editArea.getText()!=null && !editArea.getText().toString().equalsIgnoreCase("")) {

                    boolean novo = true;
                    Boolean ativo = true;

                    lnProgresso.setVisibility(View.VISIBLE);

                    // A plot counts as existing only when it has a non-empty id. An object built
                    // by a failed insert with no id is treated as new.
                    if (quadra!=null && quadra.getId()!=null && !quadra.getId().equalsIgnoreCase("")) {
                        novo = false;
                    }

                    if (!novo && quadra != null) {

                    	Logcat.i("renviTo", "FragmentFazenda - Update - onClick");

                        this.quadra.setDescricao(editDescricao.getText().toString());
                        // The decimal comma is converted before parsing, so "12,5" is stored as
                        // 12.5.
                        this.quadra.setArea(Double.valueOf(editArea.getText().toString().replace(",", ".")));
                        this.quadra.setId_usuario(appGeral.getId_usuario());
                        this.quadra.setAtivo(ativo);

                        // A plot with no link in the current safra gets a fresh Safxqua. With its
                        // id empty, updateSafxqua inserts it instead of updating it.
                        if (safxqua == null) {
                            safxqua = new Safxqua();
                        }
                        safxqua.setId_empresa(appGeral.getId_empresa());
                        safxqua.setId_filial(appGeral.getId_filial());
                        safxqua.setId_quadra(quadra.getId());
                        safxqua.setId_safra(appGeral.getId_safra());
                        safxqua.setAtivo(ativo);
                        safxqua.setSepvar(false);
                        safxqua.setArea(quadra.getArea());
                        safxqua.setId_usuario(appGeral.getId_usuario());
                        safxqua.setId_cultura(id_cultura);

                        // Starts the update chain: plot, then link, then the coordinate deletes
                        // and inserts if a new drawing is pending.
                        updateQuadra();

                        Logcat.i("renviTo", "FragmentFazenda - Update - final key cultura:"+id_cultura);

                    } else {

                    	Logcat.i("renviTo", "FragmentFazenda - Novo - onClick");

                        // The new plot has no id yet. addQuadraInTable assigns one from a
                        // Firestore document reference.
                        this.quadra = new Quadra();
                        this.quadra.setArea(Double.valueOf(editArea.getText().toString().replace(",", ".")));
                        this.quadra.setDescricao(editDescricao.getText().toString());
                        this.quadra.setId_empresa(appGeral.getId_empresa());
                        this.quadra.setId_filial(appGeral.getId_filial());
                        this.quadra.setId_usuario(appGeral.getId_usuario());
                        this.quadra.setAtivo(ativo);
                        this.quadra.setCoordenadas(false);

                        addQuadra();

                        Logcat.i("renviTo", "FragmentFazenda - Novo - final, id_quadra:"+this.quadra.getKey()+" key cultura:"+id_cultura);

                    }

                } else {
                   editArea.setError(getResources().getString(R.string.campo_obrigatorio));
                }

            } else {
               editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            }

        } else {
            mostraAlerta(getResources().getString(R.string.falta_cultura), true);
        }

    }
    
    /**
     * Insert chain, first step. It writes the plot on a worker thread, then on the UI thread
     * aborts with an alert if no id was assigned, or continues with addSafxqua.
     */
    private void addQuadra() {

    	Logcat.w("renviTo", "FragmentFazenda - addQuadra() ");

	    runAsyncTask(new AsyncTask<Void, Void, Void>() {
		    @Override
		    protected Void doInBackground(Void... v) {
			    try {

			    	// Reads the quadra field when the task runs, so it must still hold the plot
			    	// built in salvar.
			    	final Quadra quadraAdd = addQuadraInTable(quadra);

				    getActivity().runOnUiThread(() -> {

					    quadra = quadraAdd;

                        Logcat.w("renviTo", "FragmentFazenda - addQuadra id "+quadra.getId());

                    if (quadra.getId() == null || quadra.getId().isEmpty())  {
	                    lnProgresso.setVisibility(View.GONE);
	                    mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false);
                    } else {
                        addSafxqua();
                    }

				    });

			    } catch (Exception e) {

				    appGeral.gravarErro("FragmentFazenda - addQuadra ERRO " + e.getMessage());
				    Logcat.w("renviTo", "FragmentFazenda - addFilial ERRO " + e.getMessage());
				    getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));

			    }

			    return (null);
		    }
	    });
    }

    /**
     * document() creates the Firestore id on the client, so the id is known before any network
     * reply. set() runs in the background and only logs its outcome. The ObjectBox put stores the
     * same object locally under that id right away.
     */
    private Quadra addQuadraInTable(Quadra quadraAdd) {

        Logcat.w("renviTo", "FragmentFazenda - addQuadraInTable() ");
        DocumentReference documentReference = db.collection("quadra").document();

        quadraAdd.setId(documentReference.getId());
        // Marks the record as inserted in both stores.
        quadraAdd.setInseriu(true);

	    documentReference
			    .set(quadraAdd)
			    .addOnSuccessListener(documentReferenceq -> Logcat.d("renviTo", "quadra salvo with ID "))
			    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no quadra ", e));

        quadraBox.put(quadraAdd);

        return quadraAdd;

    }

    /**
     * Builds the new plot's link to the current safra, company, branch, user and chosen culture,
     * reading quadra and id_cultura when the task runs. Then it saves any pending coordinates, or
     * finishes with a toast, a cleared form and a fresh load.
     */
    private void addSafxqua() {

        Logcat.w("renviTo", "FragmentFazenda - addSafxqua() ");

	    runAsyncTask(new AsyncTask<Void, Void, Void>() {
		    @Override
		    protected Void doInBackground(Void... v) {
			    try {

                    final Safxqua safxquaAdd = new Safxqua();
                    safxquaAdd.setId_empresa(appGeral.getId_empresa());
                    safxquaAdd.setId_filial(appGeral.getId_filial());
                    safxquaAdd.setId_quadra(quadra.getId());
			        safxquaAdd.setArea(quadra.getArea());
                    safxquaAdd.setId_safra(appGeral.getId_safra());
                    safxquaAdd.setAtivo(true);
                    safxquaAdd.setId_usuario(appGeral.getId_usuario());
                    safxquaAdd.setId_cultura(id_cultura);

                    final Safxqua safxqua = addSafxquaInTable(safxquaAdd);

				    getActivity().runOnUiThread(() -> {

                    Logcat.w("renviTo", "FragmentFazenda - addSafxqua id "+safxqua.getId());

                    // Coordinates are written only when a drawing was made before saving.
                    // Otherwise the plot is stored without an outline.
                    if (listaCoordenadaTalhaoSalvar != null && listaCoordenadaTalhaoSalvar.size() > 0) {
                        desencadeiaInsercoes(0);
                    } else {
                        Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();
                        limparFormulario();
                        recuperaCoordenada();
                    }

				    });

			    } catch (Exception e) {

				    appGeral.gravarErro("FragmentFazenda - addSafxqua ERRO " + e.getMessage());
				    Logcat.w("renviTo", "FragmentFazenda - addSafxqua ERRO " + e.getMessage());

				    getActivity().runOnUiThread(() -> {

					    lnProgresso.setVisibility(View.GONE);
					    mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false);

				    });

			    }

			    return (null);
		    }
	    });

    }

    /**
     * Same two-store pattern as addQuadraInTable: client-side Firestore id, background set() that
     * only logs, then a local put.
     */
    private Safxqua addSafxquaInTable(Safxqua safxquaAdd) {

        Logcat.w("renviTo", "FragmentFazenda - addSafxquaInTable() ");
        DocumentReference documentReference = db.collection("safxqua").document();

        safxquaAdd.setId(documentReference.getId());
        safxquaAdd.setInseriu(true);

        documentReference
                .set(safxquaAdd)
                .addOnSuccessListener(documentReferenceq -> Logcat.d("renviTo", "safxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxqua ", e));

        safxquaBox.put(safxquaAdd);

        return safxquaAdd;

    }

    /**
     * Writes the pending coordinates one per async task. Each SalvarCoordenada calls back here
     * with the next index. For three points the calls run 0, 1, 2, 3, and index 3 ends with a
     * toast, a cleared form and a reload.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {

        Logcat.w("renviTo", "FragmentFazenda - desencadeiaAtualizacoes() posicaoAtual:" + posicaoAtual);

        // appGeral.cancelarTodasSincronizacoes() is called before every single step, not once per
        // chain.
        appGeral.cancelarTodasSincronizacoes();

        int avanco = 0;

        if (posicaoAtual!=0) {
            // Progress percentage of points already handled. For example, index 2 of 4 gives
            // 2*100/4 = 50, and index 0 skips the division.
            avanco = posicaoAtual*100/(listaCoordenadaTalhaoSalvar.size());
        }

        if (posicaoAtual < listaCoordenadaTalhaoSalvar.size()) {
            SalvarCoordenada(listaCoordenadaTalhaoSalvar.get(posicaoAtual), posicaoAtual);
        } else {

            Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();
            limparFormulario();
            recuperaCoordenada();

        }
    }

    /**
     * Soft-deletes the plot's old coordinates one per async task, in the same index-stepping
     * pattern. When the index passes the end, it inserts the pending drawing if there is one. It
     * needs listaCoordenadasQuadra to be non-null, which updateSafxqua checks before starting it.
     */
    private void desencadeiaDeletes(int posicaoAtual) {

        Logcat.w("renviTo", "FragmentFazenda - desencadeiaDeletes() posicaoAtual:" + posicaoAtual);

        appGeral.cancelarTodasSincronizacoes();

        if (posicaoAtual < listaCoordenadasQuadra.size()) {
            deletarCoordenadaEspecifica(listaCoordenadasQuadra.get(posicaoAtual), posicaoAtual);
        } else {

            if (listaCoordenadaTalhaoSalvar != null && listaCoordenadaTalhaoSalvar.size() > 0) {
                desencadeiaInsercoes(0);
            } else {
                Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();
                limparFormulario();
                recuperaCoordenada();
            }

        }
    }

    /**
     * Saves one coordinate under the current plot. It first sets the "alterou" preference to true,
     * then writes on a worker thread, and on the UI thread advances the chain to the next index
     * unless the task was cancelled.
     */
    private void SalvarCoordenada(final Coordenada coordenada, final int posicao) {

        Logcat.i("renviTo", "FragmentFazenda - addVisfinBD()");

        SharedPreferences.Editor prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("alterou", true);
        prefs.apply();

	    runAsyncTask(new AsyncTask<Void, Void, Void>() {

		    @Override
		    protected Void doInBackground(Void... v) {

			    try {

                    // The plot id is filled in here because the coordinates were built in
                    // onActivityResult, before the plot had an id.
                    coordenada.setId_quadra(quadra.getId());

                    addCoordenadaInTable(coordenada);

				    getActivity().runOnUiThread(() -> {

					    if (!isCancelled()) {
						    desencadeiaInsercoes(posicao + 1);
					    }

				    });

			    } catch (Exception e) {

                    appGeral.gravarErro("FragmentFazenda - SalvarCoordenada ERRO " + e.getMessage());

                    getActivity().runOnUiThread(() -> {

                        Logcat.w("renviTo", "FragmentFazenda - SalvarCoordenada ERRO " + e.getMessage());

                        // A failure stops the chain and hides the overlay. Coordinates written
                        // before it stay stored.
                        lnProgresso.setVisibility(View.GONE);

                    });

                }

			    return (null);
		    }

	    });
    }

    /**
     * Inserts one coordinate into Firestore and ObjectBox under a client-generated id, the same
     * way plots and links are inserted.
     */
    private void addCoordenadaInTable(Coordenada coordenadaAdd) {

        Logcat.w("renviTo", "FragmentFazenda - addCoordenadaInTable() ");
        DocumentReference documentReference = db.collection("coordenada").document();

        coordenadaAdd.setId(documentReference.getId());
        coordenadaAdd.setInseriu(true);

        documentReference
                .set(coordenadaAdd)
                .addOnSuccessListener(documentReferenceq -> Logcat.d("renviTo", "coordenada salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coordenada ", e));

        coordenadaBox.put(coordenadaAdd);

    }

    /**
     * set() without merge replaces the whole Firestore document with this object's fields, and the
     * local put overwrites the same record. atualizou marks it as an update.
     */
    private void updateQuadraInTable(Quadra quadraAdd) {

        Logcat.i("renviTo", "FragmentFazenda - updateQuadraInTable()");

        quadraAdd.setAtualizou(true);

        db.collection("quadra").document(quadraAdd.getId()).set(quadraAdd)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "quadra salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no quadra ", e));

        quadraBox.put(quadraAdd);

    }

    /**
     * Update chain, first step. It writes the edited plot in the background, then continues with
     * updateSafxqua on the UI thread. On failure it hides the overlay.
     */
    private void updateQuadra() {

        Logcat.w("renviTo", "FragmentFazenda - updateQuadra() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                try {

                    updateQuadraInTable(quadra);

                    getActivity().runOnUiThread(() -> updateSafxqua());

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentFazenda - updateQuadra ERRO " + e.getMessage());

                    Logcat.w("renviTo", "FragmentFazenda - updateQuadra ERRO " + e.getMessage());

                    getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));

                }

                return (null);
            }
        });
    }

    private void updateSafxquaInTable(Safxqua safxquaAdd) {

        Logcat.i("renviTo", "FragmentFazenda - updateSafxquaInTable()");

        safxquaAdd.setAtualizou(true);

        db.collection("safxqua").document(safxquaAdd.getId()).set(safxquaAdd)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxqua ", e));

        safxquaBox.put(safxquaAdd);

    }

    /**
     * Saves the link, inserting it when it has no id yet and updating it otherwise. It then
     * replaces coordinates only if a new drawing is pending: old ones are soft-deleted first, then
     * new ones are inserted. With no new drawing, the plot's stored coordinates stay as they are.
     */
    private void updateSafxqua() {

        Logcat.w("renviTo", "FragmentFazenda - updateSafxqua() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                try {

                    // safxqua is the field read when the task runs. salvar sets it before
                    // updateQuadra starts the chain.
                    if (safxqua.getId() == null || safxqua.getId().isEmpty()) {
                        addSafxquaInTable(safxqua);
                    } else {
                        updateSafxquaInTable(safxqua);
                    }

                    getActivity().runOnUiThread(() -> {

                        if (listaCoordenadaTalhaoSalvar != null && listaCoordenadaTalhaoSalvar.size() > 0) {

                            if (listaCoordenadasQuadra != null && listaCoordenadasQuadra.size()>0) {
                                desencadeiaDeletes(0);
                            } else {
                                desencadeiaInsercoes(0);
                            }

                        } else {

                            Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();
                            limparFormulario();
                            recuperaCoordenada();

                        }

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentFazenda - updateSafxqua ERRO " + e.getMessage());

                    Logcat.w("renviTo", "FragmentFazenda - updateSafxqua ERRO " + e.getMessage());

                    getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));

                }

                return (null);
            }
        });
    }

    /**
     * Soft-deletes by setting deleted and atualizou and writing both records again, the link first
     * and then the plot. Records without an id are skipped. The method runs on the UI thread and
     * reloads the list afterwards.
     */
    private void excluirQuadra(Safxqua safxqua, Quadra quadra) {

        Logcat.i("renviTo", "FragmentFazenda - excluirQuadra(String key) ");

        lnProgresso.setVisibility(View.VISIBLE);

        try {

            // The parameters shadow the fields of the same names. The dialog passes in the fields'
            // values at confirmation time.
            if (safxqua != null && safxqua.getId() !=null  && !safxqua.getId().isEmpty()) {

                safxqua.setAtualizou(true);
                safxqua.setDeleted(true);

                db.collection("safxqua").document(safxqua.getId()).set(safxqua)
                        .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID "))
                        .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxqua ", e));

                safxquaBox.put(safxqua);

            }

            if (quadra!=null && quadra.getId()!=null  && !quadra.getId().isEmpty()) {

                quadra.setAtualizou(true);
                quadra.setDeleted(true);

                db.collection("quadra").document(quadra.getId()).set(quadra)
                        .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "quadra salvo with ID "))
                        .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no quadra ", e));

                quadraBox.put(quadra);

            }

            Logcat.i("renviTo", "FragmentFazendaQuadra excluida com sucesso!");

            Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();

            limparFormulario();
            recuperaCoordenada();

        } catch (Exception e) {

            lnProgresso.setVisibility(View.GONE);

            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage(), false);
        }

    }

    /**
     * Builds the delete confirmation. Only the positive button acts, deleting the plot and link
     * that are selected when it is pressed.
     */
    private androidx.appcompat.app.AlertDialog confirmDeleteQuadra() {

        androidx.appcompat.app.AlertDialog deleteDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {

                    excluirQuadra(safxqua, quadra);

                    Logcat.i("renviTo", "FragmentFazenda - Excluir quadra - final");

                }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    dialog.dismiss();
                }).create();

        return deleteDialog;
    }

    /**
     * Rewrites a coordinate in both stores with atualizou set. The delete methods use it after
     * setting deleted.
     */
    private void updateCoordenadaInTable(Coordenada coordenadaUpdate) {

        Logcat.w("renviTo", "FragmentFazenda - updateCoordenadaInTable() ");

        coordenadaUpdate.setAtualizou(true);

        db.collection("coordenada").document(coordenadaUpdate.getId()).set(coordenadaUpdate)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "coordenada salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coordenada ", e));

        coordenadaBox.put(coordenadaUpdate);

    }

    /**
     * Soft-deletes all of the plot's old coordinates inside one background task instead of one
     * task per point, then either inserts the pending drawing or finishes with a reload.
     */
    private void deletarCoordenadas() {

        Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadas  ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                try {

                    if (listaCoordenadasQuadra != null) {

                        for (final Coordenada d: listaCoordenadasQuadra) {
                            d.setDeleted(true);
                            updateCoordenadaInTable(d);
                        }


                    }

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadas terminou ");

                            if (listaCoordenadaTalhaoSalvar != null && listaCoordenadaTalhaoSalvar.size() > 0) {
                                desencadeiaInsercoes(0);
                            } else {

                                Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();
                                limparFormulario();
                                recuperaCoordenada();

                            }
                        }

                    });

                } catch (Exception e) {
	                Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadas ERRO " + e.getMessage());
                }

                return (null);
            }

        });
    }

    /**
     * Soft-deletes one old coordinate and hands the next index back to desencadeiaDeletes. On
     * failure it only logs, so the chain does not continue.
     */
    private void deletarCoordenadaEspecifica(final Coordenada coordenada, final int posicao) {

        Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadaEspecifica  ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                try {

                    coordenada.setDeleted(true);

                    updateCoordenadaInTable(coordenada);

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadaEspecifica terminou ");
                            desencadeiaDeletes(posicao+1);

                        }

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentFazenda - deletarCoordenadaEspecifica ERRO " + e.getMessage());
                }

                return (null);
            }

        });
    }

    /**
     * Shows a one-button alert. When abrirCultura is true, OK also opens the culture picker, which
     * salvar uses when no culture is chosen.
     */
    private void mostraAlerta(String mensagem, final boolean abrirCultura) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(mensagem);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            if (abrirCultura) {
                abreCultura();
            }
        });
        alertDialog.create().show();

    }

    /**
     * Hides the keyboard using the window token of this screen's root, found through the container
     * saved in onCreateView. Any failure, such as a null container, is logged and ignored.
     */
    private void esconderTeclado() {

        Logcat.i("renviTo", "FragmentFazenda - esconderTeclado()");

        try {

            ViewGroup grupoaConsultar = (ViewGroup) container.findViewById(R.id.fragment_talhoes);

            if (grupoaConsultar != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(grupoaConsultar.getWindowToken(), 0);
            }
        } catch (Exception ex) {
        	Logcat.i("renviTo", "FragmentFazenda - esconderTeclado() ERRO:" + ex.getMessage());
        }

    }

    /**
     * Converts dp to pixels with the display density. For example, 200dp at density 2.0 gives
     * 400px. If the context is null or has no resources, it falls back to 200.
     */
    public static float dpToPx(Context context, float valueInDp) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
        } catch (Exception e) {
            return 200;
        }
    }


}
