/*
 * Shows one rain gauge (Pluviometro) as a marker on a hybrid Google map. The fragment either takes
 * the gauge and its block links from the host PluviometroActivity or rebuilds them from the local
 * ObjectBox store. The rebuild is a chain of three background tasks: Pluxqua links, then Quadra
 * blocks, then gauges. Each task starts the next on the UI thread, and the last one ends in
 * finalizaCreate and setaAdapter. The marker needs both the gauge and the GoogleMap, so whichever
 * arrives last draws it. A block picked in a child activity becomes a new link, saved to Firestore
 * and ObjectBox, after which the whole chain runs again.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraRVAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class FragmentPluviometroMapa extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    private static final String tagClasse = "FragmentPluviometroMapa";
    private View myFragmentView;

    private QuadraRVAdapter adapterQuadra;
    /**
     * Blocks linked to the current gauge. They are taken from the host activity's gauge or rebuilt
     * by finalizaCreate, which clears and refills this list.
     */
    private List<Quadra> mListQuadra = new ArrayList<>();
    private RecyclerView rv_quadra;

    private FirebaseFirestore db;
    private ProgressDialog mProgressDialog;

    private GoogleMap mGoogleMap;
    private MapView mapView;

    /**
     * Result of queryBuscaPluviometro. Only its first element is used, and only when a gauge id is
     * known.
     */
    private List<Pluviometro> listaPluviometros;
    /**
     * Gauge whose location is drawn. It is set from the host activity on the fast path, or from
     * the first query result on the slow path.
     */
    private Pluviometro pluviometro;
    private List<Plucol> listaPlucols;
    /**
     * Links between the gauge and its blocks. onActivityResult scans them to avoid linking the
     * same block twice.
     */
    private List<Pluxqua> listaPluxquas;
    /**
     * All non-deleted blocks of the current filial. finalizaCreate uses them as a lookup table to
     * resolve each link's block id.
     */
    private List<Quadra> listaQuadras;
    /**
     * variaveis do ObjectBox
     */
    private MyApp appGeral;
    /**
     * ObjectBox boxes opened in onCreateView. Their queries and puts run on AsyncTask background
     * threads.
     */
    private Box<Plucol> plucolBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;
    /**
     * Id of the gauge shown. onPause saves it to shared preferences, and onCreateView reads it
     * back when the host has no gauge. A null or empty id makes both the link and gauge queries
     * filial-wide.
     */
    private String id_pluviometro;

    public FragmentPluviometroMapa() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets an ExceptionHandler, bound to the current activity, as the default handler for
        // uncaught exceptions on every thread. onCreateView repeats this with the activity it
        // sees.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        // setPersistenceEnabled throws if the Realtime Database instance was already used, for
        // example when the fragment is created a second time. The catch keeps that from failing
        // onCreate.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");

        // Inflate the layout for this fragment
        myFragmentView = inflater.inflate(R.layout.fragment_pluviometro_mapa, container, false);

        // Gets the MapView from the XML layout and creates it
        mapView = (MapView) myFragmentView.findViewById(R.id.mapview);
        // MapView needs its host's lifecycle calls forwarded, starting with onCreate and the saved
        // state. The other lifecycle methods here forward resume, pause, destroy and low memory.
        mapView.onCreate(savedInstanceState);

        db = FirebaseFirestore.getInstance();

        // The application object supplies id_empresa, id_filial and id_usuario for the queries and
        // for new links.
        appGeral = (MyApp) getActivity().getApplicationContext();

        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        // The fragment expects PluviometroActivity as host; any other activity makes this cast
        // throw.
        PluviometroActivity mActivityParent = (PluviometroActivity) getActivity();
        // Fast path: the host already holds the gauge, so no database work runs and no progress
        // dialog is shown.
        if (mActivityParent != null && mActivityParent.pluviometro != null) {
            pluviometro = mActivityParent.pluviometro;
            id_pluviometro = pluviometro.getId();
            listaPluxquas = pluviometro.getListPluxquas();
            mListQuadra = pluviometro.getListQuadras();
            // If the GoogleMap is not ready yet, drawing is skipped here and onMapReady draws
            // later.
            setaAdapter();
        } else {
            // Slow path: the id written by onPause is read back. It may be null on a first run,
            // which makes the queries filial-wide.
            id_pluviometro = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getString("id_pluviometro", null);
            // The dialog is reused if it already exists. It is not cancelable, so the user waits
            // until setaAdapter or a failing step dismisses it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } else {
                mProgressDialog.show();
            }
            // Starts the chain: recuperaPluxqua, then recuperaQuadra, then recuperaPluviometro,
            // then finalizaCreate.
            recuperaPluxqua();
        }
        return myFragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        Logcat.i("renviTo", tagClasse + " - onResume()");
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard before the fragment leaves the screen.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }

        Context context = getActivity().getApplicationContext();
        SharedPreferences pref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Persists the gauge id for the next onCreateView. Passing null removes the key. apply
        // writes asynchronously.
        editor.putString("id_pluviometro", id_pluviometro);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();
        // Errors while destroying the map are logged and swallowed so onDestroy always completes.
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao destrui mapa - erro:\n" + ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // See which child activity is calling us back.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 2)) {
            String id_quadra = intent.getStringExtra("id_quadra");
            if (id_quadra != null) {
                // Duplicate check by linear scan of the current links. Example: links exist for
                // blocks A and B and the child returns B, so achou becomes true and nothing is
                // inserted.
                boolean achou = false;
                if (listaPluxquas != null && listaPluxquas.size() > 0) {
                    for (Pluxqua entregaItem : listaPluxquas) {
                        if (entregaItem.getId_quadra().equals(id_quadra)) {
                            achou = true;
                            break;
                        }
                    }
                }
                if (!achou) {
                    // The new link carries the company, branch and user from MyApp plus the
                    // current gauge id. Its own id and the inseriu flag are set in
                    // addPluxquaInTable.
                    Pluxqua pluxqua = new Pluxqua();
                    pluxqua.setId_empresa(appGeral.getId_empresa());
                    pluxqua.setId_pluviometro(id_pluviometro);
                    pluxqua.setId_quadra(id_quadra);
                    pluxqua.setId_filial(appGeral.getId_filial());
                    pluxqua.setId_usuario(appGeral.getId_usuario());

                    // The dialog stays up through the insert and the reload chain that follows it,
                    // and is dismissed by setaAdapter or by any failing step.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    } else {
                        mProgressDialog.show();
                    }
                    insertPluxqua(pluxqua);
                }
            }

        }
    }

    @Override
    public void onLowMemory() {
        Logcat.i("renviTo", tagClasse + " - onLowMemory() ");
        super.onLowMemory();
        try {
            // Forwards the low-memory signal to the MapView and ignores any error it raises.
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ex) {

        }
    }

    @SuppressWarnings("deprecation")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From API 11, tasks run on the shared thread pool instead of the serial executor. Order
        // inside the load chain still holds, because each task starts the next only after its
        // query returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    private void recuperaPluxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaPluxqua()");
        // Loads the gauge's links off the UI thread, then hands control back to the UI thread to
        // continue the chain.
        AsyncTask<Void, Void, Void> myTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Assigned on the background thread and read only inside runOnUiThread.
                    listaPluxquas = queryBuscaPluxqua();
                    // If the activity is gone or destroyed, the chain stops here and no later step
                    // runs.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            // An empty or null result does not stop the chain; it is only logged.
                            if (listaPluxquas != null && listaPluxquas.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Pluxqua encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Pluxquas NÃO encontradas");
                            }

                            //agora recupero as quadras
                            recuperaQuadra();
                        });
                    }
                } catch (final Exception e) {
                    // On an exception the chain stops, and the dialog is dismissed so the screen
                    // is not left blocked.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(myTask);
    }

    /**
     * Returns null instead of throwing on a query error. Callers treat null like an empty result,
     * and rows flagged deleted are always excluded.
     */
    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua() - id_empresa: ");
        try {
            // With an id, the query returns the links of that gauge. Without one, it returns every
            // non-deleted row of the current filial.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                Query<Pluxqua> query = pluxquaBox.query(
                        Pluxqua_.id_pluviometro.equal(id_pluviometro)
                                .and(Pluxqua_.deleted.equal(false))).build();
                return query.find();
            } else {
                Query<Pluxqua> query = pluxquaBox.query(
                        Pluxqua_.id_filial.equal(appGeral.getId_filial())
                                .and(Pluxqua_.deleted.equal(false))).build();
                return query.find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        // Second step of the chain: loads all blocks of the filial, then starts
        // recuperaPluviometro on the UI thread.
        AsyncTask<Void, Void, Void> myTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (listaQuadras != null && listaQuadras.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            }

                            //agora recupero os pluviometros
                            recuperaPluviometro();
                        });
                    }
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(myTask);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            // Not restricted to the gauge. finalizaCreate narrows the blocks down to those named
            // by the links.
            Query<Quadra> query = quadraBox.query(
                    Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPluviometro() {
        Logcat.w("renviTo", tagClasse + " - recuperaPluviometro()");
        // Third step of the chain: loads gauges, then runs finalizaCreate on the UI thread.
        AsyncTask<Void, Void, Void> myTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPluviometros = queryBuscaPluviometro();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (listaPluviometros != null && listaPluviometros.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Pluviometro encontrada");
                                // A gauge is picked only when an id is known. Without an id the
                                // query returns the branch's gauges, but pluviometro keeps its
                                // earlier value, so on the slow path no marker is drawn.
                                if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                                    pluviometro = listaPluviometros.get(0);
                                }
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                            }

                            // Runs even when no gauge was found, so the dialog is still dismissed
                            // through setaAdapter.
                            finalizaCreate();
                        });
                    }
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(myTask);
    }

    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ");
        try {
            // Same split as queryBuscaPluxqua: a gauge id selects by id, and no id selects the
            // whole filial. Both exclude deleted rows, and both return null on error.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                Query<Pluviometro> query = pluviometroBox.query(
                        Pluviometro_.id.equal(id_pluviometro)
                                .and(Pluviometro_.deleted.equal(false))).build();
                return query.find();
            } else {
                Query<Pluviometro> query = pluviometroBox.query(
                        Pluviometro_.id_filial.equal(appGeral.getId_filial())
                                .and(Pluviometro_.deleted.equal(false))).build();
                return query.find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Pairs each link with its block. Example: links to blocks [A, null, B] with listaQuadras
     * holding A, B and C give mListQuadra [A, B], and links A and B get their Quadra attached.
     * Links with a null block id are skipped, and nothing is added when listaQuadras is null.
     */
    private void finalizaCreate() {

        // Cleared first so that reruns after an insert do not add the same blocks twice.
        mListQuadra.clear();
        if (listaPluxquas != null) {
            for (Pluxqua pluxqua : listaPluxquas) {
                if (pluxqua.getId_quadra() != null) {
                    if (listaQuadras != null) {
                        Quadra quadra = Quadra.recuperaList(listaQuadras, pluxqua.getId_quadra());
                        mListQuadra.add(quadra);
                        pluxqua.setQuadra(quadra);
                    }
                }
            }
        }
        setaAdapter();
    }

    /**
     * This dismisses the progress dialog and tries to draw the gauge location on the map.
     */
    private void setaAdapter() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Drawing is skipped silently when the gauge or the map is not ready yet.
        mostraLocalizacaoMapa();
    }

    private void mostraAlerta(String message) {
        // Shows a simple alert with one OK button that only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showDialog() {
        Logcat.i("renviTo", tagClasse + " - showDialog()");
        // Without a gauge id there is nothing to link a block to, so an alert is shown instead of
        // the picker.
        if (id_pluviometro == null || id_pluviometro.equals("")) {
            mostraAlerta(getResources().getString(R.string.falta_pluviometro));
        } else {
            Intent myIntent = new Intent(getActivity(), QuadralistActivity.class);
            // Opens the block picker. Its result comes back to onActivityResult under request code
            // 2.
            startActivityForResult(myIntent, 2);
        }
    }

    private void insertPluxqua(final Pluxqua pluxqua) {
        Logcat.w("renviTo", tagClasse + " - updatePluxqua() ");

        // Writes the link off the UI thread. On success it shows a toast and reruns the load chain
        // so that the links and the map reflect the new row.
        AsyncTask<Void, Void, Void> myTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    addPluxquaInTable(pluxqua);
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Toast.makeText(getActivity(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                            recuperaPluxqua();
                        });
                    }
                } catch (final Exception e) {
                    // On failure the chain is not rerun and only the dialog is dismissed.
                    Logcat.w("renviTo", tagClasse + " - addFilial ERRO " + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(myTask);
    }

    private Pluxqua addPluxquaInTable(Pluxqua pluxqua) {
        Logcat.w("renviTo", tagClasse + " - addPluxquaInTable() ");
        // Add a new document with a generated ID
        DocumentReference documentReference = db.collection("pluxqua").document();
        pluxqua.setId(documentReference.getId());
        pluxqua.setInseriu(true);
        // set() is asynchronous and its listeners only log. The local put below runs whether or
        // not the remote write later succeeds.
        documentReference.set(pluxqua)
                .addOnSuccessListener(documentReference1 -> Logcat.d("renviTo", "pluxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no pluxqua ", e));
        // Stores the link locally right away, so the reload chain that insertPluxqua starts will
        // find it in ObjectBox.
        pluxquaBox.put(pluxqua);
        return pluxqua;
    }

    private void mostraLocalizacaoMapa() {
        //Desenha as pins no mapa
        if (pluviometro == null || mGoogleMap == null) return; //não existe localizacao ainda
        if (pluviometro.getLatitude() == null || pluviometro.getLongitude() == null) return; //não existe localizacao ainda
        // A coordinate of exactly 0 counts as no location. Example: latitude 0 with longitude -47
        // is skipped because one of the two is zero.
        if (pluviometro.getLatitude() == 0 || pluviometro.getLongitude() == 0) return; //não existe localizacao ainda

        // The marker title is the localized location label followed by the gauge's description.
        mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(pluviometro.getLatitude(), pluviometro.getLongitude())).title(getResources().getString(R.string.localizacao) + " " + pluviometro.getDescricao()));

        // Updates the location and zoom of the MapView
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pluviometro.getLatitude(), pluviometro.getLongitude()), 13));
    }

    // The parameter "isVisibleToUser" describes if the page is currently seen by user or not
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // Any exception is logged, such as mapView still being null when the hint arrives before
        // the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                Logcat.d("FragmentPluviometroMapa", "Fragment is visible.");
                // The GoogleMap is requested only here, so mGoogleMap stays null until this page
                // has been shown at least once.
                mapView.onResume();
                mapView.getMapAsync(this);
                mostraLocalizacaoMapa();
            } else {
                if (mapView != null) {
                    // When the page is hidden, pausing the MapView keeps it from rendering
                    // off-screen.
                    mapView.onPause();
                }
            }
        } catch (Exception ex) {
            Logcat.d("FragmentPluviometroMapa", "setUserVisibleHint - ERRO: " + ex.getMessage());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Enables zoom controls, compass and the my-location button, then switches to the hybrid
        // map type.
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Storing the map lets mostraLocalizacaoMapa run, and a gauge loaded before the map
        // arrived is drawn right away.
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mostraLocalizacaoMapa();
    }
}
