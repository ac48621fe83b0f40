/*
 * Runs a sign-up form that, once the fields pass validation and the user accepts PolpriDialog,
 * creates a Usuario, an Empresa, an Empxusu, a Filial, a Filxusu and a Safra in that order. Each
 * record is written to a Firestore collection and to a local ObjectBox box. salvarUsuario checks
 * the form and the local store, and the dialog answers through onActivityResult or sendInput.
 * salvarContinuacao then builds the records, chamaSincronizacaoTabelaUsuario asks the realtime
 * database about the e-mail, and recuperaUsuario plus the add* methods run the chain, switching
 * between background tasks and the main thread. The records live in fields that each step reads
 * and replaces; earlier ids flow into later records, SharedPreferences and MyApp receive the ids,
 * finalizaLogin starts MainActivity, and a failing step marks every earlier record deleted.
 * Alongside this, a live listener copies Polpri entries into the local store, and upsert helpers
 * with one-read sync methods cover a set of reference tables.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Acexrel_;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Configuracao;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Polpri_;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the form screen and the result target of PolpriDialog, which salvarUsuario
 * registers with request code 1. All progress through the creation chain is kept in instance
 * fields, not passed as arguments. A maintainer who adds a step must therefore read and replace
 * the same fields the neighbouring steps use, and must call the next step from the main-thread
 * runnable of the current one.
 */
public class FragmentUsuario extends Fragment {

    /**
     * Prefix for every log line and for every message passed to appGeral.gravarErro. Searching
     * logs for this value finds everything this fragment reported.
     */
    private final static String tagClasse = "FragmentUsuario";

    /**
     * Built by salvarContinuacao, given its Firestore document id inside addEmpresaInTable, then
     * replaced in the main-thread callback of addEmpresa by the returned object. Its id is copied
     * into empxusu, filial, safra and filxusu, so those records must be created after it.
     */
    private Empresa empresa;
    private Filial filial;
    private Safra safra;
    private Usuario usuario;
    /**
     * Created in addEmpresa's main-thread callback from empresa's and usuario's ids, then written
     * by addEmpxusu. The rollback branches in addFilial, addFilxusu and addSafra read it, and by
     * the time any of those run it is non-null.
     */
    private Empxusu empxusu;
    /**
     * Created in addFilial's main-thread callback with the ids of empresa, usuario and filial, so
     * it can only exist after all three have ids. Only addSafra's rollback marks it deleted.
     */
    private Filxusu filxusu;
    /**
     * Application context, not the activity, taken in onCreateView. It is passed to
     * appGeral.isOnline by both validation methods, so the connectivity check does not depend on
     * the activity staying alive.
     */
    private Context context;
    /**
     * The application object cast to MyApp. The code here uses it for error logging (gravarErro),
     * for the connectivity check, for the secondaryFirebase database handle and for the session
     * ids set in addUsuario and finalizaLogin.
     */
    private MyApp appGeral;
    /**
     * Firestore handle, assigned in inicializaAzure. It stays null until onCreateView has called
     * that method, so every add*InTable, update*InTable and enviarEmail call depends on
     * onCreateView having run first.
     */
    private FirebaseFirestore db;
    /**
     * The parent view group that onCreateView receives, kept so that esconderTeclado can look up
     * the form's root layout by id. If it is null, that lookup throws and esconderTeclado's outer
     * catch swallows the error.
     */
    private ViewGroup container;
    private Button btnCadastrar;
    /**
     * Form inputs read by both validation passes and by salvarContinuacao when it builds the
     * records. Their text is read again at each use; no copy is cached.
     */
    private EditText editNome, editEmail, editTelefone, editSenha;
    private EditText editCidade, editNomePropriedade;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * The spinners show mPerfil and mPais through SituacaoItemAdapter. The selected position
     * indexes straight into those lists when salvarContinuacao fills perfil and pais, so list
     * order and adapter order must stay the same.
     */
    private Spinner spPerfil, spPais;
    /**
     * Position 0 holds the "select here" prompt. Both validation methods reject a position of 0 or
     * below, so a profile counts as chosen only from index 1 upward. The stored value is the
     * displayed, localized text itself.
     */
    final private List<String> mPerfil = new ArrayList<>();
    /**
     * Unlike mPerfil, this list has no prompt entry, and the country is never validated. Position
     * 0 is a normal choice and is used when the user never touches the spinner.
     */
    final private List<String> mPais = new ArrayList<>();

    private ScrollView scrollView;
    /**
     * Rebuilt from scratch for each connectivity or profile alert and for mostraAlerta's default
     * branch, so one alert's buttons and message never carry over to the next.
     */
    private AlertDialog.Builder builderAlert;

    /**
     * Progress panel made visible once salvarContinuacao's checks pass. recuperaUsuario hides it
     * again when the e-mail turns out to be taken.
     */
    private LinearLayout lnProgresso;
    /**
     * Status label under the progress panel. The chain's steps and the reference-table sync
     * methods write progress messages into it.
     */
    private TextView tvStatusAtualizacao;

    /**
     * Local ObjectBox boxes, all assigned in inicializaAzure (polpriBox is the exception, see
     * below). Each upsert helper first queries its box by the server id and then puts the object.
     * These fields are null until onCreateView has run inicializaAzure.
     */
    private Box<Tipati> tipatiBox;

    private Box<Locest> locestBox;
    private Box<Tipequ> tipequBox;

    private Box<Cultura> culturaBox;
    private Box<Estagio> estagioBox;
    private Box<Subestagio> subestagioBox;
    private Box<Valpre> valpreBox;

    private Box<Conxempxcul> conxempxculBox;
    private Box<Culxpra> culxpraBox;
    private Box<Clapra> clapraBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Praga> pragaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    /**
     * Box for Relatorio. The field name adds "Padrao", but the box is the one for the whole
     * Relatorio class, the same one boxFor(Relatorio.class) returns elsewhere.
     */
    private Box<Relatorio> relatorioPadraoBox;
    private Box<Acexrel> acexrelPadraoBox;
    private Box<Produto> produtoBox;
    private Box<Clapro> claproBox;

    /**
     * Assigned in onCreateView before the Polpri listener is attached, not in inicializaAzure. It
     * is used there to read the newest stored modification date.
     */
    private Box<Polpri> polpriBox;


    /**
     * Boxes for the six record types the creation chain writes. Each add*InTable puts into the
     * matching box right after starting the Firestore write, so the local row exists even while
     * the remote write is still pending.
     */
    private Box<Usuario> usuarioBox;
    private Box<Empresa> empresaBox;
    private Box<Empxusu> empxusuBox;
    private Box<Filial> filialBox;
    private Box<Filxusu> filxusuBox;
    private Box<Safra> safraBox;

    /**
     * Created in onCreateView only when no login is stored, and created again by
     * salvarContinuacao. Every use checks it for null because the first path may leave it unset.
     * The code calls hide, dismiss and setProgress on it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Holds the task started by recuperaUsuario, so that cancelarTodosAsk can cancel it. The task
     * checks isCancelled before acting on its result.
     */
    private AsyncTask<Void, Void, Void> taskUsuario;

    /**
     * Points at the polpriFirebase/1 node. The listener attached in onCreateView keeps receiving
     * children from it for as long as the listener stays attached.
     */
    private DatabaseReference myRefPolpri;
    /**
     * Child listener that turns each added or changed Polpri child into a local upsert through
     * adicionaBDPolpri.
     */
    ChildEventListener listenerPolpri;

    /**
     * Queue of mixed entity objects consumed by verificaLista in order. posicalUltimo marks the
     * next entry, and adicionando blocks a second dispatch while one entry is being written.
     */
    List<Object> listaGenerico = new ArrayList<>();

    /**
     * True while a queue handler is writing an entry. The handlers that drive the queue set it
     * before they start their task and clear it when the task ends, whether the write succeeded or
     * failed.
     */
    boolean adicionando = false;

    /**
     * Index into listaGenerico of the next entry to dispatch. It grows by one per finished entry
     * and is never reset, so the queue only ever moves forward.
     */
    int posicalUltimo = 0;

    /**
     * Progress counters. qtdeTerminado grows by one for every entry a queue handler finishes,
     * including entries whose write failed.
     */
    int qtdeRecebido = 0;
    /**
     * Incremented alongside posicalUltimo in the queue handlers and in adicionaBDPolpri's catch
     * block, so it counts finished entries, not successful ones.
     */
    int qtdeTerminado = 0;

    /**
     * Only installs a crash handler and logs; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setDefaultUncaughtExceptionHandler is process-wide. From now on, an uncaught exception
        // on any thread of the app, not only in this fragment, goes to ExceptionHandler, and the
        // handler keeps this activity as its constructor argument.
        final Thread.UncaughtExceptionHandler myHandler = new ExceptionHandler(this.getActivity());
        Thread.setDefaultUncaughtExceptionHandler(myHandler);

        Logcat.w("renviTo", tagClasse + " - onCreate");

    }

    /**
     * Builds the form and wires its listeners, and starts background work that does not wait for
     * the user: Firebase auth sign-in and the live Polpri subscription. It then resets the app's
     * sync state and prepares the local boxes. The view is returned before any of the asynchronous
     * work completes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.w("renviTo", tagClasse + " - onCreateView");

        // Saved for esconderTeclado. It may be null when the fragment has no parent view.
        this.container = container;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View v = inflater.inflate(R.layout.fragment_usuario, container, false);

        // ADJUST_PAN moves the window up instead of resizing it when the keyboard opens. It is set
        // on the host activity's window, so it stays in effect for other content shown in that
        // activity.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        // Both values come from the same application context. One is typed as MyApp for
        // app-specific calls, the other is kept as a plain Context.
        appGeral = (MyApp) this.getActivity().getApplicationContext();
        context = this.getActivity().getApplicationContext();

        editNome = (EditText) v.findViewById(R.id.editNome);

        // Fires on every loss of focus, not only the first. Leaving the name field always
        // overwrites the property name with the fazenda_do text plus the name, replacing anything
        // typed there before. Example: name N becomes "<fazenda_do> N".
        editNome.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // editNomePropriedade is assigned later in this method, but the listener only runs
                // after a focus change, which happens after onCreateView has returned, so the
                // field is set by then.
                editNomePropriedade.setText(getResources().getString(R.string.fazenda_do) + " " + editNome.getText().toString());
                // Scrolls the form back near its top-left after the property field is filled.
                scrollView.scrollTo(5, 10);
            }
        });

        // When no Firebase user is signed in, signs in with the fixed e-mail and password in the
        // call. The form does not wait for this; the result is only logged.
        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");

                mAuth.signInWithEmailAndPassword("app.login@mail.example",
                        "FIREBASE_APP_PASSWORD")
                        .addOnCompleteListener(this.getActivity(), new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {

                                // Neither branch changes the UI or blocks registration. A failed
                                // sign-in is visible only in the log.
                                if (task.isSuccessful()) {
                                    Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                                } else {
                                    Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                                }
                            }
                        });
            }
        }


        // Fetched here, before inicializaAzure runs, because the date query just below needs it.
        this.polpriBox = ObjectBox.get().boxFor(Polpri.class);

        //PEGA DATA DA ULTIMA ATUALIZAÇÃO PARA ATUALIZAR DAQUI PRA FRENTE
        List<Polpri> listaQtdeSincronizacao = this.polpriBox.query(Polpri_.id_empresa.equal("1")).order(Polpri_.data_modificacao, QueryBuilder.DESCENDING).build().find(0, 1);
        // Start point for the Polpri subscription: the newest stored data_modificacao for
        // id_empresa "1", plus one. Example: newest stored 5000 gives 5001, so the entry already
        // stored is not fetched again. With no stored rows the value stays 0.
        long dataUltimaAtualizacao = 0;
        if (listaQtdeSincronizacao.size() > 0) {
            dataUltimaAtualizacao = listaQtdeSincronizacao.get(0).getData_modificacao() + 1;
        }


        // Uses the database behind appGeral.secondaryFirebase to open the polpriFirebase/1 path.
        // The "1" matches the id_empresa filter of the date query above.
        myRefPolpri = appGeral.secondaryFirebase.getDatabase().getReference("polpriFirebase/1");
        // Added and changed children are handled the same way: each converted Polpri with a
        // non-null id is upserted by server id, so a change overwrites the stored row instead of
        // adding one.
        listenerPolpri = new ChildEventListener() {
                       @Override
                       public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                                            try {
                                                // A child that cannot be mapped to Polpri throws
                                                // inside this try. It is logged by key and recorded
                                                // through gravarErro, and the listener keeps
                                                // receiving the other children.
                                                Polpri objFirebase = dataSnapshot.getValue(Polpri.class);
                                                Logcat.d("renviTo", tagClasse + " Polpri id " + objFirebase.getId());

                                                // Entries without an id are skipped because the
                                                // upsert looks rows up by id.
                                                if (objFirebase.getId() != null) {
                                                    adicionaBDPolpri(objFirebase);
                                                }

                                            } catch (Exception erro) {
                                                Logcat.d("renviTo", tagClasse + " Erro ao converter Polpri  id " + dataSnapshot.getKey() + erro.getMessage());
                                                appGeral.gravarErro(tagClasse + " Erro ao converter Polpri  id " + dataSnapshot.getKey() + erro.getMessage());
                                            }
                           }

                           // Same path as onChildAdded; the upsert in adicionaBDPolpri makes a
                           // repeated id replace the local row.
                           @Override
                           public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                               try {
                                   Polpri objFirebase = dataSnapshot.getValue(Polpri.class);
                                   Logcat.d("renviTo", tagClasse + " Polpri id " + objFirebase.getId());

                                   if (objFirebase.getId() != null) {
                                       adicionaBDPolpri(objFirebase);
                                   }

                               } catch (Exception erro) {
                                   Logcat.d("renviTo", tagClasse + " Erro ao converter Polpri  id " + dataSnapshot.getKey() + erro.getMessage());
                                   appGeral.gravarErro(tagClasse + " Erro ao converter Polpri  id " + dataSnapshot.getKey() +
                                           erro.getMessage());
                               }

                           }

                           // Removals on the server are not mirrored, so a removed Polpri stays in
                           // the local box.
                           @Override
                           public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                           }

                           @Override
                                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildName) {

                                }

                                // Only logs. After a cancellation no more children arrive and
                                // nothing retries the subscription.
                                @Override
                                public void onCancelled(DatabaseError error) {
                                    // Failed to read value
                                    Logcat.w("renviTo", "Failed to read polpri value.", error.toException());
                                }
                            };
        // Orders by data_modificacao and starts at the computed value, so only entries modified at
        // or after it arrive, at most 2000 of them. The listener first delivers each existing
        // match through onChildAdded, then keeps reporting later additions and changes in that
        // range.
        myRefPolpri.orderByChild("data_modificacao")
                .startAt(dataUltimaAtualizacao)
                .limitToFirst(2000)
                .addChildEventListener(listenerPolpri);


        editEmail = (EditText) v.findViewById(R.id.editEmail);
        editTelefone = (EditText) v.findViewById(R.id.editTelefone);
        editNomePropriedade = (EditText) v.findViewById(R.id.editNomePropriedade);
        editSenha = (EditText) v.findViewById(R.id.editSenha);
        editCidade = (EditText) v.findViewById(R.id.editCidade);

        btnCadastrar = (Button) v.findViewById(R.id.btnCadastrar);
        // The keyboard is hidden before validation so that the error popups and dialogs from
        // mostraAlerta are not covered.
        btnCadastrar.setOnClickListener(v1 -> {
            Logcat.i("renviTo", tagClasse + " - btnCadastrar");
            esconderTeclado();
            salvarUsuario();

        });


        // The order here is the order the spinner shows and the order salvarContinuacao indexes.
        // Index 0 is the prompt that the validation methods reject.
        mPerfil.add(getText(R.string.selecione_aqui).toString());
        mPerfil.add(getText(R.string.fazenda_proprietario).toString());
        mPerfil.add(getText(R.string.fazenda_agronomo).toString());
        mPerfil.add(getText(R.string.fazenda_tecnico).toString());
        mPerfil.add(getText(R.string.consultoria).toString());
        mPerfil.add(getText(R.string.revenda).toString());
        mPerfil.add(getText(R.string.estudante).toString());
        mPerfil.add(getText(R.string.outro).toString());

        spPerfil = (Spinner) v.findViewById(R.id.spPerfil);
        // The same SituacaoItemAdapter type serves both spinners, each fed its own list.
        SituacaoItemAdapter mPerfilAdapter = new SituacaoItemAdapter(this.getActivity(), mPerfil);
        spPerfil.setAdapter(mPerfilAdapter);
        // Hides the keyboard when the user touches the spinner. Returning false leaves the event
        // unconsumed, so the spinner still opens its list.
        spPerfil.setOnTouchListener((v1, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                esconderTeclado();
            }
            return false;
        });

        // Country names are stored exactly as listed here in usuario, empresa and filial. Renaming
        // an entry changes what later registrations save.
        mPais.add("Brasil");
        mPais.add("Paraguay");
        mPais.add("Argentina");
        mPais.add("United States of America");
        mPais.add("Europa");
        mPais.add("Africa");
        mPais.add("Asia");
        mPais.add(getText(R.string.outros).toString());

        spPais = (Spinner) v.findViewById(R.id.spPais);
        SituacaoItemAdapter mPaisAdapter = new SituacaoItemAdapter(this.getActivity(), mPais);
        spPais.setAdapter(mPaisAdapter);
        spPais.setOnTouchListener((v1, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                esconderTeclado();
            }
            return false;
        });

        // Progress UI that salvarContinuacao reveals and the chain's steps update.
        lnProgresso = (LinearLayout) v.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) v.findViewById(R.id.tvMensagemProgresso);

        // Stops any sync work the application has running before this screen sets up its own
        // boxes. addUsuario calls it again right before writing.
        appGeral.cancelarTodasSincronizacoes();

        // Must run before any form action, because salvarUsuario's first local query uses
        // usuarioBox and the chain's writes use db.
        inicializaAzure();

        // Reads the stored login from the "com.br.renvito" preferences file. Mode 0 is
        // MODE_PRIVATE, and the same file receives the ids written later in the chain.
        String usuarioId = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                0).getString("login", null);


        // A progress dialog is prepared only when no login is stored. With a stored login,
        // mProgressDialog stays null until salvarContinuacao creates one.
        if (usuarioId == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
        }

        return v;
    }

    /**
     * Starts the Google sign-in screen with request code 2. onActivityResult routes that code to
     * handleSignInResult, which only logs the account.
     */
    private void signIn() {

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 2 must stay distinct from 1, which onActivityResult reserves for
        // PolpriDialog.
        startActivityForResult(signInIntent, 2);
    }


    /**
     * Despite its name, it fetches the Firestore instance and the ObjectBox boxes used by the
     * chain and the upsert helpers. Calling it again only reassigns the same fields, which
     * addUsuario relies on before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

        // Default Firestore instance. All collections written here (usuario, empresa, empxusu,
        // filial, filxusu, safra, mail) live in it, while the read-only checks and syncs use
        // appGeral.secondaryFirebase.
        db = FirebaseFirestore.getInstance();

        //BANCO DE DADOS OBJECTBOX
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        empresaBox = ObjectBox.get().boxFor(Empresa.class);
        empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        praxlegBox = ObjectBox.get().boxFor(Praxleg.class);
        praxtipBox = ObjectBox.get().boxFor(Praxtip.class);
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
        grupraBox = ObjectBox.get().boxFor(Grupra.class);
        grupradetBox = ObjectBox.get().boxFor(Grupradet.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);
        subestagioBox = ObjectBox.get().boxFor(Subestagio.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);

        relatorioPadraoBox = ObjectBox.get().boxFor(Relatorio.class);
        acexrelPadraoBox = ObjectBox.get().boxFor(Acexrel.class);

        produtoBox = ObjectBox.get().boxFor(Produto.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);

    }

    /**
     * Upserts one Polpri on a pooled background thread, keyed on its server id. The listener may
     * call it many times at once, and each call runs as its own task.
     */
    private void adicionaBDPolpri(final Polpri obj) {
        Logcat.d("renviTo", tagClasse + " adicionaBDPolpri ");

        // Runs off the main thread because the box query and put are blocking calls, and the
        // listener's callbacks arrive on the main thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    Box<Polpri> box = ObjectBox.get().boxFor(Polpri.class);
                    // Finds any stored row with the same server id. At most the first match is
                    // reused, so an already duplicated id keeps its extra rows.
                    List<Polpri> resultado = box.query(Polpri_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        // idbox is the local key the stored row already has. Giving it to obj
                        // makes the put write over that row rather than add a second row with the
                        // same server id. Example: stored row idbox 7, id X; incoming X gets idbox
                        // 7 and replaces it.
                        obj.idbox = resultado.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                } catch (Exception e) {
                    // On failure it logs and records the error, then moves the shared queue
                    // counters forward and calls verificaLista, as the queue handlers do.
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Lifecycle hooks that only call the superclass; no listener or task is started or stopped
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Logs when the fragment becomes visible; no other state changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Logcat.d(tagClasse, "Fragment is visible.");
        }
    }


    /**
     * Two sources return here. Request 1 is PolpriDialog, registered through setTargetFragment in
     * salvarUsuario. Request 2 is the Google sign-in screen started by signIn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == 1) {
                //Recupera return do Dialog Polpri
                String idPolpri = data.getStringExtra("id_polpri");

                // resultCode 1 is the dialog's own accepted code, not Activity.RESULT_OK, which is
                // -1. Only then is id_polpri read and passed on; any other result code leaves the
                // form untouched.
                salvarContinuacao(idPolpri);
            }
        } else if (requestCode == 2) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getSignedInAccountFromIntent returns an already completed task, so
            // handleSignInResult can read it at once without a listener.
            handleSignInResult(task);
        }
    }

    /**
     * Called by finalizaLogin before MainActivity starts. Cancelling with true also interrupts the
     * recuperaUsuario thread if it is running. Any exception here is logged and ignored.
     */
    public void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {

            // Cancel only marks the task. recuperaUsuario's UI runnable checks isCancelled, so a
            // cancelled lookup never reaches addUsuario or the e-mail alert.
            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }

            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }

            // Dismisses only a dialog that is showing. A hidden or never-shown dialog is left as
            // it is.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }


        } catch (Exception erro) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + erro.getMessage());
        }
    }

    /**
     * Starts a task and returns it, or null when starting throws. On API 11 and above it uses
     * THREAD_POOL_EXECUTOR, so the many upsert tasks run in parallel instead of one by one on the
     * default serial executor.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        AsyncTask<Void, Void, Void> task = null;
        try {
            // Below API 11 there is no executeOnExecutor, so plain execute is used.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                task = asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task = asyncTask.execute();
            }
        } catch (Exception ex) {
            // execute throws, for example, when the same AsyncTask object is started twice. The
            // task is then cancelled and the failure recorded. No caller here uses the returned
            // value.
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return task;
    }

    /**
     * First stage of registration. It checks, in order: connectivity, name, property, city, phone,
     * e-mail present, e-mail format, password and profile, and stops at the first failure. It then
     * rejects an e-mail already held by an active, undeleted local user, and otherwise opens
     * PolpriDialog.
     */
    private void salvarUsuario() {
        Logcat.i("renviTo", tagClasse + " - salvarUsuario()");
        // Connectivity is checked first because the later stages write to Firestore and read the
        // realtime database.
        if (!appGeral.isOnline(context)) {
            if (mProgressDialog != null) {
                // hide keeps the dialog object for reuse; salvarContinuacao replaces it anyway.
                mProgressDialog.hide();
            }
            builderAlert = new AlertDialog.Builder(getActivity());
            builderAlert.setMessage(getResources().getString(R.string.internet_necessaria));

            builderAlert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                // Fechar janela
                dialog.cancel();
            });

            //Montar alerta
            AlertDialog alerta = builderAlert.create();
            alerta.show();

        } else if (editNome.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("nome", false);
        } else if (editNomePropriedade.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("nomepropriedade", false);
        } else if (editCidade.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("cidade", false);
        } else if (editTelefone.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("telefone", false);
        } else if (editEmail.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("email", false);
        } else if (!isValidEmail(editEmail.getText().toString())) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("email2", false);
        } else if (editSenha.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("senha", false);
        } else if (spPerfil.getSelectedItemPosition() <= 0) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("perfil", false);
        } else {
            //PEGA USUARIO
            List<Usuario> resultado = queryBuscaUsuarioConsulta(editEmail.getText().toString());

            //ENCONTROU
            if (resultado.size() > 0) {
                // Example: an active, undeleted local user has this exact e-mail. The e-mail field
                // gets the already-used error, and a dialog offers to send the stored password to
                // that address.
                mostraAlerta("email3", false);
                mensagemUsuarioExistente(resultado.get(0).getEmail(), resultado.get(0).getSenha());
            } else {
                try {
                    // The dialog reports back through onActivityResult with request code 1 because
                    // this fragment is set as its target. Any exception while building or showing
                    // it is caught and dropped, so the form simply stays as it was.
                    FragmentManager fm = getFragmentManager();
                    PolpriDialog dialog = new PolpriDialog();

                    Bundle args = new Bundle();
                    // atualizacao false and novo_usuario true are the arguments PolpriDialog
                    // receives for a new registration.
                    args.putBoolean("atualizacao", false);
                    args.putBoolean("novo_usuario", true);
                    dialog.setArguments(args);
                    dialog.setTargetFragment(this, 1);
                    dialog.show(fm, "dialog");
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Second stage, entered with the id chosen in PolpriDialog. It repeats the checks in a
     * different order (name, e-mail, format, phone, password, property, city, profile), builds the
     * usuario, empresa, filial and safra objects from the form, and hands off to the remote e-mail
     * check.
     */
    private void salvarContinuacao(String idPolpri) {
        Logcat.i("renviTo", tagClasse + " - salvarContinuacao()");
        // A new dialog is created on every call, so the chain always has a non-null
        // mProgressDialog. That makes the status label updates in addEmpresa and addSafra run.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setProgress(1);
        mProgressDialog.setCancelable(false);

        // The first failing check alerts and returns without touching the progress panel or the
        // button.
        if (!appGeral.isOnline(context)) {

            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }
            builderAlert = new AlertDialog.Builder(getActivity());
            builderAlert.setMessage(getResources().getString(R.string.internet_necessaria));

            builderAlert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                // Fechar janela
                dialog.cancel();
            });

            //Montar alerta
            AlertDialog alerta = builderAlert.create();
            alerta.show();
        } else if (editNome.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("nome", false);
        } else if (editEmail.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("email", false);
        } else if (isValidEmail(editEmail.getText().toString()) == false) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("email2", false);
        } else if (editTelefone.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("telefone", false);
        } else if (editSenha.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("senha", false);
        } else if (editNomePropriedade.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("nomepropriedade", false);
        } else if (editCidade.getText().toString().equals("")) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("cidade", false);
        } else if (spPerfil.getSelectedItemPosition() <= 0) {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }

            mostraAlerta("perfil", false);
        } else {

            // From here the form is locked for the rest of the chain. The panel becomes visible
            // and the button is disabled, so a second tap cannot start another chain.
            // mensagemUsuarioExistente is the only place that re-enables the button.
            lnProgresso.setVisibility(View.VISIBLE);

            mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
            tvStatusAtualizacao.setText(getResources().getString(R.string.aguarde));
            btnCadastrar.setEnabled(false);

            try {
                // The cast works only when the host is LoginActivity. With any other host it
                // throws ClassCastException, the catch logs it, and registration carries on.
                LoginActivity mainActivity = (LoginActivity) getActivity();
                mainActivity.desativarLogin();
            } catch (Exception erro) {
                Logcat.w("renviTo", tagClasse + " - erro ao desativar login");
            }

            // Built only from the form and the chosen id. Its document id is set later by
            // addUsuarioInTable, so it has no id while the remote check runs.
            usuario = new Usuario();
            usuario.setNome(editNome.getText().toString());
            // Both nome and prinom receive the full name text.
            usuario.setPrinom(editNome.getText().toString());
            usuario.setEmail(editEmail.getText().toString());
            usuario.setTelefone(editTelefone.getText().toString());
            usuario.setSenha(editSenha.getText().toString());
            usuario.setAtivo(true);
            usuario.setCidade(editCidade.getText().toString());
            // The stored profile and country are the visible texts at the selected positions.
            // Position 0 of mPais ("Brasil") is used if the country spinner was never changed.
            usuario.setPerfil(mPerfil.get(spPerfil.getSelectedItemPosition()));
            usuario.setPais(mPais.get(spPais.getSelectedItemPosition()));

            Date data = new Date();
            // The same moment is stored several ways: the Date itself, a dd/MM/yyyy string, a long
            // derived by turning that string back into a date through appGeral, and the hour,
            // minute and second from a Calendar read right after.
            String dataEmString = new SimpleDateFormat("dd/MM/yyyy").format(data);
            Calendar calendario = Calendar.getInstance();

            usuario.setId_polpri(idPolpri);
            usuario.setDataDate_polpri(data);
            // The long comes from the day string, not from data, so it carries no time of day
            // beyond what appGeral's parser assigns. The time parts are kept separately below.
            usuario.setDataLong_polpri(appGeral.dataStringToDate(dataEmString).getTime());
            usuario.setDataString_polpri(dataEmString);
            usuario.setHora_polpri(calendario.get(Calendar.HOUR_OF_DAY));
            usuario.setMinuto_polpri(calendario.get(Calendar.MINUTE));
            usuario.setSegundo_polpri(calendario.get(Calendar.SECOND));

            // Razsoc and nomfan both take the property name. The e-mail and phone repeat the
            // user's values.
            empresa = new Empresa();
            empresa.setRazsoc(editNomePropriedade.getText().toString());
            empresa.setNomfan(editNomePropriedade.getText().toString());
            empresa.setTelefone(editTelefone.getText().toString());
            empresa.setEmail(editEmail.getText().toString());
            empresa.setPais(mPais.get(spPais.getSelectedItemPosition()));
            empresa.setAtivo(true);

            // Same values as empresa, plus oficial false. The empresa id is added in addEmpresa
            // once that id exists.
            filial = new Filial();
            filial.setRazsoc(editNomePropriedade.getText().toString());
            filial.setNomfan(editNomePropriedade.getText().toString());
            filial.setTelefone(editTelefone.getText().toString());
            filial.setEmail(editEmail.getText().toString());
            filial.setPais(mPais.get(spPais.getSelectedItemPosition()));
            filial.setAtivo(true);
            filial.setOficial(false);


            // Description is the localized safra word plus " 1", with an empty code. The empresa
            // id is filled in by addEmpresa.
            safra = new Safra();
            safra.setDescricao(getText(R.string.safra).toString() + " 1");
            safra.setCodigo("");
            safra.setAtivo(true);

            // The remaining work is asynchronous; this method returns while the remote e-mail
            // check is still pending.
            chamaSincronizacaoTabelaUsuario();
        }
    }

    /**
     * Asks the realtime database whether a user is stored under this e-mail. Every outcome except
     * a cancelled read ends in recuperaUsuario, which decides between creating the user and
     * reporting the e-mail as taken.
     */
    private void chamaSincronizacaoTabelaUsuario() {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaUsuario()");

        // If the application has no secondary reference yet, it is set to the root of a database
        // at a fixed URL, and later calls reuse it.
        if (appGeral.secondaryFirebase == null) {
            appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://database-project.example").getReference();
        }

        Logcat.w("renviTo", tagClasse + " - email");
        String email = usuario.getEmail().replace("@", "_arroba_").replace(".", "_ponto_");
        Logcat.w("renviTo", tagClasse + " - usuarioEmailFirebase/" + email);

        // A one-time read, capped at 1000 children. The listener fires once with the data and is
        // then removed.
        appGeral.secondaryFirebase.getDatabase().getReference("usuarioEmailFirebase/" + email)
                .limitToFirst(1000)
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Leu Usuario qtde " + dataSnapshot.getChildrenCount());
                                try {
                                    // No children means no remote user under this e-mail, so the
                                    // local check decides alone.
                                    if (dataSnapshot.getChildrenCount() == 0) {
                                        recuperaUsuario();
                                    } else {
                                        // The whole node is mapped to a single Usuario. With an
                                        // id, it is stored locally first, so that the following
                                        // recuperaUsuario finds it and reports the e-mail as
                                        // taken.
                                        Usuario objFirebase = dataSnapshot.getValue(Usuario.class);
                                        if (objFirebase.getId() != null) {
                                            // true makes adicionaBDUsuario call recuperaUsuario
                                            // after its put, so the local query sees the stored
                                            // row.
                                            adicionaBDUsuario(objFirebase, true);
                                        } else {
                                            recuperaUsuario();
                                        }
                                    }
                                } catch (Exception erro) {
                                    Logcat.d("renviTo", tagClasse + " Erro ao converter usuario id " + dataSnapshot.getKey() + erro.getMessage());
                                    recuperaUsuario();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Only logs. No step follows, so the panel stays visible and the
                                // button stays disabled.
                                Logcat.w("renviTo", "Failed to read value.", error.toException());

                            }
                        });
    }

    /**
     * Queries the local box on a background thread for an undeleted user with usuario's e-mail,
     * then decides on the main thread. Nothing found (or a failed query) leads to addUsuario; a
     * match leads to the already-used message.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        // The task is assigned to taskUsuario inside the call so that cancelarTodosAsk can reach
        // it.
        runAsyncTask(taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {


                try {

                    // queryBuscaUsuario returns null when the query throws; the check below treats
                    // null like an empty result.
                    final List<Usuario> resultado = queryBuscaUsuario();

                    // The result is handled on the main thread because the branches touch views
                    // and show dialogs.
                    getActivity().runOnUiThread(() -> {

                        // Skips everything if the task was cancelled or the activity is gone or
                        // destroyed, so no dialog is shown on a dead activity.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            // Example: the remote check found nothing and no local row matches, so
                            // the chain starts with addUsuario.
                            if (resultado == null || resultado.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuario NÃO encontradas");

                                addUsuario();

                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                                // The panel is hidden, and mensagemUsuarioExistente re-enables the
                                // button, which unlocks the form for another attempt.
                                lnProgresso.setVisibility(View.GONE);

                                mostraAlerta("email3", false);
                                mensagemUsuarioExistente(resultado.get(0).getEmail(), resultado.get(0).getSenha());
                            }
                        }
                    });

                } catch (Exception e) {
                    // An exception in the background part is recorded, and if the activity is
                    // alive, the dialog is dismissed on the main thread. The panel is not hidden
                    // in this path.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaUsuario()\n\n" + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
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
     * Looks up undeleted users with the e-mail of the usuario field, ignoring ativo. Returns null
     * if the query throws.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        List<Usuario> listaRetorno = null;
        try {

            // Unlike queryBuscaUsuarioConsulta, there is no ativo filter. Example: an inactive,
            // undeleted user with this e-mail passes salvarUsuario's check but is caught here, and
            // registration stops with the already-used message.
            listaRetorno = usuarioBox.query(Usuario_.email.equal(usuario.getEmail())
                    .and(Usuario_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        return listaRetorno;
    }

    /**
     * Looks up users with the given e-mail who are undeleted and active, and returns null when the
     * query throws. salvarUsuario uses it with the form's e-mail before the dialog opens.
     */
    private List<Usuario> queryBuscaUsuarioConsulta(String email) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        List<Usuario> listaRetorno = null;
        try {

            listaRetorno = usuarioBox.query(Usuario_.email.equal(email)
                    .and(Usuario_.deleted.equal(false))
                    .and(Usuario_.ativo.equal(true)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        return listaRetorno;
    }

    /**
     * First write of the chain. It resets sync state, refreshes the boxes, writes the user on a
     * background thread, then on the main thread stores the session data and moves on to
     * addEmpresa.
     */
    private void addUsuario() {
        Logcat.w("renviTo", tagClasse + " - addUsuario()");


        // Both calls repeat what onCreateView does, so the boxes and db are set again right before
        // the first write.
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Gives the usuario field its document id, starts the Firestore write and puts
                    // the row locally. It returns without waiting for the server.
                    final Usuario retorno = addUsuarioInTable(usuario);

                    // This runnable runs later on the main thread, so the surrounding catch does
                    // not cover it. Only exceptions from addUsuarioInTable reach the error branch.
                    getActivity().runOnUiThread(() -> {

                        // The returned object is the same instance that was passed in, now
                        // carrying its id.
                        usuario = retorno;

                        //GRAVAR EM SESSÃO AS INFORMAÇÕES DO USUARIO
                        appGeral.setId_usuario(usuario.getId());
                        appGeral.setUsuario_ativo(true);

                        // Writes the user's id (also as id_usuario_old), e-mail, password, country
                        // and name to the shared preferences. addSafra and finalizaLogin write
                        // most of these keys again.
                        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                                0).edit();

                        editor.putString("id_usuario", usuario.getId());
                        editor.putString("id_usuario_old", usuario.getId());
                        editor.putString("email", usuario.getEmail());
                        editor.putString("senha", usuario.getSenha());
                        editor.putString("pais", usuario.getPais());
                        editor.putString("usuario_senha", usuario.getSenha());
                        editor.putString("usuario_nome", usuario.getNome());

                        editor.putString("pais", usuario.getPais());

                        //define a tela de inicio que vai ser carregada
                        editor.putString("tela_inicial", "FragmentHistorico");

                        // Commit the edits!
                        editor.apply();

                        // The next step starts only after the user has an id, because empxusu and
                        // filxusu need it.
                        addEmpresa();
                    });
                } catch (Exception e) {
                    // No earlier record exists yet, so nothing is marked deleted. The alert text
                    // is not one of mostraAlerta's keys and is shown as a dialog message.
                    appGeral.gravarErro(tagClasse + " - addUsuario ERRO " + e.getMessage());

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - addUsuario ERRO " + e.getMessage());

                        if (mProgressDialog != null) {

                            mProgressDialog.dismiss();
                        }
                        // The alert's message is the ERROR_CRIAR_USUARIO text, the name of the
                        // failed step and the exception message.
                        mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Usuario.\n\n" + e.getMessage(), false);
                    });
                }
                return null;
            }
        });
    }

    /**
     * Creates the Firestore document for the user and mirrors it into usuarioBox. The returned
     * object is the argument itself, with id and inseriu set.
     */
    private Usuario addUsuarioInTable(final Usuario objeto) {
        Logcat.w("renviTo", tagClasse + " - addUsuarioInTable()");
        Usuario objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("usuario").document();

        // The id is set before both writes, so the Firestore document and the local row share it,
        // and later records can point to it.
        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        // The write runs asynchronously and its listeners only log. A remote failure does not stop
        // the chain or trigger the deleted marking in later steps.
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "usuario salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no usuario ", e);

            }
        });

        //salva no box database
        usuarioBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Rewrites the whole user document with the object's current fields and puts it locally. The
     * rollback branches call it after setting deleted.
     */
    private void updateUsuarioInTable(final Usuario objeto) {
        Logcat.w("renviTo", tagClasse + " - updateUsuarioInTable() ");

        DocumentReference docRef = null;
        // atualizou is set before both writes, so the remote document and the local row carry it
        // alike.
        objeto.setAtualizou(true);

        // document(id) addresses the existing document, and set replaces its contents with the
        // object's fields.
        docRef = db.collection("usuario").document(objeto.getId());
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "usuario salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no usuario ", e);
            }
        });

        //salva no box database
        usuarioBox.put(objeto);
    }

    /**
     * Second step: writes empresa and then, on the main thread, creates empxusu and gives filial
     * and safra the new empresa id before moving on.
     */
    private void addEmpresa() {
        Logcat.w("renviTo", tagClasse + " - addEmpresa()");

        // The status label is updated only when mProgressDialog exists. salvarContinuacao always
        // creates one, so on the chain this runs.
        if (mProgressDialog != null) {
            tvStatusAtualizacao.setText(getResources().getString(R.string.criando_empresa));
            mProgressDialog.setProgress(5);
        }

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Gives empresa its id and writes it; the result is the same object.
                    final Empresa retorno = addEmpresaInTable(empresa);

                    getActivity().runOnUiThread(() -> {
                        empresa = retorno;
                        // Empxusu is built from the two ids now known: empresa's and usuario's.
                        empxusu = new Empxusu();
                        empxusu.setId_empresa(empresa.getId());
                        empxusu.setId_usuario(usuario.getId());

                        // filial and safra are only written later, so the empresa id must be set
                        // now, before addFilial and addSafra run.
                        filial.setId_empresa(empresa.getId());
                        safra.setId_empresa(empresa.getId());

                        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                                0).edit();

                        // id_empresa and tela_inicial are written here; finalizaLogin writes
                        // tela_inicial again with a different value.
                        editor.putString("id_empresa", empresa.getId());
                        editor.putString("tela_inicial", "FragmentHistorico");

                        // Commit the edits!
                        editor.apply();

                        addEmpxusu();
                    });
                } catch (Exception e) {
                    // Failure here marks only usuario deleted, since it is the only record written
                    // so far. The deletion is a field change rewritten through
                    // updateUsuarioInTable, not a removal.
                    appGeral.gravarErro(tagClasse + " - addEmpresa ERRO " + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - addEmpresa ERRO " + e.getMessage());

                            // Sets deleted and rewrites the whole user document and local row.
                            usuario.setDeleted(true);
                            updateUsuarioInTable(usuario);

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Empresa.\n\n" + e.getMessage(), false);
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Same pattern as addUsuarioInTable for the empresa collection and empresaBox: id generated on
     * the device, asynchronous set with logging listeners, then a local put.
     */
    private Empresa addEmpresaInTable(final Empresa objeto) {
        Logcat.w("renviTo", tagClasse + " - addEmpresaInTable()");
        Empresa objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("empresa").document();

        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "empresa salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no empresa ", e);

            }
        });

        //salva no box database
        empresaBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Rewrites the empresa document and local row with atualizou set. addEmpxusu, addFilial,
     * addFilxusu and addSafra call it after marking empresa deleted.
     */
    private void updateEmpresaInTable(final Empresa objeto) {
        Logcat.w("renviTo", tagClasse + " - updateEmpresaInTable() ");

        DocumentReference docRef = null;
        objeto.setAtualizou(true);

        docRef = db.collection("empresa").document(objeto.getId());
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "empresa salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no empresa ", e);

            }
        });
        //salva no box database
        empresaBox.put(objeto);
    }


    /**
     * Third step: writes empxusu, then moves on to addFilial. The progress value rises to 8, and
     * the status text is not changed.
     */
    private void addEmpxusu() {
        Logcat.w("renviTo", tagClasse + " - addEmpxusu()");

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(8);
        }

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // empxusu already holds both ids from addEmpresa, so only its own id is added
                    // here.
                    final Empxusu retorno = addEmpxusuInTable(empxusu);

                    getActivity().runOnUiThread(() -> {
                        empxusu = retorno;
                        Logcat.w("renviTo", tagClasse + " - addEmpxusu Finalizou ");
                        addFilial();
                    });
                } catch (Exception e) {
                    // Rolls back both records written so far, usuario and empresa, by marking them
                    // deleted and rewriting them.
                    appGeral.gravarErro(tagClasse + " - addEmpxusu ERRO " + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - addEmpxusu ERRO " + e.getMessage());

                            usuario.setDeleted(true);
                            updateUsuarioInTable(usuario);

                            empresa.setDeleted(true);
                            updateEmpresaInTable(empresa);

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Associação de acesso na Empresa.\n\n" + e.getMessage(), false);
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Creates the empxusu document with an id generated on the device, starts the asynchronous
     * write, and puts the object into empxusuBox.
     */
    private Empxusu addEmpxusuInTable(final Empxusu objeto) {
        Logcat.w("renviTo", tagClasse + " - addEmpxusuInTable()");
        Empxusu objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("empxusu").document();

        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "empxusu salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no empxusu ", e);
            }
        });

        //salva no box database
        empxusuBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Rewrites the empxusu document and local row with atualizou set. Used by the rollbacks in
     * addFilial, addFilxusu and addSafra.
     */
    private void updateEmpxusuInTable(final Empxusu objeto) {
        Logcat.w("renviTo", tagClasse + " - updateEmpresaInTable() ");

        DocumentReference docRef = null;
        objeto.setAtualizou(true);

        docRef = db.collection("empxusu").document(objeto.getId());
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "empxusu salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no empxusu ", e);
            }
        });

        //salva no box database
        empxusuBox.put(objeto);
    }

    /**
     * Fourth step: writes filial (which already holds the empresa id), then builds filxusu from
     * three ids and moves on to addFilxusu.
     */
    private void addFilial() {
        Logcat.w("renviTo", tagClasse + " - addFilial()");

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(10);
        }

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    final Filial retorno = addFilialInTable(filial);

                    getActivity().runOnUiThread(() -> {
                        filial = retorno;
                        // Filxusu needs the empresa, usuario and filial ids, so it can only be
                        // built after this point.
                        filxusu = new Filxusu();
                        filxusu.setId_empresa(empresa.getId());
                        filxusu.setId_usuario(usuario.getId());
                        filxusu.setId_filial(filial.getId());

                        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                                0).edit();

                        // The filial id and its display name are stored for later screens.
                        editor.putString("id_filial", filial.getId());
                        editor.putString("filial_nomfan", filial.getNomfan());
                        editor.putString("tela_inicial", "FragmentHistorico");

                        // Commit the edits!
                        editor.apply();

                        addFilxusu();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addFilial ERRO " + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - addFilial ERRO " + e.getMessage());

                            // Rolls back usuario, empresa and empxusu. filial itself is not
                            // marked, since its write is the step that failed.
                            usuario.setDeleted(true);
                            updateUsuarioInTable(usuario);

                            empresa.setDeleted(true);
                            updateEmpresaInTable(empresa);

                            empxusu.setDeleted(true);
                            updateEmpxusuInTable(empxusu);

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Filial.\n\n" + e.getMessage(), false);
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Creates the filial document with an id generated on the device, starts the asynchronous
     * write and mirrors it into filialBox.
     */
    private Filial addFilialInTable(final Filial objeto) {
        Logcat.w("renviTo", tagClasse + " - addFilialInTable()");
        Filial objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("filial").document();

        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "filial salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no filial ", e);

            }
        });

        //salva no box database
        filialBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Rewrites the filial document and local row with atualizou set. addFilxusu and addSafra call
     * it after marking filial deleted.
     */
    private void updateFilialInTable(final Filial objeto) {
        Logcat.w("renviTo", tagClasse + " - updateFilialInTable() ");

        DocumentReference docRef = null;
        objeto.setAtualizou(true);

        docRef = db.collection("filial").document(objeto.getId());
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "filial salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no filial ", e);

            }
        });

        //salva no box database
        filialBox.put(objeto);
    }

    /**
     * Fifth step: writes filxusu, then moves on to addSafra. The progress value rises to 20.
     */
    private void addFilxusu() {
        Logcat.w("renviTo", tagClasse + " - addFilxusu()");

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(20);
        }

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    final Filxusu retorno = addFilxusuInTable(filxusu);

                    getActivity().runOnUiThread(() -> {
                        // The returned object replaces the field. addSafra's rollback reads it.
                        filxusu = retorno;
                        Logcat.w("renviTo", tagClasse + " - addFilxusu Finalizou ");
                        addSafra();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addFilxusu ERRO " + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - addFilxusu ERRO " + e.getMessage());

                            // Rolls back the four earlier records in creation order: usuario,
                            // empresa, empxusu and filial.
                            usuario.setDeleted(true);
                            updateUsuarioInTable(usuario);

                            empresa.setDeleted(true);
                            updateEmpresaInTable(empresa);

                            empxusu.setDeleted(true);
                            updateEmpxusuInTable(empxusu);

                            filial.setDeleted(true);
                            updateFilialInTable(filial);

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Associação de acesso na filial.\n\n" + e.getMessage(), false);
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Creates the filxusu document with an id generated on the device, starts the asynchronous
     * write and puts the object into filxusuBox.
     */
    private Filxusu addFilxusuInTable(final Filxusu objeto) {
        Logcat.w("renviTo", tagClasse + " - addFilxusuInTable()");
        Filxusu objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("filxusu").document();

        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "filxusu salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no filxusu ", e);
            }
        });

        //salva no box database
        filxusuBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Rewrites the filxusu document and local row with atualizou set. Only addSafra's rollback
     * calls it.
     */
    private void updateFilxusuInTable(final Filxusu objeto) {
        Logcat.w("renviTo", tagClasse + " - updateFilxusuInTable() ");

        DocumentReference docRef = null;
        objeto.setAtualizou(true);

        docRef = db.collection("filxusu").document(objeto.getId());
        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "filxusu salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no filxusu ", e);
            }
        });
        //salva no box database
        filxusuBox.put(objeto);
    }

    /**
     * Last write of the chain: writes safra, stores the full session in preferences and MyApp,
     * then calls finalizaLogin.
     */
    private void addSafra() {
        Logcat.w("renviTo", tagClasse + " - addSafra()");

        if (mProgressDialog != null) {
            tvStatusAtualizacao.setText(getResources().getString(R.string.criando_safra));
            mProgressDialog.setProgress(30);
        }
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // safra already holds the empresa id set in addEmpresa.
                    final Safra retorno = addSafraInTable(safra);

                    getActivity().runOnUiThread(() -> {
                        safra = retorno;
                        Logcat.w("renviTo", tagClasse + " - addSafra Finalizou ");

                        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                                0).edit();

                        // The full set of ids and settings is written now that safra's id exists.
                        // finalizaLogin writes the same keys again and adds the final
                        // tela_inicial.
                        editor.putString("id_usuario", usuario.getId());
                        editor.putString("id_usuario_old", usuario.getId());
                        editor.putString("email", usuario.getEmail());
                        editor.putString("senha", usuario.getSenha());
                        editor.putString("pais", usuario.getPais());
                        editor.putString("id_empresa", empresa.getId());
                        editor.putString("id_filial", filial.getId());
                        editor.putString("id_safra", safra.getId());
                        editor.putString("usuario_senha", usuario.getSenha());
                        editor.putString("usuario_nome", usuario.getNome());
                        editor.putString("filial_nomfan", filial.getNomfan());
                        editor.putString("hora", getResources().getString(R.string.hora_alarme));
                        // The resource text is parsed as an int, so dias_pradao must hold digits
                        // only.
                        editor.putInt("qtde_dias", Integer.parseInt(getResources().getString(R.string.dias_pradao)));
                        editor.putString("firebase_url", getResources().getString(R.string.firebase_url));

                        // Commit the edits!
                        editor.apply();

                        // Both ids are handed to MyApp's list-saving helpers in addition to the
                        // single-value preference keys above.
                        appGeral.saveListId_EmpresasSharedPref(empresa.getId());
                        appGeral.saveListId_SafrasSharedPref(safra.getId());

                        // The finishing message is shown just before finalizaLogin leaves for
                        // MainActivity.
                        tvStatusAtualizacao.setText(getResources().getString(R.string.finalizando_demorado));
                        finalizaLogin();

                    });
                } catch (Exception e) {
                    // Marks all five earlier records deleted in creation order, then alerts.
                    appGeral.gravarErro(tagClasse + " - addSafra ERRO " + e.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - addSafra ERRO " + e.getMessage());

                            usuario.setDeleted(true);
                            updateUsuarioInTable(usuario);

                            empresa.setDeleted(true);
                            updateEmpresaInTable(empresa);

                            empxusu.setDeleted(true);
                            updateEmpxusuInTable(empxusu);

                            filial.setDeleted(true);
                            updateFilialInTable(filial);

                            filxusu.setDeleted(true);
                            updateFilxusuInTable(filxusu);

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mostraAlerta(getResources().getString(R.string.ERROR_CRIAR_USUARIO) + " Safra.\n\n" + e.getMessage(), false);
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Creates the safra document with an id generated on the device, starts the asynchronous write
     * and puts the object into safraBox. The returned object is the argument with id and inseriu
     * set.
     */
    private Safra addSafraInTable(final Safra objeto) {
        Logcat.w("renviTo", tagClasse + " - addSafraInTable()");
        Safra objetoRetorno = objeto;

        DocumentReference docRef = null;
        docRef = db.collection("safra").document();

        objeto.setId(docRef.getId());
        objeto.setInseriu(true);

        docRef.set(objeto).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {
                Logcat.d("renviTo", "safra salvo with ID ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logcat.w("renviTo", "Error adicionar no safra ", e);

            }
        });

        //salva no box database
        safraBox.put(objeto);
        objetoRetorno = objeto;

        return objetoRetorno;

    }

    /**
     * Dispatches the listaGenerico entry at posicalUltimo to the upsert helper for its runtime
     * type. Example: list [Relatorio, Produto], index 0: the Relatorio handler runs and raises the
     * index to 1, calls back here, and the Produto handler runs and raises it to 2. Since 2 is not
     * below the size, dispatching stops.
     */
    public void verificaLista() {

        // An entry is dispatched only when the index is inside the list and no write is in
        // progress. This blocks a second handler while the current one is still writing.
        if (listaGenerico.size() > 0 && listaGenerico.size() > posicalUltimo && !adicionando) {

            // The handlers for Relatorio, Acexrel, Locest, Tipequ, Clapro and Produto are the ones
            // that set adicionando, advance posicalUltimo and call back here. Usuario is
            // dispatched with aplicaRecupera false, so no lookup follows.
            if (listaGenerico.get(posicalUltimo) instanceof Usuario) {
                adicionaBDUsuario((Usuario) listaGenerico.get(posicalUltimo), false);
            } else
            if (listaGenerico.get(posicalUltimo) instanceof Cultura) {
                adicionaBDCultura((Cultura) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Culxpra) {
                adicionaBDCulxpra((Culxpra) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Conxempxcul) {
                adicionaBDConxempxcul((Conxempxcul) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Estagio) {
                adicionaBDEstagio((Estagio) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Subestagio) {
                adicionaBDSubestagio((Subestagio) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Tamanho) {
                adicionaBDTamanho((Tamanho) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Valpre) {
                adicionaBDValpre((Valpre) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Clapra) {
                adicionaBDClapra((Clapra) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Praxleg) {
                adicionaBDPraxleg((Praxleg) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Praxtip) {
                adicionaBDPraxtip((Praxtip) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Grupra) {
                adicionaBDGrupra((Grupra) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Grupradet) {
                adicionaBDGrupradet((Grupradet) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Clapro) {
                adicionaBDClapro((Clapro) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Produto) {
                adicionaBDProduto((Produto) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Tipequ) {
                adicionaBDTipequ((Tipequ) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Tipati) {
                adicionaBDTipati((Tipati) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Locest) {
                adicionaBDLocest((Locest) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Relatorio) {
                adicionaBDRelatorio((Relatorio) listaGenerico.get(posicalUltimo));
            } else if (listaGenerico.get(posicalUltimo) instanceof Acexrel) {
                adicionaBDAcexrel((Acexrel) listaGenerico.get(posicalUltimo));
            }
        }
    }

    /**
     * Queue handler for Relatorio. It upserts the entry by server id on a background thread, then
     * clears adicionando, advances the index, counts the entry and calls verificaLista for the
     * next one.
     */
    private void adicionaBDRelatorio(final Relatorio obj) {
        // Set on the calling thread, before the task starts, so a verificaLista call arriving
        // meanwhile sees a write in progress.
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Finds the stored Relatorio with the same server id, whose idbox is reused so
                    // the put replaces it.
                    List<Relatorio> resultado = relatorioPadraoBox.query(Relatorio_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        relatorioPadraoBox.put(obj);
                    } else {
                        relatorioPadraoBox.put(obj);
                    }
                    // The bookkeeping runs in both branches, so a failed entry is skipped, not
                    // retried, and the queue keeps draining.
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
                    // Same steps as on success. Without them, adicionando would stay true and no
                    // further entry would ever be dispatched.
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Queue handler for Acexrel with the same upsert-then-advance steps as adicionaBDRelatorio,
     * writing into acexrelPadraoBox.
     */
    private void adicionaBDAcexrel(final Acexrel obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Acexrel> resultado = acexrelPadraoBox.query(Acexrel_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        acexrelPadraoBox.put(obj);
                    } else {
                        acexrelPadraoBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });

    }

    /**
     * Queue handler for Locest: upsert by server id into locestBox, then release the queue and
     * continue with the next entry, on success or failure alike.
     */
    private void adicionaBDLocest(final Locest obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Locest> resultado = locestBox.query(Locest_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        locestBox.put(obj);
                    } else {
                        locestBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Queue handler for Tipequ. The upsert and the queue advance follow the Relatorio handler,
     * against tipequBox.
     */
    private void adicionaBDTipequ(final Tipequ obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Tipequ> resultado = tipequBox.query(Tipequ_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        tipequBox.put(obj);
                    } else {
                        tipequBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Queue handler for Clapro. It reuses the stored row's idbox when the server id is already
     * present, then advances the queue in both branches.
     */
    private void adicionaBDClapro(final Clapro obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Clapro> resultado = claproBox.query(Clapro_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        claproBox.put(obj);
                    } else {
                        claproBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Queue handler for Produto: same upsert by server id into produtoBox and the same queue
     * advance on success or failure.
     */
    private void adicionaBDProduto(final Produto obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Produto> resultado = produtoBox.query(Produto_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        produtoBox.put(obj);
                    } else {
                        produtoBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;

                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Usuario by server id on a background thread. With aplicaRecupera true, it starts
     * recuperaUsuario only after the put (or its failure), so the lookup sees the row just stored.
     */
    private void adicionaBDUsuario(final Usuario obj, boolean aplicaRecupera) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Usuario> resultado = usuarioBox.query(Usuario_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        usuarioBox.put(obj);
                    } else {
                        usuarioBox.put(obj);
                    }
                    // true only when called from chamaSincronizacaoTabelaUsuario. The
                    // verificaLista path passes false, and that path does not touch the queue
                    // fields.
                    if (aplicaRecupera) {
                        recuperaUsuario();
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    // recuperaUsuario runs even when the put failed, so the registration decision
                    // still happens, based on whatever is stored.
                    if (aplicaRecupera) {
                        recuperaUsuario();
                    }
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Tipati by server id. It does not touch the queue fields. verificaLista is its only
     * caller here.
     */
    private void adicionaBDTipati(final Tipati obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Tipati> resultado = tipatiBox.query(Tipati_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        tipatiBox.put(obj);
                    } else {
                        tipatiBox.put(obj);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Cultura by server id. It is called per child by
     * chamaSincronizacaoTabelaCulturaPadrao and by verificaLista, and leaves the queue fields
     * alone.
     */
    private void adicionaBDCultura(final Cultura obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Cultura> resultado = culturaBox.query(Cultura_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        culturaBox.put(obj);
                    } else {
                        culturaBox.put(obj);
                    }


                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Culxpra by server id into culxpraBox. Its callers are
     * chamaSincronizacaoTabelaCulxpraPadrao and verificaLista.
     */
    private void adicionaBDCulxpra(final Culxpra obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Culxpra> resultado = culxpraBox.query(Culxpra_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        culxpraBox.put(obj);
                    } else {
                        culxpraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Praga by server id. Called per child by chamaSincronizacaoTabelaPragaPadrao and by
     * verificaLista; errors are logged and recorded only.
     */
    private void adicionaBDPraga(final Praga obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Praga> resultado = pragaBox.query(Praga_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        pragaBox.put(obj);
                    } else {
                        pragaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Tamanho by server id into tamanhoBox, for chamaSincronizacaoTabelaTamanhoPadrao
     * and verificaLista.
     */
    private void adicionaBDTamanho(final Tamanho obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Tamanho> resultado = tamanhoBox.query(Tamanho_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        tamanhoBox.put(obj);
                    } else {
                        tamanhoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Valpre by server id. Each call is its own pooled task, so many run at once during
     * a sync.
     */
    private void adicionaBDValpre(final Valpre obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Valpre> resultado = valpreBox.query(Valpre_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        valpreBox.put(obj);
                    } else {
                        valpreBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Praxleg by server id into praxlegBox. Because tasks run in parallel, the order in
     * which they finish need not follow the sync's ordered read.
     */
    private void adicionaBDPraxleg(final Praxleg obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Praxleg> resultado = praxlegBox.query(Praxleg_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        praxlegBox.put(obj);
                    } else {
                        praxlegBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Praxtip by server id, for chamaSincronizacaoTabelaPraxtipPadrao and verificaLista.
     */
    private void adicionaBDPraxtip(final Praxtip obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Praxtip> resultado = praxtipBox.query(Praxtip_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        praxtipBox.put(obj);
                    } else {
                        praxtipBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Clapra by server id into clapraBox; failures are logged and recorded, and nothing
     * else happens.
     */
    private void adicionaBDClapra(final Clapra obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Clapra> resultado = clapraBox.query(Clapra_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        clapraBox.put(obj);
                    } else {
                        clapraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Conxempxcul by server id. It is called per child by
     * chamaSincronizacaoTabelaConxempxculPADRAO and by verificaLista.
     */
    private void adicionaBDConxempxcul(final Conxempxcul obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Conxempxcul> resultado = conxempxculBox.query(Conxempxcul_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        conxempxculBox.put(obj);
                    } else {
                        conxempxculBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Grupra by server id into grupraBox, without queue bookkeeping.
     */
    private void adicionaBDGrupra(final Grupra obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Grupra> resultado = grupraBox.query(Grupra_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        grupraBox.put(obj);
                    } else {
                        grupraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts a Grupradet by server id. Its callers are chamaSincronizacaoTabelaGrupradetPadrao
     * and verificaLista.
     */
    private void adicionaBDGrupradet(final Grupradet obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Grupradet> resultado = grupradetBox.query(Grupradet_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        grupradetBox.put(obj);
                    } else {
                        grupradetBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Upserts an Estagio by server id into estagioBox, for chamaSincronizacaoTabelaEstagioPadrao
     * and verificaLista.
     */
    private void adicionaBDEstagio(final Estagio obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Estagio> resultado = estagioBox.query(Estagio_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        estagioBox.put(obj);
                    } else {
                        estagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Upserts a Subestagio by server id. Failures are logged and recorded only.
     */
    private void adicionaBDSubestagio(final Subestagio obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    List<Subestagio> resultado = subestagioBox.query(Subestagio_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {

                        obj.idbox = resultado.get(0).idbox;
                        subestagioBox.put(obj);
                    } else {
                        subestagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }


    /**
     * First link of a chain of one-time reads under the "1" node of each table: Cultura, Estagio,
     * Subestagio, Conxempxcul, Clapra, Tamanho, Valpre, Culxpra, Praxtip, Praxleg, Grupra,
     * Grupradet, Praga. Each link upserts every child and then starts the next. posicao is only
     * passed along.
     */
    private void chamaSincronizacaoTabelaCulturaPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaCultura()");

        // Only some links change the status label. Subestagio, Conxempxcul and Clapra leave the
        // previous text showing.
        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura));
        // A single-value listener reads the node once. A cancelled read only logs, so the chain
        // stops at that table.
        appGeral.secondaryFirebase.getDatabase().getReference("culturaFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros cultura " + dataSnapshot.getChildrenCount());
                                // Each child starts its own background upsert. The loop does not
                                // wait for them, so the next table's read begins while these
                                // writes are still running.
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        // A child that cannot be mapped is logged and recorded,
                                        // and the loop continues with the next child.
                                        Cultura objFirebase = snapshot.getValue(Cultura.class);
                                        Logcat.d("renviTo", tagClasse + " Cultura id " + objFirebase.getId());

                                        adicionaBDCultura(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Cultura  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Cultura  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                // Called after the loop whatever the conversion results, so one
                                // bad child does not stop the chain.
                                chamaSincronizacaoTabelaEstagioPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read value.", error.toException());
                            }
                        });
    }

    /**
     * Second link: reads estagioFirebase/1 once, upserts each Estagio, then starts the Subestagio
     * read.
     */
    private void chamaSincronizacaoTabelaEstagioPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaEstagio()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios));
        appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Estagio objFirebase = snapshot.getValue(Estagio.class);
                                        Logcat.d("renviTo", tagClasse + " Estagio id " + objFirebase.getId());

                                        adicionaBDEstagio(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Estagio  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Estagio  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaSubestagioPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
                            }
                        });
    }

    /**
     * Third link: reads subestagioFirebase/1 once, upserts each Subestagio, then moves on to
     * Conxempxcul. The status label is left unchanged.
     */
    private void chamaSincronizacaoTabelaSubestagioPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaSubestagio()");


        appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros subestagio " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Subestagio objFirebase = snapshot.getValue(Subestagio.class);
                                        Logcat.d("renviTo", tagClasse + " Subestagio id " + objFirebase.getId());

                                        adicionaBDSubestagio(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Subestagio  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Subestagio  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaConxempxculPADRAO(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read subestagio value.", error.toException());
                            }
                        });
    }

    /**
     * Fourth link: one read of conxempxculFirebase/1, one upsert per child, then the Clapra link.
     */
    private void chamaSincronizacaoTabelaConxempxculPADRAO(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaConxempxculPADRAO()");


        appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros conxempxcul " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Conxempxcul objFirebase = snapshot.getValue(Conxempxcul.class);
                                        Logcat.d("renviTo", tagClasse + " Conxempxcul id " + objFirebase.getId());

                                        adicionaBDConxempxcul(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }

                                chamaSincronizacaoTabelaClapraPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read conxempxcul value.", error.toException());
                            }
                        });
    }


    /**
     * Fifth link: reads clapraFirebase/1 once and upserts each Clapra before starting the Tamanho
     * read.
     */
    private void chamaSincronizacaoTabelaClapraPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaClapra()");


        appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros clapra " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Clapra objFirebase = snapshot.getValue(Clapra.class);
                                        Logcat.d("renviTo", tagClasse + " Clapra id " + objFirebase.getId());

                                        adicionaBDClapra(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Clapra  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Clapra  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaTamanhoPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read clapra value.", error.toException());
                            }
                        });
    }

    /**
     * Sixth link: shows the tamanho status text, reads tamanhoFirebase/1 once, upserts each child,
     * then starts Valpre.
     */
    private void chamaSincronizacaoTabelaTamanhoPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaTamanho()");


        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tamanho));
        appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros tamanho " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Tamanho objFirebase = snapshot.getValue(Tamanho.class);
                                        Logcat.d("renviTo", tagClasse + " Tamanho id " + objFirebase.getId());

                                        adicionaBDTamanho(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Tamanho  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Tamanho  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaValprePadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read tamanho value.", error.toException());
                            }
                        });
    }
    /**
     * Seventh link: reads valpreFirebase/1 once with the previous-values status text, then
     * continues with Culxpra.
     */
    private void chamaSincronizacaoTabelaValprePadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaValpre()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_valores_previos));
        appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros valpre " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Valpre objFirebase = snapshot.getValue(Valpre.class);
                                        Logcat.d("renviTo", tagClasse + " Valpre id " + objFirebase.getId());

                                        adicionaBDValpre(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Valpre  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Valpre  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaCulxpraPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read valpre value.", error.toException());
                            }
                        });
    }
    /**
     * Eighth link: reads culxpraFirebase/1 once. From this link through Praga, every link shows
     * the same atualizando_praga status text.
     */
    private void chamaSincronizacaoTabelaCulxpraPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaCulxpra()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros culxpra " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Culxpra objFirebase = snapshot.getValue(Culxpra.class);
                                        Logcat.d("renviTo", tagClasse + " Culxpra id " + objFirebase.getId());

                                        adicionaBDCulxpra(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Culxpra  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Culxpra  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaPraxtipPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read value.", error.toException());
                            }
                        });
    }

    /**
     * Ninth link: reads praxtipFirebase/1 once, upserts each Praxtip, then starts the Praxleg
     * read.
     */
    private void chamaSincronizacaoTabelaPraxtipPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaPraxtip()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros praxtip " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Praxtip objFirebase = snapshot.getValue(Praxtip.class);
                                        Logcat.d("renviTo", tagClasse + " Praxtip id " + objFirebase.getId());

                                        adicionaBDPraxtip(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Praxtip  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Praxtip  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaPraxlegPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read praxtip value.", error.toException());
                            }
                        });
    }
    /**
     * Tenth link, and the only one that orders its read. Children arrive sorted by
     * data_modificacao, although the parallel upserts may finish in a different order.
     */
    private void chamaSincronizacaoTabelaPraxlegPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaPraxleg()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        // orderByChild affects only the order in which children are delivered. With no startAt or
        // limit, every child of the node is still read.
        appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/1")
                .orderByChild("data_modificacao")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros praxleg " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Praxleg objFirebase = snapshot.getValue(Praxleg.class);
                                        Logcat.d("renviTo", tagClasse + " Praxleg id " + objFirebase.getId());

                                        adicionaBDPraxleg(objFirebase);


                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Praxleg  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Praxleg  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }


                                chamaSincronizacaoTabelaGrupraPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read praxleg value.", error.toException());
                            }
                        });
    }
    /**
     * Eleventh link: reads grupraFirebase/1 once, upserts each Grupra, then starts Grupradet.
     */
    private void chamaSincronizacaoTabelaGrupraPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaGrupra()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros grupra " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Grupra objFirebase = snapshot.getValue(Grupra.class);
                                        Logcat.d("renviTo", tagClasse + " Grupra id " + objFirebase.getId());

                                        adicionaBDGrupra(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Grupra  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Grupra  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaGrupradetPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read grupra value.", error.toException());
                            }
                        });
    }

    /**
     * Twelfth link: one read of grupradetFirebase/1, one upsert per child, then the final Praga
     * link.
     */
    private void chamaSincronizacaoTabelaGrupradetPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaGrupradet()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Grupradet objFirebase = snapshot.getValue(Grupradet.class);
                                        Logcat.d("renviTo", tagClasse + " Grupradet id " + objFirebase.getId());

                                        adicionaBDGrupradet(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Grupradet  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Grupradet  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                                chamaSincronizacaoTabelaPragaPadrao(posicao);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
                            }
                        });
    }

    /**
     * Last link of the chain. After upserting the Praga children it starts no further read and
     * does not update the status label.
     */
    private void chamaSincronizacaoTabelaPragaPadrao(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaPraga()");

        tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
        appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/1")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                Logcat.d("renviTo", tagClasse + " Qtde de registros praga " + dataSnapshot.getChildrenCount());
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        Praga objFirebase = snapshot.getValue(Praga.class);
                                        Logcat.d("renviTo", tagClasse + " Praga id " + objFirebase.getId());

                                        adicionaBDPraga(objFirebase);

                                    } catch (Exception erro) {
                                        Logcat.d("renviTo", tagClasse + " Erro ao converter Praga  id " + dataSnapshot.getKey() + erro.getMessage());
                                        appGeral.gravarErro(tagClasse + " Erro ao converter Praga  id " + dataSnapshot.getKey() + erro.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Logcat.w("renviTo", "Failed to read praga value.", error.toException());
                            }
                        });
    }

    //---------------------------------------------------------------------------------------
    //GERAIS

    private void mostraAlerta(String mTipo, boolean funcionalidadePlus) {
        // Shows a validation message. Known keys put an error on the matching field, "perfil"
        // opens a dialog, and any other string is shown as a dialog's message. With
        // funcionalidadePlus true, OK on that dialog also runs finalizaLogin; every call in this
        // class passes false.
        Logcat.i("renviTo", tagClasse + " - mostraAlerta(String mTipo)");
        // The keyboard is hidden first so the field error popup or dialog is visible.
        esconderTeclado();
        try {
            // String switch: a key not listed here falls to default and is shown to the user as
            // text, so a mistyped key appears as a dialog with that word.
            switch (mTipo) {
                case "nome": {
                    // Only name and property request focus. The other fields get the error mark
                    // without moving the cursor.
                    editNome.requestFocus();
                    editNome.setError("Campo obrigatório!");
                    break;
                }
                case "email": {
                    editEmail.setError(getResources().getString(R.string.campo_obrigatorio));
                    break;
                }
                case "email2": {
                    editEmail.setError(getResources().getString(R.string.email_invalido));
                    break;
                }
                case "email3": {
                    editEmail.setError(getResources().getString(R.string.email_ja_usado));
                    break;
                }
                case "telefone": {
                    editTelefone.setError(getResources().getString(R.string.campo_obrigatorio));
                    break;
                }
                case "senha": {
                    editSenha.setError(getResources().getString(R.string.campo_obrigatorio));
                    break;
                }
                case "nomepropriedade": {
                    editNomePropriedade.requestFocus();
                    editNomePropriedade.setError("Campo obrigatório!");
                    break;
                }
                case "cidade": {
                    editCidade.setError(getResources().getString(R.string.campo_obrigatorio));
                    break;
                }
                // A Spinner cannot show setError like an EditText, so the missing profile is
                // reported in a dialog.
                case "perfil": {
                    spPerfil.requestFocus();
                    //Cria o gerador do AlertDialog
                    builderAlert = new AlertDialog.Builder(getActivity());
                    builderAlert.setMessage(getResources().getString(R.string.perfil_obrigatorio));

                    builderAlert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                        // Fechar janela
                        dialog.cancel();
                    });

                    //Montar alerta
                    AlertDialog alerta = builderAlert.create();
                    alerta.show();
                    break;
                }
                // Used for the chain's failure texts, which are not keys. Example:
                // "<ERROR_CRIAR_USUARIO> Filial.\n\n<message>" is shown as is.
                default: {
                    //Cria o gerador do AlertDialog
                    builderAlert = new AlertDialog.Builder(getActivity());
                    builderAlert.setMessage(mTipo);

                    builderAlert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {

                        // Fechar janela
                        if (funcionalidadePlus) {
                            // Runs only when the caller asked for it; the dialog is cancelled
                            // either way.
                            finalizaLogin();
                        }
                        dialog.cancel();
                    });
                    //Montar alerta
                    AlertDialog alerta = builderAlert.create();
                    alerta.show();
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - ERRO NO mostrarAlerta(String mTipo) " + e.getMessage());
        }
    }

    /**
     * Writes the final session to preferences and MyApp, hides the dialog, cancels the lookup task
     * and opens MainActivity. It reads usuario, empresa, filial and safra, so it must run only
     * after addSafra has given all of them ids.
     */
    private void finalizaLogin() {
        Logcat.i("renviTo", tagClasse + " - finalizaLogin");

        Configuracao configuracao = new Configuracao();
        configuracao.setDistancia_pontos(25);
        configuracao.setMosdes(false);
        configuracao.setPonman(false);

        // Same "com.br.renvito" file as the earlier steps. Keys written before are overwritten
        // with the same values.
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                0).edit();

        editor.putString("id_usuario", usuario.getId());
        editor.putString("id_usuario_old", usuario.getId());
        editor.putString("email", usuario.getEmail());
        editor.putString("senha", usuario.getSenha());
        editor.putString("pais", usuario.getPais());
        editor.putString("id_empresa", empresa.getId());
        editor.putString("id_filial", filial.getId());
        editor.putString("id_safra", safra.getId());
        editor.putString("usuario_senha", usuario.getSenha());
        editor.putString("usuario_nome", usuario.getNome());
        editor.putString("filial_nomfan", filial.getNomfan());
        editor.putString("tela_inicial", "FragmentHistorico");
        editor.putString("hora", getResources().getString(R.string.hora_alarme));
        editor.putInt("qtde_dias", Integer.parseInt(getResources().getString(R.string.dias_pradao)));
        editor.putString("firebase_url", getResources().getString(R.string.firebase_url));
        // tela_inicial is put twice in this editor and the later put wins, so the stored start
        // screen is FragmentFazenda, not FragmentHistorico.
        editor.putString("tela_inicial", "FragmentFazenda");

        // Commit the edits!
        editor.apply();

        // These MyApp helpers receive the ids again, after addSafra already passed them.
        appGeral.saveListId_EmpresasSharedPref(empresa.getId());
        appGeral.saveListId_SafrasSharedPref(safra.getId());

        // Session values held in memory by MyApp. The farm name is read from the form field, not
        // from empresa.
        appGeral.setId_usuario(usuario.getId());
        appGeral.setId_empresa(empresa.getId());
        appGeral.setId_filial(filial.getId());
        appGeral.setId_safra(safra.getId());
        appGeral.setUsuario_ativo(true);
        appGeral.setUsuario_nome(usuario.getNome());
        appGeral.setFazenda_nome(editNomePropriedade.getText().toString());

        // hide keeps the dialog object; cancelarTodosAsk below dismisses it only if it is still
        // showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }

        // Cancels the recuperaUsuario task so that a late result cannot show dialogs after the
        // move to MainActivity.
        cancelarTodosAsk();

        // Fragment.startActivity goes through the host activity, so no new-task flag is needed.
        // This fragment and its activity are not finished here.
        Intent mainActivity = new Intent(getActivity().getApplicationContext(), MainActivity.class);

        startActivity(mainActivity);
    }

    /**
     * Hides the soft keyboard using the window token of the form's root layout, found inside
     * container. Both failure points are caught and logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            // container may be null, which throws here and is caught by the outer catch. A missing
            // root layout makes the method do nothing.
            ViewGroup view = container.findViewById(R.id.fragment_usuario);
            if (view != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A missing input service is turned into an exception so that the inner catch
                    // logs it.
                    if (imm == null) {
                        throw new NullPointerException();
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception erro) {
                    Logcat.i("renviTo", tagClasse + " - esconder teclado " + erro.getMessage());
                }
            }
        } catch (Exception erro) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + erro.getMessage());
        }
    }

    private static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // matches() requires the whole text to fit the pattern, so surrounding spaces make the
            // address invalid.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Reads the completed Google sign-in task. On success it only logs the account's name, e-mail
     * and photo link; on failure it logs the status code. No registration field is changed.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult with ApiException.class rethrows a failed sign-in as ApiException, which
            // the catch below handles.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Logcat.w("renviTo", tagClasse + " - getDisplayName" + account.getDisplayName());
            Logcat.w("renviTo", tagClasse + " - getDisplayName" + account.getEmail());
            Logcat.w("renviTo", tagClasse + " - getPhotoUrl" + account.getPhotoUrl());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Logcat.w("renviTo", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Public entry into the second stage, taking a message and a PolpriDialog id instead of an
     * activity result. It continues only for the exact message "aceitou" and a non-empty id.
     */
    public void sendInput(String message, String idPolpri) {
        Logcat.i("renviTo", tagClasse + " - sendInput()");

        // Null checks come first, so a null message or id falls to the log branch instead of
        // throwing.
        if (message != null && message.equals("aceitou") && idPolpri != null && !idPolpri.isEmpty()) {
            salvarContinuacao(idPolpri);
        } else {
            Logcat.i("renviTo", tagClasse + " - não aceitou()");
        }
    }

    /**
     * Tells the user the e-mail is already registered. It re-enables the button locked by
     * salvarContinuacao, and its second button can e-mail the stored password to that address.
     */
    public void mensagemUsuarioExistente(final String email, final String senha) {
        // Enabled before the dialog shows, so the form is usable even if the dialog is dismissed
        // without pressing a button.
        btnCadastrar.setEnabled(true);
        //Instanciar AlertDialog Builder.
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        //Setar o título
        mBuilder.setTitle(getResources().getString(R.string.atencao));
        //Setar a mensagem a ser mostrada
        mBuilder.setMessage(getResources().getString(R.string.email_ja_usado));
        //Setar o ícone
        mBuilder.setIcon(R.drawable.ic_alert_circle);
        // "Back" only closes the dialog; the form keeps its contents.
        mBuilder.setPositiveButton(getResources().getString(R.string.voltar), (dialog, which) -> {
            dialog.dismiss();
            btnCadastrar.setEnabled(true);
        });

        // Envia a senha para o e-mail cadastrado
        mBuilder.setNegativeButton(getResources().getString(R.string.usuario_enviar), (dialog, which) -> {
            // The e-mail and password passed in come from the stored user record found by the
            // lookup, not from the form.
            enviarEmail(email, senha);
        });

        //Instanciar o AlertDialog com as opções que preenchemos na nossa variável mBuilder.
        androidx.appcompat.app.AlertDialog mDialog = mBuilder.create();
        //Mostrar o AlertDialog.
        mDialog.show();
    }

    /**
     * Builds an HTML message and writes it as a new document in the Firestore mail collection. The
     * method only writes that document; its listeners log, and the failure listener also records
     * the error.
     */
    private void enviarEmail(String emailEnviado, String senhaEnviada) {
        try {
            // The body is HTML with entities for the accented letters, placed under the html key
            // of the message map below.
            String mensagemEmail = "<p>Ol&aacute;!</p>";
            mensagemEmail = mensagemEmail + "<p>Foi solicitado a senha do seu e-mail/login.</p>";
            mensagemEmail = mensagemEmail + "<p>A senha &eacute;:</p>";
            mensagemEmail = mensagemEmail + "<p><strong>" + senhaEnviada + "</strong></p>";
            mensagemEmail = mensagemEmail + "<p>&nbsp;</p>";
            mensagemEmail = mensagemEmail + "<p>Qualquer d&uacute;vida, estamos a disposi&ccedil;&atilde;o.</p>";
            mensagemEmail = mensagemEmail + "<p><a href='http://www.exemploapp.example'>www.exemploapp.example</a></p>";
            mensagemEmail = mensagemEmail + "<p><a href='https://api.whatsapp.com/send?phone=5500000000000'>00 0 0000 0000 (Whatsapp)</a></p>";
            mensagemEmail = mensagemEmail + "<p>&nbsp;</p>";
            mensagemEmail = mensagemEmail + "<p>&nbsp;</p>";


            // Document layout: "to" holds the address, and "message" holds a map with "subject"
            // and "html".
            Map<String, Object> email = new HashMap<>();
            email.put("to", emailEnviado);

            Map<String, Object> message = new HashMap<>();
            // The subject is fixed text; only the recipient and the password vary between calls.
            message.put("subject", "Recuperação de senha - ExemploApp");
            message.put("html", mensagemEmail);

            email.put("message", message);

            ///mail para usuario
            db.collection("mail")
                    .document()
                    .set(email)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void documentReference) {
                            Logcat.d("renviTo", "Email Usuario salvo with ID ");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Logcat.w("renviTo", "Error adicionar no Email Usuario ", e);
                            appGeral.gravarErro("Erro adicionar Email Usuario " + e.getMessage());

                        }
                    });

            // Dismissed right after the write is started, not when it completes, because set
            // returns at once.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception erro) {
            // An exception while building or queuing the document only dismisses the dialog;
            // nothing is logged on this path.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

    }
}
