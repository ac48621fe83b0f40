/*
 * Shows a single notification as a dialog. It looks the notification up in the local ObjectBox
 * store by the id passed in the arguments. If the notification is missing locally, it fetches it
 * once from the secondary Firebase Realtime Database, saves it, and searches again. It then loads
 * the branch's active users to fill in the sender's name and writes a "Lida" (read) status with
 * timestamps to both Firestore and ObjectBox. Background work runs on AsyncTasks, and every result
 * returns to the UI thread before any view is touched. The "Abrir" button writes SharedPreferences
 * keys and then starts either the order detail screen or the main screen.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Expects the hosting activity to implement OnInputListener and the arguments to contain the
 * string "id_notificacao"; the arguments are read without a null check.
 */
public class NotificacaoDialog extends DialogFragment {

    private static final String tagClasse = "NotificacaoDialog";

    private View myFragment;

    private ImageView imageViewFechar;

    private TextView tvOrigem;
    private TextView tvData;
    private TextView tvTitulo;
    private TextView tvMensagem;
    private TextView tvTexto;
    private TextView tvCodref;
    private TextView tvSegundos;
    private TextView btnAbrir;

    private LinearLayout lnMensagem;
    private LinearLayout lnProgresso;

    /**
     * Counts Firebase fetches: 0 before the first remote fetch, set to 1 by
     * buscaNotificaoFirebase. A second local miss then skips the remote read instead of looping.
     */
    private int qtdeBusca = 0;

    private boolean primeiraExibicao = true;

    private MyApp appGeral;

    private String id_notificacao;

    private FirebaseFirestore db;

    /**
     * Result of the latest local lookup by id_notificacao; it is written on a background thread
     * and read on the UI thread.
     */
    private List<Notificacao> listaNotificacaos;

    private Box<Notificacao> notificacaoBox;

    private Box<Filialusuario> filialusuarioBox;

    /**
     * Active users of the current branch, used to resolve sender and recipient ids into
     * Filialusuario objects.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();

    /**
     * The notification currently shown. The button handler, the open-order actions and the
     * no-argument updateNotificacao all read this field.
     */
    private Notificacao notificacao;

    /**
     * Stays null if the activity does not implement OnInputListener, because onAttach only logs
     * the cast failure.
     */
    public OnInputListener onInputListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.i("renviTo", "NotificacaoDialog - View onCreateView");

        // Replaces the process-wide default handler for uncaught exceptions each time the view is
        // created, not just for this dialog.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        getDialog().setTitle(getResources().getString(R.string.tipequ));

        myFragment = inflater.inflate(R.layout.activity_notificacao_dialog, container, false);

        db = FirebaseFirestore.getInstance();

        appGeral = (MyApp) getActivity().getApplicationContext();

        lnProgresso = myFragment.findViewById(R.id.lnProgresso);

        imageViewFechar = myFragment.findViewById(R.id.imageViewFechar);
        // Closing the dialog only dismisses it; no state is saved here.
        imageViewFechar.setOnClickListener(v -> dismiss());

        tvOrigem = myFragment.findViewById(R.id.tvOrigem);
        tvData = myFragment.findViewById(R.id.tvData);
        tvTitulo = myFragment.findViewById(R.id.tvTitulo);
        tvMensagem = myFragment.findViewById(R.id.tvMensagem);

        tvTexto = myFragment.findViewById(R.id.tvTexto);
        tvCodref = myFragment.findViewById(R.id.tvCodref);

        btnAbrir = myFragment.findViewById(R.id.btnAbrir);
        // The button acts only for the two action strings below; any other action does nothing,
        // although finalizaRecuperacao already hides the button in that case.
        btnAbrir.setOnClickListener(v -> {

            if (notificacao != null && notificacao.getAcao().equals("Abrir ordem específica")) {

                abrirOrdemEspecifica();

            } else if (notificacao != null && notificacao.getAcao().equals("Abrir lista de ordens")) {

                abrirListaOrdem();

            }

        });

        // Every lookup in this dialog is keyed by this id, so it must be read before
        // recuperaNotificacao starts.
        id_notificacao = getArguments().getString("id_notificacao");
        Logcat.i("renviTo", "NotificacaoDialog - NotificacaoDialog ID " + id_notificacao);

        // Both boxes must be ready before the first background query, which is why they are
        // fetched before recuperaNotificacao is called.
        notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);

        recuperaNotificacao();

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // With ADJUST_RESIZE the dialog window shrinks when the soft keyboard opens instead of
        // being covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any activity that does not implement the interface throws ClassCastException here;
            // the exception is caught and only logged.
            onInputListener = (OnInputListener) getActivity();

        } catch (ClassCastException e) {

            Log.e(tagClasse, "onAttach: " + e.getMessage());
        }
    }

    private void runAsyncTask(final AsyncTask<Void, Void, Void> objAsyncTask) {

        // On Honeycomb and later, tasks run on the thread pool so several can run in parallel;
        // plain execute() would queue them on the shared serial executor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        } else {

            objAsyncTask.execute(new Void[0]);
        }
    }

    /**
     * Entry point of the loading chain: a local query, then an optional single remote fetch, then
     * the user lookup, then finalizaRecuperacao. It is called again after the remote fetch and
     * after each write.
     */
    private void recuperaNotificacao() {

        Logcat.w("renviTo", "NotificacaoDialog - recuperaNotificacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Runs on the background thread; queryBuscaNotificacao returns null on error,
                    // and the UI branch below handles that like an empty result.
                    listaNotificacaos = queryBuscaNotificacao();

                    // View updates and the next steps must run on the main thread, so the decision
                    // is posted there.
                    getActivity().runOnUiThread(() -> {


                        if (listaNotificacaos != null && listaNotificacaos.size() != 0) {
                            Logcat.w("renviTo", "NotificacaoDialog - Notificacao encontrada");

                            recuperaUsuario();

                        } else {
                            Logcat.w("renviTo", "NotificacaoDialog - Notificacaos NÃO encontradas");

                            // Example: on a first miss, qtdeBusca is 0, so Firebase is read. If
                            // the notification is still missing after that, qtdeBusca is 1 and the
                            // chain continues to recuperaUsuario with an empty list, which leaves
                            // the views unfilled.
                            if (qtdeBusca == 0) buscaNotificaoFirebase();
                            else recuperaUsuario();

                        }


                    });
                } catch (Exception ex) {

                    Logcat.w("renviTo", "NotificacaoDialog - Erro no recuperaNotificacao()\n\n" + ex.getMessage());
                }


                return null;
            }

        });

    }

    /**
     * Reads notificacaoRecebidaFirebase/<user id>/<notification id> once, with its current value.
     * Later changes to that node do not run the body again.
     */
    private void buscaNotificaoFirebase() {

        Logcat.w("renviTo", "NotificacaoDialog - buscaNotificaoFirebase() ID = " + id_notificacao);

        // Set before the asynchronous read starts, so any recuperaNotificacao that follows sees
        // the fetch as already done.
        qtdeBusca = 1;

        // The path is built from the current user's id and the notification id; the other node
        // levels are not read.
        appGeral.secondaryFirebase.getDatabase().getReference("notificacaoRecebidaFirebase" + "/" + appGeral.getId_usuario() + "/" + id_notificacao).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                Logcat.d("renviTo", "NotificacaoDialog Leu Notificacao id " + snapshot.getKey());

                try {

                    // Stays null when the snapshot cannot be mapped to Notificacao; the conversion
                    // error is logged and the rest of the block is skipped.
                    Notificacao notificacao = null;

                    try {
                        notificacao = snapshot.getValue(Notificacao.class);
                    } catch (Exception e) {

                        Logcat.d("renviTo", "NotificacaoDialog Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("NotificacaoDialog Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());

                    }

                    if (notificacao != null) {

                        Logcat.d("renviTo", "NotificacaoDialog Notificacao id " + notificacao.getId());

                        try {

                            Box<Notificacao> notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
                            // Looks up any local copy with the same remote id so the put below
                            // updates that row instead of adding a duplicate.
                            List<Notificacao> listaNotificacaos = notificacaoBox.query(Notificacao_.id.equal(notificacao.getId())).build().find();
                            if (listaNotificacaos.size() > 0) {
                                notificacao.idbox = listaNotificacaos.get(0).idbox; // Transfer id from the old entity.
                                notificacaoBox.put(notificacao);
                            } else {
                                notificacaoBox.put(notificacao);
                            }

                            // Only a notification that is still "Em processamento" and addressed
                            // to the current user is marked as delivered. In every other case the
                            // local search is simply repeated.
                            if (notificacao.getStatus().equals("Em processamento") && notificacao.getId_usuario_destino().equals(appGeral.getId_usuario())) {


                                // dataString holds only the day in dd/MM/yyyy form; hour, minute
                                // and second are stored separately, taken from the Calendar.
                                Date data = new Date();
                                SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                                String dataString = dt.format(data);
                                Calendar c = Calendar.getInstance();

                                if (notificacao.getId() != null) {

                                    notificacao.setDataDateEntrega(data);
                                    // The long delivery date is derived from the day-only string,
                                    // not from the full current instant.
                                    notificacao.setDataLongEntrega(appGeral.dataStringToDate(dataString).getTime());
                                    notificacao.setDataStringEntrega(dataString);
                                    notificacao.setHoraEntrega(c.get(Calendar.HOUR_OF_DAY));
                                    notificacao.setMinutoEntrega(c.get(Calendar.MINUTE));
                                    notificacao.setSegundoEntrega(c.get(Calendar.SECOND));
                                    notificacao.setStatus("Entregue");

                                    // Writes to Firestore and ObjectBox in the background, then
                                    // restarts recuperaNotificacao, which now finds the saved copy
                                    // locally.
                                    updateNotificacao(notificacao);

                                }

                            } else {
                                recuperaNotificacao();
                            }

                        } catch (Exception ex) {
                            appGeral.gravarErro("NotificacaoDialog - Erro no adicionaBDNotificacao()\n\n" + ex.getMessage());
                            Logcat.w("renviTo", "NotificacaoDialog - Erro no adicionaBDNotificacao()\n\n" + ex.getMessage());
                        }
                    }

                } catch (Exception e) {

                    Logcat.d("renviTo", "NotificacaoDialog Erro ao converter Notificacao  id " + snapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("NotificacaoDialog Erro ao converter Notificacao  id " + snapshot.getKey() + e.getMessage());

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });

    }

    /**
     * Overload used after a remote fetch: it saves the given notification and then reloads it,
     * restarting the load even when the save fails.
     */
    private void updateNotificacao(Notificacao notificacao) {

        Logcat.w("renviTo", "NotificacaoDialog - updateNotificacao() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Runs on the AsyncTask thread; updateNotificacaoInTable starts the Firestore
                    // write without waiting for it, and the ObjectBox put finishes before the
                    // reload.
                    updateNotificacaoInTable(notificacao);

                    recuperaNotificacao();


                } catch (Exception ex) {
                    appGeral.gravarErro("NotificacaoDialog - updateNotificacao ERRO " + ex.getMessage());
                    Logcat.w("renviTo", "NotificacaoDialog - updateNotificacao ERRO " + ex.getMessage());

                    // Reloading after a failure still lets the dialog show whatever copy is stored
                    // locally.
                    recuperaNotificacao();


                }

                return null;
            }

        });

    }

    private List<Notificacao> queryBuscaNotificacao() {

        Logcat.w("renviTo", "NotificacaoDialog - queryBuscaNotificacao() ");

        try {

            // Matches on the remote string id, not on the ObjectBox key, so a duplicate row would
            // show up as more than one result.
            return notificacaoBox.query(Notificacao_.id.equal(id_notificacao)).build().find();


        } catch (Exception ex) {
            Logcat.w("renviTo", "NotificacaoDialog - queryBuscaNotificacao() ERRO: " + ex.getMessage());

        }
        // Returning null on failure lets the callers fall into their empty-result branch.
        return null;
    }

    /**
     * Second stage of the chain: it loads the branch users and then fills the views through
     * finalizaRecuperacao, whether or not any users were found.
     */
    private void recuperaUsuario() {

        Logcat.w("renviTo", "NotificacaoDialog - recuperaUsuario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaUsuarios = queryBuscaUsuario();

                    getActivity().runOnUiThread(() -> {
                        // If the task was cancelled, the UI callback is skipped, so the views stay
                        // unfilled.
                        if (!isCancelled()) {
                            if (listaUsuarios != null && listaUsuarios.size() != 0) {
                                Logcat.w("renviTo", "NotificacaoDialog - Usuario encontrada");
                            } else {
                                Logcat.w("renviTo", "NotificacaoDialog - Usuarios NÃO encontradas");
                            }
                            finalizaRecuperacao();

                        }
                    });
                } catch (Exception ex) {

                    Logcat.w("renviTo", "NotificacaoDialog - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                    appGeral.gravarErro("NotificacaoDialog - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                }
                return null;
            }

        });

    }

    private List<Filialusuario> queryBuscaUsuario() {

        Logcat.w("renviTo", "NotificacaoDialog - queryBuscaUsuario()  ");

        try {

            // Only users of the current branch who are not soft-deleted are matched; senders from
            // other branches leave the origin field unset.
            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false))).build().find();


        } catch (Exception ex) {
            Logcat.w("renviTo", "NotificacaoDialog - queryBuscaUsuario() ERRO: " + ex.getMessage());

        }
        return null;
    }

    /**
     * Must run on the UI thread because it sets view text and visibility. If the list holds
     * several notifications, the last one processed is left in the views and in the notificacao
     * field.
     */
    private void finalizaRecuperacao() {

        Logcat.w("renviTo", "NotificacaoDialog - finalizaRecuperacao() ");

        if (listaNotificacaos != null && listaNotificacaos.size() > 0) {
            for (Notificacao objNotifica : listaNotificacaos) {

                // If the user list is null, the origin and destination links already stored on the
                // notification are kept.
                if (listaUsuarios != null) {

                    // Takes the first branch user whose id equals the sender id; if none match,
                    // the origin is left as it was.
                    List<Filialusuario> listaUsuariosAux = StreamSupport.stream(listaUsuarios).filter(c -> c.getId_usuario().equals(objNotifica.getId_usuario())).collect(Collectors.toList());
                    if (listaUsuariosAux.size() > 0)
                        objNotifica.setFilialusuarioOrigem(listaUsuariosAux.get(0));


                    // Same match for the recipient id, giving the destination user.
                    List<Filialusuario> listaUsuariosAux1 = StreamSupport.stream(listaUsuarios).filter(c -> c.getId_usuario().equals(objNotifica.getId_usuario_destino())).collect(Collectors.toList());
                    if (listaUsuariosAux1.size() > 0)
                        objNotifica.setFilialusuarioDestino(listaUsuariosAux1.get(0));

                }

                if (objNotifica.getFilialusuarioOrigem() != null) {
                    tvOrigem.setText(objNotifica.getFilialusuarioOrigem().getPrinom_nome());
                }

                // Hours and minutes below 10 get a leading zero. For example, hour 9 and minute 5
                // give "09:05", while hour 14 and minute 30 give "14:30", appended after the date
                // string.
                tvData.setText(objNotifica.getDataString() + " " + ((objNotifica.getHora() < 10 ? ("0" + objNotifica.getHora()) : objNotifica.getHora())) + ":" + ((objNotifica.getMinuto() < 10 ? ("0" + objNotifica.getMinuto()) : objNotifica.getMinuto())));

                if (objNotifica.getTitulo() != null) {
                    tvTitulo.setText(objNotifica.getTitulo());

                }

                if (objNotifica.getTexto() != null) {
                    tvTexto.setText(objNotifica.getTexto());
                }

                if (objNotifica.getRefcod() != null) {
                    tvCodref.setText(objNotifica.getRefcod());
                }


                // Must be set before updateNotificacao() runs, because that method and the button
                // handlers read this field.
                notificacao = objNotifica;

                // Marking the notification as read happens only once: after status becomes "Lida",
                // reopening the dialog does not write again.
                if (!objNotifica.getStatus().equals("Lida")) {
                    updateNotificacao();
                }

                // The button is shown only for the two supported action strings; a null, empty or
                // unknown action hides it.
                if (notificacao.getAcao() != null && !notificacao.getAcao().isEmpty() && notificacao.getAcao().equals("Abrir ordem específica")) {

                    btnAbrir.setVisibility(View.VISIBLE);

                } else if (notificacao.getAcao() != null && !notificacao.getAcao().isEmpty() && notificacao.getAcao().equals("Abrir lista de ordens")) {

                    btnAbrir.setVisibility(View.VISIBLE);

                } else {
                    btnAbrir.setVisibility(View.GONE);
                }


            }

        }
    }

    /**
     * Marks the current notification as read, saves it in both stores, then shows a toast and
     * notifies the host activity through onInputListener.
     */
    private void updateNotificacao() {

        Logcat.w("renviTo", "NotificacaoDialog - updateNotificacao() ");

        // All app syncs are cancelled before the read status is written.
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    Date data = new Date();
                    SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                    String dataString = dt.format(data);
                    Calendar c = Calendar.getInstance();

                    // The check is repeated here because the field may have changed since
                    // finalizaRecuperacao tested the status.
                    if (notificacao.getId() != null && notificacao.getStatus() != null && !notificacao.getStatus().equals("Lida")) {

                        Logcat.w("renviTo", "NotificacaoDialog - updateNotificacao, não estava LIDA ");

                        notificacao.setDataDateLeitura(data);
                        // As with delivery, the long read date comes from the day-only string, and
                        // the time of day goes into the separate fields.
                        notificacao.setDataLongLeitura(appGeral.dataStringToDate(dataString).getTime());
                        notificacao.setDataStringLeitura(dataString);
                        notificacao.setHoraLeitura(c.get(Calendar.HOUR_OF_DAY));
                        notificacao.setMinutoLeitura(c.get(Calendar.MINUTE));
                        notificacao.setSegundoLeitura(c.get(Calendar.SECOND));
                        notificacao.setStatus("Lida");

                    }

                    // The notification is saved even when the status block was skipped, so
                    // atualizou is still set and both stores are rewritten.
                    updateNotificacaoInTable(notificacao);

                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        // Sends an empty string to the host so it can react to the status change.
                        onInputListener.sendInput("");

                    });


                } catch (Exception ex) {
                    appGeral.gravarErro("NotificacaoDialog - updateNotificacao ERRO " + ex.getMessage());
                    Logcat.w("renviTo", "NotificacaoDialog - updateNotificacao ERRO " + ex.getMessage());

                }
                return null;
            }

        });

    }

    /**
     * Writes the whole notification to Firestore under its remote id and to the local box. The
     * Firestore result arrives later and is only logged.
     */
    private void updateNotificacaoInTable(Notificacao notificacao) {
        Logcat.i("renviTo", "NotificacaoDialog - updateNotificacaoInTable()");

        // The flag is set before both writes, so the local copy and the remote copy carry the same
        // value.
        notificacao.setAtualizou(true);

        // set() replaces the whole remote document with this object's fields.
        db.collection("notificacao").document(notificacao.getId()).set(notificacao)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "notificacao salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no notificacao ", e));

        // The local put does not wait for Firestore, so a failed remote write still leaves the
        // local copy updated.
        notificacaoBox.put(notificacao);

    }

    /**
     * Requires a non-empty referencia; without one the button does nothing.
     */
    private void abrirOrdemEspecifica() {

        Logcat.w("renviTo", "NotificacaoDialog - abrirOrdemEspecifica() ");

        if (notificacao != null && notificacao.getReferencia() != null && !notificacao.getReferencia().isEmpty()) {

            try {
                // These keys set up the order detail screen's state before it opens. They reset
                // its tab, dynamic flags, dashboard flag and flow position, and select the order
                // whose id is in referencia.
                SharedPreferences preferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("posicao_tab_ordser", "");
                editor.putBoolean("dinamico_produto", false);
                editor.putBoolean("dinamico", false);
                editor.putString("id_ordser", notificacao.getReferencia());
                editor.putBoolean("dashboard_ordser", false);
                editor.putInt("posicao_vazao_produto", 0);
                editor.apply();

                // The activity is started from the application context, using the order id just
                // saved in preferences.
                Intent intent = new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class);
                startActivity(intent);
            } catch (Exception exception) {
                Logcat.w("renviTo", "NotificacaoDialog - abrirOrdemEspecifica() ERRO", exception);
            }

        }
    }

    /**
     * Requires a non-empty referencia, which is treated as the list of order ids to filter on.
     */
    private void abrirListaOrdem() {

        Logcat.w("renviTo", "NotificacaoDialog - abrirListaOrdem() ");

        if (notificacao != null && notificacao.getReferencia() != null && !notificacao.getReferencia().isEmpty()) {

            try {
                SharedPreferences preferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = preferences.edit();
                // MainActivity reads these keys to open the order list filtered by this
                // notification's referencia and refcod.
                editor.putString("tela_inicial", "FragmentOrdsers");
                editor.putString("id_notificacao", notificacao.getId());
                editor.putString("id_ordens_filtradas", notificacao.getReferencia());
                editor.putString("codigo_ordens_filtradas", notificacao.getRefcod());

                editor.apply();

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            } catch (Exception exception) {
                Logcat.w("renviTo", "NotificacaoDialog - abrirListaOrdem() ERRO", exception);
            }

        }
    }


    /**
     * Callback the host activity implements; updateNotificacao() calls it with an empty string
     * after a read status is saved.
     */
    public interface OnInputListener {

        void sendInput(String input);
    }

}
