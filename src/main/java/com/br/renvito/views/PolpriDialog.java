/*
 * Shows the newest locally stored policy text (Polpri) in the device language and records whether
 * the user accepts it. onCreateView wires the buttons, reads the arguments and starts a chain of
 * background loads: recuperaPolpri, then recuperaUsuario, then finalizaRecuperacao, which fills
 * the polpri and usuario fields the button handlers rely on. Accepting either hands the policy id
 * back to the target fragment (new user) or writes an acceptance record and updates the user in
 * Firestore and ObjectBox before dismissing. Rejecting as an existing user hides the content and
 * starts a 15-second countdown that ends in a rejection record, sign-out and a return to
 * LoginActivity.
 */
package com.br.renvito.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Polpri_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Usuxpolpri;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Host code must supply arguments with "id", "alteracao" and "novo_usuario"; for new users it must
 * also set a target fragment, which receives the accepted policy id.
 */
public class PolpriDialog extends DialogFragment {

    /**
     * Tag used only for the android Log call in onAttach; everything else logs through Logcat with
     * the "renviTo" tag.
     */
    private static final String tagClasse = "PolpriDialog";
    private View myFragment;

    //Widgets
    private TextView tvTitulo, tvTexto, tvMensagem;
    private ImageView imageViewFechar;
    /**
     * lnDiscordo is the rejection panel shown while the countdown runs; the other layouts are
     * hidden at that point.
     */
    private LinearLayout lnProgresso, lnDiscordo, lnTextoInicial, lnBotaoSalvar, lnMensagem;

    //objectbox
    private Box<Polpri> polpriBox;
    private Box<Usuario> usuarioBox;
    private Box<Usuxpolpri> usuxpolpriBox;

    //DADOS
    private List<Polpri> listaPolpris;
    /**
     * Replaced by the query result in recuperaUsuario, which can be null when the query throws.
     */
    private List<Usuario> listaUsuarios = new ArrayList<>();
    /**
     * Chooses the accept and reject paths: a new user only passes the policy id back, while an
     * existing user gets records written.
     */
    private boolean novo_usuario;
    /**
     * Newest policy found by finalizaRecuperacao; stays null when no policy row exists.
     */
    private Polpri polpri;
    /**
     * First matching local user found by recuperaUsuario; while null, both buttons just dismiss
     * for an existing user.
     */
    private Usuario usuario;
    private String id;

    /**
     * Drives the 15-second timeout after the user rejects the policy.
     */
    private Chronometer mChronometer;
    private ScrollView scrollView;
    private MyApp appGeral;

    private boolean primeiraExibicao = true;

    private FirebaseFirestore db;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.i("renviTo", "PolpriDialog - View onCreateView");

        // Replaces the process-wide default handler for uncaught exceptions on every thread, so it
        // also covers the AsyncTask workers started here.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        getDialog().setTitle(getResources().getString(R.string.tipequ));

        myFragment = inflater.inflate(R.layout.activity_polpri_dialog, container, false);

        db = FirebaseFirestore.getInstance();

        appGeral = (MyApp) getActivity().getApplicationContext();

        lnProgresso = (LinearLayout) myFragment.findViewById(R.id.lnProgresso);
        tvTitulo = (TextView) myFragment.findViewById(R.id.tvTitulo);
        imageViewFechar = (ImageView) myFragment.findViewById(R.id.imageViewFechar);
        // The close icon only dismisses; nothing is recorded.
        imageViewFechar.setOnClickListener((view) -> {dismiss();});
        lnTextoInicial = (LinearLayout) myFragment.findViewById(R.id.lnTextoInicial);
        scrollView = (ScrollView) myFragment.findViewById(R.id.scrollView);
        tvTexto = (TextView) myFragment.findViewById(R.id.tvTexto);
        lnBotaoSalvar = (LinearLayout) myFragment.findViewById(R.id.lnBotaoSalvar);

        Button btnConcordo = (Button) myFragment.findViewById(R.id.btnConcordo);
        btnConcordo.setOnClickListener((view) -> {

            Logcat.i("renviTo","PolpriDialog - Concordo");
            // The usuario field is filled asynchronously, so tapping before recuperaUsuario
            // finishes takes the dismiss branch.
            if(!novo_usuario){

                Logcat.i("renviTo","PolpriDialog - Não é novo usuario");
                if(usuario != null){
                    Logcat.i("renviTo","PolpriDialog - Possui usuario");
                    inserirUsuxpolpri();
                }else{
                    Logcat.i("renviTo","PolpriDialog - Nao Possui usuario, vai fechar");
                    dismiss();
                }
            }
            else {
                Logcat.i("renviTo","PolpriDialog - Novo usuario, vai continuar inserção");

                Intent intent = new Intent();
                intent.putExtra("id_polpri",polpri.getId());
                // Passes result code 1 and the policy id straight to the target fragment instead
                // of writing anything, leaving the actual insertion to the caller.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                dismiss();
            }

        });

        Button btnDiscordo = (Button) myFragment.findViewById(R.id.btnDiscordo);
        // lnDiscordo and mChronometer are assigned further down, but this listener only runs on a
        // click, after onCreateView has returned.
        btnDiscordo.setOnClickListener((view) -> {

            Logcat.i("renviTo","PolpriDialog - Discrodo");

            if(!novo_usuario){
                Logcat.i("renviTo","PolpriDialog - Não é novo usuario");

                if(usuario != null){

                    Logcat.i("renviTo","PolpriDialog - Possui usuario");

                    // Hides every other part of the dialog so only the rejection panel remains
                    // while the countdown runs.
                    lnDiscordo.setVisibility(View.VISIBLE);

                    tvTitulo.setVisibility(View.GONE);

                    imageViewFechar.setVisibility(View.GONE);

                    lnTextoInicial.setVisibility(View.GONE);
                    lnBotaoSalvar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);

                    // Resets the base to now so the elapsed time in the tick listener is measured
                    // from the moment of rejection.
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.start();
                }
                else {
                    Logcat.i("renviTo","PolpriDialog - Nao Possui usuario, vai fechar");
                    dismiss();
                }
            }
            else {
                Logcat.i("renviTo","PolpriDialog - Novo usuario, vai fechar");
                dismiss();
            }

        });

        lnDiscordo = (LinearLayout) myFragment.findViewById(R.id.lnDiscordo);

        mChronometer = (Chronometer) myFragment.findViewById(R.id.mChronometer);
        // Runs on each chronometer tick, about once per second, checking how much time has elapsed
        // since the base set in the reject handler.
        mChronometer.setOnChronometerTickListener((chronometer) -> {

            Logcat.i("renviTo","PolpriDialog - cronometro: " + mChronometer.getBase() + " - " + (SystemClock.elapsedRealtime() - mChronometer.getBase()));
            // Fires on the first tick past 15 seconds, for example at an elapsed time of 15010 ms;
            // stop() then ends further ticks so the logout runs once.
            if(SystemClock.elapsedRealtime() - mChronometer.getBase() > 15000) {

                Logcat.i("renviTo","PolpriDialog - Acabou tempo, vai sair");
                inserirUsuxpolpriDiscordou();
                mChronometer.stop();
                // Order here: the rejection record is queued, syncs are cancelled inside that
                // call, preferences are cleared and the Firebase session is ended before the login
                // screen opens.
                appGeral.zerarPreferences(getContext());
                FirebaseAuth.getInstance().signOut();
                // Fetches this install's id asynchronously; the callback can run after the dialog
                // is gone.
                FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Logcat.w("renviTo", "getInstanceId failed", task.getException());
                            return;
                        }
                        //token
                        String token = task.getResult();
                        Logcat.d("renviTo","Installation ID: " + token);

                        FirebaseDatabase db = FirebaseDatabase.getInstance();
                        // Removes the Realtime Database node tokens/<user id>/<installation id>,
                        // so this device's token is no longer stored under the user.
                        DatabaseReference mDatabase = db.getReference( "tokens/" + appGeral.getId_usuario() + "/"+ token);
                        mDatabase.removeValue();
                    }
                });

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dismiss();
            }
        });

        // getArguments() must be non-null here or the next line throws.
        Bundle bundle = this.getArguments();

        id = bundle.getString("id");

        boolean alteracao = bundle.getBoolean("alteracao",false);
        novo_usuario = bundle.getBoolean("novo_usuario",false);

        // When the dialog is shown for a policy change, the greeting text is swapped for the
        // update variant.
        if (alteracao){
            TextView tvOla = (TextView) myFragment.findViewById(R.id.tvOla);
            tvOla.setText(getActivity().getText(R.string.polpri_ola_atualizacao).toString());
        }

        polpriBox = ObjectBox.get().boxFor(Polpri.class);
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        usuxpolpriBox = ObjectBox.get().boxFor(Usuxpolpri.class);

        // Starts the load chain; the view is returned before any data arrives, so the text fills
        // in later.
        recuperaPolpri();

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets the dialog window resize when the soft keyboard appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnInputListener{
        void sendInput(String input,String s);
    }

    public OnInputListener onInputListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host activity may or may not implement OnInputListener; when it doesn't, the
            // cast fails, the error is logged and the field stays null.
            onInputListener = (OnInputListener)getActivity();
        }catch (ClassCastException e){

            Log.e(tagClasse, "onAttach: " + e.getMessage());

        }
    }


    //Metodo para asynctask
    @TargetApi(11)
    private void runAsyncTask(final AsyncTask<Void, Void, Void> task) {
        // From API 11 on, tasks run on the shared thread pool so several can run in parallel
        // instead of queuing on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }



    /*
    * Recupera dados necessários
    * */
    private void recuperaPolpri() {

        Logcat.w("renviTo","PolpriDialog - recuperaPolpri()");

        // Only doInBackground is overridden; UI work is posted with runOnUiThread instead of
        // onPostExecute.
        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaPolpris = queryBuscaPolpri();

                    // If the fragment has detached, getActivity() returns null and the resulting
                    // exception is caught below, so the chain stops there.
                    getActivity().runOnUiThread(() -> {

                        if(listaPolpris == null || listaPolpris.size() == 0){
                            Logcat.w("renviTo","PolpriDialog - Polpris NÃO encontradas");
                        }
                        else {
                            Logcat.w("renviTo","PolpriDialog - Polpri encontrada");
                        }

                        // The user query is started from the UI thread only after the policy list
                        // is stored, so finalizaRecuperacao always sees both results.
                        recuperaUsuario();

                    });

                }
                catch (final Exception e) {
                    Logcat.w("renviTo","PolpriDialog - Erro no recuperaPolpri()" + "\n\n" + e.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }


    /*
     * Recupera polpri do objectbox
     * */
    private List<Polpri> queryBuscaPolpri() {
        Logcat.w("renviTo","PolpriDialog - queryBuscaPolpri() : ");

        try{

            // Selects non-deleted policies whose id_empresa is "1", highest versaoInt first, so
            // index 0 is the latest version; an exception yields null, which the callers treat
            // like an empty list.
            List<Polpri> lista = polpriBox.query(Polpri_.id_empresa.equal("1")
                    .and(Polpri_.deleted.equal(false)))
                    .order(Polpri_.versaoInt , QueryBuilder.DESCENDING)
                    .build().find();


            return lista;
        }
        catch (Exception ex){
            Logcat.w("renviTo","PolpriDialog - queryBuscaPolpri() ERRO: " + ex.getMessage());
            return null;
        }

    }


    /*
     * Recupera usuario
     * */
    private void recuperaUsuario() {

        Logcat.w("renviTo","PolpriDialog - recuperaUsuario()");

        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaUsuarios = queryBuscaUsuario();

                    getActivity().runOnUiThread(() -> {

                        // Returns early if this task was cancelled, skipping finalizaRecuperacao.
                        if(isCancelled())//thread cancelada saia do metodo
                            return;

                        if(listaUsuarios == null || listaUsuarios.size() == 0){
                            Logcat.w("renviTo","PolpriDialog - Usuarios NÃO encontradas");


                        }
                        else {
                            Logcat.w("renviTo","PolpriDialog - Usuario encontrada");

                            //recupera usuario
                            usuario = listaUsuarios.get(0);
                        }

                        finalizaRecuperacao();

                    });

                }
                catch (final Exception e) {
                    Logcat.w("renviTo","PolpriDialog - Erro no recuperaUsuario()" + "\n\n" + e.getMessage());
                    // Unlike recuperaPolpri, this failure is also recorded through
                    // appGeral.gravarErro.
                    appGeral.gravarErro("PolpriDialog - Erro no recuperaUsuario()" + "\n\n" + e.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }



    /*
     * Recupera Usuario do objectbox
     * */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo","PolpriDialog - queryBuscaUsuario()  ");

        try {


            // Looks up the logged-in user by the id held in the application object, ignoring
            // soft-deleted rows.
            List<Usuario> query = usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario())
                    .and(Usuario_.deleted.equal(false))).build().find();

            return query;

        }catch(Exception ex){
            Logcat.w("renviTo","PolpriDialog - queryBuscaUsuario() ERRO: " + ex.getMessage());
            return null;
        }

    }

    /*
    * Finaliza a recuperação de dados
    * */
    private void finalizaRecuperacao() {

        Logcat.w("renviTo","PolpriDialog - finalizaRecuperacao() Idioma=" + Locale.getDefault().getDisplayLanguage());

        // With no policy, polpri stays null and the text view keeps its layout text.
        if(listaPolpris != null && listaPolpris.size() > 0){
            polpri = listaPolpris.get(0);
            String textoHtml = listaPolpris.get(0).getTexto();
            // Language picks the column: "en" uses texto_ingles, "es" uses texto_espanhol, and any
            // other language such as "pt" uses texto.
            if(Locale.getDefault().getLanguage().equals("en")){
                textoHtml = listaPolpris.get(0).getTexto_ingles();
            }
            else{
                if(Locale.getDefault().getLanguage().equals("es")){
                    textoHtml = listaPolpris.get(0).getTexto_espanhol();
                }
            }

            // On API 24+ the flag-taking fromHtml is used; older versions only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTexto.setText(Html.fromHtml(textoHtml,Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTexto.setText(Html.fromHtml(textoHtml));
            }

        }

    }

    /*
     * Insere Usuxpolpri de concordancia
     * */
    private void inserirUsuxpolpri() {

        Logcat.w("renviTo","PolpriDialog - inserirUsuxpolpri() ");

        // Cancels the app's background syncs before writing, here and in the other write methods.
        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Date data= new Date();
                    // The pattern is formatted in the default locale; dataLong below is that day
                    // string parsed back by appGeral, while hour, minute and second come from a
                    // separate Calendar reading.
                    String sdata = new SimpleDateFormat("dd/MM/yyyy").format(data);
                    Calendar calendario = Calendar.getInstance();

                    Usuxpolpri usuxpolpri = new Usuxpolpri();

                    usuxpolpri.setDataData(data);
                    usuxpolpri.setId_polpri(polpri.getId());
                    usuxpolpri.setDataLong(appGeral.dataStringToDate(sdata).getTime());
                    usuxpolpri.setDataString(sdata);
                    usuxpolpri.setHora(calendario.get(Calendar.HOUR_OF_DAY));
                    usuxpolpri.setMinuto(calendario.get(Calendar.MINUTE));
                    usuxpolpri.setSegundo(calendario.get(Calendar.SECOND));

                    insertPolpriInTable(usuxpolpri);

                    // updateUsuario is launched from the UI thread only after the record is put in
                    // ObjectBox, and it is the step that dismisses the dialog.
                    getActivity().runOnUiThread(() -> {

                        //atualiza usuario
                        updateUsuario();

                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("PolpriDialog - updatePolpri ERRO " + ex.getMessage());
                    Logcat.w("renviTo","PolpriDialog - updatePolpri ERRO " + ex.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }

    /*
     * Insere Usuxpolpri de discordancia
     * */
    private void inserirUsuxpolpriDiscordou() {

        Logcat.w("renviTo","PolpriDialog - inserirUsuxpolpriDiscordou() ");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Date data= new Date();
                    String sdata = new SimpleDateFormat("dd/MM/yyyy").format(data);
                    Calendar calendario = Calendar.getInstance();

                    Usuxpolpri usuxpolpri = new Usuxpolpri();

                    usuxpolpri.setId_polpri("Discordou");
                    usuxpolpri.setDataData(data);
                    usuxpolpri.setDataLong(appGeral.dataStringToDate(sdata).getTime());
                    usuxpolpri.setDataString(sdata);
                    usuxpolpri.setHora(calendario.get(Calendar.HOUR_OF_DAY));
                    usuxpolpri.setMinuto(calendario.get(Calendar.MINUTE));
                    usuxpolpri.setSegundo(calendario.get(Calendar.SECOND));

                    insertPolpriInTable(usuxpolpri);

                    getActivity().runOnUiThread(() -> {

                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("PolpriDialog - updatePolpri ERRO " + ex.getMessage());
                    Logcat.w("renviTo","PolpriDialog - updatePolpri ERRO " + ex.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }


    /*
     * Insere no Firestore e no objectbox
     * */
    private void insertPolpriInTable(Usuxpolpri usuxpolpri) {

        Logcat.i("renviTo","PolpriDialog - insertPolpriInTable()");

        // Flags the record as inserted before both writes, so Firestore and ObjectBox receive the
        // same value.
        usuxpolpri.setInseriu(true);

        //firebase CloudFIrestore
        DocumentReference documentReference = db.collection("usuxpolpri").document();

        //firestore
        usuxpolpri.setId(documentReference.getId());
        // The Firestore write is asynchronous and its listeners only log; a failure does not
        // prevent the local ObjectBox save below.
        documentReference
                .set(usuxpolpri)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "usuxpolpri salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no usuxpolpri ", e));

        //objectbox
        usuxpolpriBox.put(usuxpolpri);

    }


    /*
     * Update Usuario
     * */
    private void updateUsuario() {

        Logcat.w("renviTo","PolpriDialog - updateUsuario() ");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Date data= new Date();
                    String sdata = new SimpleDateFormat("dd/MM/yyyy").format(data);
                    Calendar calendario = Calendar.getInstance();

                    // The policy fields are only filled when the user has an id;
                    // updateUsuarioInTable is called in either case.
                    if(usuario.getId() != null){
                        usuario.setId_polpri(polpri.getId());
                        usuario.setDataDate_polpri(data);
                        usuario.setDataLong_polpri(appGeral.dataStringToDate(sdata).getTime());
                        usuario.setDataString_polpri(sdata);
                        usuario.setHora_polpri(calendario.get(Calendar.HOUR_OF_DAY));
                        usuario.setMinuto_polpri(calendario.get(Calendar.MINUTE));
                        usuario.setSegundo_polpri(calendario.get(Calendar.SECOND));
                    }

                    updateUsuarioInTable(usuario);

                    // The success toast and dismiss are posted once the local put has returned,
                    // without waiting for Firestore.
                    getActivity().runOnUiThread(() -> {

                        Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        dismiss();
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("PolpriDialog - updateUsuario ERRO " + ex.getMessage());
                    Logcat.w("renviTo","PolpriDialog - updateUsuario ERRO " + ex.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }

    /*
     * Update Usuario
     * */
    private void updateUsuarioDiscordou() {

        Logcat.w("renviTo","PolpriDialog - updateUsuarioDiscordou() ");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> teste = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Date data= new Date();
                    String sdata = new SimpleDateFormat("dd/MM/yyyy").format(data);
                    Calendar calendario = Calendar.getInstance();

                    if(usuario.getId() != null){
                        usuario.setId_polpri("discordou");
                        usuario.setDataDate_polpri(data);
                        usuario.setDataLong_polpri(appGeral.dataStringToDate(sdata).getTime());
                        usuario.setDataString_polpri(sdata);
                        usuario.setHora_polpri(calendario.get(Calendar.HOUR_OF_DAY));
                        usuario.setMinuto_polpri(calendario.get(Calendar.MINUTE));
                        usuario.setSegundo_polpri(calendario.get(Calendar.SECOND));
                    }

                    updateUsuarioInTable(usuario);

                    getActivity().runOnUiThread(() -> {

                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("PolpriDialog - updateUsuario ERRO " + ex.getMessage());
                    Logcat.w("renviTo","PolpriDialog - updateUsuario ERRO " + ex.getMessage());
                }


                return null;
            }


        };

        runAsyncTask(teste);

    }

    /*
     * Atualiza no Firestore e no objectbox
     * */
    private void updateUsuarioInTable(Usuario usuario) {

        Logcat.i("renviTo","PolpriDialog - updateUsuarioInTable()");

        // Flag is set before writing, so both stores get the updated user with atualizou true.
        usuario.setAtualizou(true);

        //firebase CloudFIrestore
        db.collection("usuario")
                .document(usuario.getId())
                .set(usuario)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "usuario salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no usuario ", e));

        //objectbox
        usuarioBox.put(usuario);

    }

}
