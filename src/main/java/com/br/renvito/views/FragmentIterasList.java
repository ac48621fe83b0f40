/*
 * Lists the current safra's Iteras records from the local ObjectBox store in a grid, and sends the
 * user's unsent records to a server. Filter pickers return through onActivityResult to the seta*
 * methods, which redraw a label, store the choice in SharedPreferences and reload the list.
 * Loading is a chain of AsyncTasks, one box per step, each starting the next on the UI thread. The
 * chain ends in finalizaRecuperacao and exibeListaQuadrasResumo, which read the lists the earlier
 * steps filled. Sending goes through Firestore or through a JSON POST, and both paths mark sent
 * records emProcessamento so later queries skip them.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.IterasListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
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
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.QueryCondition;

import java.io.PrintStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import java9.util.stream.StreamSupport;

/**
 * Implements OnQueryTextListener so the action-bar search box filters the adapter, and
 * SomeInterface so the adapter, which gets this fragment when it is built in
 * exibeListaQuadrasResumo, can call retornaQtde to refresh the item count.
 */
public class FragmentIterasList extends Fragment implements
        SearchView.OnQueryTextListener, SomeInterface {

    private static final String tagClasse = "FragmentIterasList";

    /**
     * Application object cast from the activity's application context. It supplies the empresa,
     * filial, safra and usuario ids that every box query filters on, and gravarErro, which records
     * errors from most catch blocks.
     */
    private MyApp appGeral;
    /**
     * Application context kept for appGeral.isOnline, which both send paths check before doing
     * anything.
     */
    private Context context;
    /**
     * Firestore instance, first taken in onCreateView and taken again before each Firestore send;
     * enviaPendenciasSincronizacao writes each pending record through it.
     */
    private FirebaseFirestore db;
    /**
     * Set to true in onPause. onCreateView only loads when it is false, and onResume only reloads
     * when it is true, so a return from another screen reloads once instead of twice.
     */
    private boolean mPausou = false;
    private TextView tvExibir, tvQtde, tvTalhao, tvSetor;
    /**
     * Current filter values. Each is restored from SharedPreferences in onCreateView, replaced in
     * onActivityResult and written back by its seta* method; null or empty means no filter on that
     * field.
     */
    private String id_quadra, id_equipamento, descricao_equipamento, setor;
    private String descricao_quadra;

    /**
     * Grid of records; its layout manager is chosen in onCreateView from the layout in use and the
     * screen rotation.
     */
    private RecyclerView recyclerview;
    /**
     * Rebuilt from scratch on every load in exibeListaQuadrasResumo; it stays null until the first
     * load finishes, so search callbacks before that end in their catch blocks.
     */
    private IterasListAdapter adapterList;

    /**
     * Index into the ten-entry situação list built in the lnSituacao click handler (0 = all).
     * queryBuscaIteras narrows only for 1 and 2; the switch in exibeListaQuadrasResumo handles 0
     * to 9.
     */
    private int situacao_posicao;
    /**
     * Text of the chosen situação, shown in tvExibir and stored under situacao_iteras alongside
     * its position.
     */
    private String situacao;
    /**
     * Spinner inside lnProgresso; it is shown while a send starts and hidden when the strip is
     * turned into a pending-items prompt.
     */
    private ProgressBar progressBar;
    /**
     * Its text decides whether lnProgresso is a sync button and whether exibeListaQuadrasResumo
     * may hide the strip, so changes to the pending message affect both.
     */
    private TextView tvMensagemProgresso;
    /**
     * HTML-ish log of one POST send, reset in iniciaEnvioPostWebService, extended by each step and
     * shown in the closing dialog, where <br> becomes a line break.
     */
    private String mensagensSincronizacao = "";
    /**
     * Progress strip shown during loading and sending; it doubles as the tap target that starts a
     * POST send.
     */
    private LinearLayout lnProgresso;
    /**
     * Grey notice used when every pending record is already marked emProcessamento.
     */
    private TextView tvAvisoCinza;
    private LinearLayout lnAvisoCinza;
    /**
     * Banner shown by the version listener when a newer value is published; tapping it opens the
     * app's store page.
     */
    private LinearLayout lnAtualizarVersao;
    private TextView tvAtualizarVersao;
    //BOX
    private Box<Cultura> culturaBox;
    /**
     * ObjectBox boxes taken in onCreateView; every local query and every put in this class goes
     * through them.
     */
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Iteras> iterasBox;
    private Box<Conxemp> conxempBox;
    private Box<Equipamento> equipamentoBox;

    /**
     * First non-deleted Conxemp of the company, also handed to appGeral and saved in preferences
     * by recuperaConxemp.
     */
    private Conxemp conxemp;
    /**
     * Filled by recuperaCultura. The seta* methods take a non-empty list as the sign that a first
     * load has finished before they start another one.
     */
    private List<Cultura> listaCulturas;
    /**
     * Lookup lists filled by the load chain and read by finalizaRecuperacao to attach related
     * objects to each record; any of them may be null when its query failed.
     */
    private List<Quadra> listaQuadra;
    private List<Variedade> listaVariedades;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Records of the current safra matching the query filters; the source for
     * exibeListaQuadrasResumo and procurarCodigo.
     */
    private List<Iteras> listaIteras;
    /**
     * Filled by recuperaEquipamento and used by onActivityResult to resolve the chosen equipamento
     * by id.
     */
    private List<Equipamento> listaEquipamentos;

    /**
     * Snapshot of records taken by iniciaEnvioIterasPendente for one POST send; gravarPost
     * serializes and later flags exactly these objects.
     */
    private List<Iteras> listaIterasPendentes;

    /**
     * Filled by recuperaUsuario with the filial's non-deleted Filialusuario rows.
     */
    private List<Filialusuario> listaUsuarios;
    private Box<Filialusuario> filialusuarioBox;

    private LinearLayout lnTalhao, lnEquipamento, lnSetor;
    private TextView tvEquipamento;
    /**
     * Resolved object for the chosen frota; when set, setaEquipamento shows its plate instead of
     * the stored description.
     */
    private Equipamento equipamento;
    /**
     * Kept so addListenerVersao and onDestroy can detach the same listener from
     * informacoes/versao.
     */
    private ValueEventListener listenerVersao;

    /**
     * Installs the app's ExceptionHandler for uncaught errors and tries to switch on Realtime
     * Database disk persistence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentIterasList - onCreate");

        // setPersistenceEnabled throws once the FirebaseDatabase instance has been used, so on
        // later creations of this fragment the catch only logs and persistence keeps its earlier
        // setting.
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            database.setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList - ERRRO NO SET OFF FIREBASE");
        }
    }

    /**
     * Builds the screen: wires the activity's floating buttons and the filter pickers, restores
     * saved filters, sets up Firebase access and the access log, then starts the first load unless
     * the fragment is coming back from a pause.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_iteras_list, container, false);

        // Both values come from the hosting activity, so this method needs the fragment to be
        // attached.
        appGeral = ((MyApp)getActivity().getApplicationContext());
        context = getActivity().getApplicationContext();
        setHasOptionsMenu(true);

        // The title is replaced by an icon here and again in onResume, since other screens of the
        // activity may change the action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Single preferences file shared with the other screens; filter choices and the record id
        // for FardoActivity pass through it.
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        //
        //############## Botão flutuante do Android ##############
        //
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        // The floating button belongs to the activity layout, so it is shown here explicitly in
        // case another fragment hid it.
        fab.show();


        //
        //############## Evento do botão flutuante do Android ##############
        //
        fab.setOnClickListener(view -> {
            // Opens FardoActivity for a new record. id_iteras is cleared both in preferences and
            // in the extras, so the target finds an empty id whichever one it reads.
            SharedPreferences sharedpreferences12 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences12.edit();
            editor.putString("id_iteras", "");
            editor.putBoolean("mostrar_excluir_coleta", false);
            editor.apply();
            Intent intent = new Intent(getActivity().getApplicationContext(), FardoActivity.class);
            intent.putExtra("mostrar_excluir_coleta", false);
            intent.putExtra("id_iteras", "");
            intent.putExtra("automatico", false);
            startActivity(intent);
        });

        //############## FIM DO BOTÃO FLUTUANTE##############

        //############## Esconde menu flutuante ##############
        FloatingActionMenu fam = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        // Hides the activity's second floating menu, which this screen does not use.
        fam.setVisibility(View.GONE);


        tvExibir = (TextView) rootView.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = (LinearLayout) rootView.findViewById(R.id.lnSituacao);
        // The order of this list is a contract: the returned posicao becomes situacao_posicao,
        // which queryBuscaIteras and the switch in exibeListaQuadrasResumo read by number.
        // Reordering or inserting entries changes which filter runs. The result comes back as
        // request code 1.
        lnSituacao.setOnClickListener(view -> {
            Intent intent3 = new Intent(getActivity(), TextosGenericoslistActivity.class);
            List<String> lst = new ArrayList<>();
            lst.add("Todos");  //0
            lst.add("No campo");//1
            lst.add("Recolhido"); //2
            lst.add("Com peso fazenda"); //3
            lst.add("Com peso algodeira"); //4
            lst.add("Com hectares"); //5
            lst.add("Sem peso fazenda"); //6
            lst.add("Sem peso algodeira"); //7
            lst.add("Sem hectares"); //8
            lst.add("Sem QR Code"); //9
            intent3.putExtra("lista", (Serializable) lst);
            intent3.putExtra("exibirTodos", false);
            startActivityForResult(intent3, 1);
        });

        lnSetor = (LinearLayout) rootView.findViewById(R.id.lnSetor);
        tvSetor = (TextView) rootView.findViewById(R.id.tvSetor);
        // The setor picker returns under request code 4. The chosen setor is not part of the
        // database query; verificaFiltros applies it in memory.
        lnSetor.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        lnTalhao = (LinearLayout) rootView.findViewById(R.id.lnTalhao);
        tvTalhao = (TextView) rootView.findViewById(R.id.tvTalhao);
        // The talhão picker returns id_quadra and descricao_quadra under request code 2;
        // exibirTodos lets the user pick "all".
        lnTalhao.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), QuadralistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 2);
        });

        tvQtde = (TextView) rootView.findViewById(R.id.tvQtde);

        lnEquipamento = (LinearLayout) rootView.findViewById(R.id.lnEquipamento);
        tvEquipamento = (TextView) rootView.findViewById(R.id.tvEquipamento);
        // The frota picker returns under request code 3; it is opened with origem "abastecimento",
        // which the picker activity reads.
        lnEquipamento.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EquipamentolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "abastecimento");
            intent.setFlags(0);
            startActivityForResult(intent, 3);
        });

        // Restores the saved filters and redraws their labels. On a new fragment listaCulturas is
        // still null, so these seta* calls do not start a load. A missing situacao_iteras key
        // gives an empty string rather than null, so setaSituacao's "todas" branch is skipped on
        // first use while the position still defaults to 0.
        situacao_posicao = sharedpreferences.getInt("situacao_pos_iteras", 0);
        situacao = sharedpreferences.getString("situacao_iteras", "");
        setaSituacao();

        setor = sharedpreferences.getString("setor", null);
        setaSetor();

        id_quadra = sharedpreferences.getString("id_quadra_iteras", null);
        descricao_quadra = sharedpreferences.getString("descricao_quadra_iteras", null);
        setaTalhao();

        // Only the id and description are restored; the Equipamento object stays null until the
        // user picks again, so the label falls back to the stored description.
        id_equipamento = sharedpreferences.getString("id_equipamento_iterasList", null);
        descricao_equipamento = sharedpreferences.getString("descricao_equipamento_iterasList", null);
        setaEquipamento();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        tvMensagemProgresso = (TextView) rootView.findViewById(R.id.tvMensagemProgresso);
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        // The strip acts as a sync button only while its text contains the pending-items message
        // written by verificaPendenciasSincronizacao; during loading or sending the tap is
        // ignored.
        lnProgresso.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentIterasList - lnProgresso - CLICK");
            if (tvMensagemProgresso.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao)))
            {
                iniciaEnvioPostWebService();
            }
        });

        tvAvisoCinza = (TextView) rootView.findViewById(R.id.tvAvisoCinza);
        lnAvisoCinza = (LinearLayout) rootView.findViewById(R.id.lnAvisoCinza);
        // Starts the Firestore send. The condition compares tvMensagemProgresso's whole text with
        // the pending-items string using equals, not contains.
        lnAvisoCinza.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentIterasList - lnAvisoCinza - CLICK");
            if (tvMensagemProgresso != null && tvMensagemProgresso.getText() != null &&
                    tvMensagemProgresso.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao)))
            {
                iniciaEnvioViaFirebase();
            }
        });


        recyclerview = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // tvTablet exists only in the tablet variant of the layout, so its presence selects 8
        // columns. Phones get 2 columns at ROTATION_0 and 4 otherwise. When the window service
        // lookup returns null, no layout manager is set here.
        if (rootView.findViewById(R.id.tvTablet) != null) {
            //This is a tablet
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 8));
        } else {
            //This is a device
            if (getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {
                if (((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation()
                        == Surface.ROTATION_0) {
                    //This is a portrait
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
                } else {
                    //This is a landscape
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
                }
            }
        }

        // getInstance is wrapped because Firebase may not be initialised; on failure db keeps its
        // old value.
        try {
            db = FirebaseFirestore.getInstance();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList - ERRRO FIREBASE");
        }

        // Boxes are looked up once per view creation, before any load task can run, since every
        // queryBusca* method uses them.
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox =  ObjectBox.get().boxFor(Quadra.class);
        variedadeBox =  ObjectBox.get().boxFor(Variedade.class);
        safxquaBox =  ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox =  ObjectBox.get().boxFor(Safxquaxvar.class);
        conxempBox =  ObjectBox.get().boxFor(Conxemp.class);
        iterasBox =  ObjectBox.get().boxFor(Iteras.class);
        filialusuarioBox =  ObjectBox.get().boxFor(Filialusuario.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);


        //Garante autenticação no firestore
        FirebaseAuth.getInstance();
        // Signs in by email and password only when no Firebase user is current. The result is only
        // logged and the method does not wait for it, so the first Firestore and database calls
        // below may run before sign-in completes.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            Logcat.w("renviTo", "FragmentIterasList - Autenticação no firebase é nula, vai logar ");
            mAuth.signInWithEmailAndPassword("usuario@mail.example", "PASSWORD_PLACEHOLDER")
                    .addOnCompleteListener(getActivity(), task -> {
                        if (task.isSuccessful()) {
                            Logcat.w("renviTo", "FragmentIterasList" + "signInWithEmail:success");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + "signInWithEmail:failure", task.getException());
                        }
                    });
        }


        //Grava o acesso do usuário
        //Cria a chave automáticamente
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // push() makes a new unique child key on the client, so each screen opening becomes its
        // own entry under acessos and never overwrites an earlier one.
        String chave = database.getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/").push().getKey();
        DatabaseReference referenceLog = FirebaseDatabase.getInstance().getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/" + chave);
        // Access record: current time in milliseconds, the user, filial and company ids, and the
        // same hard-coded versao constant that addListenerVersao compares against.
        Map<String, Object> timestampNow = new HashMap<>();
        timestampNow.put("data", new Date().getTime());
        timestampNow.put("id_usuario", appGeral.getId_usuario());
        timestampNow.put("id_filial",appGeral.getId_filial());
        timestampNow.put("id_empresa",appGeral.getId_empresa());
        timestampNow.put("versao",434);
        // Fire-and-forget write; no listener checks the result.
        referenceLog.setValue(timestampNow);


        tvAtualizarVersao = (TextView) rootView.findViewById(R.id.tvAtualizarVersao);
        lnAtualizarVersao = (LinearLayout) rootView.findViewById(R.id.lnAtualizarVersao);
        // The store is opened only when MainActivity has no showcaseView on screen, so a tap
        // during the guided overlay does nothing. The market: scheme is tried first, and
        // ActivityNotFoundException falls back to the store's web page.
        lnAtualizarVersao.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentIterasList - lnAtualizarVersao - CLICK");
            if (((MainActivity) this.getActivity()).showcaseView == null) {
                String appPackageName;
                try {
                    appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", "FragmentIterasList - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", "FragmentIterasList - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null) {
                        appGeral.gravarErro("FragmentIterasList" + " - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                    }
                }
            }
        });
        // Registers the version listener; addListenerVersao detaches any earlier listener first,
        // so calling it here and again from onResume does not stack listeners.
        addListenerVersao();


        // On a recreated view after a pause, onResume does the reload, so loading here too would
        // run the chain twice.
        if (mPausou == false) {
            recuperaIteras();
        }

        return rootView;
    }

    /**
     * Maps request codes to filters: 1 situação, 2 talhão, 3 frota, 4 setor. Results other than
     * RESULT_OK leave the filters unchanged. For RESULT_OK, data is expected to be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentIterasList" + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            situacao = data.getStringExtra("texto");
            situacao_posicao = data.getIntExtra("posicao", 0);
            setaSituacao();
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 2)) {
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            setaTalhao();
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 4)) {
            setor = data.getStringExtra("setor");
            setaSetor();
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 3)) {
            id_equipamento = data.getStringExtra("id_equipamento");
            descricao_equipamento = data.getStringExtra("descricao_equipamento");
            // A null id means the user chose all frotas, so the resolved object is cleared too,
            // and setaEquipamento then shows the description or an empty label.
            if (id_equipamento != null) {
                // Resolves the id against the list loaded by recuperaEquipamento, so this depends
                // on the load chain having reached that step.
                equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            } else {
                equipamento = null;
            }
            setaEquipamento();
        }
    }

    /**
     * Shows the situação in bold after its label, stores text and position, and reloads. A null
     * situação is reset to "todas" with position 0 before saving, so the next start restores a
     * valid pair.
     */
    private void setaSituacao() {
        Logcat.w("renviTo", "FragmentIterasList" + " - setaSituacao()");
        if (situacao != null) {
            // Html.fromHtml with a mode flag exists only from API 24; older devices use the
            // one-argument form. The same split appears in each seta* method.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)  +"<b> " + situacao, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)  +"<b> " + situacao));
            }
        } else {
            situacao = getString(R.string.todas);
            situacao_posicao = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)  +"<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)  +"<b> " + getString(R.string.todas)));
            }
        }
        // Saves on every call, including the restoring calls in onCreateView, so the stored values
        // always match what the labels show.
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("situacao_iteras", situacao);
        editor.putInt("situacao_pos_iteras", situacao_posicao);
        editor.apply();
        // Reloads only after a first load has filled listaCulturas; during onCreateView this keeps
        // the restoring call from starting a second chain before the views it uses are found.
        if (listaCulturas != null && listaCulturas.size() > 0) {
            recuperaIteras();
        }
    }

    private void setaTalhao() {
        Logcat.w("renviTo", "FragmentIterasList" + " - setaTalhao()");
        if (descricao_quadra != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos)  +"<b> " + descricao_quadra, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos)  +"<b> " + descricao_quadra));
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos)  +"<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos)  +"<b> " + getString(R.string.todos)));
            }
        }
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("id_quadra_iteras", id_quadra);
        editor.putString("descricao_quadra_iteras", descricao_quadra);
        editor.apply();
        if (listaCulturas != null && listaCulturas.size() > 0) {
            recuperaIteras();
        }
    }

    private void setaSetor() {
        Logcat.w("renviTo", "FragmentIterasList" + " - setaSetor()");
        if (setor != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos)  +"<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos)  +"<b> " + setor));
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos)  +"<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos)  +"<b> " + getString(R.string.todos)));
            }
        }
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("setor", setor);
        editor.apply();
        if (listaCulturas != null && listaCulturas.size() > 0) {
            recuperaIteras();
        }
    }

    /**
     * Label priority: the resolved Equipamento's plate, then the stored description, then an empty
     * string. Only id and description are persisted, never the object.
     */
    private void setaEquipamento() {
        Logcat.w("renviTo", "FragmentIterasList" + " - setaEquipamento()");
        if (equipamento != null) {
            String placa = equipamento.getDescrica_placa();
            tvEquipamento.setText("Frota: " + placa);
        } else {
            tvEquipamento.setText("Frota: " + (descricao_equipamento != null ? descricao_equipamento : ""));
        }
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("id_equipamento_iterasList", id_equipamento);
        editor.putString("descricao_equipamento_iterasList", descricao_equipamento);
        editor.apply();
        if (listaCulturas != null && listaCulturas.size() > 0) {
            recuperaIteras();
        }
    
    }


    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "FragmentIterasList" + " - onStop()");
    }

    //Seta no menu o fragment
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments of the activity before inflating this screen's
        // menu, so their entries do not appear alongside these.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_iteras_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_plucol_novo) {
            // Same preparation as the floating button: clears id_iteras and mostrar_excluir_coleta
            // so FardoActivity opens a new record.
            SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("id_iteras", "");
            editor.putBoolean("mostrar_excluir_coleta", false);
            editor.apply();
            Intent intent = new Intent(getActivity().getApplicationContext(), FardoActivity.class);
            intent.putExtra("mostrar_excluir_coleta", false);
            intent.putExtra("id_iteras", "");
            startActivity(intent);
        }

        if (item.getItemId() == R.id.menu_iteras_capturar) {
            // Resets the search screen's saved tab and flags before opening PesquisaFardoActivity,
            // so it starts in its default state.
            SharedPreferences sharedPreferences= getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("posicao_tab_iteras", "");
            editor.putBoolean("voltar_lista", false);
            editor.putBoolean("digitar_manual", false);
            editor.apply();
            Intent intent = new Intent(getActivity().getApplicationContext(), PesquisaFardoActivity.class);
            intent.putExtra("mostrar_excluir_coleta", false);
            intent.putExtra("id_pluviometro", "");
            intent.putExtra("automatico", false);
            startActivity(intent);
        }


        if (item.getItemId() == R.id.menu_plucol_varios) {
            // Opens FardoVariosActivity with the same cleared record state as the single-record
            // item.
            SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("id_iteras", "");
            editor.putBoolean("mostrar_excluir_coleta", false);
            editor.apply();
            Intent intent = new Intent(getActivity().getApplicationContext(), FardoVariosActivity.class);
            intent.putExtra("mostrar_excluir_coleta", false);
            intent.putExtra("id_iteras", "");
            startActivity(intent);
        }

        //Botão sincronizar
        if (item.getItemId() == R.id.menu_iteras_sincronizar) {
              // The sync item uses the POST path; the Firestore path is reached only from the grey
              // notice.
              iniciaEnvioPostWebService();
        }

        return super.onOptionsItemSelected(item);
    }


    //Prepara antes de mostrar o menu
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "FragmentIterasList" + " - onPrepareOptionsMenu(Menu menu) ");
        super.onPrepareOptionsMenu(menu);

        // The search item or its action view may be missing from the inflated menu; the catch
        // keeps that from stopping the title colouring below.
        try {
            MenuItem mMenuItem = menu.findItem(R.id.menu_iteras_search);
            SearchView searchView = (SearchView) mMenuItem.getActionView();
            searchView.setQueryHint(getResources().getString(R.string.codigo_fardo));
            // Capital-letter input matches codes that are entered in upper case.
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            searchView.setOnQueryTextListener(this);
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentIterasList" + " - onPrepareOptionsMenu - erro: " + e.getMessage());
        }

        //Deixa os títulos dos itens do menu em preto
        MenuItem itemSincronizar = menu.findItem(R.id.menu_iteras_sincronizar);
        // Sync and varios titles come from MyApp.retornaMenuBlack; both items are used without a
        // null check, so the menu resource must contain them.
        itemSincronizar.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_iteras_sincronizar));

        MenuItem itemCapturar = menu.findItem(R.id.menu_iteras_capturar);
        if (itemCapturar != null) {
            // The capture title is coloured here with a full-length span, and only when the item
            // exists.
            Spannable spannableTitulo = new SpannableString(itemCapturar.getTitle());
            spannableTitulo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableTitulo.length(), 0);
            itemCapturar.setTitle(spannableTitulo);
        }

        MenuItem itemVarios = menu.findItem(R.id.menu_plucol_varios);
        itemVarios.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_plucol_varios));
    }

    /**
     * Restores the action-bar look, then reloads and re-registers the version listener only if the
     * screen was paused and nao_atualizar_historico is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentIterasList" + " - onResume()");

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        boolean naoAtualizar = sharedpreferences.getBoolean("nao_atualizar_historico", false);
        // mPausou is cleared only in this branch, so while nao_atualizar_historico is true each
        // resume skips the reload and keeps it pending for a later resume.
        if (mPausou && (naoAtualizar == false)) {
            Logcat.i("renviTo", "FragmentIterasList" + " - onResume() - mPausou");
            addListenerVersao();
            recuperaIteras();
            mPausou = false;
        }

    }


    @Override
    public void onPause() {
        // Set before super so any resume path that follows sees the pause.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", "FragmentIterasList" + " - onPause()");

        // Unless the activity reports FragmentHistorico as current, any showcaseView left by this
        // screen is hidden and dropped. This also re-enables the update banner's click, which is
        // ignored while showcaseView is set.
        if (!((MainActivity)getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i("renviTo", "FragmentIterasList" + " - não é fragmentoHistorico(), vai remover listeners");
            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentIterasList" + " - onDestroy()");
        // Detaches from the same informacoes/versao path the listener was added to; otherwise
        // callbacks would keep arriving for a destroyed fragment.
        if (listenerVersao != null) {
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            listenerVersao = null;
        }
    }


    /**
     * Applies the query to the adapter's filter; an empty query is passed as "" so the full list
     * returns. Failures, such as no adapter yet, are recorded through gravarErro.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", "FragmentIterasList" + " - onQueryTextSubmit(String query) ");
        try {
            if (TextUtils.isEmpty(query)) {
                adapterList.getFilter().filter("");
            } else {
                adapterList.getFilter().filter(query);
            }
        } catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro("FragmentIterasList" + " - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        Logcat.i("renviTo", "FragmentIterasList" + " - onQueryTextChange(String newText) ");
        try {

            if (TextUtils.isEmpty(newText)) {
                adapterList.getFilter().filter("");
            } else {
                adapterList.getFilter().filter(newText);
            }
        } catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro("FragmentIterasList" + " - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public void retornaQtde() {
        tvQtde.setText("Total de itens: " + String.valueOf(adapterList.lista.size()));
    }


    /**
     * On API 11 and later the thread pool lets several tasks run at once instead of queueing on
     * AsyncTask's serial default. If starting fails, the task is cancelled, the failure recorded,
     * and null returned; callers ignore the result.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * First step of the load chain. Each step queries one box in the background, then continues on
     * the UI thread even when its list is null or empty. An exception inside a step's background
     * code ends the chain there, because its catch only logs.
     */
    private void recuperaIteras() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaIteras()");
        lnProgresso.setVisibility(View.VISIBLE);
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaIteras = queryBuscaIteras();

                    // getActivity is null once the fragment is detached; the resulting exception
                    // lands in this task's catch.
                    getActivity().runOnUiThread(() -> {
                        if (listaIteras == null || listaIteras.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Iteras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Iteras encontrada");
                        }
                        // Conxemp is the next step; the final steps need lists filled by the ones
                        // in between.
                        recuperaConxemp();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaIteras()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Iteras> queryBuscaIteras() {

        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras() ");
        // Builds the filter incrementally: condicao1 starts as id != "" and condicao2 gathers the
        // extra terms. Example: position 2 with id_quadra "Q7" gives (base AND status =
        // "Recolhido") AND id_quadra = "Q7", then the final query adds the current safra and
        // deleted = false. Positions 3 to 9 add nothing here; exibeListaQuadrasResumo filters them
        // in memory.
        try {
            /** Faz a busca por pesquisa **/
            QueryCondition<Iteras> condicao1 = Iteras_.id.notEqual(""), condicao2 = condicao1;

            //Mostrar No campo 1
            if (situacao_posicao == 1) {
                condicao2 = condicao1.and(Iteras_.status.equal("No campo"));
            }
            //Recolhido 2
            else if (situacao_posicao == 2) {
                condicao2 = condicao1.and(Iteras_.status.equal("Recolhido"));
            }

            //Filtra Quadra
            if (id_quadra != null && !id_quadra.isEmpty()) {
                // condicao1 is moved forward before each and, so a later term builds on every
                // earlier one instead of replacing it.
                condicao1 = condicao2;
                condicao2 = condicao1.and(Iteras_.id_quadra.equal(id_quadra));
            }

            //Filtra Frota
            if (id_equipamento != null && !id_equipamento.isEmpty()) {
                condicao1 = condicao2;
                condicao2 = condicao1.and(Iteras_.id_equipamento.equal(id_equipamento));
            }

            //Faz a consulta no banco de dados Local, filtro por safra
            return iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra()).
                    and(condicao2).
                    and(Iteras_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras() ERRO: " + e.getMessage());
            // Null on error; recuperaIteras and exibeListaQuadrasResumo treat null like an empty
            // result.
            return null;
        }
    }


    /**
     * Takes the first non-deleted Conxemp of the company, shares it through appGeral and
     * preferences, then continues with cultura. It continues only when the task is not cancelled
     * and the activity still exists.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaConxemp()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxemp> l = queryBuscaConxemp();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (l == null || l.size() == 0) {
                                Logcat.w("renviTo", "FragmentIterasList" + " - Conxemps NÃO encontradas");
                            } else {
                                //Pega a primeira Conxemp encontrada
                                Logcat.w("renviTo", "FragmentIterasList" + " - Conxemp encontrada");
                                // When several Conxemp rows match, the query order decides which
                                // one is used.
                                conxemp = l.get(0);
                                appGeral.setConxemp(conxemp);
                                // Reads back from appGeral and persists the configuration for
                                // other screens through saveConxempShared.
                                saveConxempShared(appGeral.getConxemp()); //Salva
                            }
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    // On error the chain stops here; the error is recorded and logged, and the
                    // progress strip is left as it was.
                    appGeral.gravarErro("FragmentIterasList" + " Erro no recuperaConxemp()\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaConxemp()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Conxemp> queryBuscaConxemp() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaConxemp() ");
        // Company's non-deleted Conxemp rows; null on error.
        try {
            /** Faz a busca por pesquisa **/
            return conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).
                    and(Conxemp_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaConxemp() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the culturas that finalizaRecuperacao attaches through each record's Safxqua. Its
     * non-empty result also lets the seta* methods reload from then on.
     */
    private void recuperaCultura() {

        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaCultura()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura();

                    getActivity().runOnUiThread(() -> {
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Culturas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Cultura encontrada");
                        }
                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaCultura() ");
        // The or sits inside the and, so deleted rows are excluded from both groups: the current
        // company's rows and those stored with id_empresa "1".
        try {
            /** Faz a busca por pesquisa **/
            //Inclui também as culturas com id_empresa = "1"
            return culturaBox.query(Cultura_.deleted.equal(false).
                    and(Cultura_.id_empresa.equal(appGeral.getId_empresa()).
                            or(Cultura_.id_empresa.equal("1")))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's variedades for finalizaRecuperacao's variedade lookup, then continues
     * with quadra.
     */
    private void recuperaVariedade() {

        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaVariedade()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();


                    getActivity().runOnUiThread(() -> {
                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Variedades NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Variedade encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Variedade> queryBuscaVariedade() {

        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaVariedade() ");
        // Company's non-deleted variedades; null on error.
        try {
            /** Faz a busca por pesquisa **/
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).
                    and(Variedade_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the filial's quadras. finalizaRecuperacao links them to records, and verificaFiltros
     * reads their setor.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaQuadra()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadra = queryBuscaQuadra();


                    getActivity().runOnUiThread(() -> {
                        if (listaQuadra == null || listaQuadra.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Quadra encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaQuadra() ");

        // Filtered by filial rather than company, unlike cultura and variedade.
        try {
            /** Faz a busca por pesquisa **/
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).
                    and(Quadra_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the safra's Safxqua rows, which finalizaRecuperacao attaches to each record and uses
     * for cultura and fallback variedade.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();


                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Safxqua> queryBuscaSafxqua() {

        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaSafxqua()  ");
        // Current safra's non-deleted rows; null on error.
        try {
            /** Faz a busca por pesquisa **/
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).
                    and(Safxqua_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }



    /**
     * Loads the safra's Safxquaxvar rows; finalizaRecuperacao attaches one only to records that
     * carry an id_safxquaxvar.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Safxquaxvar encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {

        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaSafxquaxvar()  ");
        // Current safra's non-deleted rows; null on error.
        try {
            /** Faz a busca por pesquisa **/
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).
                    and(Safxquaxvar_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Public step of the chain; fills listaEquipamentos, which onActivityResult uses to resolve
     * the picked frota.
     */
    public void recuperaEquipamento() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaEquipamento()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    getActivity().runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Equipamento encontrada");
                        }
                        recuperaUsuario();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaEquipamento() - ");

        // Filial's non-deleted equipamentos; null on error.
        try {
            /** Faz a busca por pesquisa **/
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()).
                    and(Equipamento_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Last lookup step; after it the chain turns to the pending-send check, which then calls
     * finalizaRecuperacao.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", "FragmentIterasList" + " - recuperaUsuario()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaUsuarios = queryBuscaUsuario();
                    getActivity().runOnUiThread(() -> {
                        if (listaUsuarios == null || listaUsuarios.size() == 0) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Usuarios NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Usuario encontrada");
                        }

                        verificaPendenciasSincronizacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentIterasList" + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaUsuario()  ");
        // Filial's non-deleted Filialusuario rows; null on error.
        try {
            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).
                    and(Filialusuario_.deleted.equal(false))).
                            build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }



//=======================================================

    /**
     * Inicia o envio do banco MOBILE para o firebase
     */
    private void iniciaEnvioViaFirebase() {
        // Firestore send. Offline shows an alert and stops. Otherwise it records the sync time,
        // waits for earlier Firestore writes to drain, then writes the pending records in
        // enviaPendenciasSincronizacao. If the wait fails, the strip is hidden.
        Logcat.w("renviTo", "FragmentIterasList" + " - iniciaEnvio()");
        if (appGeral.isOnline(context) == false) {
            mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.internet_necessaria));
        } else {
            /** Atualiza a data da última sincronização **/
            SharedPreferences sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Stored even when the send later fails, since this marks when a sync was started.
            editor.putLong("dataUltimaSincronizacaoLong", new java.util.Date().getTime());
            editor.apply();

            tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 0");
            progressBar.setVisibility(View.VISIBLE);

            // Persistence can only be switched on before the first database use, so here it
            // normally throws and the catch logs; db is refreshed either way.
            try {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                database.setPersistenceEnabled(true);
                db = FirebaseFirestore.getInstance();
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentIterasList - ERRRO NO SET OFF FIREBASE");
            }

            try {
                // waitForPendingWrites completes once writes already queued on this Firestore
                // instance reach the server. Starting step 1 only then keeps new writes from
                // mixing with an earlier unfinished batch.
                final Task<Void> task1 = db.waitForPendingWrites();
                task1.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(final Void aVoid) {
                        // The activity is checked before posting and again inside the runnable,
                        // because it may be destroyed in between.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            getActivity().runOnUiThread(() -> {
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 1");
                                    enviaPendenciasSincronizacao();
                                }
                            });
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        appGeral.gravarErro("FragmentIterasList" + " Erro no sincronizar1()\n\n");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            getActivity().runOnUiThread(() -> {
                                Logcat.w("renviTo", "FragmentIterasList" + " - Erro no sincronizar1()\n\n");
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });

            } catch (Exception e) {
                // Covers a null db or a failure to start the wait; the strip is hidden so the
                // screen does not keep showing progress.
                appGeral.gravarErro("FragmentIterasList" + " Erro no sincronizar()\n\n" + e.getMessage());
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentIterasList" + " - Erro no sincronizar()\n\n" + e.getMessage());
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                            lnProgresso.setVisibility(View.GONE);
                        }
                    });
                }
            }

        }
    }


    /**
     * Verifica se tem algum pendente de sincronização
     */
    private void verificaPendenciasSincronizacao() {
        // Counts the user's records still marked inseriu or atualizou and sets the strip or grey
        // notice, then runs finalizaRecuperacao to display the list. It is called from the load
        // chain and after each POST send.
        Logcat.w("renviTo", "FragmentIterasList" + " - verificaPendenciasSincronizacao()");

        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Iteras> listaIterasPendente = queryBuscaIterasPendente1();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            // Nothing pending hides the strip; finalizaRecuperacao still runs
                            // below.
                            if (listaIterasPendente == null || listaIterasPendente.size() == 0) {
                                Logcat.w("renviTo", "FragmentIterasList" + " - verificaPendenciasSincronizacao NÃO encontradas");
                                lnProgresso.setVisibility(View.GONE);
                            } else {
                                Logcat.w("renviTo", "FragmentIterasList" + " - verificaPendenciasSincronizacao pendente encontrada qtde: " + listaIterasPendente.size());
                                List<Iteras> lstItepen = new ArrayList<>();
                                List<Iteras> lstIteTemp = new ArrayList<>();
                                // Splits records into those already emProcessamento and those not
                                // yet sent. Example: 5 pending with 2 in processing gives
                                // lstItepen 3 and lstIteTemp 2.
                                for (Iteras f : listaIterasPendente) {
                                    try {
                                        Logcat.w("renviTo", "FragmentIterasList" + " - Iteras pendente id= " + f.getId() + " " + f.getDataString() + " inseriu=" + f.isInseriu() + " atualizou=" + f.isAtualizou());
                                        if (f.getEmProcessamento() == true) {
                                            lstIteTemp.add(f);
                                        } else {
                                            lstItepen.add(f);
                                        }
                                    } catch (Exception e) {
                                        Logcat.w("renviTo", "FragmentIterasList" + " - Iteras pendente erro: " + e.getMessage());
                                    }

                                }
                                //Se tem iteras para enviar
                                if (lstItepen.size() > 0) {
                                    //Se tem iteras emProcessamento
                                    String texto = "";
                                    // Continuing the example, the strip reads the pending message
                                    // with the total 5, followed by "2 em processamento", and
                                    // becomes tappable as a sync button.
                                    if (lstIteTemp.size() > 0) {
                                        texto = " " + lstIteTemp.size() + " " + getString(R.string.emprocessamento)+ ".";
                                    }
                                    tvMensagemProgresso.setText(getResources().getString(R.string.itens_pendentes_sincronizacao)
                                                     + " " + listaIterasPendente.size() + " " + getString(R.string.pendente)+"." +  texto );
                                    lnProgresso.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    lnAvisoCinza.setVisibility(View.GONE);
                                } else if (lstIteTemp.size() > 0) {
                                    tvAvisoCinza.setText(lstIteTemp.size() + " " + getString(R.string.emprocessamento)+ ".");
                                    lnAvisoCinza.setVisibility(View.VISIBLE);
                                }

                            }
                            // Runs after either branch, so the grid is rebuilt whether or not
                            // anything is pending.
                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    // On failure finalizaRecuperacao is not reached, so the grid from the previous
                    // load stays on screen.
                    appGeral.gravarErro("FragmentIterasList" + " Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Unlike queryBuscaIterasPendente, this keeps records already emProcessamento, so
     * verificaPendenciasSincronizacao can count them separately. It covers the current safra and
     * user, with inseriu or atualizou true.
     */
    private List<Iteras> queryBuscaIterasPendente1() {
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIterasPendente1() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras()  Sem Setor ");
            return iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra()).
                    and(Iteras_.id_usuario.equal(appGeral.getId_usuario())).
                            and(Iteras_.inseriu.equal(true).
                                    or(Iteras_.atualizou.equal(true)))).
                    build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Envia os dados Pendentes de enviar OnsucssesListner e OnFailListner
     */
    private void enviaPendenciasSincronizacao() {
        // Step 2 of the Firestore send: writes each record that is not yet in processing as a
        // document in the iteras collection, keyed by its id. Once a write task completes, it
        // marks the record emProcessamento.
        Logcat.w("renviTo", "FragmentIterasList" + " - enviaPendenciasSincronizacao()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Iteras> listaIterasPendente = queryBuscaIterasPendente();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            // No pending records simply hides the strip, with no dialog.
                            if (listaIterasPendente == null || listaIterasPendente.size() == 0) {
                                Logcat.w("renviTo", "FragmentIterasList" + " - verificaPendenciasSincronizacao NÃO encontradas");
                                lnProgresso.setVisibility(View.GONE);
                            } else {
                                Logcat.w("renviTo", "FragmentIterasList" + " - enviaPendenciasSincronizacao pendente encontrada qtde: " + listaIterasPendente.size());
                                tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 2");

                                List<Iteras> lstItepen = new ArrayList<>();
                                List<Iteras> lstIteTemp = new ArrayList<>();

                                // Same persistence attempt as in iniciaEnvioViaFirebase; it
                                // normally throws and only logs, and db is refreshed.
                                try {
                                    FirebaseDatabase database = FirebaseDatabase.getInstance();
                                    database.setPersistenceEnabled(true);
                                    db = FirebaseFirestore.getInstance();
                                } catch (Exception e) {
                                    Logcat.w("renviTo", "FragmentIterasList - ERRRO NO SET OFF FIREBASE");
                                }


                                for (Iteras f : listaIterasPendente) {
                                    try {
                                        Logcat.w("renviTo", "FragmentIterasList" + " - Iteras pendente id= " + f.getId() + " " + f.getDataString() + " inseriu=" + f.isInseriu() + " atualizou=" + f.isAtualizou());
                                        if (f.getEmProcessamento() == true) {
                                            lstIteTemp.add(f);
                                        } else {
                                            lstItepen.add(f);
                                        }
                                    } catch (Exception e) {
                                        Logcat.w("renviTo", "FragmentIterasList" + " - Iteras pendente erro: " + e.getMessage());
                                    }

                                }

                                if (lstItepen.size() > 0) {
                                    for (Iteras f : lstItepen) {
                                        Logcat.w("renviTo", "FragmentIterasList" + " - Iteras pendente id= " + f.getId() + " " + f.getDataString() + " inseriu=" + f.isInseriu() + " atualizou=" + f.isAtualizou());

                                        FirebaseFirestore.setLoggingEnabled(true);
                                        // set() replaces the whole document with the record's
                                        // fields, so writing the same id again overwrites it
                                        // rather than adding a copy.
                                        db.collection("iteras")
                                                .document(f.getId())
                                                .set(f)
                                                .addOnSuccessListener(documentReference -> {
                                                    Logcat.d("renviTo", "Iteras salvo with ID ");
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        Logcat.w("renviTo", "ERRO adicionar no Iteras ", e);
                                                        appGeral.gravarErro("FragmentIterasList Erro1 ao enviar Iteras()\n\n" + e.getMessage());
                                                    }
                                                }).addOnCompleteListener(task -> {
                                            // The failure is recorded both here and in the failure
                                            // listener, so one failed write produces two entries.
                                            if (task.getException() != null) {
                                                Logcat.w("renviTo", "ERRO 2 adicionar no Iteras ", task.getException());
                                                appGeral.gravarErro("FragmentIterasList Erro2 ao enviar Iteras()\n\n" + task.getException());
                                            }
                                            // Before saving the flag, the box is queried by id, so
                                            // a record deleted locally while the write was in
                                            // flight is not put back.
                                            if (task.isComplete()) {
                                                Logcat.w("renviTo", "Completou completou com sucesso adicionar no Iteras " + f.getId());
                                                if (iterasBox.query(Iteras_.id.equal(f.getId())).build().find().size() > 0) {
                                                    f.setEmProcessamento(true);
                                                    iterasBox.put(f);
                                                }
                                            }

                                        });
                                    }
                                }

                                // Runs as soon as all writes are queued, so "sincronizado" appears
                                // before Firestore has confirmed any of them.
                                lnProgresso.setVisibility(View.GONE);
                                mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.sincronizado));

                            }
                        }
                    });
                } catch (Exception e) {
                    // Recorded under the verificaPendenciasSincronizacao label, although it comes
                    // from this method.
                    appGeral.gravarErro("FragmentIterasList" + " Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }


    /**
     * Retorna Iteras para serem enviados
     */
    private List<Iteras> queryBuscaIterasPendente() {
        // Records still to send for the current safra and user: inseriu or atualizou true and
        // emProcessamento false. Both send paths use it, so flagging a record emProcessamento
        // removes it from the next send.
        Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras()");

            return iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra()).
                    and(Iteras_.id_usuario.equal(appGeral.getId_usuario())).
                    and(Iteras_.emProcessamento.equal(false)).
                    and(Iteras_.inseriu.equal(true).
                            or(Iteras_.atualizou.equal(true)))).
                    build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIterasList" + " - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }
    }


    /** Inicia o envio dos Iteras pendentes para o servidor **/
    private void iniciaEnvioPostWebService() {
        // POST send. Offline shows an alert and stops. Otherwise it records the sync time, resets
        // the message log shown at the end, shows the spinner and starts collecting pending
        // records.
        Logcat.w("renviTo", "FragmentIterasList" + " - iniciaEnvioPostWebService()");
        if (appGeral.isOnline(context) == false) {
            mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.internet_necessaria));
        } else {
            //Atualiza a data da última sincronização
            SharedPreferences sharedPreferences= getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("dataUltimaSincronizacaoLong", new java.util.Date().getTime());
            editor.apply();

            // Reset here so the closing dialog only lists steps of this send.
            mensagensSincronizacao = "Iniciando, está com internet.";
            tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 0 - Novo");
            progressBar.setVisibility(View.VISIBLE);

            iniciaEnvioIterasPendente();

        }
    }


    private void iniciaEnvioIterasPendente() {
        // Takes the snapshot of records to send in the background, then hands over to
        // continuaGravacaoPost on the UI thread. It does this even when nothing is pending, so
        // that method can end the send and show the closing dialog.
        Logcat.w("renviTo", "FragmentIterasList" + " - iniciaEnvioIterasPendente()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaIterasPendentes = queryBuscaIterasPendente();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaIterasPendentes == null || listaIterasPendentes.size() == 0) {
                                Logcat.w("renviTo", "FragmentIterasList" + " - iniciaEnvioIterasPendente NÃO encontradas");
                                tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Levantamentos não encontrados");
                            } else {
                                Logcat.w("renviTo", "FragmentIterasList" + " - iniciaEnvioIterasPendente pendente encontrada qtde: " + listaIterasPendentes.size());
                                tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Levantamentos Encontrados");
                                // Only a non-empty snapshot adds its count to the log shown at the
                                // end.
                                mensagensSincronizacao += "<br>Levantamentos pendentes: " + listaIterasPendentes.size() + ".";

                            }

                            continuaGravacaoPost("iteras");
                        }
                    });
                } catch (Exception e) {
                    // On failure the strip is hidden and no dialog is shown.
                    appGeral.gravarErro("FragmentIterasList" + " Erro no iniciaEnvioIterasPendente()<br><br>" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentIterasList" + " - Erro no iniciaEnvioIterasPendente()<br><br>" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }



//=======================================================

    private void continuaGravacaoPost(String atual) {
        // Step router for the POST send, keyed by a string. "iteras" posts the snapshot or, when
        // it is empty, recurses with "observacao". Any other name ends the send. Names starting
        // with "falha" report a failure. Example: 3 pending gives "iteras", then gravarPost, then
        // "finalizacao" on success, which hides the strip, shows sincronizado with the log, and
        // rechecks pending records.
        Logcat.w("renviTo", "FragmentIterasList" + " - continuaGravacaoPost() ");

        if (atual.contains("falha")) {
            // gravarPost passes "falha" plus the step description, so stripping it gives the step
            // name, for example "Levantamento", for the log and the alert.
            mensagensSincronizacao += "<br>FALHOU no " + atual.replace("falha", "") + ".";

            mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.aconteceu_problema_codigo) + " " + atual.replace("falha", ""));
            // After a failure the pending check runs again; nothing was flagged, so the same
            // records reappear as pending.
            verificaPendenciasSincronizacao();
        } else {
            boolean enviou = false;

            if (atual.equals("iteras")) {
                if (listaIterasPendentes != null && listaIterasPendentes.size() > 0) {
                    // enviou is set before the work so this call does not also show the closing
                    // dialog: the POST result, or the recursive call, finishes the send instead.
                    enviou = true;
                    //ferramenta para colocar o objeto em string JSON
                    String json = null;
                    try {
                        Gson g = new Gson();
                        // The whole snapshot list becomes one JSON array sent in a single request.
                        json = g.toJson(listaIterasPendentes);

                        Logcat.w("renviTo", "FragmentIterasList" + " - listaIterasPendentes iteras gerado json ");

                        gravarPost("iteras", "Levantamento", json);
                    } catch (Exception e) {
                        // If serialization fails, enviou is already true, so no closing dialog
                        // appears from this call and the strip keeps its state.
                        Logcat.w("renviTo", "FragmentIterasList" + " - listaIterasPendentes iteras gerado ERRO json\n" + e.getMessage());
                        appGeral.gravarErro("FragmentIterasList - listaIterasPendentes iteras gerado ERRO json\n" + e.getMessage());
                    }
                } else {
                    enviou = true;
                    continuaGravacaoPost("observacao");
                }
            }

            // Reached for every step name other than "iteras" and "falha…", which is how
            // "finalizacao" and "observacao" end the send.
            if (!enviou) {
                lnProgresso.setVisibility(View.GONE);
                mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.sincronizado).toString()+"<br><br>"+mensagensSincronizacao);
                verificaPendenciasSincronizacao();
            }
        }
    }

    /**
     * Envia o JSON por POST ao servidor e registra o resultado
     */
    public void gravarPost(final String tabela, final String etapaDescricao, final String arquivoJson) {

        // Posts the JSON body to the server with the table name as a query parameter, reads the
        // first token of the reply for the log, and reports the outcome through
        // continuaGravacaoPost. On success it first flags the sent records emProcessamento. Any
        // exception, including an HTTP error status surfacing from getInputStream, takes the
        // failure path.
        Logcat.w("renviTo", "FragmentIterasList" + " - gravarPost() ");

        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                HttpURLConnection conn = null;
                try {
                    URL url = null;

                    try {
                        // If the URL were malformed, url would stay null and openConnection would
                        // throw, which the outer catch turns into the failure path.
                        url = new URL("https://server.example/postvalorfirestore?tabela=" + tabela);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    conn = ((HttpURLConnection) url.openConnection());
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Content-type", "application/json");
                    conn.setDoOutput(true);

                    // Writing to the output stream opens the connection, so the connect() call
                    // after it does not change the request; println adds a line terminator after
                    // the JSON.
                    PrintStream ps = new PrintStream(conn.getOutputStream());

                    ps.println(arquivoJson);
                    ps.close();

                    conn.connect();

                    // Scanner.next returns only up to the first whitespace, so just the reply's
                    // first token is logged.
                    Scanner sc = new Scanner(conn.getInputStream());

                    String jsonDeResposta = sc.next();
                    sc.close();
                    Logcat.w("renviTo", "FragmentIterasList" + " - jsonDeResposta() " + jsonDeResposta);

                    mensagensSincronizacao += "\nGravou no servidor sucesso: " + etapaDescricao + ".";
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - TERMINOUU ");
                            // Flags and saves the same objects that were serialized, so records
                            // created after the snapshot stay unflagged and are sent next time.
                            if (tabela.equals("iteras")) {
                                //Atualiza para não enviar mais
                                StreamSupport.stream(listaIterasPendentes).forEach(iteras -> iteras.setEmProcessamento(true));
                                iterasBox.put(listaIterasPendentes);
                                continuaGravacaoPost("finalizacao");
                            }
                        }
                    });

                } catch (Exception e) {
                    // This branch runs on the background thread and calls continuaGravacaoPost
                    // from there; the alert it shows is posted to the UI thread by
                    // mostraAlertProblemaSemFechar.
                    Logcat.w("renviTo", "FragmentIterasList" + " - ERRO " + e.getMessage());
                    mensagensSincronizacao += "\nFalhou no servidor: " + etapaDescricao + ".";
                    appGeral.gravarErro("Erro ao gravar post manual: " + etapaDescricao + e.getMessage());
                    continuaGravacaoPost("falha" + etapaDescricao);

                } finally {
                    // The connection is released on both success and failure.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }
//=======================================================


    private void finalizaRecuperacao() {

        //Liga cada Iteras aos dados já carregados
        if (listaIteras != null) {
            // Attaches related objects to each loaded record from the lists the chain filled:
            // quadra, safxqua and its cultura, variedade and safxquaxvar. Each record's own
            // id_variedade wins when non-empty; otherwise the Safxqua's is used. Example:
            // id_variedade "" with Safxqua variedade "V3" attaches V3.
            for (Iteras i : listaIteras) {
                i.setQuadra(Quadra.recuperaList(listaQuadra, i.getId_quadra()));

                i.setSafxqua(Safxqua.recuperaList(listaSafxquas, i.getId_safxqua()));

                    // Reads the Safxqua just attached, so this line needs a match in listaSafxquas
                    // for the record's id_safxqua.
                    if (i.getSafxqua().getId_cultura() != null) {
                        i.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, i.getSafxqua().getId_cultura()));
                    }

                if (i.getId_variedade() != null || i.getSafxqua().getId_variedade() != null) {
                    String id_v;
                    if (i.getId_variedade() != null && !i.getId_variedade().isEmpty()) {
                        id_v = i.getId_variedade();
                    } else {
                        id_v = i.getSafxqua().getId_variedade();
                    }
                    i.setVariedade(Variedade.recuperaList(listaVariedades, id_v));
                }
                // For records with a Safxquaxvar, the own variedade is looked up again only when
                // non-empty; otherwise the choice made above stays.
                if (i.getId_safxquaxvar() != null) {
                    if (i.getId_variedade() != null && !i.getId_variedade().isEmpty()) {
                        i.setVariedade(Variedade.recuperaList(listaVariedades, i.getId_variedade()));
                    }
                    i.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, i.getId_safxquaxvar()));
                }
            }
        }

        /**Ordenar a lista de Quadra **/
        if (listaQuadra != null) {
            //Cria uma nova lista adicionando primeiro um objeto "Todos".
            List<Quadra> listaQuadraComTodos = new ArrayList<>();
            Quadra quadras = new Quadra();
            quadras.setId("-1");
            quadras.setDescricao("Todos");

            //Adiciona na primeira Posição
            listaQuadraComTodos.add(quadras);
            //Order a lista
            Collections.sort(listaQuadra);

            listaQuadraComTodos.addAll(listaQuadra);
        }


        // The grid is rebuilt only after every record has its related objects, because the filters
        // and adapter read them.
        exibeListaQuadrasResumo();


    }

    private void exibeListaQuadrasResumo() {
        // Applies the situação filter in memory, then the setor filter, and puts a MyApp.clone
        // copy of each kept record into a new adapter, so listaIteras keeps the loaded objects.
        // With listaIteras null, no adapter is built.
        if (listaIteras != null) {
            Logcat.i("renviTo", "FragmentIterasList" + " - exibeListaQuadrasResumo() - Qtde:" + listaIteras.size());
            List<Iteras> lista = new ArrayList<>();
            switch (situacao_posicao) {
                case 0: // TODOS
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (verificaFiltros(item)){
                            lista.add(MyApp.clone(item));
                        }
                    }
                    break;
                case 1: // No campo
                    // Positions 1 and 2 repeat the status test already in queryBuscaIteras, so
                    // results are unchanged if the query filter is removed.
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getStatus().equals("No campo")){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 2: // Recolhido
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getStatus().equals("Recolhido")){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 3: // Com peso fazenda
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        // "Com" cases need a value above zero, "Sem" cases accept null or zero.
                        // Example: pesfaz -1 matches neither position 3 nor position 6.
                        if (item.getPesfaz() != null && item.getPesfaz() > 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 4: // Com peso algodeira
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getPesalg() != null && item.getPesalg() > 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 5: // Com hectares
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getHectare() != null && item.getHectare() > 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 6: // Sem peso fazenda
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getPesfaz() == null || item.getPesfaz() == 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 7: // Sem peso algodeira
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getPesalg() == null || item.getPesalg() == 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 8: // Sem hectares
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (item.getHectare() == null || item.getHectare() == 0){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;
                case 9: // Sem QR Code
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        // A null or empty qrcode counts as having no code.
                        if (item.getQrcode() == null || item.getQrcode().isEmpty()){
                            if (verificaFiltros(item)){
                                lista.add(MyApp.clone(item));
                            }
                        }
                    }
                    break;

                // Positions outside 0 to 9 show everything allowed by verificaFiltros, the same as
                // position 0.
                default:
                    lista = new ArrayList<>();
                    for (Iteras item : listaIteras) {
                        if (verificaFiltros(item)){
                            lista.add(MyApp.clone(item));
                        }
                    }
                    break;
            }

            // The count reflects the situação and setor filters; later search filtering updates it
            // through retornaQtde.
            tvQtde.setText("Total de itens: " + String.valueOf(lista.size()));


            // A new adapter on every load replaces the old one, so an active search filter is not
            // carried over to the new list.
            adapterList = new IterasListAdapter(getActivity().getApplicationContext(), lista, this);

            recyclerview.setAdapter(adapterList);
            adapterList.notifyDataSetChanged();

            // A tap opens FardoActivity for the tapped item, taking the id from the adapter's
            // current list so positions match after search filtering. Errors while opening are
            // swallowed.
            adapterList.SetOnItemClickListener((position -> {
                try {
                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("id_iteras", adapterList.lista.get(position).getId());
                    editor.putBoolean("mostrar_excluir_coleta", false);
                    editor.apply();
                    Intent intent = new Intent(getActivity().getApplicationContext(), FardoActivity.class);
                    intent.putExtra("mostrar_excluir_coleta", false);
                    intent.putExtra("id_iteras", adapterList.lista.get(position).getId());
                    intent.putExtra("automatico", false);
                    startActivity(intent);
                } catch (Exception e) {
                    //Deu erro ao abrir intent
                }
            }));
        }
        // Keeps the strip visible while it shows the pending-items prompt; any other state, such
        // as loading, is hidden once the grid is ready.
        if (!tvMensagemProgresso.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
            lnProgresso.setVisibility(View.GONE);
        }
    }


    /*** Verifica se o objeto é aceito pelo filtro de setor **/
    private boolean verificaFiltros(Iteras o) {
        // Setor filter. With no setor chosen every record passes. With a setor, a record passes
        // only when its attached quadra has that setor; records without a quadra or whose quadra
        // has no setor are dropped. Example: setor "A" keeps quadra setor "A" and drops "B".
        boolean ret = true;

        //Filtro por setor
        if ((setor != null)){
            if ((o.getQuadra() != null) && (o.getQuadra().getSetor() != null)){
                if (!o.getQuadra().getSetor().equals(setor)){
                    ret =  false;
                }
            } else {
                ret =  false;
            }

        }

        return ret;
    }


    /**
     * Procura o Codigo correspondente e abre o Iteras encontrado
     * @param codigo QR Code ou código de barras
     */
    public void procurarCodigo(String codigo) {
        // Looks up a scanned or typed code among the loaded records and opens the first exact
        // qrcode match in FardoActivity. It searches listaIteras, which follows the query filters
        // but not the in-memory situação and setor filters. A toast appears when nothing matches
        // or nothing is loaded.
        Iteras fardo;

        boolean encontrou = false;
        if (listaIteras != null) {
            for (int i = 0; i < listaIteras.size(); i++) {
                fardo = listaIteras.get(i);
                // Records with a null or empty qrcode are skipped, so an empty code never matches.
                if ((fardo.getQrcode() != null) && (!fardo.getQrcode().isEmpty())) {
                    if (fardo.getQrcode().equals(codigo)) {
                        encontrou = true;

                        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("id_iteras",  fardo.getId());
                        editor.putBoolean("mostrar_excluir_coleta", true);
                        editor.apply();

                        Intent intent = new Intent(getActivity().getApplicationContext(), FardoActivity.class);
                        intent.putExtra("mostrar_excluir_coleta", false);
                        intent.putExtra("id_iteras", fardo.getId());
                        startActivity(intent);


                        break;
                    }
                }

            }
        }
        if (encontrou == false) {
            Toast.makeText(getActivity(), "Não encontrado este QR Code/Código de barras.", Toast.LENGTH_LONG).show();
        }

    }

    /** Mostra o aviso de atualização quando há versão publicada mais nova **/
    private void addListenerVersao() {
        // Watches informacoes/versao and shows the update banner when its atual value is higher
        // than the hard-coded constant. Example: atual "440" makes 434 < 440 true, so the banner
        // appears with the published nome and data. Any earlier listener is removed first, so
        // repeated calls leave one listener.
        if (FirebaseDatabase.getInstance() != null) {
            if (listenerVersao != null) {
                FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            }
            FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Callbacks can arrive after the activity is gone; they are ignored then.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentIterasList" + " - onDataChange VERSAO ");
                        try {
                            if (snapshot.child("atual").getValue() != null) {
                                // atual must parse as an integer; non-numeric text, or a missing
                                // nome or data when building the text, ends in the catch with the
                                // banner unchanged.
                                if (434 < Integer.parseInt(snapshot.child("atual").getValue().toString())) {
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1",
                                            snapshot.child("nome").getValue().toString(),
                                            snapshot.child("data").getValue().toString()));
                                } else {
                                    lnAtualizarVersao.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            Logcat.w("renviTo", "FragmentIterasList" + " - onDataChange VERSAO - Erro: " + e.getMessage());
                            if (appGeral != null) {
                                appGeral.gravarErro("FragmentIterasList" + " - onDataChange VERSAO - Erro:\n" + e.getMessage());
                            }
                        }
                    }
                }

                // Cancellation is ignored, so the banner keeps its last state.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
    }

    /**
     * Persists the company configuration: distancia_pontos and three name fields under their own
     * keys, plus the whole object as JSON under mConfxemp. It also copies distancia_pontos into
     * the static MyApp field for code that reads it directly.
     */
    private void saveConxempShared(Conxemp conxemp) {
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        //global
        editor.putInt("distancia_pontos", conxemp.getDistancia_pontos());

        editor.putString("nomqua", conxemp.getNomqua());
        editor.putString("nomvar", conxemp.getNomvar());
        editor.putString("nomset", conxemp.getNomset());

        MyApp.distancia_pontos = conxemp.getDistancia_pontos();

        Gson gson = new Gson();
        String mConfxempString = gson.toJson(conxemp);
        editor.putString("mConfxemp", mConfxempString);

        editor.apply();
    }


    /**
     * Shows an alert with a title and HTML message and an OK button that closes it. It posts to
     * the UI thread, so it can be called from background tasks such as gravarPost's failure path.
     * Nothing is shown once the activity is gone, and errors while building the dialog are
     * swallowed.
     */
    private void mostraAlertProblemaSemFechar(String iTulo, String message) {

        if (getActivity() != null && !getActivity().isDestroyed()) {
            try {
                getActivity().runOnUiThread(() -> {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.drawable.ic_alert_circle);
                    builder.setTitle(iTulo);
                    // The message is parsed as HTML, so the <br> tags in mensagensSincronizacao
                    // become line breaks.
                    builder.setMessage(Html.fromHtml(message));
                    // Positive button
                    builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
                    builder.create().show();
                });
            } catch (Exception e) {

            }


        }
    }

}
