/*
 * Shows a form and a list for the quadra records of the current filial, and lets the user create,
 * edit, soft-delete and map them. Each record is written to the Firestore collection "quadra" and
 * to a local ObjectBox box. Loading is one chain of AsyncTasks, each hopping back to the UI thread
 * before starting the next: recuperaAcesso, fazAcesso, recuperaCoordenada, recuperaSafxqua,
 * recuperaQuadra, and finally finalizaRecuperacao, which merges the loaded lists and fills the
 * RecyclerView. The field quadra is the record in the form, and null means a new one. Coordinates
 * are edited in CoordenadasActivity, launched with request code 4. onActivityResult then reloads
 * that record's points and redraws its polygon on a satellite map.
 */
package com.br.renvito.views;

import android.Manifest;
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
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreateView hands the map to
 * onMapReady. Until then mGoogleMap stays null.
 */
public class FragmentTalhao extends Fragment implements OnMapReadyCallback {

    private static final String tagClasse = "FragmentTalhao";
    private QuadraRVAdapter adapterQuadra;
    private EditText editSetor, editDescricao, editArea;
    /**
     * Filled by recuperaQuadra. finalizaRecuperacao adds usage counts and point lists to each
     * entry before handing the list to the adapter.
     */
    private List<Quadra> listaQuadras;
    /**
     * Holds every non-deleted point of the filial, not just one quadra's.
     * recuperaCoordenadaEspecifica swaps in one quadra's points after the map editor returns.
     */
    private List<Coordenada> listaCoordenadas;
    /**
     * Holds the safxqua rows of the current safra. They are used only to count how many rows
     * reference each quadra.
     */
    private List<Safxqua> listaSafxquas;
    private FirebaseFirestore db;
    private Box<Acesso> acessoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Coordenada> coordenadaBox;
    /**
     * The record bound to the form. null means the next save inserts a new record. A non-null
     * record with a null id has not been written yet. Several listeners branch on this pair.
     */
    private Quadra quadra;
    private Switch switchComMapa;
    private GoogleMap mGoogleMap;
    private MapView mapView;
    /**
     * The single polygon drawn on the map. It is removed before a new one is drawn and whenever
     * the form is cleared.
     */
    private Polygon mMutablePolygon;
    /**
     * Written on a background thread in recuperaAcesso and read on the UI thread by fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private ViewGroup container;

    private ToggleButton toggleButtonAtivo;

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Remember the access rules from fazAcesso, because the menu items may not exist yet when
     * those rules are worked out. onPrepareOptionsMenu applies them later.
     */
    private boolean exibir_menu_quadra_salvar, exibir_menu_quadra_excluir;

    private RecyclerView rv_quadra;
    /**
     * Cached in onPrepareOptionsMenu and null until the menu has been prepared.
     * finalizaRecuperacao, setaFormulario, limparFormulario and excluirQuadra call them without a
     * null check.
     */
    private MenuItem menu_quadra_salvar, menu_quadra_excluir;
    private TextView tvItensSalvos;
    private MyApp appGeral;

    /**
     * Replaced by a new "saving" dialog in salvar. finalizaRecuperacao and the error paths dismiss
     * whichever instance is current.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The latest coordinate-loading task. Its isCancelled() is checked in the UI callback before
     * the chain goes on.
     */
    private AsyncTask taskCoordenada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time this fragment is created. Uncaught
        // exceptions on any thread then go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talhao, container, false);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.talhao));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        this.container = container;
        setHasOptionsMenu(true);

        // Must run before recuperaAcesso and before any save, since every query and write uses the
        // boxes and db it sets.
        inicializaAzure();
        // Supplies id_filial, id_usuario, id_empresa and id_safra for every query and write below.
        appGeral = (MyApp) getActivity().getApplicationContext();
        setHasOptionsMenu(true);

        rv_quadra = (RecyclerView) view.findViewById(R.id.rv_quadra);
        rv_quadra.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        rv_quadra.setItemAnimator(new DefaultItemAnimator());

        editSetor = (EditText) view.findViewById(R.id.editSetor);
        editDescricao = (EditText) view.findViewById(R.id.editDescricao);
        editArea = (EditText) view.findViewById(R.id.editArea);
        switchComMapa = (Switch) view.findViewById(R.id.switchComMapa);
        tvItensSalvos = (TextView) view.findViewById(R.id.tvItensSalvos);

        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView needs its lifecycle forwarded by hand. onResume, onPause and onDestroyView
        // pass on the remaining calls.
        mapView.onCreate(null);
        mapView.getMapAsync(this);

        // When checked, there are four cases. A saved quadra with no points opens the coordinate
        // editor and flips the switch back off; onActivityResult turns it on once points exist. A
        // saved quadra with points just shows the map. With no saved quadra, an empty description
        // gives an alert. Otherwise the user is asked to save first.
        switchComMapa.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (quadra != null && quadra.getId() != null && (quadra.getListCoodernadas() == null || quadra.getListCoodernadas().size() == 0)) {
                    Intent intent = new Intent(getActivity(), CoordenadasActivity.class);
                    intent.putExtra("id_quadra", quadra.getId());
                    intent.putExtra("nomeQuadra", Quadra.getNome());
                    startActivityForResult(intent, 4);
                    mapView.setVisibility(View.VISIBLE);
                    // Unchecking here calls this listener again with isChecked false, so the
                    // unchecked branch below runs as well.
                    switchComMapa.setChecked(false);
                } else if (quadra != null && quadra.getId() != null) {
                    mapView.setVisibility(View.VISIBLE);
                } else if (editDescricao.getText().toString().isEmpty()) {
                    mostraAlerta("A descrição é obrigatória!");
                    mapView.setVisibility(View.GONE);
                } else {
                    confirmacaoSalvarTalhao();
                }
            } else {
                // The switch cannot be turned off while the quadra has points. It is set back to
                // checked, and the points have to be cleared inside the map screen.
                if (quadra != null && quadra.getId() != null && quadra.getListCoodernadas() != null && quadra.getListCoodernadas().size() > 0) {
                    mostraAlerta("Acesse o mapa(pressionando em cima dele) e vá no menu 'limpar'!");
                    switchComMapa.setChecked(true);
                } else
                    mapView.setVisibility(View.GONE);
            }
        });

        toggleButtonAtivo = (ToggleButton) view.findViewById(R.id.toggleButtonAtivo);
        // Runs after the listener is attached. With quadra still null it goes through the
        // unchecked branch, so the map starts hidden.
        switchComMapa.setChecked(false);
        //Capturando botao fab
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        // The activity's shared FAB is hidden on this screen, but its click listener is still
        // replaced.
        fab.hide();
        fab.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), PragaActivity.class);
            intent.putExtra("id_praga", "");
            startActivity(intent);
        });

        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        //Cria o progress
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });

        // The stored flag is true once the tour has run. The default false schedules the tour 500
        // ms later, after the views have been laid out.
        boolean firstStart = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getBoolean("showcase_talhao", false);
        if (!firstStart) {
            Handler handler = new Handler();
            handler.postDelayed(this::setarShowCaseView, 500);
        }

        // Starts the loading chain. Everything else on screen is filled in by finalizaRecuperacao
        // when the chain ends.
        recuperaAcesso();
        return view;
    }

    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever the activity or earlier fragments placed in the menu, so only
        // menu_talhao's items are shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_talhao, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // item Salvar
        if (item.getItemId() == R.id.menu_talhao_salvar) {
            // false means save only. The coordinate editor is not opened afterwards, unlike
            // salvar(true) from the map switch.
            salvar(false);
        }
        // item Cancelar
        if (item.getItemId() == R.id.menu_talhao_cancelar) {
            limparFormulario();
        }
        // item Excluir
        if (item.getItemId() == R.id.menu_talhao_excluir) {
            if (quadra != null) {
                // qtdeusada is the number of safxqua rows of the current safra that reference this
                // quadra, computed in finalizaRecuperacao. Any value above 0 blocks deletion.
                if (quadra.getQtdeusada() > 0)
                    mostraAlerta(getResources().getString(R.string.talhao_usada));
                else
                    confirmDeleteQuadra().show();
            } else
                mostraAlerta(getResources().getString(R.string.falta_quadra));
        }

        if (item.getItemId() == R.id.menu_talhao_ajuda) {
            setarShowCaseView();
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        // Caches the item so fazAcesso and the form methods can toggle it later without a Menu
        // reference.
        menu_quadra_excluir = menu.findItem(R.id.menu_talhao_excluir);
        menu.findItem(R.id.menu_talhao_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_excluir));
        menu.findItem(R.id.menu_talhao_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_ajuda));
        // Only hides items. When a flag is true the item keeps the visibility it had from
        // inflation.
        if (!exibir_menu_quadra_excluir)
            menu.findItem(R.id.menu_talhao_excluir).setVisible(false);

        menu_quadra_salvar = menu.findItem(R.id.menu_talhao_salvar);
        if (!exibir_menu_quadra_salvar)
            menu.findItem(R.id.menu_talhao_salvar).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_talhao);
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        // Uses hide rather than dismiss, so the same dialog object can be shown again later.
        if (mProgressDialog != null)
            mProgressDialog.hide();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);

        // On API 23 and above the location layer is enabled only after a runtime grant. Without
        // one, checkLocationPermission asks, and onRequestPermissionsResult enables it. Older
        // versions grant at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED)
                mGoogleMap.setMyLocationEnabled(true);
            else
                checkLocationPermission();
        else
            mGoogleMap.setMyLocationEnabled(true);

        // A tap opens the coordinate editor only for a saved quadra. Taps on a new, unsaved form
        // do nothing.
        mGoogleMap.setOnMapClickListener(latLng -> {
            if (quadra != null && quadra.getId() != null) {
                Intent intent = new Intent(getActivity(), CoordenadasActivity.class);
                intent.putExtra("id_quadra", quadra.getId());
                intent.putExtra("nomeQuadra", Quadra.getNome());
                startActivityForResult(intent, 4);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.w("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // 4 is the request code used for every launch of CoordenadasActivity. A cancel turns the
        // map switch off unless the quadra has points. Any other result reloads only this quadra's points.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (quadra == null || quadra.getListCoodernadas() == null || quadra.getListCoodernadas().size() == 0)
                    switchComMapa.setChecked(false);
            } else if (quadra != null && quadra.getId() != null) {
                // Reloads from the box only the points of the current quadra, by id, instead of
                // rerunning the whole loading chain.
                recuperaCoordenadaEspecifica(quadra.getId());
            }
        }
    }

    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // True after an earlier denial. An explanation dialog is shown first, and the request
            // is sent only when OK is pressed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();
            } else {
                // Calls the fragment's own requestPermissions, so the result arrives in this
                // fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo", "FragmentTalhao onRequestPermissionsResult - CODIGO: " + requestCode);
        // checkLocationPermission asks with MY_PERMISSIONS_REQUEST_LOCATION. The other two cases
        // read the first grant result and take no action.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA:
                if (grantResults.length > 0) {
                    int accessFine = grantResults[0];
                }
                break;
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO:
                if (grantResults.length > 0) {
                    int accessFine = grantResults[0];
                }
                break;
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // mGoogleMap is checked because a grant can arrive without a map having been set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mGoogleMap != null)
                    mGoogleMap.setMyLocationEnabled(true);
                break;

        }
    }

    //**************************************** ShowCase ********************************************

    private void setarShowCaseView() {
        // The flag is written before the sequence starts, so the automatic tour in onCreateView
        // does not run again even if the user leaves partway through.
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showcase_talhao", true);
        editor.apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);

        // A default shape for the sequence. Every item below sets its own RectangleShape, which
        // takes its place.
        RectangleShape rectangleShape = new RectangleShape(900, 50);
        config.setShape(rectangleShape);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvItensSalvos)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nAqui, logo abaixo, os itens que estão salvos.\nVocê pode pressionar em cima para editá-los.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editDescricao)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Preencha a descrição..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editArea)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Preencha a area(hectares)..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editSetor)
                .setShape(new RectangleShape(150, 200))
                .setContentText("O setor é opcional, serve para agrupar talhões de uma mesma região..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());
        // The save action exists as a view only when it is shown in the action bar. When it is
        // hidden, for example by fazAcesso, this step is left out.
        if (getActivity().findViewById(R.id.menu_talhao_salvar) != null)
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.menu_talhao_salvar))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você salva!\n\nEste é o cadastro básico do talhão, você deve associá-lo a uma safra.")
                    .setDismissText("► Pressione aqui para seguir")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build());

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(switchComMapa)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Aqui, ao pressionar, você coloca o mapa deste talhão..")
                .setDismissText("► Pressione aqui para finalizar")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());

        // Steps are shown in the order they were added, each dismissed by touch, ending on the map
        // switch.
        sequence.start();
    }

    //***************************************** Trabalhando com dados *****************************************

    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;
    }

    /**
     * First link of the loading chain. It queries access rows off the UI thread, then on the UI
     * thread applies them and starts the coordinate load.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        else
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");

                        // fazAcesso runs before the rest of the chain, so the exibir flags are set
                        // by the time finalizaRecuperacao applies them.
                        fazAcesso();
                        recuperaCoordenada();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()" + "\n\n" + e.getMessage());
                    // On error the chain stops here, so the rest of the data is not loaded and the
                    // dialog is closed.
                    mProgressDialog.dismiss();
                }
                return null;
            }

        });
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() - id_usuario: " + appGeral.getId_usuario());
        try {
            // Looks for non-deleted access rows for the current filial and user. A query failure
            // returns null, which fazAcesso treats like an empty list.
            return acessoBox
                    .query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Rules: a null or empty list allows both save and delete. A non-empty list with no row
     * matching the fixed control id allows neither. A matching row allows save if inclusao or
     * edicao is true, and allows delete only if exclusao is true. When several rows match, the
     * last one decides.
     */
    private void fazAcesso() {
        boolean achou = false;

        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                // Only rows whose id_controleacesso equals this fixed id affect the menu. Rows for
                // other controls are ignored.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("31E849B0-D1E8-4FC3-8A68-B68ADBCEB4BA")) {
                    //Acesso ao Insert
                    if (acesso.isInclusao()) {
                        exibir_menu_quadra_salvar = true;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(true);
                    } else {
                        exibir_menu_quadra_salvar = false;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(false);
                    }

                    //Acesso ao Update
                    if (acesso.isEdicao()) {
                        // Trace: inclusao false with edicao true gives false, then true, so save
                        // is shown. inclusao true with edicao false gives true, and the else-if is
                        // skipped because inclusao is true, so save stays shown.
                        exibir_menu_quadra_salvar = true;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(true);
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_quadra_salvar = false;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(false);
                    }

                    //Acesso ao Delete
                    if (acesso.isExclusao()) {
                        exibir_menu_quadra_excluir = true;
                        if (menu_quadra_excluir != null)
                            menu_quadra_excluir.setVisible(true);
                    } else {
                        exibir_menu_quadra_excluir = false;
                        if (menu_quadra_excluir != null)
                            menu_quadra_excluir.setVisible(false);
                    }

                    achou = true;
                }
            }

            if (!achou) {
                exibir_menu_quadra_salvar = false;
                if (menu_quadra_salvar != null)
                    menu_quadra_salvar.setVisible(false);

                exibir_menu_quadra_excluir = false;
                if (menu_quadra_excluir != null)
                    menu_quadra_excluir.setVisible(false);

            }
        } else {
            exibir_menu_quadra_salvar = true;
            if (menu_quadra_salvar != null)
                menu_quadra_salvar.setVisible(true);

            exibir_menu_quadra_excluir = true;
            if (menu_quadra_excluir != null)
                menu_quadra_excluir.setVisible(true);

        }
    }

    /**
     * Loads all coordinates of the filial in one query. The chain goes on to recuperaSafxqua only
     * if the task was not cancelled and the fragment is still attached to a live activity.
     * Otherwise the chain ends silently.
     */
    private void recuperaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaCoordenadas == null || listaCoordenadas.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Coordenadas NÃO encontradas");
                            else
                                Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");

                            recuperaSafxqua();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());

                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {

                        });
                }
                return null;
            }
        };
        runAsyncTask(taskCoordenada);
    }

    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        try {
            // Sorted by id_quadra and then by ordem. finalizaRecuperacao still sorts each quadra's
            // slice by ordem before use.
            return coordenadaBox
                    .query(Coordenada_.id_filial.equal(appGeral.getId_filial()).and(Coordenada_.deleted.equal(false)))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem)
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Used after the coordinate editor returns. It loads one quadra's points and replaces that
     * quadra's entries in the shared listaCoordenadas. Example: A has 2 points and B has 3, and B
     * comes back with 4, so the list holds A's 2 plus B's 4, six in all. It then hands the new
     * points to the form and the map.
     */
    private void recuperaCoordenadaEspecifica(String id_quadra) {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Coordenada> listaEspecifica = queryBuscaCoordenadaEspecifica(id_quadra);
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaEspecifica == null || listaEspecifica.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Coordenadas NÃO encontradas");
                            else {
                                Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");
                            }

                            // Filtering out and then appending keeps the other quadras' points, so
                            // a later finalizaRecuperacao rebuilds every list from current data.
                            if (listaCoordenadas != null) {
                                listaCoordenadas = StreamSupport.stream(listaCoordenadas)
                                        .filter(p -> !p.getId_quadra().equals(id_quadra))
                                        .collect(Collectors.toList());
                                if (listaEspecifica != null)
                                    listaCoordenadas.addAll(listaEspecifica);
                            }

                            if(quadra != null) {
                                quadra.setListCoodernadas(listaEspecifica);
                                // Checking the switch runs its listener. With points present, that
                                // takes the branch that just shows the map.
                                if (listaEspecifica != null && listaEspecifica.size() > 0)
                                    switchComMapa.setChecked(true);
                                // Called even when the list is empty. In that case
                                // setaCoordenadasMapa only logs and draws nothing.
                                setaCoordenadasMapa(listaEspecifica);
                            }
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());

                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {

                        });
                }
                return null;
            }
        };
        runAsyncTask(taskCoordenada);
    }

    private List<Coordenada> queryBuscaCoordenadaEspecifica(final String idQuadra) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        try {
            return coordenadaBox
                    .query(Coordenada_.id_quadra.equal(idQuadra).and(Coordenada_.deleted.equal(false)))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem)
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third link. It loads the current safra's safxqua rows and then starts recuperaQuadra whether
     * or not any were found.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Safxquas  NÃO encontradas");
                        else
                            Logcat.w("renviTo", tagClasse + " - Safxquas  encontrada");

                        recuperaQuadra();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()" + "\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()  ");
        try {
            // Filters by id_safra, not by filial, so usage counts reflect only the safra currently
            // selected in appGeral.
            return safxquaBox
                    .query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last query of the chain. It is also called after each insert, update and delete to refresh
     * the list, and it always ends in finalizaRecuperacao.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        else
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");

                        finalizaRecuperacao();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()  ");
        try {
            // Returns inactive records as well. Only soft-deleted ones are left out.
            return quadraBox
                    .query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Expects onPrepareOptionsMenu to have run already, since both cached menu items are used here
     * without a null check. If the form holds a quadra it is refilled, and setaFormulario also
     * applies the delete-item visibility.
     */
    private void finalizaRecuperacao() {
        if (quadra != null)
            setaFormulario();
        else {
            menu_quadra_excluir.setVisible(exibir_menu_quadra_excluir);
        }

        menu_quadra_salvar.setVisible(exibir_menu_quadra_salvar);

        // This needs listaSafxquas and listaCoordenadas to be loaded already. That is why
        // recuperaAcesso chains coordinates, then safxquas, then quadras, and only then calls this
        // method. An empty or null result clears the RecyclerView's adapter.
        if (listaQuadras != null && listaQuadras.size() > 0) {
            //atualiza valores nas quadras
            for (Quadra mQuadra : listaQuadras) {
                // A missing codigo is built from the digits in descricao. "\\D+" removes every run
                // of non-digits, so "T3 lote 07" becomes "307". A description with no digits gives
                // "".
                if (mQuadra.getCodigo() == null || mQuadra.getCodigo().isEmpty()) {
                    mQuadra.setCodigo(mQuadra.getDescricao().replaceAll("\\D+", ""));
                }

                if (listaSafxquas != null) {
                    //Verifica se tem safra associada
                    int qtde = StreamSupport.stream(listaSafxquas)
                            .filter(p -> p.getId_quadra().equals(mQuadra.getId()))
                            .collect(Collectors.toList()).size();
                    mQuadra.setQtdeusada(qtde);
                }

                if (listaCoordenadas != null) {
                    //Verifica se tem coordenadas associada
                    List<Coordenada> listCoor = StreamSupport.stream(listaCoordenadas)
                            .filter(p -> p.getId_quadra().equals(mQuadra.getId()))
                            .sorted(Comparators.comparing(Coordenada::getOrdem))
                            .collect(Collectors.toList());
                    mQuadra.setListCoodernadas(listCoor);
                }
            }

            //Ordenando por quadra
            Collections.sort(listaQuadras);
            // A new adapter is built on each refresh. The click handler reads adapterQuadra.lista
            // by position, so it always refers to the newest list.
            adapterQuadra = new QuadraRVAdapter(listaQuadras);
            adapterQuadra.notifyDataSetChanged();
            rv_quadra.setAdapter(adapterQuadra);
            adapterQuadra.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "onItemClick");
                    // Clears first, because limparFormulario sets quadra to null and removes the
                    // old polygon. The chosen record is assigned afterwards.
                    limparFormulario();
                    quadra = adapterQuadra.lista.get(position);
                    setaFormulario();
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
        } else {
            rv_quadra.setAdapter(null);
        }
        // Closes whichever progress dialog is current, either the loading one or the saving one
        // from salvar.
        mProgressDialog.dismiss();
    }

    /**
     * Draws a single filled polygon from the given points, in list order, after removing the
     * previous one. The camera is then centred on MyApp.getPolygonCenterPoint at zoom 13. An empty
     * or null list only logs. Any exception inside, such as a null mGoogleMap before onMapReady,
     * is swallowed.
     */
    private void setaCoordenadasMapa(List<Coordenada> listaCoordenadas) {
        Logcat.w("renviTo", tagClasse + " - setaCoordenadasMapa()");
        if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
            try {
                if (mMutablePolygon != null)
                    mMutablePolygon.remove();

                PolygonOptions rectOptions = new PolygonOptions();
                ArrayList<LatLng> list = new ArrayList<>();

                // Sorts the caller's list in place using Coordenada's own ordering. When called
                // from setaFormulario, that is the quadra's own point list.
                Collections.sort(listaCoordenadas);
                //Add lat long ao talhão
                for (Coordenada mCoordernada : listaCoordenadas) {
                    LatLng mLatLng = new LatLng(mCoordernada.getLatitude(), mCoordernada.getLongitude());
                    // Adds each point to both the polygon options and a plain list. The plain list
                    // is used only to work out the camera centre.
                    rectOptions.add(new LatLng(mCoordernada.getLatitude(), mCoordernada.getLongitude()));
                    list.add(mLatLng);
                }
                mMutablePolygon = mGoogleMap.addPolygon(rectOptions
                        .strokeWidth(4)
                        .strokeColor(Color.BLACK)
                        .fillColor(getResources().getColor(R.color.colorAccent)));

                //Move a câmera com animação, foca no talhão
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(list), 13));
            } catch (Exception ignored) {

            }
        } else
            Logcat.w("renviTo", tagClasse + " - Não tem coordenadas na quadra ");
    }

    //*********************************** Quadra - Inclusão, edição, exclusão,cadastra coordenadas e setar formulario *****************************

    private void salvar(boolean forcar) {
        Logcat.i("renviTo", tagClasse + " - salvar()");
        esconderTeclado();
        if (editDescricao.getText() != null && !editDescricao.getText().toString().equals("")) {
            // Replaces the loading dialog with a "saving" one. It is closed by finalizaRecuperacao
            // after the reload, or on the error paths.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                getActivity().onBackPressed();
            });
            mProgressDialog.show();

            if (quadra == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                quadra = new Quadra();
            }
            quadra.setDescricao(editDescricao.getText().toString());
            quadra.setSetor(editSetor.getText().toString());
            quadra.setId_empresa(appGeral.getId_empresa());
            // An empty area is stored as 0. A comma decimal is read as a dot, e.g. "12,5" as 12.5.
            // Other text it can't parse throws NumberFormatException out of salvar.
            if (!editArea.getText().toString().isEmpty())
                quadra.setArea(Double.valueOf(editArea.getText().toString().replace(',', '.')));
            else
                quadra.setArea(0d);
            quadra.setId_filial(appGeral.getId_filial());
            quadra.setId_usuario(appGeral.getId_usuario());
            // The active flag comes from the toggle for updates. New records are forced to active
            // below, whatever the toggle shows.
            quadra.setAtivo(toggleButtonAtivo.isChecked());
            appGeral.cancelarTodasSincronizacoes();
            // A null id means the record has never been written. addQuadraInTable assigns the id
            // during the insert.
            if (quadra.getId() == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                quadra.setAtivo(true);

                addQuadra(forcar);
            } else {
                Logcat.i("renviTo", tagClasse + " - Update - onClick");
                updateQuadra();
            }
            // The salvou_quadra flag is written as soon as the save starts, before the background
            // write has finished.
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("salvou_quadra", true);
            edit.apply();

        } else
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
    }

    /**
     * Writes the new record off the UI thread. On the UI thread it then either reloads the list
     * or, with forcar, opens the coordinate editor for the id just created.
     */
    private void addQuadra(boolean forcar) {
        Logcat.w("renviTo", tagClasse + " - addQuadra() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final Quadra qua = addQuadraInTable(quadra);

                    getActivity().runOnUiThread(() -> {
                        quadra = qua;
                        Logcat.w("renviTo", tagClasse + " - addQuadra id " + qua.getId());
                        // A missing or empty id aborts with an alert and closes the dialog. The
                        // list is not reloaded.
                        if (quadra.getId() != null && !quadra.getId().isEmpty()) {
                            Toast.makeText(getActivity().getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();

                            if (!forcar)
                                recuperaQuadra();
                            else {
                                Intent intent = new Intent(getActivity(), CoordenadasActivity.class);
                                intent.putExtra("id_quadra", quadra.getId());
                                intent.putExtra("nomeQuadra", Quadra.getNome());
                                startActivityForResult(intent, 4);
                                // The progress dialog stays open on this path. Only the result
                                // handling and any later reload act after the editor returns.
                                mapView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentTalhao - addQuadra ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addQuadra ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Firestore's document() creates the id on the client, so the id is known at once and stored
     * on the record before either write. set() runs asynchronously and a failure is only logged.
     * The local put happens without waiting for it.
     */
    private Quadra addQuadraInTable(final Quadra quadraInsert) {
        Logcat.w("renviTo", tagClasse + " - addQuadraInTable() ");
        DocumentReference doc = db.collection("quadra").document();
        quadraInsert.setId(doc.getId());
        quadraInsert.setInseriu(true);

        doc.set(quadraInsert).addOnSuccessListener(aVoid -> Logcat.d("renviTo", "quadra salvo with ID ")).addOnFailureListener(e -> {
            Logcat.w("renviTo", "Error adicionar no quadra ", e);
        });

        quadraBox.put(quadraInsert);
        return quadraInsert;
    }

    /**
     * Shared by update and soft delete. It flags atualizou, overwrites the whole Firestore
     * document with the same id, then puts the record into the local box. A remote failure is only
     * logged.
     */
    private void updateQuadraInTable(Quadra quadraUpdate) {
        Logcat.i("renviTo", tagClasse + " - updateQuadraInTable()");
        quadraUpdate.setAtualizou(true);

        // Update to Doc No Firebase
        DocumentReference doc = db.collection("quadra").document(quadraUpdate.getId());

        doc.set(quadraUpdate).addOnSuccessListener(aVoid -> Logcat.d("renviTo", "quadra salvo with ID ")).addOnFailureListener(e -> {
            Logcat.w("renviTo", "Error adicionar no quadra ", e);
        });

        // Update in local objectBox
        quadraBox.put(quadraUpdate);
    }

    /**
     * After the write the form is cleared and the list reloaded. So unlike an insert, an edit
     * leaves the form empty.
     */
    private void updateQuadra() {
        Logcat.w("renviTo", tagClasse + " - updateQuadra() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateQuadraInTable(quadra);

                    getActivity().runOnUiThread(() -> {
                        quadra = null;
                        limparFormulario();
                        Toast.makeText(getActivity().getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();

                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentTalhao - updateQuadra ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateQuadra ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Requires quadra to be non-null. A null setor or area leaves that field's current text
     * unchanged.
     */
    private void setaFormulario() {
        Logcat.i("renviTo", tagClasse + " - setaFormulario()");
        menu_quadra_excluir.setVisible(exibir_menu_quadra_excluir);
        editDescricao.setText(quadra.getDescricao());
        if (quadra.getSetor() != null)
            editSetor.setText(quadra.getSetor());
        if (quadra.getArea() != null)
            editArea.setText(String.valueOf(quadra.getArea()));

        toggleButtonAtivo.setChecked(quadra.isAtivo());

        // Checking the switch runs its listener with points present, so the map is shown. The
        // polygon is then drawn from the quadra's points.
        if (quadra.getListCoodernadas() != null && quadra.getListCoodernadas().size() > 0) {
            switchComMapa.setChecked(true);
            setaCoordenadasMapa(quadra.getListCoodernadas());
        } else
            switchComMapa.setChecked(false);
    }

    /**
     * Resets the form to a new, active record and removes the drawn polygon.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse + " - excluirQuadra(String key) ");
        toggleButtonAtivo.setChecked(true);
        menu_quadra_excluir.setVisible(exibir_menu_quadra_excluir);
        editDescricao.setText("");
        editSetor.setText("");
        editArea.setText("");
        // quadra is cleared before the switch is unchecked. Otherwise the listener's unchecked
        // branch would see a quadra with points, show the alert and check the switch again.
        quadra = null;
        switchComMapa.setChecked(false);

        if (mMutablePolygon != null)
            mMutablePolygon.remove();
    }

    /**
     * A soft delete: the record is flagged deleted and written through updateQuadraInTable, and
     * nothing is removed. The shown progress dialog is closed by the finalizaRecuperacao that
     * follows recuperaQuadra. A quadra still in use only gets the talhao_usada alert.
     */
    private void excluirQuadra() {
        Logcat.i("renviTo", tagClasse + " - excluirQuadra(String key) ");
        mProgressDialog.show();
        try {
            if (quadra != null && quadra.getQtdeusada() > 0)
                mostraAlerta(getResources().getString(R.string.talhao_usada));
            else {
                if (quadra != null && quadra.getId() != null && !quadra.getId().isEmpty()) {
                    quadra.setDeleted(true);
                    updateQuadraInTable(quadra);
                    quadra = null;
                    limparFormulario();
                    menu_quadra_excluir.setVisible(exibir_menu_quadra_excluir);
                    recuperaQuadra();
                    Toast.makeText(getActivity().getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", tagClasse + "Quadra excluido com sucesso!");
            }
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    /**
     * Returns the confirmation dialog without showing it. The Excluir menu handler calls show() on
     * it.
     */
    private androidx.appcompat.app.AlertDialog confirmDeleteQuadra() {
        return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.talhao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)

                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluirQuadra();
                    Logcat.i("renviTo", tagClasse + " - Excluir quadra - final");
                })

                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    // Quando clicado
                    dialog.dismiss();
                })
                .create();
    }

    //****************************** Funçoes Complementares **********************************************

    private void mostraAlerta(String mensagem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialogInterface, i) -> {
            dialogInterface.cancel();
        });
        builder.create().show();
    }

    private void mostraAlertProblema(String titulo, String mensagem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(titulo);
        // The message goes through Html.fromHtml, so markup in the string resource is rendered,
        // not shown as text.
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialogInterface, i) -> {
            dialogInterface.cancel();
        });
        builder.create().show();
    }

    /**
     * Looks for a root view by id inside the container given to onCreateView and hides the
     * keyboard using that view's window token. If the view is not found, or anything throws,
     * nothing happens beyond a log.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            ViewGroup rootView = (ViewGroup) container.findViewById(R.id.fragment_novo_detalhe);
            if (rootView != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    /**
     * Reached from the map switch when the form has no saved quadra but does have a description.
     * Yes calls salvar(true), which inserts and then opens the coordinate editor. No hides the
     * map.
     */
    private void confirmacaoSalvarTalhao() {
        Logcat.i("renviTo", tagClasse + " - confirmacaoEncerrarPonto()");
        androidx.appcompat.app.AlertDialog.Builder builderDelete = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builderDelete.setTitle(getResources().getString(R.string.atencao));
        builderDelete.setMessage(getResources().getString(R.string.talhao_salvar));
        builderDelete.setIcon(R.drawable.ic_alert_circle);
        builderDelete.setPositiveButton(getResources().getString(R.string.sim), (dialogInterface, i) -> {
            // salva e abre a coleta de coordenadas
            salvar(true);
        });
        builderDelete.setNegativeButton(getResources().getString(R.string.nao), (dialogInterface, i) -> {
            mapView.setVisibility(View.GONE);
        });

        builderDelete.create().show();
    }
}
