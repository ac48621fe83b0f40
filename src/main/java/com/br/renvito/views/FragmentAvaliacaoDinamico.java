/*
 * Runs an evaluation screen of tipo "AVA" for one plot. It reads session and plot context from the
 * "com.br.renvito" preferences, then loads data from ObjectBox through a chain of AsyncTasks, each
 * starting the next from its UI callback: Clapra, Visfin, Tamanho, Valpre, Culxpra, then Praga.
 * When no Praga is found, a second chain reloads Praga, Tamanho and Valpre for empresa id "1".
 * finalizaRecuperacao and setaAdapter then turn the loaded records into the flat header/child list
 * shown by the RecyclerView for the current point, and executaCalculos fills in tamanho values
 * computed from formulas. Saving walks listaSalvar through desencadeiaInsercoes, one async add,
 * update or soft delete per record, writing to Firestore, ObjectBox and backup copies while
 * keeping the point and day lists held in MyApp in step. Fused and LocationManager location
 * callbacks keep the latest coordinates in fields and preferences.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterPragaDinamico;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.VariedadeAdapter;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.repositorio.Estatistica;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * A single instance holds all loaded lists and location state until onDestroy. Most methods assume
 * they run on the UI thread, except the doInBackground bodies, which only query or write storage
 * and then post back with runOnUiThread.
 */
public class FragmentAvaliacaoDinamico extends Fragment {
    private static final String tagClasse = "FragmentAvaliacaoDinamico";
    private RecyclerView recyclerview;
    /**
     * This field has the same simple name as its class. In expression position (".lista",
     * ".notifyDataSetChanged()", ".SetOn...Listener") Java resolves the name to this field,
     * because variables obscure types. In "new ...Item(...)" and in generic arguments it resolves
     * to the type.
     */
    private ExpandableListAdapterPragaDinamico ExpandableListAdapterPragaDinamico;
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    /**
     * Written by every fused location callback and zeroed in onPause and onProviderDisabled.
     * Nothing in this class reads them back; the saved preference strings carry the coordinates to
     * other code.
     */
    private double LatitudeAtual, LongitudeAtual;
    /**
     * Static, so the count is shared by every instance of this fragment in the process. Each
     * location fix increments it, and onPause and the confirmation of closing a point reset it to
     * 0.
     */
    private static int contadorLocalizacao = 0;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Button btnEncerrar;
    private FirebaseFirestore db;
    private TextView tvPonto;
    private Conxemp conxemp;
    /**
     * Set when the inflated layout contains ln_detalhe_tablet, and handed to the adapter in
     * setaAdapter.
     */
    private boolean mTablet = false;
    private boolean mContinuacao = false;
    private CardView cardVariedade;

    private Box<Clapra> clapraBox;
    private Box<Culxpra> culxpraBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Visfin> visfinBox;
    private Box<Variedade> variedadeBox;

    /**
     * The four lists below get one more entry per praga on each finalizaRecuperacao run, sorted by
     * praga tipo: Praga, Doença, Erva daninha, plus the general list that receives every praga.
     */
    private final List<Praga> listaPragaDoencaGeral = new ArrayList<>();
    private final List<Praga> listaPraga = new ArrayList<>();
    /**
     * First holds the Praga query result, then may be narrowed to the current cultura's pragas in
     * finalizaRecuperacao. setaAdapter and setaQtdePraga both iterate it, so it must be non-null
     * before setaAdapter runs.
     */
    private List<Praga> listaTodasPragas = new ArrayList<>();
    private final List<Praga> listDoenca = new ArrayList<>();
    private final List<Praga> listErva = new ArrayList<>();
    private List<Clapra> listClapra = new ArrayList<>();
    private final List<Clapra> listClapraAtual = new ArrayList<>();
    private List<Culxpra> listaCulxpras;
    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    private List<Visfin> mListaVistoriasPontoAtual;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Points at the most recently started Visfin-loading task; both Visfin loaders assign it as
     * they launch.
     */
    private AsyncTask<Void, Void, Void> taskVisfin;
    private RecyclerItemClickListener itemClickListener;

    /**
     * Mostly filled from preferences in onCreateView. id_clapra keeps "" when no key is stored,
     * and setaAdapter treats "" as "show every praga".
     */
    private String id_clapra = "", id_cultura = "", nome_valor, id_safxqua, id_safxquaxvar, id_quadra, nome_quadra, nome_cultura, id_variedade, nome_variedade, dataString, img_cultura, id_tamanho, id_valpre, id_praga, nome_praga, nome_tamanho;
    /**
     * Set in onPause. When onCreateView runs again on the same instance, it makes the
     * LocationManager listener start as well.
     */
    private boolean mPausou = false;
    private int qtdeLocalizacao = 0;
    /**
     * The record marked abertura for the current point, or null. While null, the next new record
     * saved through desencadeiaInsercoes first creates an opening clone of itself.
     */
    private Visfin visfinAbertura = null;
    private List<Variedade> mListaVariedades = new ArrayList<>();
    private Spinner sp_variedade;

    /**
     * Queue of records to persist. desencadeiaInsercoes reads it by index, and this class only
     * reads it.
     */
    public List<Visfin> listaSalvar;

    /**
     * The flat list handed to the adapter: each praga header is followed by its visible tamanho
     * children. executaCalculos looks up values of other items in it.
     */
    List<ExpandableListAdapterPragaDinamico.Item> mLista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setDefaultUncaughtExceptionHandler is process-wide, so from here on every thread's
        // uncaught exceptions go to this ExceptionHandler built with the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onCreateView() ");
        View view = inflater.inflate(R.layout.fragment_praga_dinamico, container, false);

        // Every preference read and write in this class uses this same private file name.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The stored theme choice also picks the dialog backgrounds later (cinzaBemEscuro for
        // "escuro", cinzaClaro otherwise), with "escuro" as the default.
        if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            getActivity().setTheme(R.style.modoEscuro);
        } else {
            getActivity().setTheme(R.style.modoClaro);
        }

        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onCreate");

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.nova_avaliacao));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // MyApp is the shared holder of session ids and of the Visfin lists that this fragment
        // reads and mutates.
        appGeral = (MyApp) getActivity().getApplicationContext();
        // If any of the four session ids is missing in MyApp, all of them, plus the user name and
        // distancia_pontos (default 20), are reloaded from preferences. Missing keys come back as
        // null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - appGeral is null");

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        // Tablet mode is detected only by the presence of a view in the inflated layout.
        if (view.findViewById(R.id.ln_detalhe_tablet) != null) {
            mTablet = true;
        }

        db = FirebaseFirestore.getInstance();

        setHasOptionsMenu(true);
        // A fresh list is assigned here; finalizaRecuperacao later clears it and fills it with
        // every praga it processes.
        appGeral.listaPraga = new ArrayList<>();
        // conxemp comes from the JSON stored under "mConfxemp". When that key is missing or
        // unparsable the result is null, and a default is built with ponman false and distance 20
        // for the current empresa.
        conxemp = conxempShared();
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(false);
            conxemp.setDistancia_pontos(20);

            conxemp.setId_empresa(appGeral.getId_empresa());

            appGeral.setConxemp(conxemp);
        } else {
            // A saved configuration overrides MyApp's distance, including any value just restored
            // from preferences above.
            appGeral.distancia_pontos = conxemp.getDistancia_pontos();

            appGeral.setConxemp(conxemp);
        }

        // All boxes come from the shared ObjectBox store and are used only from the background
        // query helpers and the save helpers.
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        // The dialog stays up until the loading chain ends in finalizaRecuperacao or setaAdapter,
        // or until an error path dismisses it. The chain's error paths in the empresa "1" fallback
        // do not dismiss it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // The button closes the dialog and only logs; the background loading chain keeps running
        // and still builds the list.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - Cancelouuuu ");
        });
        // If showing fails, the failure is logged and setup continues without a visible dialog.
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - Não conseguiu exibir Dialog progress.");
        }

        cardVariedade = view.findViewById(R.id.cardVariedade);
        // Varieties come from the JSON under "mlistaVariedadeQuadra". A null or empty list hides
        // the card, and no adapter is set on the spinner.
        mListaVariedades = getlistVariedade();

        sp_variedade = view.findViewById(R.id.sp_variedade);

        if (mListaVariedades != null && mListaVariedades.size() > 0) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - mListaVariedades > 0");

            VariedadeAdapter adapter = new VariedadeAdapter(getActivity(), mListaVariedades);
            sp_variedade.setAdapter(adapter);
            cardVariedade.setVisibility(View.VISIBLE);
        } else {
            cardVariedade.setVisibility(View.GONE);
        }

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        SharedPreferences preferencesParam = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_cultura = preferencesParam.getString("id_cultura", null);

        btnEncerrar = view.findViewById(R.id.btnEncerrar);
        // Closing a point needs three things: a point number other than "0", records for the
        // current point, and a first record that already has an id, meaning it was stored. Each
        // failed check shows a warning instead of the confirmation.
        btnEncerrar.setOnClickListener(v -> {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - btnEncerrar setOnClickListener");
            // After finalizaRecuperacao, tvPonto holds only the number, so the comparison is
            // against the plain text "0".
            if (tvPonto.getText().toString().equals("0")) {
                mostraAlerta(getResources().getString(R.string.ponto_nao_encontrado));
            } else {
                // listVisfinAvaPontoAtual_app is rebuilt by filtraVisfinPorPonto on each
                // setaAdapter call, and grows when addVisfinBD saves.
                if (appGeral.listVisfinAvaPontoAtual_app == null || appGeral.listVisfinAvaPontoAtual_app.size() == 0) {
                    // The label uses the stored "nompon" word when it is non-empty and falls back
                    // to "Ponto".
                    mostraAlerta("Este(a) " + ((!sharedPref.getString("nompon", "").equals("")) ? sharedPref.getString("nompon", "Ponto") : "Ponto") + " " + getResources().getString(R.string.nao_tem_registros_pontos));
                } else {
                    if (appGeral.listVisfinAvaPontoAtual_app.get(0).getId() == null) {
                        mostraAlerta("Este(a) " + ((!sharedPref.getString("nompon", "").equals("")) ? sharedPref.getString("nompon", "Ponto") : "Ponto") + " " + getResources().getString(R.string.nao_tem_registros_pontos));
                    } else {
                        confirmacaoEncerrarPonto();
                    }
                }
            }
        });

        TextView tvTipoLevantamento = view.findViewById(R.id.tvTipoLevantamento);
        tvPonto = view.findViewById(R.id.tvPonto);
        tvTipoLevantamento.setText(sharedPref.getString("descricao_clapra", ""));
        id_quadra = sharedPref.getString("id_quadra", null);
        id_safxqua = sharedPref.getString("id_safxqua", null);
        id_safxquaxvar = sharedPref.getString("id_safxquaxvar", null);
        id_cultura = sharedPref.getString("id_cultura", null);
        nome_quadra = sharedPref.getString("nome_quadra", null);
        nome_cultura = sharedPref.getString("nome_cultura", null);
        // Defaults to "" rather than null, and setaAdapter writes it back to preferences on every
        // rebuild.
        id_variedade = sharedPref.getString("id_variedade", "");
        nome_variedade = sharedPref.getString("nome_variedade", null);
        dataString = sharedPref.getString("dataString", null);
        img_cultura = sharedPref.getString("img_cultura", null);

        // With no stored date, the current day is used, formatted as dd/MM/yyyy. queryBuscaVisfin
        // matches this string exactly, and confirmacaoEncerrarPonto uses it inside preference
        // keys.
        dataString = sharedPref.getString("dataString", null);
        if (dataString == null) {
            Date data = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            dataString = sdf.format(data);
            mContinuacao = true;
        } else {
            mContinuacao = true;
        }

        // The classification id limits both the Praga query and the rows setaAdapter shows; ""
        // means no limit in setaAdapter.
        id_clapra = sharedPref.getString("id_clapra", "");
        // Temporary label such as "Ponto 1" from nompon and the saved point; finalizaRecuperacao
        // replaces it with a bare number.
        tvPonto.setText(sharedPref.getString("nompon", "Ponto") + " " + sharedPref.getInt("ponto", 1));

        // Location tracking is set up only for the "Automático" source, which is the default when
        // FONLOC is unset.
        if (sharedPref.getString("FONLOC", "Automático").equals("Automático")) {
            // Stops updates tied to a callback from an earlier onCreateView on this instance
            // before the client and callback are replaced.
            stopLocationUpdates();
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // checkPermissions returns true when coarse location is not granted, so this branch
            // explains the need for location first. Fine location is requested with request code
            // 99 only after OK is pressed.
            if (checkPermissions()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                        .setPositiveButton("OK", (dialog, id) -> {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    99);
                        });

                AlertDialog dialog = builder.show();

                // The window exists only after show(), so the background is applied after the
                // dialog is displayed.
                dialog.getWindow().setBackgroundDrawableResource((sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) ? R.color.cinzaBemEscuro : R.color.cinzaClaro);
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();

                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                }

                // Runs only when coarse location is granted. The last cached fix, if any, seeds
                // the fields, the shared counter and the "latitude"/"longitude" preference
                // strings; a null location changes nothing.
                fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());

                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();

                        contadorLocalizacao++;

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("latitude", String.valueOf(LatitudeAtual));
                        editor.putString("longitude", String.valueOf(LongitudeAtual));
                        editor.apply();
                    }
                });
            }

            // For each batch from the fused provider, every location overwrites the previous one
            // in order, so the last location in the batch is what stays stored. The counter grows
            // by the batch size.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Coordinates are stored in preferences as String.valueOf of the double, so
                    // for example -22.5 becomes "-22.5".
                    for (Location location : locationResult.getLocations()) {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());

                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();

                        contadorLocalizacao++;

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("latitude", String.valueOf(LatitudeAtual));
                        editor.putString("longitude", String.valueOf(LongitudeAtual));
                        editor.apply();
                    }
                }
            };

            // locationRequest must exist before startLocationUpdates passes it to the client.
            // Registration happens only when checkPermissions returns false.
            createLocationRequest();
            startLocationUpdates();

            // True only when this instance was paused before its view was recreated. A
            // LocationManager listener is then added unless one is already registered.
            if (mPausou) {
                Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onResume() - mPausou && !mClicouPraga");
                if (locationManager == null) {
                    iniciaRecuperacaoGPS();
                }
            }
        }

        // The loading chain starts here. Each step runs in the background and starts the next step
        // from its UI callback, so the list appears only after all steps succeed.
        listClapra = new ArrayList<>();

        recuperaClapra(appGeral.getId_empresa());

        return view;
    }

    /**
     * Pausing closes the dialog and sets it to null, so later code that checks for null creates a
     * new dialog when one is needed. Location updates are not removed here; cancelarTodosAsk does
     * that on destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onPause()");
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onPause() Erro:" + e.getMessage());
        }

        // Clears the coordinate fields and the static fix counter, so readings taken before the
        // pause are not counted after it.
        LatitudeAtual = 0.0;
        LongitudeAtual = 0.0;
        contadorLocalizacao = 0;
        // Read by onCreateView to decide whether to start the LocationManager listener on the next
        // view creation.
        mPausou = true;

        try {
            String metodo = "onPause";
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - " + metodo);
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onPause erro: " + e.getMessage());
            appGeral.gravarErro("FragmentAvaliacaoDinamico - onPause erro: " + e.getMessage());
        }

        try {
            if (locationManager != null) {
                Logcat.i("renviTo", "FragmentAvaliacaoDinamico - PAUSOU - tinha locationManager, vai remover listener");
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onPause erro CANCELAR gps: " + e.getMessage());
            appGeral.gravarErro("FragmentAvaliacaoDinamico - onPause erro CANCELAR gps: " + e.getMessage());
        }

    }


    /**
     * Destruction stops both location sources and closes any visible dialog through
     * cancelarTodosAsk.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onDestroy()");

        cancelarTodosAsk();
    }

    /**
     * Clearing first removes items that the activity or other fragments added to the same menu
     * before this menu file is inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_novo_tab_ava, menu);
    }

    /**
     * Going back works only while btnEncerrar is visible, and never goes below point 1. For
     * example, "3" becomes "2" and the list is rebuilt for point 2, while "1" would become 0 and
     * so nothing changes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_novo_tab_voltar) {
            if (btnEncerrar.getVisibility() == View.VISIBLE) {
                int ponto = Integer.valueOf(tvPonto.getText().toString());

                ponto = ponto - 1;

                if (ponto >= 1) {
                    tvPonto.setText(String.valueOf(ponto));

                    setaAdapter();
                }
            }
        } else if (item.getItemId() == R.id.menu_novo_tab_tema) {
            // Theme switching is delegated to the host cast as NovaAvaTabActivity. Any exception,
            // including a failed cast, is swallowed.
            try {
                ((NovaAvaTabActivity) getActivity()).setarTema();
            } catch (Exception e) {
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Titles depend on nompon. For example, "Planta" gives "Voltar Planta Anterior", and an empty
     * or missing value gives "Voltar Ponto".
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        SharedPreferences sharedPreferences2 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        MenuItem menuVoltar = menu.findItem(R.id.menu_novo_tab_voltar);
        menuVoltar.setTitle(MyApp.retornaMenuBlackText(menu, "Voltar " + ((!sharedPreferences2.getString("nompon", "").equals("")) ? (sharedPreferences2.getString("nompon", "Ponto") + " Anterior") : "Ponto")));
        menu.findItem(R.id.menu_novo_tab_tema).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_tema));
        menu.findItem(R.id.menu_novo_tab_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_ajuda));

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Request code 1 comes from NumerosActivity, opened by the numeric listener in setaAdapter;
     * code 2 comes from TextolistActivity, opened by the text listener. Both read extras from data
     * without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - onActivityResult " + requestCode + " resultCode:" + resultCode);

        // The numeric result carries the tamanho id, the result text and the comma-separated
        // repeticoes that atualizaAdapter stores on matching items.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            String resultado = data.getStringExtra("resultado");
            String id = data.getStringExtra("id");
            String repeticoes = data.getStringExtra("repeticoes");

            atualizaAdapter(id, resultado, repeticoes);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            String id = data.getStringExtra("id");
            String texto = data.getStringExtra("texto");

            atualizaTextoAdapter(id, texto);
        }
    }

    /**
     * Stops the fused updates and removes the LocationManager listener. Setting locationManager to
     * null lets iniciaRecuperacaoGPS register a new one later. Any exception is only logged.
     */
    public void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - cancelarTodosAsk()");
        try {
            stopLocationUpdates();

            if (locationManager != null) {
                Logcat.i("renviTo", "FragmentAvaliacaoDinamico - cancelarTodosAsk - tinha locationManager, vai remover listener");
                locationManager.removeUpdates(locationListener);

                locationManager = null;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - cancelarTodosAsk() - Erro: " + e.getMessage());
        }

    }


    /**
     * THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on AsyncTask's
     * default serial executor. If execution fails, the task is cancelled, an error is recorded and
     * null is returned; callers here ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    //region Recuperar dados
    private void recuperaClapra(final String id_empresa) {
        // First step of the loading chain. Whatever the result, the next step recuperaVisfin runs
        // unless an exception escapes the background part.
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaClapra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The query filters on the id_clapra field, not on the empresa id passed in,
                    // which is only logged.
                    listClapra = queryBuscaClapra(id_empresa);

                    getActivity().runOnUiThread(() -> {
                        if (listClapra != null && listClapra.size() != 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Clapra encontrada");
                            // Narrows the result to records of this empresa, but keeps the full
                            // result when none match. For example, 2 records from another empresa
                            // stay as they are.
                            List<Clapra> claprasEmpresa = StreamSupport.stream(listClapra).filter(p -> p.getId_empresa().equals(id_empresa)).collect(Collectors.toList());
                            if (claprasEmpresa.size() > 0) {
                                Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Clapra encontrada DA EMPRESA");
                                listClapra = claprasEmpresa;
                            }
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Clapras NÃO encontradas");
                        }

                        recuperaVisfin();
                    });
                } catch (Exception e) {
                    // On failure the chain stops here; only the dialog is dismissed, so the list
                    // is never built.
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaClapra()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Returns non-deleted Clapra rows whose id equals id_clapra, or null when the query throws.
     */
    private List<Clapra> queryBuscaClapra(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaClapra() - id_empresa: " + id_empresa);
        try {
            return clapraBox.query(Clapra_.id.equal(id_clapra).and(Clapra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second step: loads today's AVA records, stores them as MyApp's listVisfinAvaDiaAtual_app,
     * persists them as JSON, then continues with recuperaTamanho for MyApp's empresa.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaVisfin()");
        runAsyncTask(taskVisfin = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Visfin> listaRecuperada = new ArrayList<>();

                    // A null result from queryBuscaVisfin makes the size() call below throw, which
                    // goes to the catch, records the error and ends the chain.
                    listaRecuperada = queryBuscaVisfin();
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - listaRecuperada tamanho: " + listaRecuperada.size());
                    appGeral.listVisfinAvaDiaAtual_app = listaRecuperada;

                    // The JSON copy goes under "listVisfinDiaAtualAva" in preferences.
                    saveListVisfinDiaAtualSharedPref(appGeral.listVisfinAvaDiaAtual_app);

                    getActivity().runOnUiThread(() -> {
                        // Stops before the next step when this task was cancelled or the activity
                        // is gone, so later steps never touch a dead activity.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (appGeral.listVisfinDiaAtual_app == null || appGeral.listVisfinDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Visfin encontrada");
                        }

                        recuperaTamanho(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    // Errors are recorded through MyApp, and the dialog is dismissed only while
                    // the activity is still alive.
                    appGeral.gravarErro("FragmentAvaliacaoDinamico Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                    if (getActivity() != null && (!(getActivity().isDestroyed()))) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    /**
     * Same query as recuperaVisfin, but stores the result in listVisfinDiaAtual_app and starts no
     * further step.
     */
    private void recuperaVisfinSemContinuacao() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaVisfinSemContinuacao()");
        runAsyncTask(taskVisfin = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Visfin> listaRecuperada = new ArrayList<>();

                    listaRecuperada = queryBuscaVisfin();
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - listaRecuperada tamanho: " + listaRecuperada.size());
                    appGeral.listVisfinDiaAtual_app = listaRecuperada;

                    saveListVisfinDiaAtualSharedPref(appGeral.listVisfinDiaAtual_app);

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (appGeral.listVisfinDiaAtual_app == null || appGeral.listVisfinDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Visfin encontrada");
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                    if (getActivity() != null && (!(getActivity().isDestroyed()))) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    /**
     * Picks the most specific plot key available: id_safxquaxvar first, then id_safxqua. Records
     * must also match the current user, tipo "AVA", the exact dataString and deleted false, and
     * are sorted by ponto ascending.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaVisfin() ");

        try {
            // An empty string is treated like null, so the code falls back to the next key.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.id_usuario.equal(appGeral.getId_usuario())).and(Visfin_.tipo.equal("AVA")).and(Visfin_.dataString.equal(dataString)).and(Visfin_.deleted.equal(false))).order(Visfin_.ponto).build().find();
            } else {
                if (id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                    return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.id_usuario.equal(appGeral.getId_usuario())).and(Visfin_.tipo.equal("AVA")).and(Visfin_.dataString.equal(dataString)).and(Visfin_.deleted.equal(false))).order(Visfin_.ponto).build().find();
                } else {
                    // With neither key set, an empty list is returned, and finalizaRecuperacao
                    // then starts at point 1.
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaVisfin() ERRO: " + e.getMessage());

            // null on a query exception, which callers must handle.
            return null;
        }
    }

    /**
     * Third step. The Tamanho list is kept even when empty, and the chain always moves on to
     * recuperaValpre with the same empresa id.
     */
    private void recuperaTamanho(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaTamanho()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (listaTamanho == null || listaTamanho.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Tamanho encontrada");
                        }

                        recuperaValpre(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaTamanho()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Only active, non-deleted Tamanho rows of the given empresa; null when the query throws.
     */
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaTamanho() - id_empresa: " + id_empresa);
        try {
            return tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa).and(Tamanho_.deleted.equal(false)).and(Tamanho_.ativo.equal(true))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth step: loads the empresa's active Valpre rows, then continues with recuperaCulxpra.
     */
    private void recuperaValpre(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaValpre()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (listaValpre == null || listaValpre.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Valpres 1 NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Valpre 1 encontrada");
                        }

                        recuperaCulxpra(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaValpre()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    private List<Valpre> queryBuscaValpre(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaValpre() - id_empresa: " + id_empresa);
        try {
            // Only active, non-deleted Valpre rows of the given empresa; null when the query
            // throws.
            return valpreBox.query(Valpre_.id_empresa.equal(id_empresa).and(Valpre_.deleted.equal(false)).and(Valpre_.ativo.equal(true))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth step: loads the praga links of the current cultura; the empresa id is only forwarded
     * to recuperaPraga.
     */
    private void recuperaCulxpra(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaCulxpra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulxpras = queryBuscaCulxpra();
                    getActivity().runOnUiThread(() -> {
                        if (listaCulxpras == null || listaCulxpras.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Culxpras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Culxpra encontrada");
                        }

                        recuperaPraga(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaCulxpra()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    private List<Culxpra> queryBuscaCulxpra() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaCulxpra(): ");
        try {
            // Filters on id_cultura from preferences and deleted false; null when the query
            // throws.
            return culxpraBox.query(Culxpra_.id_cultura.equal(id_cultura).and(Culxpra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaCulxpra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last normal step. An empty or null Praga result switches to the chain for empresa "1";
     * otherwise the list is built directly.
     */
    private void recuperaPraga(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (listaTodasPragas == null || listaTodasPragas.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Pragas NÃO encontradas");

                            // The fallback chain reloads Praga, Tamanho and Valpre for empresa
                            // "1", replacing the lists loaded for the current empresa.
                            recuperaPragaPADRAO();
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Praga encontrada");

                            // Called on the UI thread, as finalizaRecuperacao touches views.
                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaList()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Matches empresa, the current id_clapra, ativo true and deleted false; null when the query
     * throws.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaPraga() - id_empresa: " + id_empresa);
        try {
            return pragaBox.query(Praga_.id_empresa.equal(id_empresa).and(Praga_.id_clapra.equal(id_clapra)).and(Praga_.ativo.equal(true)).and(Praga_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fallback chain: Praga, then Tamanho, then Valpre, all for the fixed empresa id "1", ending
     * in finalizaRecuperacao.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaPragaPADRAO()");

        final String id_empresa = "1";

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        // A cancelled task stops the fallback chain before the next step starts.
                        if (isCancelled()) {
                            return;
                        }

                        if (listaTodasPragas == null || listaTodasPragas.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Praga encontrada");
                        }

                        // Continues with the same fixed empresa id so that Tamanho and Valpre come
                        // from the same set as the Praga rows.
                        recuperaTamanhoPADRAO(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - Erro no recuperaPraga()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaPraga()" + "\n\n" + e.getMessage());
                    });
                }

                return null;
            }
        });
    }

    private void recuperaTamanhoPADRAO(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaTamanhoPADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaTamanho == null || listaTamanho.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Tamanho encontrada");
                        }

                        // Next fallback step with the fixed empresa id.
                        recuperaValprePADRAO(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - Erro no recuperaTamanho()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaTamanho()" + "\n\n" + e.getMessage());
                    });
                }

                return null;
            }
        });
    }

    private void recuperaValprePADRAO(final String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - recuperaValprePADRAO 2()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaValpre == null || listaValpre.size() == 0) {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Valpres 2 NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Valpre 2 encontrada");
                        }

                        // The fallback chain ends in the same list building as the normal chain.
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - Erro no recuperaValpre()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Erro no recuperaValpre()" + "\n\n" + e.getMessage());
                    });
                }

                return null;
            }
        });
    }

    /**
     * Turns the loaded lists into pragas with their tamanho and valpre sublists attached, picks
     * the current point, then builds the adapter through setaAdapter.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - finalizaRecuperacao() ");

        // In the "Específicas cultura corrente" mode, only pragas linked to the current cultura
        // through Culxpra are kept. The result follows the Culxpra order, so links B then A give
        // [B, A], and a praga linked twice appears twice. No links gives an empty list.
        if (conxemp != null && conxemp.getExipra() != null && conxemp.getExipra().equals("Específicas cultura corrente")) {
            List<Praga> pragasFiltradas = new ArrayList<>();
            if (listaCulxpras != null && listaCulxpras.size() > 0) {
                Logcat.i("renviTo", "FragmentAvaliacaoDinamico - tem culxpra ");

                for (Culxpra culxpra : listaCulxpras) {

                    for (Praga praga : (listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>())) {
                        if (praga.getId().equals(culxpra.getId_praga())) {
                            pragasFiltradas.add(praga);
                        }
                    }
                }
            }
            // Replaces the loaded list even when the filter kept nothing.
            listaTodasPragas = pragasFiltradas;
        }

        // With no records today, the survey starts at point 1 with no opening record.
        if (appGeral.listVisfinAvaDiaAtual_app == null || appGeral.listVisfinAvaDiaAtual_app.size() == 0) {
            tvPonto.setText("1");

            visfinAbertura = null;
        } else {
            // The day list is sorted by ponto, so its last element has the highest point. Records
            // at points 1, 1, 2, 3 resume at "3".
            tvPonto.setText(String.valueOf(appGeral.listVisfinAvaDiaAtual_app.get(appGeral.listVisfinAvaDiaAtual_app.size() - 1).getPonto()));
        }

        // MyApp's list is rebuilt from scratch and ends up with exactly the pragas processed
        // below.
        appGeral.listaPraga.clear();

        SharedPreferences sharedPreferences3 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        for (Praga praga : (listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>())) {

            // In "Planta" mode, a praga with a nomcampla shows it in place of its scientific name.
            // This changes the in-memory entity.
            if (sharedPreferences3.getString("nompon", "Ponto").equals("Planta") && praga.getNomcampla() != null) {
                praga.setNome_cientifico(praga.getNomcampla());
            }

            // Pragas flagged postam get their own Tamanho rows, found by matching id_praga. Each
            // tamanho flagged valpre gets its own Valpre rows. Both lists are sorted by the
            // entities' natural order before being attached.
            if (praga.isPostam() && listaTamanho != null) {
                ArrayList<Tamanho> tamanhoList = new ArrayList<>();

                for (Tamanho tamanho : listaTamanho) {
                    if (tamanho.getId_praga().equals(praga.getId())) {
                        // Only the tamanho's own ativo flag is tested here; the valpre's ativo
                        // flag is not, though the Valpre query already limits rows to ativo true.
                        if (tamanho.isValpre() && listaValpre != null) {
                            ArrayList<Valpre> valpreTamanhoList = new ArrayList<>();

                            for (Valpre valpre : listaValpre) {
                                if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equals(tamanho.getId()) && tamanho.isAtivo()) {
                                    valpreTamanhoList.add(valpre);
                                }
                            }

                            // Collections.sort uses the entities' compareTo, so Valpre and Tamanho
                            // must be Comparable.
                            Collections.sort(valpreTamanhoList);
                            tamanho.setValpreList(valpreTamanhoList);
                        }
                        tamanhoList.add(tamanho);
                    }
                }

                Collections.sort(tamanhoList);
                praga.setTamanhoList(tamanhoList);
            }

            // Praga-level values are the Valpre rows with no id_tamanho, the same id_praga and
            // ativo true. listaValpre must be non-null for pragas flagged valpre.
            if (praga.isValpre()) {
                ArrayList<Valpre> valprePragaList = new ArrayList<>();

                for (Valpre valpre : listaValpre) {
                    if (valpre.getId_tamanho() == null && valpre.getId_praga() != null && valpre.getId_praga().equals(praga.getId()) && valpre.isAtivo()) {
                        valprePragaList.add(valpre);
                    }
                }

                Collections.sort(valprePragaList);
                praga.setValpreList(valprePragaList);

            }

            // A null tipo places the praga in all three typed lists. "Erva daninha" is compared
            // case-insensitively, while "Praga" and "Doença" must match exactly.
            if (praga.getTipo() == null || praga.getTipo().equals("Praga")) {
                listaPraga.add(praga);
            }
            if (praga.getTipo() == null || praga.getTipo().equals("Doença")) {
                listDoenca.add(praga);
            }
            if (praga.getTipo() == null || praga.getTipo().toUpperCase().equals("Erva daninha".toUpperCase())) {
                listErva.add(praga);
            }

            // Every praga reaches the general list and MyApp's list whatever its tipo.
            listaPragaDoencaGeral.add(praga);

            appGeral.listaPraga.add(praga);
        }

        // setaAdapter needs tvPonto to hold a bare number, which the lines above guarantee.
        setaAdapter();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    //endregion

    //region Adapter
    private void setaAdapter() {
        // Rebuilds the list for the point shown in tvPonto. It is called after loading, after
        // stepping back a point and after closing one.
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - setaAdapter() id_clapro " + id_clapra);

        // Must run first: setaQtdePraga reads the point's records that this call selects.
        filtraVisfinPorPonto(Integer.parseInt(tvPonto.getText().toString()));

        // Links each praga and tamanho to its record for this point; the items built below take
        // those visfin references.
        setaQtdePraga();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // A fresh list on every call. Values entered earlier survive only through the attached
        // visfin records.
        mLista = new ArrayList<>();
        for (Praga praga : listaTodasPragas) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - praga id " + praga.getId() + " id_clapra " + praga.getId_clapra());
            // An empty id_clapra shows every praga; otherwise only pragas of that classification.
            if (id_clapra.equals("") || id_clapra.equals(praga.getId_clapra())) {
                // A header row is created for every shown praga. Visible children follow it
                // directly in mLista, while other child kinds go into invisibleChildren for the
                // adapter to show on expansion.
                ExpandableListAdapterPragaDinamico.Item item = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, praga.getDescricao(), "", praga.getId(), "", 1, praga, null, null);
                mLista.add(item);

                try {
                    // A praga whose nomcampla is "Algodão" always gets one hidden CHILD_ONLY child
                    // and never shows tamanho rows.
                    if (praga != null && praga.getNomcampla() != null && praga.getNomcampla().equals("Algodão")) {
                        item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                    } else {
                        // Each tamanho is marked as cited when some praga's tamanho formula
                        // contains its id, and the search stops at the first praga with a hit. The
                        // test is a substring match, so id "T1" also matches a formula that
                        // mentions "T10".
                        if (praga.isPostam() && praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0) {
                            for (Tamanho tamanho : praga.getTamanhoList()) {
                                for (Praga praga2 : listaTodasPragas) {
                                    if (praga2.getTamanhoList() != null && praga.getTamanhoList().size() > 0) {
                                        List<Tamanho> listaFiltradaCitadoFormula = StreamSupport.stream(praga2.getTamanhoList()).filter(s -> s.getFormula() != null && s.getFormula().contains(tamanho.getId())).collect(Collectors.toList());
                                        if (listaFiltradaCitadoFormula.size() > 0) {
                                            tamanho.setCitado_formula((listaFiltradaCitadoFormula.size() > 0));
                                            break;
                                        }
                                    }
                                }

                                // Tamanhos flagged esclan get no row. Each other tamanho becomes a
                                // visible CHILD row carrying its attached record, and marks the
                                // header as having children.
                                if (!tamanho.isEsclan()) {
                                    item.filhos = 1;
                                    ExpandableListAdapterPragaDinamico.Item itemFilho = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, tamanho.visfin);
                                    mLista.add(itemFilho);
                                }
                            }
                        } else {
                            // A praga without tamanho rows gets one hidden child: CHILD_VALPRE
                            // when it is flagged valpre, otherwise CHILD_ONLY.
                            if (praga.isValpre()) {
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                            } else {
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure inside one praga is recorded and the loop moves on; that praga's
                    // header is already in the list.
                    if (appGeral != null) {
                        appGeral.gravarErro("FragmentAvaliacaoDinamico - getTamanho praga" + "\n" + "Praga ID:" + "\n" + praga.getId() + "\n" + e.getMessage());
                    }
                }
            }
        }

        // Saves the current point and context so other screens reading these keys see the same
        // point, tipo "AVA" and plot.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));
        editor.putBoolean("somente_praga_encontradas", false);

        editor.putString("tipo", "AVA");
        editor.putInt("quapla", 1);
        editor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));
        editor.putString("id_variedade", id_variedade);
        editor.putString("dataString", dataString);
        editor.putString("nome_cultura", nome_cultura);
        editor.putString("id_cultura", id_cultura);
        editor.apply();

        // The last flag is true in "Planta" mode or when the configuration sets exinomcie.
        ExpandableListAdapterPragaDinamico = new ExpandableListAdapterPragaDinamico(this, getActivity(), mLista, mTablet, ((sharedPreferences.getString("nompon", "Ponto").equals("Planta") || (conxemp != null && conxemp.isExinomcie()) ? true : false)));
        recyclerview.setAdapter(ExpandableListAdapterPragaDinamico);

        // The previous touch listener is removed first, so repeated rebuilds keep exactly one
        // listener on the RecyclerView.
        if (itemClickListener != null) {
            recyclerview.removeOnItemTouchListener(itemClickListener);
        }
        // A row touch only closes a leftover dialog and logs the row; real actions come through
        // the adapter's own listeners below. An out-of-range position is caught and recorded.
        itemClickListener = new RecyclerItemClickListener(getActivity(), position -> {
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - click adapter ");

                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        Logcat.w("renviTo", "Clicou na praga: " + ExpandableListAdapterPragaDinamico.lista.get(position).nome_praga + ", ID praga: " + ExpandableListAdapterPragaDinamico.lista.get(position).id_praga + " - Filhos: " + ExpandableListAdapterPragaDinamico.lista.get(position).filhos + " - nome tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(position).nome_tamanho + " -  key tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(position).id_tamanho);
                    } catch (Exception e) {
                        Log.e("renviTo", "FragmentAvaliacaoDinamico - Erro no clic da lista, posicao: " + position + " erro: " + e.getMessage());
                        appGeral.gravarErro("FragmentAvaliacaoDinamico - Erro no clic da lista, posicao: " + position + " erro: " + e.getMessage());
                    }
                });
        recyclerview.addOnItemTouchListener(itemClickListener);

        // Tapping a praga opens its detail screen by id, with no result expected.
        ExpandableListAdapterPragaDinamico.SetOnItemClickListener(id_praga -> {
            Logcat.w("renviTo", "onItemClick -  Praga ID " + id_praga);

            Intent it = new Intent(getActivity(), PragdetActivity.class);
            it.putExtra("id_praga", id_praga);
            startActivity(it);
        });

        // The adapter passes five strings in a fixed order: id, field name, result, quarep,
        // repeticoes. The answer returns to onActivityResult with request code 1.
        ExpandableListAdapterPragaDinamico.SetOnNumeroListener(ls -> {
            Logcat.w("renviTo", "SetOnNumeroListener vai abrir numero");

            Intent it = new Intent(getActivity(), NumerosActivity.class);
            it.putExtra("id", ls.get(0));
            it.putExtra("nome_campo", ls.get(1));
            it.putExtra("resultado", ls.get(2));
            it.putExtra("quarep", ls.get(3));
            it.putExtra("repeticoes", ls.get(4));
            startActivityForResult(it, 1);
        });

        // The adapter passes the tamanho id and field name; the chosen text returns with request
        // code 2.
        ExpandableListAdapterPragaDinamico.SetOnTextoListener(ls -> {
            Logcat.w("renviTo", "SetOnTextoListener vai abrir numero");

            Intent it = new Intent(getActivity(), TextolistActivity.class);
            it.putExtra("id_tamanho", ls.get(0));
            it.putExtra("nome_campo", ls.get(1));
            it.putExtra("exibirTodos", false);
            startActivityForResult(it, 2);
        });

        // Nulling the dialog lets desencadeiaInsercoes create a new "salvando" dialog when saving
        // starts.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Evaluates a tamanho's formula into item.valor. Each token is written in single quotes, such
     * as 'id_tamanho_soma=<id>', and is replaced by a parenthesized number from the matching
     * items. MyApp.eval then evaluates the text, and the result is rounded to two decimals.
     * Evaluation failures leave the previous value.
     */
    private void executaCalculos(ExpandableListAdapterPragaDinamico.Item item) {
        Estatistica estatistica = new Estatistica();
        // Items without a tamanho or with an empty formula are left untouched.
        if (item.tamanho != null && item.tamanho.getFormula() != null && !item.tamanho.getFormula().isEmpty()) {
            String formu = item.tamanho.getFormula();

            // Repeats until no "id_tamanho" text is left. A token must be opened and closed by
            // single quotes, because only the quoted form is replaced.
            do {

                // 'qtdePonto' always becomes (1).
                if (formu.contains("qtdePonto")) {
                    formu = formu.replace("'" + "qtdePonto" + "'", "(" + String.valueOf(1) + ")");
                }

                // "id_tamanho=" does not match the suffixed tokens such as "id_tamanho_soma=",
                // because those have "_" right after "id_tamanho".
                if (formu.contains("id_tamanho=")) {
                    while (formu.contains("id_tamanho=")) {
                        // The token text runs from its key up to the next quote, for example
                        // "id_tamanho=A" out of "'id_tamanho=A'+2".
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho=", "");

                        // Sums the values of every item in mLista whose tamanho id is the
                        // referenced id. With items A=2 and B=3, "'id_tamanho=A'+'id_tamanho=B'"
                        // becomes "(2.0)+(3.0)" and evaluates to 5.0.
                        DoubleSummaryStatistics doubleSummaryStatistics = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux)).collect(Collectors.summarizingDouble(com.br.renvito.adapters.ExpandableListAdapterPragaDinamico.Item::getValor));
                        double value = doubleSummaryStatistics.getSum();

                        // String.replace changes every occurrence, so an id referenced twice is
                        // resolved in one pass.
                        formu = formu.replace("'" + id_tamanho + "'", "(" + String.valueOf(value) + ")");
                    }

                    // Evaluates after each token kind, so valor reflects the partially substituted
                    // formula at each stage; a failed evaluation is ignored.
                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));
                    } catch (Exception e) {
                    }
                }

                // The qtde, soma, media, maximo, minimo, maior_que, menor_que, desvio_padrao and
                // coeficiente_variacao tokens read only the first matching item's comma-separated
                // repeticoes. They give (0) when no item with repeticoes matches.
                if (formu.contains("id_tamanho_qtde=")) {
                    while (formu.contains("id_tamanho_qtde=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_qtde="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_qtde=", "");

                        // Only items with a value and a repeticoes string count as matches.
                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            // Each piece must parse as a double; a non-numeric piece throws out of
                            // executaCalculos.
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }
                            estatistica.setList(aux3);

                            // The count of repetitions: "4,0,2" gives (3).
                            formu = formu.replace("'" + id_tamanho + "'", "(" + aux3.size() + ")");
                        } else {
                            // No matching item gives (0), so the formula still evaluates.
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The sum of the repetitions through Estatistica: "4,0,2" gives (6.0).
                if (formu.contains("id_tamanho_soma=")) {
                    while (formu.contains("id_tamanho_soma=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_soma="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_soma=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }
                            estatistica.setList(aux3);

                            // The shared Estatistica instance receives a new list for each token,
                            // so results never mix between ids.
                            formu = formu.replace("'" + id_tamanho + "'", "(" + String.valueOf(estatistica.getSomaDosElementos()) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The arithmetic mean of the repetitions: "4,0,2" gives (2.0).
                if (formu.contains("id_tamanho_media=")) {
                    while (formu.contains("id_tamanho_media=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_media="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_media=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }
                            estatistica.setList(aux3);

                            formu = formu.replace("'" + id_tamanho + "'", "(" + String.valueOf(estatistica.getMediaAritmetica()) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The largest repetition, found by a linear scan: "4,0,2" gives (4.0).
                if (formu.contains("id_tamanho_maximo=")) {
                    while (formu.contains("id_tamanho_maximo=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_maximo="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_maximo=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }

                            // Stays null only when there is no element to compare, in which case 0
                            // is written.
                            Double maxInt = null;
                            for (Double d : aux3) {
                                if (maxInt == null || d > maxInt) {
                                    maxInt = d;
                                }
                            }
                            formu = formu.replace("'" + id_tamanho + "'", "(" + ((maxInt == null) ? 0 : maxInt) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The smallest repetition: "4,0,2" gives (0.0).
                if (formu.contains("id_tamanho_minimo=")) {
                    while (formu.contains("id_tamanho_minimo=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_minimo="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_minimo=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }

                            // Same scan as the maximum, with the comparison reversed.
                            Double minInt = null;
                            for (Double d : aux3) {
                                if (minInt == null || d < minInt) {
                                    minInt = d;
                                }
                            }
                            formu = formu.replace("'" + id_tamanho + "'", "(" + ((minInt == null) ? 0 : minInt) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // Counts repetitions strictly greater than a threshold written between ">inicio"
                // and ">fim" in the formula. Those markers are removed once read, and the
                // threshold stays "0" when none are present.
                if (formu.contains("id_tamanho_maior_que=")) {
                    while (formu.contains("id_tamanho_maior_que=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_maior_que="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_maior_que=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            String valor = "0";

                            // For "'id_tamanho_maior_que=A'>inicio(1)>fim", the extracted
                            // threshold is "(1)"; the parentheses are stripped before parsing.
                            if (formu.contains(">")) {
                                valor = formu.substring(formu.indexOf(">inicio"));
                                valor = valor.substring(0, valor.indexOf(">fim"));
                                valor = valor.replace(">inicio", "");

                                formu = formu.replace(">inicio" + valor + ">fim", "");
                            }

                            // Pieces that fail to parse are skipped. With "4,0,2" and threshold 1,
                            // the values 4 and 2 count, giving (2).
                            for (String a : aux2) {
                                try {
                                    if (Double.parseDouble(a) > Double.parseDouble(valor.replace("(", "").replace(")", ""))) {
                                        aux3.add(Double.parseDouble(a));
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Only the count of values above the threshold goes into the formula,
                            // not the values themselves.
                            formu = formu.replace("'" + id_tamanho + "'", "(" + aux3.size() + ")");

                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // Same as the greater-than token, but with "<inicio"/"<fim" markers and a strict
                // less-than test.
                if (formu.contains("id_tamanho_menor_que=")) {
                    while (formu.contains("id_tamanho_menor_que=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_menor_que="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_menor_que=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            String valor = "0";

                            // For "<inicio(3)<fim" and repetitions "4,0,2", the values 0 and 2 are
                            // below 3, giving (2).
                            if (formu.contains("<inicio")) {
                                valor = formu.substring(formu.indexOf("<inicio"));
                                valor = valor.substring(0, valor.indexOf("<fim"));
                                valor = valor.replace("<inicio", "");

                                formu = formu.replace("<inicio" + valor + "<fim", "");
                            }

                            // Unparsable pieces or thresholds are skipped silently.
                            for (String a : aux2) {
                                try {
                                    if (Double.parseDouble(a) < Double.parseDouble(valor.replace("(", "").replace(")", ""))) {
                                        aux3.add(Double.parseDouble(a));
                                    }
                                } catch (Exception e) {
                                }
                            }

                            formu = formu.replace("'" + id_tamanho + "'", "(" + aux3.size() + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The standard deviation as computed by Estatistica over the first matching item's
                // repetitions.
                if (formu.contains("id_tamanho_desvio_padrao=")) {
                    while (formu.contains("id_tamanho_desvio_padrao=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_desvio_padrao="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_desvio_padrao=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }

                            estatistica.setList(aux3);

                            // String.valueOf of the double is inserted in parentheses, so a
                            // negative or exponent form stays a single operand.
                            formu = formu.replace("'" + id_tamanho + "'", "(" + String.valueOf(estatistica.getDesvioPadrao()) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }

                // The coefficient of variation as computed by Estatistica over the same
                // repetitions.
                if (formu.contains("id_tamanho_coeficiente_variacao=")) {
                    while (formu.contains("id_tamanho_coeficiente_variacao=")) {
                        String id_tamanho = formu.substring(formu.indexOf("id_tamanho_coeficiente_variacao="));
                        id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));
                        String aux = id_tamanho.replace("id_tamanho_coeficiente_variacao=", "");

                        List<ExpandableListAdapterPragaDinamico.Item> lista2 = StreamSupport.stream(mLista).filter(p -> p.tamanho != null && p.getValor() != null && p.tamanho.getId().equals(aux) && p.getRepeticoes() != null).collect(Collectors.toList());

                        if (lista2.size() > 0) {
                            List<String> aux2 = Arrays.asList(lista2.get(0).getRepeticoes().split(","));
                            List<Double> aux3 = new ArrayList<>();

                            for (String a : aux2) {
                                aux3.add(Double.parseDouble(a));
                            }

                            estatistica.setList(aux3);

                            // Inserted the same way as the other statistics.
                            formu = formu.replace("'" + id_tamanho + "'", "(" + String.valueOf(estatistica.getCoeficienteVariacao()) + ")");
                        } else {
                            formu = formu.replace("'" + id_tamanho + "'", "(0)");
                        }
                    }

                    try {
                        item.setValor(MyApp.arredondarDuasCasas(MyApp.eval(formu)));

                    } catch (Exception e) {
                    }
                }
            } while (formu.contains("id_tamanho"));
        }
    }

    /**
     * Applies a numeric result from NumerosActivity to every item whose tamanho id matches, then
     * recomputes every formula in mLista and refreshes the adapter.
     */
    private void atualizaAdapter(String id, String resultado, String repeticoes) {
        for (ExpandableListAdapterPragaDinamico.Item n : mLista) {
            if (n.tamanho != null && n.tamanho.getId() != null && n.tamanho.getId().equals(id)) {
                // A comma decimal is turned into a dot, so "2,5" becomes 2.5. A null result stores
                // 0, and any other non-numeric text throws.
                n.setValor(Double.valueOf((resultado != null) ? resultado.replace(",", ".") : "0"));
                // Stored so the repetition-based formula tokens can read the individual values.
                n.setRepeticoes(repeticoes);

                // Items are recalculated in list order, so a formula earlier in mLista reads the
                // older values of formula items that come after it.
                for (ExpandableListAdapterPragaDinamico.Item n2 : mLista) {
                    executaCalculos(n2);
                    executaCalculos(n2);
                }
            }
        }

        // The whole list is redrawn because any formula item may have changed.
        ExpandableListAdapterPragaDinamico.notifyDataSetChanged();
    }

    /**
     * Applies a chosen text to every item with the matching tamanho id, and to its attached record
     * so the text is saved with that record.
     */
    private void atualizaTextoAdapter(String id, String texto) {
        for (ExpandableListAdapterPragaDinamico.Item n : mLista) {
            if (n.tamanho != null && n.tamanho.getId() != null && n.tamanho.getId().equals(id)) {

                if (n.visfin != null) {
                    n.visfin.setNome_valor(texto);
                }

                n.setNome_valor(texto);
            }
        }

        ExpandableListAdapterPragaDinamico.notifyDataSetChanged();

    }

    //endregion

    private void filtraVisfinPorPonto(int ponto) {
        // Selects the day's AVA records for the given point into MyApp's point list and picks the
        // first one flagged abertura as the opening record.
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - filtraVisfinPorPonto()");

        // A new list is built each call; later adds in addVisfinBD update it and the day list
        // separately.
        appGeral.listVisfinAvaPontoAtual_app = StreamSupport.stream(appGeral.listVisfinAvaDiaAtual_app).filter(v -> v.getTipo().equals("AVA") && v.getPonto() == ponto).collect(Collectors.toList());
        List<Visfin> abertura = StreamSupport.stream(appGeral.listVisfinAvaPontoAtual_app).filter(v -> v.getTipo().equals("AVA") && v.isAbertura()).collect(Collectors.toList());

        // With no records for the point, or none flagged abertura, the opening record is null and
        // the next save creates one.
        if ((appGeral.listVisfinAvaPontoAtual_app.size() > 0) && abertura != null && abertura.size() > 0) {
            visfinAbertura = abertura.get(0);
        } else {
            visfinAbertura = null;
        }
    }

    /**
     * For each praga, increments qtdeGeral when its id is in the stored "listaIdsPragasUsadas"
     * list, then replaces the visfin links on the praga and its tamanhos with the current point's
     * records.
     */
    private void setaQtdePraga() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - setaQtdePraga()");
        int posicao = 0;
        // posicao tracks the loop index, so listaTodasPragas.get(posicao) below is the same praga
        // as pragaRetorno.
        for (Praga pragaRetorno : (listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>())) {
            // The stored id list is read and parsed from preferences again for every praga.
            List<String> listaPragasUsadas = getlistIdPragasUsadas();
            if (listaPragasUsadas != null && listaPragasUsadas.size() > 0) {
                for (String praga : listaPragasUsadas) {
                    // The break after the first hit means a duplicated id in the stored list adds
                    // only one.
                    if (praga.equals(pragaRetorno.getId())) {
                        listaTodasPragas.get(posicao).setQtdeGeral(listaTodasPragas.get(posicao).getQtdeGeral() + 1);

                        break;
                    }
                }
            }

            // The saved links are cleared first, so a praga without records at this point shows
            // none. Tamanhos flagged manhis keep their valorVisfin.
            if (pragaRetorno.getTamanhoList() != null) {
                for (Tamanho tamanho : pragaRetorno.getTamanhoList()) {
                    tamanho.visfin = null;

                    if (!tamanho.isManhis()) {
                        tamanho.setValorVisfin(null);
                    }
                }
            } else {
                pragaRetorno.visfin = null;
            }

            // The point's records are matched by id_praga, then distributed by the praga's shape,
            // as the cases below show.
            if (appGeral.listVisfinAvaPontoAtual_app != null && appGeral.listVisfinAvaPontoAtual_app.size() > 0) {
                List<Visfin> listaFiltrada = StreamSupport.stream(appGeral.listVisfinAvaPontoAtual_app).filter(p -> p.getId_praga() != null && p.getId_praga().equals(pragaRetorno.getId())).collect(Collectors.toList());
                if (listaFiltrada.size() > 0) {
                    // A praga with tamanhos gets, on each tamanho, the first record with that
                    // id_tamanho and its valor; tamanhos with no record stay cleared.
                    if (pragaRetorno.getTamanhoList() != null) {
                        for (Tamanho tamanho : pragaRetorno.getTamanhoList()) {
                            // The stream is filtered twice, once to test and once to fetch the
                            // same first match.
                            if (StreamSupport.stream(listaFiltrada).filter(p -> p.getId_tamanho() != null && p.getId_tamanho().equals(tamanho.getId())).findFirst().isPresent()) {
                                Visfin visfin = StreamSupport.stream(listaFiltrada).filter(p -> p.getId_tamanho() != null && p.getId_tamanho().equals(tamanho.getId())).findFirst().get();
                                if (visfin != null) {
                                    tamanho.visfin = visfin;
                                    tamanho.setValorVisfin(visfin.getValor());
                                } else {
                                    tamanho.visfin = null;
                                }
                            }
                        }
                    } else {
                        // A praga with valpres but no tamanhos takes the first of its records
                        // flagged valpre.
                        if (pragaRetorno.getValpreList() != null) {
                            if (StreamSupport.stream(listaFiltrada).filter(p -> p.isValpre()).findFirst().isPresent()) {
                                Visfin visfin = StreamSupport.stream(listaFiltrada).filter(p -> p.isValpre()).findFirst().get();
                                if (visfin != null) {
                                    pragaRetorno.visfin = visfin;
                                } else {
                                    pragaRetorno.visfin = null;
                                }
                            }
                        } else {
                            // Any other praga takes its first record for this point.
                            if (listaFiltrada != null && listaFiltrada.size() > 0) {
                                pragaRetorno.visfin = listaFiltrada.get(0);
                            } else {
                                pragaRetorno.visfin = null;
                            }
                        }
                    }
                }
            }

            posicao++;
        }
    }

    /**
     * Asks whether to leave when items remain to be saved; only the "sair" action acts on yes, by
     * sending a back press to the activity.
     */
    private void confirmacaoExistencia(int position, String acao) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - confirmacaoExistencia()");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(getResources().getString(R.string.existe_itens_salvar));
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {

            if (acao.equals("sair")) {
                getActivity().onBackPressed();
            } else if (acao.equals("troca")) {

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.nao), (dialog, which) -> {
            if (acao.equals("troca")) {
                SharedPreferences preferencesLogin = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one, with a single OK button that
     * cancels the dialog.
     */
    public void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(getActivity());

        alerta.setTitle(getResources().getString(R.string.atencao));
        alerta.setMessage(mensagem);

        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        alerta.create().show();
    }

    /**
     * Reads the company configuration stored as JSON under "mConfxemp". Gson gives null for a
     * missing or empty value, and parse errors also give null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - conxempShared()");
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            String json = sharedPreferences.getString("mConfxemp", "");
            Conxemp conxemp = gson.fromJson(json, Conxemp.class);

            return conxemp;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - conxempShared() Erro:" + e.getMessage());
            return null;
        }


    }

    /**
     * Reads the praga ids stored as a JSON array under "listaIdsPragasUsadas". It is null when the
     * key is missing or parsing fails.
     */
    private List<String> getlistIdPragasUsadas() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - getlistIdPragasUsadas()");
        try {
            SharedPreferences sharedPreferences2 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json3 = sharedPreferences2.getString("listaIdsPragasUsadas", null);
            // The TypeToken here is Guava's; its getType supplies the List<String> type that Gson
            // needs to build the list.
            List<String> listaRetorno = gson.fromJson(json3, new TypeToken<List<String>>() {
            }.getType());

            return listaRetorno;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - getlistIdPragasUsadas() Erro:" + e.getMessage());
            return null;
        }
    }

    /**
     * Saves listaSalvar one record at a time. Each branch starts one async write whose UI callback
     * calls this method again with the next index, and the run ends when the index reaches the
     * list size. Nothing runs in parallel, so records are written in list order.
     */
    public void desencadeiaInsercoes(final int posicao, int posicaoLista) {

        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - desencadeiaInsercoes() posicaoAtual:" + posicao);
        // One "salvando" dialog covers the whole run; a new one is created only when none is
        // showing.
        if ((mProgressDialog == null || !(mProgressDialog.isShowing()))) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        // An index at or past the end, or a null or empty queue, goes to the completion branch.
        if ((listaSalvar != null && listaSalvar.size() > 0) && posicao < listaSalvar.size()) {
            // A null id means the record was never stored, so it is inserted; records with an id
            // are updated or deleted.
            if(listaSalvar.get(posicao).getId() == null) {
                // Without an opening record for this point, a clone of the record, marked abertura
                // and with no praga, tamanho or valpre, is saved first.
                if (visfinAbertura == null) {
                    visfinAbertura = MyApp.clone(listaSalvar.get(posicao));

                    visfinAbertura.setAbertura(true);
                    visfinAbertura.setId_praga(null);
                    visfinAbertura.setId_tamanho(null);
                    visfinAbertura.setId_valpre(null);
                    // The opening clone is saved with posicao - 1, so its callback calls back with
                    // the same posicao. Saving two new records with no opening runs: opening,
                    // record 0, record 1, done.
                    addVisfinBD(visfinAbertura, posicao - 1, posicaoLista);
                } else {
                    // Normal insert once the point has its opening record.
                    addVisfinBD(listaSalvar.get(posicao), posicao, posicaoLista);
                }
            } else {
                // A stored record is kept and updated when it has a valpre and valor >= 0, or has
                // no valpre and valor != 0; otherwise it is soft-deleted. So valor 0 with a valpre
                // is updated, and valor 0 without one is deleted.
                if((listaSalvar.get(posicao).getValor() >= 0 && listaSalvar.get(posicao).getId_valpre() != null) || (listaSalvar.get(posicao).getId_valpre() == null && listaSalvar.get(posicao).getValor() != 0)) {
                    updateVisfinBD(listaSalvar.get(posicao), posicao, posicaoLista);
                } else {
                    deletarVisfin(listaSalvar.get(posicao), posicao, posicaoLista);
                }
            }
        } else {
            // Completion: closes the dialog, shows a toast, and calls setarDesativado(true) when
            // no adapter row still has exibirSalvar set, or when there is no adapter.
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - desencadeiaInsercoes() TERMINOU:");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            Toast.makeText(getActivity().getApplicationContext(), "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
            if (ExpandableListAdapterPragaDinamico == null || ExpandableListAdapterPragaDinamico.lista == null) {
                setarDesativado(true);
            } else {
                if (StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(p -> p.exibirSalvar == true).collect(Collectors.toList()).size() == 0) {
                    setarDesativado(true);
                }
            }
        }
    }

    public void setarDesativado(boolean desativado) {
    }

    /**
     * Inserts one record in the background, then on the UI thread updates preferences, writes the
     * backup copies, appends the record to MyApp's point and day lists, and advances
     * desencadeiaInsercoes.
     */
    private void addVisfinBD(final Visfin item, int posicao, int posicaoLista) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - addVisfinBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // addVisfinInTable gives the record a Firestore id, starts the Firestore
                    // write, stores it in ObjectBox, and returns the same object.
                    Visfin visfin = addVisfinInTable(item);

                    getActivity().runOnUiThread(() -> {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - addVisfinBD() run");

                        // The id is copied back onto the queued item so later saves in this
                        // session take the update or delete branch.
                        item.setId(visfin.getId());

                        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        // Clears the stored "ponto encontrado" markers and keeps the coordinates
                        // of the last saved record.
                        editor.putInt("ponto_encontrado", -1);
                        editor.putString("latitude_encontrada", null);
                        editor.putString("longitude_encontrada", null);
                        editor.putString("LatitudeAtual_ultimo_salvo", item.getLatitudeString());
                        editor.putString("LongitudeAtual_ultimo_salvo", item.getLongitudeString());
                        editor.apply();

                        editor.apply();

                        // Signs in to Firebase when there is no current user. The backup writes
                        // below are issued right away, without waiting for the sign-in to finish.
                        if (FirebaseAuth.getInstance() != null) {
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();

                            if (mAuth.getCurrentUser() == null) {
                                Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Autenticação no firebase é nula, vai logar ");
                                mAuth.signInWithEmailAndPassword("usuario@servidor.example", "FIREBASE_PASSWORD_PLACEHOLDER").addOnCompleteListener(getActivity(), task -> {
                                    if (task.isSuccessful()) {
                                        Logcat.w("renviTo", "FragmentAvaliacaoDinamicosignInWithEmail:success");
                                    } else {
                                        Logcat.w("renviTo", "FragmentAvaliacaoDinamicosignInWithEmail:failure", task.getException());
                                    }
                                });
                            }

                            // The variety segment is added to the backup path only when
                            // id_safxquaxvar is non-empty.
                            String id_safxqua_var_string = "";
                            if ((item.getId_safxquaxvar() != null && !item.getId_safxquaxvar().isEmpty())) {
                                id_safxqua_var_string = item.getId_safxquaxvar() + "/";
                            }

                            // The Realtime Database path is
                            // visfin_bkp/filial/date/safxqua/[safxquaxvar/]id. The date's slashes
                            // become underscores, so "dd/MM/yyyy" becomes "dd_MM_yyyy" and does
                            // not split into extra path levels.
                            FirebaseDatabase.getInstance().getReference("visfin_bkp/" + item.getId_filial() + "/" + (item.getDataString()).replace("/", "_") + "/" + item.getId_safxqua() + "/" + id_safxqua_var_string + item.getId()).setValue(item);
                        } else {
                            appGeral.gravarErro("Não inseriu no bkp pq firebase instance é nulo");
                        }

                        // A second backup goes to the Firestore collection "visfinBkp" under the
                        // same document id; its callbacks only log or record errors.
                        FirebaseFirestore.getInstance().collection("visfinBkp").document(item.getId())
                                .set(item)
                                .addOnSuccessListener(documentReference -> {
                                    Logcat.d("renviTo", "Visfin bkp salvo with ID ");
                                })
                                .addOnFailureListener(e -> {
                                    Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
                                    appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
                                });

                        // Both in-memory lists receive the record, so the close-point checks and
                        // later rebuilds see it without a new query.
                        appGeral.listVisfinAvaPontoAtual_app.add(item);
                        appGeral.listVisfinAvaDiaAtual_app.add(item);

                        // Moves to the next queued record.
                        desencadeiaInsercoes(posicao + 1, posicaoLista);
                    });
                } catch (Exception e) {
                    // On an exception the error is recorded and the chain does not advance.
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - addVisfinBD ERRO " + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Fused updates are requested at high accuracy, with one-second intervals and no more often
     * than every 500 ms.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Registers the fused callback on the main looper, so the field and preference writes happen
     * on the UI thread. Registration happens only when checkPermissions returns false, meaning
     * coarse location is granted.
     */
    private void startLocationUpdates() {
        if (!checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mProgressDialog.dismiss();

                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }
            // Uses the request built by createLocationRequest and the callback created in
            // onCreateView; both must already exist.
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Does nothing until both the client and the callback exist.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - stopLocationUpdates()");
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * The null check keeps at most one LocationManager listener registered at a time.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - iniciaRecuperacaoGPS() ##########");
        if (locationManager == null) {
            realizaLocalizacao();
        }
    }

    /**
     * Registers a LocationManager listener that writes each fix to the "latitude"/"longitude"
     * preferences and counts fixes. The provider is chosen by Android version and the FONLOC
     * preference.
     */
    private void realizaLocalizacao() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - realizaLocalizacao() ");
        try {
            // Assigning the manager here also marks the listener as started for
            // iniciaRecuperacaoGPS and cancelarTodosAsk.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        appGeral.gravarErro("FragmentAvaliacaoDinamico - realizaLocalizacao() - está destruido ");
                        return;
                    }

                    String metodo = "PADRAO";

                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - " + metodo + " onLocationChanged(Location location) contadorLocalizacao = " + contadorLocalizacao);

                    // qtdeLocalizacao counts fixes for this instance only, while
                    // contadorLocalizacao is shared by all instances.
                    qtdeLocalizacao++;
                    contadorLocalizacao = contadorLocalizacao + 1;

                    // This listener updates only preferences, not the coordinate fields.
                    SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("latitude", String.valueOf(location.getLatitude()));
                    editor.putString("longitude", String.valueOf(location.getLongitude()));
                    editor.apply();
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                    String metodo = "onStatusChanged";
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - " + metodo);
                }

                @Override
                public void onProviderEnabled(String s) {
                    String metodo = "onProviderEnabled";
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - " + metodo);
                }

                // When a provider is turned off, the coordinate fields are zeroed while the
                // activity is alive.
                @Override
                public void onProviderDisabled(String s) {
                    String metodo = "onProviderDisabled";
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - " + metodo);

                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }

                    LatitudeAtual = 0.0;
                    LongitudeAtual = 0.0;
                }
            };

            // Registration happens only when coarse location is granted, since checkPermissions
            // returns true when it is missing.
            if (!checkPermissions()) {
                SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                // From Android P on, "Automático" uses the best enabled provider for default
                // Criteria, "GPS" uses GPS, and any other value uses the network provider. minTime
                // and minDistance of 0 deliver every fix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - Android PIE");
                    Criteria criteria = new Criteria();

                    // getBestProvider returns null when no provider is enabled;
                    // requestLocationUpdates then throws, and the catch below records the error.
                    String bestProvider = locationManager.getBestProvider(criteria, true);

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();

                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);

                        return;
                    }

                    if (mPrefs.getString("FONLOC", "Automático").equals("Automático")) {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - GPS Automatico");
                        locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
                    } else if (mPrefs.getString("FONLOC", "Automático").equals("GPS")) {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - GPS GPS");
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    } else {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - GPS Rede");
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    }
                } else {
                    Logcat.i("renviTo", "FragmentAvaliacaoDinamico - Android antes do PIE");
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();

                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);

                        return;
                    }

                    // Before P, an unset FONLOC defaults to "GPS" here, and both "GPS" and
                    // "Automático" select the GPS provider.
                    if (mPrefs.getString("FONLOC", "GPS").equals("GPS") || mPrefs.getString("FONLOC", "GPS").equals("Automático")) {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - GPS GPS Automatico");
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    } else {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - GPS Rede");
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    }
                }
            }
        } catch (Exception e) {
            // Any setup failure is logged and recorded; location then comes only from the fused
            // client, if it was registered.
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - Erro no realizaLocalizacao, classe FramentNovoDetalhe:" + "\n\n" + e.getMessage());
            appGeral.gravarErro("Erro no realizaLocalizacao, classe FramentNovoDetalhe:" + "\n\n" + e.getMessage());
        }
    }

    /**
     * Returns true when coarse location is not granted; callers read true as "permission missing".
     */
    private boolean checkPermissions() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - checkPermissions()");

        return (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The Firestore document id is generated on the client before the write, so the id is known at
     * once and is also used as the ObjectBox record's id field. The write itself completes later,
     * and its callbacks only log.
     */
    private Visfin addVisfinInTable(Visfin item) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - addVisfinInTable()");
        try {
            DocumentReference documentReference = db.collection("visfin").document();
            item.setId(documentReference.getId());
            // The inseriu flag is set before both writes, so both stores save it.
            item.setInseriu(true);
            documentReference
                    .set(item)
                    .addOnSuccessListener(documentReference1 -> {
                        Logcat.d("renviTo", "Visfin salvo with ID ");
                    })
                    .addOnFailureListener(e -> {
                        Logcat.w("renviTo", "Error adicionar no Visfin ", e);
                        appGeral.gravarErro("Erro adicionar Visfin " + e.getMessage());
                    });

            // The local write is synchronous, so the record is in ObjectBox when the method
            // returns.
            visfinBox.put(item);

            return item;
        } catch (Exception e) {
            appGeral.gravarErro("FragmentAvaliacaoDinamico - addVisfinInTable ERRO " + e.getMessage());
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - addVisfinInTable(Visfin item) ERRO: " + e.getMessage());
        }

        // null is returned only after an exception.
        return null;
    }

    /**
     * Updates one stored record: rewrites it remotely and locally, writes the backups, replaces it
     * by id in MyApp's point and day lists, then advances desencadeiaInsercoes.
     */
    private void updateVisfinBD(final Visfin item, int posicao, int posicaoLista) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - updateVisfinBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // Runs the Firestore set and the ObjectBox put before any list bookkeeping.
                    updateVisfinInTable(item);

                    getActivity().runOnUiThread(() -> {
                        if (FirebaseAuth.getInstance() != null) {
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();

                            if (mAuth.getCurrentUser() == null) {
                                Logcat.w("renviTo", "FragmentAvaliacaoDinamico - Autenticação no firebase é nula, vai logar ");
                                mAuth.signInWithEmailAndPassword("usuario@servidor.example", "FIREBASE_PASSWORD_PLACEHOLDER").addOnCompleteListener(getActivity(), task -> {
                                    if (task.isSuccessful()) {
                                        Logcat.w("renviTo", "FragmentAvaliacaoDinamicosignInWithEmail:success");
                                    } else {
                                        Logcat.w("renviTo", "FragmentAvaliacaoDinamicosignInWithEmail:failure", task.getException());
                                    }
                                });
                            }

                            if (item != null) {
                                String id_safxqua_var_string = "";
                                if ((item.getId_safxquaxvar() != null && !item.getId_safxquaxvar().isEmpty())) {
                                    id_safxqua_var_string = item.getId_safxquaxvar() + "/";
                                }

                                FirebaseDatabase.getInstance().getReference("visfin_bkp/" + item.getId_filial() + "/" + (item.getDataString()).replace("/", "_") + "/" + item.getId_safxqua() + "/" + id_safxqua_var_string + item.getId()).setValue(item);
                            }
                        } else {
                            appGeral.gravarErro("Não alterou no bkp pq firebase instance é nulo");
                        }

                        FirebaseFirestore.getInstance().collection("visfinBkp").document(item.getId())
                                .set(item)
                                .addOnSuccessListener(documentReference -> {
                                    Logcat.d("renviTo", "Visfin bkp update with ID ");
                                })
                                .addOnFailureListener(e -> {
                                    Logcat.w("renviTo", "Error atualizar no Visfin ", e);
                                    appGeral.gravarErro("Erro atualizar Visfin " + e.getMessage());
                                });

                        // Linear search by id; a record not present in the point list leaves that
                        // list unchanged.
                        boolean achouPonto = false;
                        int posicaoPonto = 0;
                        for (Visfin visfinAux : appGeral.listVisfinAvaPontoAtual_app) {
                            if (visfinAux.getId() != null && visfinAux.getId().equals(item.getId())) {
                                achouPonto = true;
                                break;
                            }

                            posicaoPonto++;
                        }

                        // Replacing at the found index keeps the list's ponto order.
                        if (achouPonto) {
                            appGeral.listVisfinAvaPontoAtual_app.set(posicaoPonto, item);
                        }

                        boolean achouDia = false;
                        int posicaoDia = 0;
                        for (Visfin visfinAux : appGeral.listVisfinAvaDiaAtual_app) {
                            if (visfinAux.getId() != null && visfinAux.getId().equals(item.getId())) {
                                achouDia = true;
                                break;
                            }

                            posicaoDia++;
                        }

                        // The day list is searched independently, as it may hold records the point
                        // list lacks.
                        if (achouDia) {
                            appGeral.listVisfinAvaDiaAtual_app.set(posicaoDia, item);
                        }

                        // Moves to the next queued record.
                        desencadeiaInsercoes(posicao + 1, posicaoLista);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - addVisfinBD ERRO " + e.getMessage());
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - addVisfinBD ERRO " + e.getMessage());

                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * set() replaces the whole Firestore document with the record, and put() overwrites the
     * ObjectBox row with the same id.
     */
    private void updateVisfinInTable(Visfin item) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - updateVisfinInTable() ");

        // atualizou is set before both writes so both stores record it.
        item.setAtualizou(true);

        // The record's id must be non-null, as it names the document.
        db.collection("visfin").document(item.getId())
                .set(item)
                .addOnSuccessListener(documentReference1 -> {
                    Logcat.d("renviTo", "Visfin salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no Visfin ", e);
                    appGeral.gravarErro("Erro adicionar Visfin " + e.getMessage());
                });

        // The local write is synchronous; the remote one completes later.
        visfinBox.put(item);
    }

    /**
     * Soft-deletes one stored record, then drops it from MyApp's lists and advances
     * desencadeiaInsercoes. appGeral.cancelarTodasSincronizacoes is called on the UI thread before
     * the background write starts.
     */
    private void deletarVisfin(final Visfin item, int posicao, int posicaoLista) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - deletarVisfin()");

        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    deletarInTable(item);

                    getActivity().runOnUiThread(() -> {
                        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - deletarVisfin() run");

                        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        // Sets the "alterou" flag in preferences after a deletion.
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        // Linear search by id in the current point's list.
                        boolean achouPonto = false;
                        int posicaoPonto = 0;
                        for (Visfin visfinAux : appGeral.listVisfinAvaPontoAtual_app) {
                            if (visfinAux.getId() != null && visfinAux.getId().equals(item.getId())) {
                                achouPonto = true;
                                break;
                            }

                            posicaoPonto++;
                        }

                        if (achouPonto) {
                            // The record leaves the current point's list and the day list.
                            appGeral.listVisfinAvaPontoAtual_app.remove(posicaoPonto);
                        }

                        // Removes the first day-list record with the same id. The break right
                        // after the removal ends iteration before the shifted indices are visited.
                        for (int i = 0; i < appGeral.listVisfinAvaDiaAtual_app.size(); i++) {
                            Visfin visfinAux = appGeral.listVisfinAvaDiaAtual_app.get(i);
                            if (visfinAux.getId() != null && visfinAux.getId().equals(item.getId())) {
                                appGeral.listVisfinAvaDiaAtual_app.remove(i);
                                break;
                            }
                        }

                        // Moves to the next queued record.
                        desencadeiaInsercoes(posicao + 1, posicaoLista);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoDinamico - deletarVisfin ERRO " + e.getMessage());
                    Logcat.w("renviTo", "FragmentAvaliacaoDinamico - deletarVisfin ERRO " + e.getMessage());

                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Marks the record deleted and updated and writes it to both stores. The ObjectBox row stays,
     * but queries filtering on deleted false no longer return it.
     */
    private void deletarInTable(Visfin item) {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - deletarInTable() ");

        item.setDeleted(true);
        item.setAtualizou(true);

        db.collection("visfin").document(item.getId())
                .set(item)
                .addOnSuccessListener(documentReference1 -> {
                    Logcat.d("renviTo", "Visfin salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error atualizar no Visfin ", e);
                    appGeral.gravarErro("Erro atualizar Visfin " + e.getMessage());
                });

        // The local row is overwritten synchronously.
        visfinBox.put(item);
    }

    /**
     * Asks whether to close the current point. On yes, it records the closing in preferences,
     * advances tvPonto by one, rebuilds the list for the new point and resets the shared fix
     * counter.
     */
    private void confirmacaoEncerrarPonto() {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - confirmacaoEncerrarPonto()");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getResources().getString(R.string.atencao));

        SharedPreferences sharedPreferences2 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Uses the nompon word, or "Ponto" when it is empty or missing, in the question.
        builder.setMessage(getResources().getString(R.string.confirmacao_encerrar_ponto) + " " + ((!sharedPreferences2.getString("nompon", "").equals("")) ? sharedPreferences2.getString("nompon", "Ponto") : "Ponto") + "?");
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // tvPonto must hold a bare number here; "2" becomes 3.
            int ponto = Integer.valueOf(tvPonto.getText().toString());
            ponto = ponto + 1;

            SharedPreferences mPrefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            // The key joins dataString, id_safxqua, id_safxquaxvar or "", the point, "ava" and
            // "ponto_encerrado". With no variety the key holds "__" between the safxqua id and the
            // point, for example "<data>_<safxqua>__2_ava_ponto_encerrado", and the stored value
            // is "2".
            editor.putString(dataString + "_" + id_safxqua + "_" + ((id_safxquaxvar != null) ? id_safxquaxvar : "") + "_" + tvPonto.getText().toString() + "_" + "ava" + "_ponto_encerrado", tvPonto.getText().toString());
            editor.apply();

            // The new number must be set before setaAdapter, which reads tvPonto for filtering and
            // for the saved "ponto" preference.
            tvPonto.setText(String.valueOf(ponto));

            // The new point usually has no records, so the rebuilt list shows no linked values and
            // filtraVisfinPorPonto leaves visfinAbertura null.
            setaAdapter();

            // Resets the static counter so fixes are counted afresh for the new point.
            contadorLocalizacao = 0;
        });
        builder.setNegativeButton(getResources().getString(R.string.nao), (dialog2, id) -> {
        });

        AlertDialog dialog = builder.create();

        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The dialog window exists after create(), so the themed background can be set before
        // show().
        if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            dialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        dialog.show();
    }

    /**
     * Shows an HTML-formatted message under the fixed title "Faltou uma praga?" with a single OK
     * button.
     */
    private void mostraAlertProblema(String mensagem) {
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(getActivity());

        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle("Faltou uma praga?");
        alerta.setMessage(Html.fromHtml(mensagem));

        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        alerta.create().show();
    }

    /**
     * Shows an HTML-formatted alert with the theme's background. Every call in this class passes
     * sair as true and uses the location-settings texts.
     */
    private void mostraAlertProblema(String titulo, String mensagem, boolean sair) {
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(getActivity());

        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle(titulo);
        alerta.setMessage(Html.fromHtml(mensagem));

        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();

            // With sair set, OK also sends a back press to the activity.
            if (sair) {
                getActivity().onBackPressed();
            }
        });

        android.app.AlertDialog dialog = alerta.create();

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            dialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }

        dialog.show();
    }

    /**
     * Persists the whole list as JSON under "listVisfinDiaAtualAva"; any failure is only logged.
     */
    private void saveListVisfinDiaAtualSharedPref(List<Visfin> mList) {
        Logcat.i("renviTo", "FragmentAvaliacaoDinamico - saveListVisfinDiaAtualSharedPref");

        try {
            SharedPreferences sharedPreferences3 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = sharedPreferences3.edit();

            // Gson serializes every field of each record into one string.
            if (mList != null) {
                Gson gson3 = new Gson();
                String json3 = gson3.toJson(mList);
                editor3.putString("listVisfinDiaAtualAva", json3);
            } else {
                editor3.putString("listVisfinDiaAtualAva", null);
            }
            editor3.apply();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoDinamico - saveListVisfinDiaAtualSharedPref ERRO: " + e.getMessage());
        }
    }

    /**
     * Reads the varieties stored as a JSON array under "mlistaVariedadeQuadra". It is null when
     * the key is missing or parsing fails.
     */
    private List<Variedade> getlistVariedade() {
        Logcat.w("renviTo", "FragmentAvaliacaoDinamico - getlistVariedade()");
        try {
            SharedPreferences sharedPreferences2 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // A missing key gives null, which Gson turns into a null list.
            String json3 = sharedPreferences2.getString("mlistaVariedadeQuadra", null);
            List<Variedade> listaRetorno = gson.fromJson(json3, new TypeToken<List<Variedade>>() {
            }.getType());

            return listaRetorno;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoDinamico - getlistVariedade() Erro:" + e.getMessage());
            return null;
        }
    }

}
