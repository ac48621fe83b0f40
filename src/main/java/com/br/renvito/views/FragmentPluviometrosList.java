/*
 * Shows the rain gauges (Pluviometro) of the current filial as a filterable, sortable list.
 * onCreateView restores the spinners, date and setor from SharedPreferences, registers a Firestore
 * snapshot listener and a Realtime Database version listener, then starts a chain of AsyncTasks:
 * recuperaConxemp, recuperaQuadra, recuperaPluviometro, recuperaPlucol, recuperaPluxqua and
 * finaliza. Each task queries an ObjectBox box in the background and starts the next one on the UI
 * thread. finaliza joins links, collections and quadras onto each gauge, and
 * exibeListaQuadrasResumo filters by setor, sorts and binds the adapter. Changing the period
 * spinner or the date re-runs the chain from recuperaPlucol only, while setaPlucolapi attaches
 * Firestore documents to the gauges already on screen.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.PluviometrolListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Plucolapi;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentPluviometrosList extends Fragment {

    /**
     * Prefix used in every log line and error message written by this fragment.
     */
    private static final String tagClasse = "FragmentPlucolList";

    private RecyclerView recyclerview;

    private PluviometrolListAdapter adapterList;
    private Spinner sp_exibir;
    private Spinner sp_ordem;

    /**
     * Calendar behind the specific-date picker; onCreateView sets it, ondate replaces it, and the
     * dialog is seeded from its year, month and day.
     */
    private Calendar calendarData;
    private TextView tvData;
    private MyApp appGeral;

    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Plucol> plucolBox;
    private Box<Conxemp> conxempBox;
    private Conxemp conxemp;
    private Box<Pluxqua> pluxquaBox;

    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListOrdem = new ArrayList<>();

    /**
     * Lower bound for the "Data específica" filter (spinner position 11) in queryBuscaPlucol; it
     * comes from the saved "dataPlucol" string or from the current moment.
     */
    private Date data;

    private TextView tvNaoHaRegistro;
    private Long dataLong;
    /**
     * The period spinner reloads collections only while this is false, and exibeListaQuadrasResumo
     * sets it back to false on every display.
     */
    private boolean mPrimeiroinicio;
    private LinearLayout lnData;
    private LinearLayout lnAtualizarVersao;
    private TextView tvAtualizarVersao;

    /**
     * Set in onPause; onCreateView starts the load chain only while it is false, so a view rebuilt
     * after a pause reloads through onResume and the "salvou_plucol" flag instead.
     */
    private boolean mPausou = false;
    /**
     * Each task field holds only the latest instance started by its recupera method, so that
     * cancelarTodosAsk can stop it.
     */
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskPlucol;
    private AsyncTask<Void, Void, Void> taskPluviometro;
    private AsyncTask<Void, Void, Void> taskPluxqua;
    private AsyncTask<Void, Void, Void> taskConxemp;
    private TextView tvSetor;
    private String setor;

    private FloatingActionButton fab;
    /**
     * These lists are written by the background tasks and read on the UI thread by finaliza,
     * exibeListaQuadrasResumo and setaPlucolapi. They are fields, so they outlive a destroyed view
     * and are reused when the view is created again.
     */
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    /**
     * Setor-filtered, sorted subset of listaPluviometros that is bound to the adapter.
     */
    private List<Pluviometro> listaPluviometrosFinal = new ArrayList<>();
    private List<Pluxqua> listaPluxquas = new ArrayList<>();
    /**
     * Receives every ADDED Firestore document. It is emptied only when onCreateView runs.
     */
    private List<Plucolapi> listaPlucolapis = new ArrayList<>();
    private List<Plucol> listaPlucols = new ArrayList<>();
    private ListenerRegistration listenerRegistration;
    private ValueEventListener listenerVersao;
    /**
     * Keeps the first Firestore snapshot from showing the update toast.
     */
    private boolean primeiroInicioFirebase = true;

    /**
     * Installs the activity-wide uncaught exception handler, then enables offline persistence for
     * the Realtime Database.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Define o tratador de exceções não capturadas
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                getActivity()));

        Log.w("renviTo", tagClasse + " - onCreate");

        // The Firebase SDK rejects enabling persistence once the database instance has already
        // been used, for example when this fragment is created a second time, so that exception is
        // logged and ignored.
        try {

            FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        } catch (Exception e) {
            Log.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE" );
        }

    }

    /**
     * Builds the screen, restores saved choices, registers the remote listeners and starts the
     * first load. The order matters: the spinners and date must be set before the load chain runs,
     * because queryBuscaPlucol reads them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_plucols_list, container, false);

        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() !=null){
            ((AppCompatActivity) getActivity())
                    .getSupportActionBar()
                    .setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        // Index order is significant: queryBuscaPlucol maps the selected position (1 = today,
        // 2..10 = day windows, 11 = specific date, anything else = all), so inserting or moving an
        // entry shifts every filter.
        mListExibir.clear();
        mListExibir.add("Todas coletas");
        mListExibir.add("Hoje");
        mListExibir.add("Último dia");
        mListExibir.add("Últimos 2 dia");
        mListExibir.add("Últimos 3 dia");
        mListExibir.add("Últimos 4 dia");
        mListExibir.add("Últimos 5 dia");
        mListExibir.add("Últimos 6 dia");
        mListExibir.add("Últimos 7 dias");
        mListExibir.add("Últimos 15 dias");
        mListExibir.add("Últimos 30 dias");
        mListExibir.add("Data específica");

        // The selected text itself, not its index, is handed to each Pluviometro through
        // setOrdenacao before the list is sorted.
        mListOrdem.clear();
        mListOrdem.add("Última chuva");
        mListOrdem.add("Última coleta");
        mListOrdem.add("Quantidade mm maior p/ menor");
        mListOrdem.add("Quantidade mm menor p/ maior");

        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Records this screen under "tela_inicial" every time the view is created.
        editor.putString("tela_inicial", "FragmentPlucol");
        editor.apply();

        setor = preferences.getString("setor", null);
        // Copies the saved short-term day count into the shared static field and keeps its current
        // value when nothing is saved.
        MyApp.dias_proximo = preferences.getInt("dias_curto_prazo", MyApp.dias_proximo);

        tvNaoHaRegistro = view.findViewById(R.id.tvNaoHaRegistro);
        // An empty id with automatico false opens PluviometroActivity for a new gauge. Running
        // tasks are cancelled first so they do not update this screen after it leaves.
        tvNaoHaRegistro.setOnClickListener(view12 -> {
            Log.i("renviTo", tagClasse + " - tvNaoHaRegistro - CLICK");

            cancelarTodosAsk();
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    PluviometroActivity.class);
            intent.putExtra("id_pluviometro", "");
            intent.putExtra("automatico", false);
            startActivity(intent);

        });

        // The fab belongs to the activity layout and is shared, so its listener is replaced each
        // time this view is created. This path passes automatico true and marks "origemPlucol"
        // after starting the activity.
        fab = getActivity().findViewById(R.id.fab);
        fab.show();
        fab.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    PluviometroActivity.class);
            intent.putExtra("id_pluviometro", "");
            intent.putExtra("automatico", true);
            startActivity(intent);

            editor.putString("origemPlucol", "FragmentPlucolList");
            editor.apply();
        });

        // Cleared on each view creation, so only the fab click leaves "origemPlucol" set.
        editor.putString("origemPlucol", "");
        editor.apply();

        LinearLayout lnSetor = view.findViewById(R.id.lnSetor);
        tvSetor = view.findViewById(R.id.tvSetor);

        // Request code 4 is the one onActivityResult handles to receive the chosen setor.
        lnSetor.setOnClickListener(view13 -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        //OCULTA O MENU2

        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        lnData = view.findViewById(R.id.lnData);


        lnAtualizarVersao = view.findViewById(R.id.lnAtualizarVersao);
        // Acts only when MainActivity has no showcaseView covering the screen. It tries the store
        // app intent first and falls back to the web page when no activity can handle it; any
        // other failure is logged and recorded through gravarErro.
        lnAtualizarVersao.setOnClickListener(view14 -> {
            Log.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK");

            // VERIFICA SE TEM TARGET OCULTANDO, SENAO FAZ A AÇÃO!
            if (((MainActivity)getActivity()).showcaseView == null) {

                try {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Log.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Log.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    Log.w("renviTo", tagClasse + " - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null) appGeral.gravarErro("FragmentPlucolList - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                }
            }

        });
        tvAtualizarVersao = view.findViewById(R.id.tvAtualizarVersao);
            // The version listener is registered with the view and checks the activity before touching views.
            addListenerVersao();


        // Signs in to Firebase when no user is cached; the outcome is only logged and does not
        // gate anything below.
        if (FirebaseAuth.getInstance() != null ) {

            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = auth.getCurrentUser();

            if (currentUser == null) {
                    Log.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar " );
                auth.signInWithEmailAndPassword("usuario@mail.example", "SENHA_PLACEHOLDER")
                    .addOnCompleteListener(getActivity(), task -> {
                        if (task.isSuccessful()) {
                                Log.w("renviTo", tagClasse + "signInWithEmail:success" );
                        } else {
                            Log.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                        }
                    });
            }

            // Access record written to the "useracessos" collection. The write is asynchronous, so
            // the screen never waits on it, and failures are only logged.
            Map<String, Object> acesso = new HashMap<>();
            acesso.put("data", (new Date()).getTime());
            acesso.put("id_usuario", appGeral.getId_usuario());
            acesso.put("id_filial", appGeral.getId_filial());
            acesso.put("id_empresa", appGeral.getId_empresa());
            acesso.put("tela", "plucol");
            acesso.put("versao", 434);

            // Add a new document with a generated ID
            FirebaseFirestore.getInstance().collection("useracessos")
                    .add(acesso)
                    .addOnSuccessListener(documentReference -> Log.d("renviTo", "DocumentSnapshot written FragmentPluviometrosList with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Log.w("renviTo", "Error adding document", e));
        }

        LinearLayout lnCabecalho = view.findViewById(R.id.lnCabecalho);

        recyclerview = view.findViewById(R.id.rc_quadra);

        tvData = view.findViewById(R.id.tvData);


        // Opens the date picker seeded from calendarData and the current text. The chosen date
        // comes back through ondate, which reloads the collections.
        tvData.setOnClickListener(view15 -> {
            try {
                Log.w("renviTo", tagClasse + " - tvData");
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendarData.get(Calendar.YEAR));
                bundle.putInt("month", calendarData.get(Calendar.MONTH));
                bundle.putInt("day", calendarData.get(Calendar.DAY_OF_MONTH));
                bundle.putString("dataSetar", tvData.getText().toString());
                datePickerFragment.setCallBack(ondate);
                datePickerFragment.setArguments(bundle);
                datePickerFragment.show(getFragmentManager(), "Date dialog");

            } catch (Exception ignored) {
            }
        });


        // On the first creation listaPluviometros is still empty, so setaSetor only renders the
        // label. When the view is rebuilt, the retained lists make it refilter and redisplay
        // immediately.
        setaSetor();


        // A saved non-empty "dataPlucol" string is parsed by appGeral.dataStringToDate and drives
        // data, the calendar and the label. Otherwise the current moment and today's formatted
        // date are used.
        if (!(preferences.getString("dataPlucol", null) == null) && !preferences.getString("dataPlucol", null).isEmpty()) {

            data = appGeral.dataStringToDate(preferences.getString("dataPlucol", ""));

            calendarData = Calendar.getInstance();
            calendarData.setTime(data);

            tvData.setText(preferences.getString("dataPlucol", ""));
            dataLong = data.getTime();
        } else {

            data = new Date();

            DateFormat dataString = new SimpleDateFormat("dd/MM/yyyy");

            String dataFormatada = dataString.format(data);

            calendarData = Calendar.getInstance();

            tvData.setText(dataString.format(data));

            dataLong = data.getTime();
        }


        sp_exibir = view.findViewById(R.id.sp_exibir);
        // The listener is registered before setSelection below, so restoring the saved position
        // also runs it. It stores the new position, shows the date row only for "Data específica",
        // and reloads collections through recuperaPlucol.
        sp_exibir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("posicao_exibir_plucol", sp_exibir.getSelectedItemPosition());
                editor.apply();

                // A position outside the list throws inside the try and leaves the date row as it
                // was.
                if (mListExibir != null && mListExibir.size() > 0) {
                    try {
                        String posicaoSelecinada = mListExibir.get(position);
                        if (posicaoSelecinada.equals("Data específica")) {
                            lnData.setVisibility(View.VISIBLE);
                        } else {
                            lnData.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    lnData.setVisibility(View.GONE);
                }

               if (!mPrimeiroinicio)
                    recuperaPlucol();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ExibirItemAdapter mAdapterExibir = new ExibirItemAdapter(getActivity(), mListExibir);
        sp_exibir.setAdapter(mAdapterExibir);

        // Position 0 ("Todas coletas") is the default when nothing was saved.
        int posicao = preferences.getInt("posicao_exibir_plucol", 0);

        sp_exibir.setSelection(posicao);


        sp_ordem = view.findViewById(R.id.sp_ordem);
        // A new ordering only re-sorts and redraws data already in memory; nothing is read from
        // the database.
        sp_ordem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("posicao_ordem_plucol", sp_ordem.getSelectedItemPosition());
                editor.apply();

                exibeListaQuadrasResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ExibirItemAdapter mAdapterOrdem = new ExibirItemAdapter(getActivity(), mListOrdem);
        sp_ordem.setAdapter(mAdapterOrdem);

        try {
            int posicaoOrdem = preferences.getInt("posicao_ordem_plucol", 0);
            sp_ordem.setSelection(posicaoOrdem);
        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - posicao_ordem_plucol erro" + ex.getMessage());
        }


        // A layout containing tvTablet always gets a two-column grid. Otherwise rotation 0 gives a
        // single column and any other rotation gives two columns.
        if (view.findViewById(R.id.tvTablet) != null) {
            // Configuração do recycler view
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else if (getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {
            Display display = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display.getRotation() == 0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        inicializaAzure();

        listaPlucolapis = new ArrayList<>();
        // Box handles are taken from the shared ObjectBox store before recuperaConxemp runs,
        // because every query method uses them.
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);

        // Listens for the 20 newest non-deleted plucolapi documents of the filial, by dataOrdem
        // descending. A registration from an earlier view is removed first; the last one is removed
        // in onDestroy, so updates keep arriving while the fragment is paused.
        if (listenerRegistration != null) listenerRegistration.remove();
        listenerRegistration = FirebaseFirestore.getInstance()
                .collection("plucolapi")
                .whereEqualTo("id_filial", appGeral.getId_filial())
                .whereEqualTo("deleted", false)
                .orderBy("dataOrdem", Query.Direction.DESCENDING)
                .limit(20)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    // On a listener error the snapshot is skipped entirely, including the refresh
                    // below.
                    if (e != null)
                    {
                        Log.i("renviTo", tagClasse + " - Listen failed.", e);
                        return;
                    }

                    // Only ADDED changes are converted to Plucolapi and appended. MODIFIED and
                    // REMOVED changes are logged and leave listaPlucolapis untouched, and a failed
                    // conversion is logged and skipped.
                    for (DocumentChange dc : queryDocumentSnapshots.getDocumentChanges()) {
                        Log.i("renviTo", "Recebeu " + dc.getDocument().getData());
                        switch (dc.getType()) {
                            case ADDED:
                                Log.i("renviTo", "Add : " + dc.getDocument().getData());

                                try {
                                    Plucolapi docImportado = dc.getDocument().toObject(Plucolapi.class);
                                    listaPlucolapis.add(docImportado);
                                }catch (Exception ex){
                                    Log.i("renviTo", "Erro converter : " + ex.getMessage());
                                }

                                break;
                            case MODIFIED:
                                Log.i("renviTo", "Modified : " + dc.getDocument().getData());
                                break;
                            case REMOVED:
                                Log.i("renviTo", "Removed : " + dc.getDocument().getData());
                                break;
                        }
                    }


                    // The first snapshot delivers the initial result set, so only later snapshots
                    // show the update toast.
                    if (primeiroInicioFirebase){
                        primeiroInicioFirebase = false;
                    }else{
                        if(getActivity() != null && !getActivity().isDestroyed()) {
                            getActivity().runOnUiThread(() -> {
                                Toast.makeText(getActivity().getApplicationContext(), "Recebeu atualização da estação...", Toast.LENGTH_LONG).show();
                            });
                        }
                    }

                    // Runs after every snapshot, but setaPlucolapi does nothing until
                    // exibeListaQuadrasResumo has created the adapter.
                    setaPlucolapi();


                });


        // Starts the load chain; after a pause it is left to onResume.
        if (!mPausou)
            recuperaConxemp();


        return view;

    }

    private void inicializaAzure() {
        Log.w("renviTo", tagClasse + " - inicializaAzure() ");
    }



    /**
     * Shows the shared fab again whenever the visibility hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (fab != null) fab.show();
    }


    /**
     * Clears the menu first so the activity's items are replaced by this fragment's menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_plucol, menu);
    }


    /**
     * The "novo" item opens PluviometroActivity for a new, non-automatic gauge after cancelling
     * running tasks; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_plucol_novo) {


            cancelarTodosAsk();
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    PluviometroActivity.class);
            intent.putExtra("id_pluviometro", "");
            intent.putExtra("automatico", false);
            startActivity(intent);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the action bar look, then reruns the whole chain only when the "salvou_plucol" flag
     * is set. Both flags are cleared afterwards, so the reload happens once per flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("renviTo", tagClasse + " - onResume()");

        // CONFIGURA TITULO
        if (((AppCompatActivity) getActivity()).getSupportActionBar() !=null){
            ((AppCompatActivity) getActivity())
                    .getSupportActionBar()
                    .setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE);

        if (preferences.getBoolean("salvou_plucol", false)){
            recuperaConxemp();
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("salvou_plucol", false);
        editor.putBoolean("salvou_plucol2", false);
        editor.apply();
    }


    /**
     * Marks the fragment as paused. Unless MainActivity reports "FragmentHistorico" as its current
     * class, any showcaseView still covering the screen is hidden and dropped.
     */
    @Override
    public void onPause() {
        super.onPause();

        mPausou = true;
        Log.i("renviTo", tagClasse + " - onPause()");

        if (!((MainActivity)getActivity()).mClasseAtual.equals("FragmentHistorico")) {

            Log.i("renviTo", tagClasse + " - não é fragmentoHistorico(), vai remover listeners");
            // FECHA O SHOWCASEVIEW SE ESTIVER BLOQUEANDO A TELA
            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }

    }

    /**
     * The version listener updates views that belong to this view, so it is removed together with
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listenerVersao != null) FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
    }

    /**
     * The Firestore registration is kept across pauses and view rebuilds and is removed here. Any
     * task still running is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("renviTo", tagClasse + " - onDestroy()");

        if (listenerRegistration != null) listenerRegistration.remove();

        cancelarTodosAsk();

    }

    /**
     * Only a successful result for request code 4 is handled: the returned setor replaces the
     * current one and setaSetor persists it and refilters the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 4) {

                setor = data.getStringExtra("setor");

                setaSetor();

            }

        }


    }

    /**
     * Renders the setor label with a bold value, using the compact flag on Android N and later. It
     * persists the setor (a null value removes the saved key) and refilters only when gauges are
     * already loaded.
     */
    private void setaSetor() {
        if (setor != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos"));
            }

        }

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("setor", setor);
        editor.apply();

        if (listaPluviometros != null && listaPluviometros.size() > 0) finaliza();

    }



    /**
     * cancel(true) also interrupts the background thread. Each UI callback checks isCancelled, so
     * a cancelled task does not start the next step of the chain.
     */
    private void cancelarTodosAsk(){

        Log.i("renviTo", tagClasse + " - cancelarTodosAsk()");

        try {
            // CANCELA TODOS OS ASKS EXECUTANDO
            if (taskQuadra != null) taskQuadra.cancel(true);
            if (taskPlucol != null) taskPlucol.cancel(true);
            if (taskPluxqua != null) taskPluxqua.cancel(true);
            if (taskPluviometro != null) taskPluviometro.cancel(true);
            if (taskConxemp != null) taskConxemp.cancel(true);
        }catch (Exception ex){
            Log.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + ex.getMessage());
        }
    }


    // Executa a task no pool de threads
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return task.execute();

        } catch (Exception ex) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }

    }

    //Recupera a lista de conxemp
    private void recuperaConxemp(){

        Log.w("renviTo", tagClasse + " - recuperaConxemp()");

        taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                try {

                    // When the fragment is detached, getActivity() below is null; the exception is
                    // caught, the error is recorded, and the chain stops here.
                    List<Conxemp> listMy = queryBuscaConxemp();


                    getActivity().runOnUiThread(() -> {
                        // Only this step also checks that the activity is alive; the later steps
                        // check only isCancelled.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            if(listMy == null || listMy.size() == 0) {
                                Log.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                            }else{
                                Log.w("renviTo", tagClasse + " - Conxemp encontrada");
                                conxemp = listMy.get(0);

                                appGeral.setConxemp(conxemp);

                                saveConxempShared(appGeral.getConxemp());

                            }

                            recuperaQuadra();

                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaConxemp()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Log.w("renviTo", tagClasse + " - Erro no recuperaConxemp()\n\n" + ex.getMessage());
                    });
                }
                return null;
            }

        };

        runAsyncTask(taskConxemp);


    }

    /**
     * Returns null on any query error, which recuperaConxemp treats the same as an empty result.
     */
    private List<Conxemp> queryBuscaConxemp(){

        Log.w("renviTo", tagClasse + " - queryBuscaConxemp() ");

        try {

            return conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false))).build().find();

        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + ex.getMessage() );
            return null;
        }

    }


    //Recupera a lista de quadras
    private void recuperaQuadra(){

        Log.w("renviTo", tagClasse + " - recuperaQuadra()");

        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                try {

                    listaQuadras = queryBuscaQuadra();


                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if(listaQuadras == null || listaQuadras.size() == 0) {
                                Log.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            }else{
                                Log.w("renviTo", tagClasse + " - Quadra encontrada");
                            }

                            recuperaPluviometro();

                        }
                    });
                } catch (Exception ex) {
                    Log.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                    Activity atividade = getActivity();
                    if (atividade != null) atividade.runOnUiThread(() -> {
                    });
                }
                return null;
            }

        };

        runAsyncTask(taskQuadra);


    }

    /**
     * Returns null on error, and listaQuadras then stays null, so finaliza skips quadra
     * resolution.
     */
    private List<Quadra> queryBuscaQuadra(){

        Log.w("renviTo", tagClasse + " - queryBuscaQuadra() ");

        try {

            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();

        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage() );
            return null;
        }

    }


    //Recupera a lista de pluviometros
    private void recuperaPluviometro(){

        Log.w("renviTo", tagClasse + " - recuperaPluviometro()");

        taskPluviometro = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                try {

                    listaPluviometros = queryBuscaPluviometro();


                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaPluviometros == null || listaPluviometros.size() == 0) {
                                Log.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                            }else{
                                Log.w("renviTo", tagClasse + " - Pluviometro encontrada");

                            }

                            recuperaPlucol();
                        }
                    });


                } catch (Exception ex) {
                    Log.w("renviTo", tagClasse + " - Erro no recuperaPluviometro()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                    });
                }
                return null;
            }

        };

        runAsyncTask(taskPluviometro);
    }

    /**
     * Returns null on error; finaliza then shows the empty-list message.
     */
    private List<Pluviometro> queryBuscaPluviometro(){

        Log.w("renviTo", tagClasse + " - queryBuscaPluviometro() ");

        try {

            return pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial()).and(Pluviometro_.deleted.equal(false))).build().find();

        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + ex.getMessage() );
            return null;
        }

    }


    //Recupera a lista de coletas (plucol)
    private void recuperaPlucol(){

        Log.w("renviTo", tagClasse + " - recuperaPlucol()");

        taskPlucol = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                try {

                    listaPlucols = queryBuscaPlucol();


                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaPlucols == null || listaPlucols.size() == 0) {
                                Log.w("renviTo", tagClasse + " - Plucols NÃO encontradas");
                            }else{
                                Log.w("renviTo", tagClasse + " - Plucol encontrada");
                            }

                            recuperaPluxqua();
                        }
                    });


                } catch (Exception ex) {
                    Log.w("renviTo", tagClasse + " - Erro no recuperaPlucol()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                    });
                }
                return null;
            }

        };

        runAsyncTask(taskPlucol);
    }

    /**
     * Builds midnight of today by formatting the current moment as dd/MM/yyyy and parsing it back.
     * Positions 2 to 10 subtract 1, 2, 3, 4, 5, 6, 7, 15 or 30 days and keep collections with
     * datcol strictly after that instant. If today is day D, position 3 ("Últimos 2 dia") gives
     * midnight of D-2, so collections from D-2 onward are included. Position 1 matches the
     * dataString text exactly, position 11 keeps everything after data, and any other position
     * returns all non-deleted collections.
     */
    private List<Plucol> queryBuscaPlucol(){

        Log.w("renviTo", tagClasse + " - queryBuscaPlucol() ");

        try {

            Date dataAtual = new Date();
            DateFormat dataString = new SimpleDateFormat("dd/MM/yyyy");
            String dataFormatada = dataString.format(dataAtual);

            Date dataInicioFim = appGeral.dataStringToDate(dataFormatada);

            //SE FOR HOJE
            if ( sp_exibir.getSelectedItemPosition() == 1 ) {

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.dataString.equal(dataFormatada))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if( sp_exibir.getSelectedItemPosition() == 2 ){

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-1));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 3 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-2));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 4 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-3));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 5 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-4));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 6 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-5));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 7 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-6));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 8 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-7));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 9 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-15));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            }else if(sp_exibir.getSelectedItemPosition() == 10 ) {

                Calendar newDataInicio = Calendar.getInstance();
                newDataInicio.setTime(dataInicioFim);
                newDataInicio.add(Calendar.DAY_OF_MONTH, (-30));

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(new Date(newDataInicio.getTime().getTime())))
                        .and(Plucol_.deleted.equal(false))).build().find();

            //SE FOR DATA ESPECIFICA
            }else if(sp_exibir.getSelectedItemPosition() == 11 ) {

                // This is a lower bound, not a single day: every collection after the chosen date
                // is returned.
                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.datcol.greater(data))
                        .and(Plucol_.deleted.equal(false))).build().find();

            } else { // SE FOR TODAS

                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.deleted.equal(false))).build().find();
            }


        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaPlucol() ERRO: " + ex.getMessage() );
            return null;
        }

    }

    //Recupera a lista de pluxquas
    private void recuperaPluxqua(){

        Log.w("renviTo", tagClasse + " - recuperaPluxqua()");

        taskPluxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                try {

                    listaPluxquas = queryBuscaPluxqua();


                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaPluxquas == null || listaPluxquas.size() == 0) {
                                Log.w("renviTo", tagClasse + " - Pluxquas NÃO encontradas");
                            }else{
                                Log.w("renviTo", tagClasse + " - Pluxqua encontrada");
                            }

                            finaliza();
                        }
                    });

                } catch (Exception ex) {
                    Log.w("renviTo", tagClasse + " - Erro no recuperaPluxqua()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                    });
                }

                return null;
            }


        };

        runAsyncTask(taskPluxqua);
    }

    private List<Pluxqua> queryBuscaPluxqua(){

        Log.w("renviTo", tagClasse + " - queryBuscaPluxqua() ");

        try {


            return pluxquaBox.query(Pluxqua_.id_filial.equal(appGeral.getId_filial()).and(Pluxqua_.deleted.equal(false))).build().find();

        }catch (Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaPluxqua() ERRO: " + ex.getMessage() );
            return null;
        }

    }


    //Finaliza o carregamento e exibe a lista na tela
    private void finaliza(){

        if (listaPluviometros != null) {

            for (Pluviometro pv : listaPluviometros) {
                if (listaPluxquas != null && listaPluxquas.size() > 0) {

                    pv.setListPluxquas(StreamSupport.stream(listaPluxquas)
                            .filter(s -> s.getId_pluviometro() != null
                                    && s.getId_pluviometro().equals(pv.getId()))
                            .collect(Collectors.toList()));
                }

                Double milimetros = 0d;
                if (listaPlucols != null && listaPlucols.size() > 0) {

                    boolean temChuva = false;
                    boolean temColeta = false;
                    List<Plucol> listaOrdenada = new ArrayList<>();
                    for (Plucol s : listaPlucols) {
                        // Collections whose millimetres are null count neither in the total nor in
                        // the sorted list, so they never become the last collection.
                        if (s != null && s.getId_pluviometro().equals(pv.getId())) {
                            if (s.getMilimetros() != null) {
                                milimetros += s.getMilimetros();
                                listaOrdenada.add(s);
                            }

                        }

                    }

                    Collections.sort(listaOrdenada);

                    pv.setListPlucols(listaOrdenada);

                    for (Plucol s : listaOrdenada) {
                        //COLETA
                        if (!temColeta) {

                            pv.setDataultcolDate(s.getData());
                            pv.setDataultcolLong(s.getDataLong());
                            pv.setDataultcolString(s.getDataString());
                            pv.setDesultcol(s.getClassificacao());

                            temColeta = true;

                        }

                        // CHUVA
                        if (s.getMilimetros() > 0 && !temChuva) {

                            pv.setDataultchuDate(s.getData());
                            pv.setDataultchuLong(s.getDataLong());
                            pv.setDataultchuString(s.getDataString());
                            pv.setDesultcol("Chuva");

                            temChuva = true;
                        }


                        // Stops scanning once both the collection and the rain fields are set,
                        // because later elements cannot replace them.
                        if (temColeta && temChuva) break;

                    }

                }


                // Stays 0 when no collections were loaded at all.
                pv.setMilimetrosTotal(milimetros);


                List<Quadra> listaOrdenadaQuadras = new ArrayList<>();
                // Each link with a quadra id is resolved against listaQuadras, and the result is
                // stored both on the link and in the gauge's ordered quadra list.
                for (Pluxqua s : pv.getListPluxquas() == null ? new ArrayList<Pluxqua>() : pv.getListPluxquas()) {

                    if (s.getId_quadra() != null && listaQuadras != null) {

                        //RECUPERA A QUADRA
                        Quadra recuperarQuadra = Quadra.recuperaList(listaQuadras, s.getId_quadra());
                        listaOrdenadaQuadras.add(recuperarQuadra);
                        s.setQuadra(recuperarQuadra);

                    }


                }

                pv.setListQuadras(listaOrdenadaQuadras);

            }

            // Display runs only when gauges exist; the empty message below is decided separately,
            // so a null list shows the message without rebuilding the adapter.
            exibeListaQuadrasResumo();
        }

        if (listaPluviometros == null || listaPluviometros.size() == 0) {
            tvNaoHaRegistro.setVisibility(View.VISIBLE);
        } else {
            tvNaoHaRegistro.setVisibility(View.GONE);
        }

    }


    // FILTRA POR SETOR, ORDENA E EXIBE A LISTA DE PLUVIOMETROS

    private void exibeListaQuadrasResumo() {

        mPrimeiroinicio = false;

        if (listaPluviometros != null) {

            Log.i("renviTo", tagClasse + " - exibeListaQuadrasResumo() - Qtde:" + listaPluviometros.size());

            listaPluviometrosFinal = new ArrayList<>();

            for (Pluviometro ps : listaPluviometros) {

                if (setor == null || setor.equals(getString(R.string.todos).toString())) {

                    listaPluviometrosFinal.add(ps);

                }else {
                    if (ps.getSetor() != null) {
                        if (setor.equals(ps.getSetor()) || ps.getSetor().equals("Favorito")) {
                            listaPluviometrosFinal.add(ps);
                        }
                    }
                }
            }

            for (Pluviometro sp : listaPluviometrosFinal) {

                try {

                    sp.setOrdenacao(mListOrdem.get(
                           sp_ordem.getSelectedItemPosition()
                    ));
                } catch (Exception e) {
                    Log.i("renviTo", tagClasse + " - exibeListaQuadrasResumo() - erro:" + e.getMessage());
                }
            }


            if (listaPluviometrosFinal != null)
                Collections.sort(listaPluviometrosFinal);

            adapterList = new PluviometrolListAdapter(getActivity().getApplicationContext(), listaPluviometrosFinal);
            recyclerview.setAdapter(adapterList);
            adapterList.notifyDataSetChanged();
            // The click looks the gauge up in adapterList.lista, which setaPlucolapi may replace,
            // so the position always refers to the list currently shown. The saved tab position is
            // cleared and running tasks are cancelled before PluviometroActivity opens; errors are
            // swallowed.
            adapterList.SetOnItemClickListener(position -> {
                try {

                    SharedPreferences preferences1 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    editor1.putString("posicao_tab_pluviometro", "");
                    editor1.apply();


                    cancelarTodosAsk();
                    Intent intent = new Intent(getActivity().getApplicationContext(),
                            PluviometroActivity.class);
                    intent.putExtra("id_pluviometro", adapterList.lista.get(position).getId());
                    intent.putExtra("automatico", false);
                    startActivity(intent);

                } catch (Exception ignored) {
                }
            });

            // Reattaches the Firestore documents already received, because the gauges may have
            // changed since the last snapshot.
            setaPlucolapi();

        }

    }

    //Verifica se há versão nova do app
    private void addListenerVersao(){

        // The listener is kept in listenerVersao so onDestroyView can remove exactly this
        // instance.
        if (FirebaseDatabase.getInstance() != null) {

            FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // Changes can arrive after the activity has gone, so views are touched only
                    // while it exists and is not destroyed.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Log.w("renviTo", tagClasse + " - onDataChange VERSAO ");



                        try {

                            if (snapshot.child("atual").getValue() != null) {

                                if (434 < Integer.parseInt(snapshot.child("atual").getValue().toString())) {

                                    if (snapshot.child("nome").getValue().toString() != null && !"7.4.1".toLowerCase().contains("beta")) {

                                        lnAtualizarVersao.setVisibility(View.VISIBLE);

                                        tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", snapshot.child("nome").getValue().toString(), snapshot.child("data").getValue().toString()));


                                    }

                                } else {
                                    lnAtualizarVersao.setVisibility(View.GONE);
                                }
                            }


                        } catch (Exception ex) {
                            Log.w("renviTo", tagClasse + " - onDataChange VERSAO - Erro: " + ex.getMessage());
                            if (appGeral != null)
                                appGeral.gravarErro(tagClasse + " - onDataChange VERSAO - Erro:\n" + ex.getMessage());
                        }

                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }


            });
        }
    }


    /**
     * Receives the picked date, where month is zero-based. The label is padded by hand: dayOfMonth
     * 5 and month 2 give "05/03/" followed by the year.
     */
    private final DatePickerDialog.OnDateSetListener ondate = (view, year, month, dayOfMonth) -> {
        Log.i("renviTo", tagClasse + " - DatePickerDialog()");

        calendarData = new GregorianCalendar(year, month, dayOfMonth);

        DateFormat formatdate = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);

        Log.d("VVV", formatdate.format(calendarData.getTime()));

        tvData.setText(((dayOfMonth < 10) ? "0" : "") + dayOfMonth + "/" +
                ((month < 9) ? "0" : "") + (month + 1) + "/"
                + year);

        // GregorianCalendar built from year, month and day is at local midnight, so data becomes
        // the start of the chosen day for the position 11 filter.
        dataLong = calendarData.getTimeInMillis();
        data = new Date(dataLong);

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The same text is what onCreateView parses back on the next creation.
        editor.putString("dataPlucol", tvData.getText().toString());
        editor.apply();

        // CARREGA ATUALIZANDO A LISTA
        recuperaPlucol();

    };



    /**
     * Copies the Conxemp's distance and naming fields into SharedPreferences and the distance into
     * the static MyApp field. The whole object is also stored as Gson JSON under "mConfxemp".
     */
    private void saveConxempShared(Conxemp conxemp){
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("distancia_pontos", conxemp.getDistancia_pontos());
        editor.putString("nomqua", conxemp.getNomqua());
        editor.putString("nomvar", conxemp.getNomvar());
        editor.putString("nomset", conxemp.getNomset());

        MyApp.distancia_pontos = conxemp.getDistancia_pontos();

        String json = new Gson().toJson(conxemp);
        editor.putString("mConfxemp", json);

        editor.apply();
    }


    /**
     * Needs both the displayed list and the adapter, so it does nothing before the first
     * exibeListaQuadrasResumo. For each gauge it keeps the Firestore documents with its id and a
     * non-null datcolLong, sorted ascending by dataOrdem. A failure on one gauge is logged and the
     * rest continue, and then the adapter list is replaced and redrawn.
     */
    private void setaPlucolapi(){

        Log.i("renviTo", tagClasse + " - setaPlucolapi()");

        if (listaPluviometrosFinal != null && listaPlucolapis != null && listaPlucolapis.size() > 0 && adapterList != null) {

            for (Pluviometro pv : listaPluviometrosFinal) {
                try {

                    pv.setListPlucolapi(StreamSupport.stream(listaPlucolapis)
                            .filter(s -> s.getId_pluviometro() != null
                                    && s.getDatcolLong() != null
                                    && s.getId_pluviometro().equals(pv.getId()))
                            .sorted(Comparators.comparing(Plucolapi::getDataOrdem))
                            .collect(Collectors.toList()));

                    Log.i("renviTo", tagClasse + " - exibeListaQuadrasResumo() - teste:" );
                } catch (Exception ex) {
                    Log.i("renviTo", tagClasse + " - exibeListaQuadrasResumo() - erro:" + ex.getMessage());
                }

            }

            adapterList.lista = listaPluviometrosFinal;
            adapterList.notifyDataSetChanged();
        }

    }

}
