/*
 * Lists Safxarm records from the local ObjectBox store, each enriched with its Gruarm group, its
 * Levarm readings, the Gruarmniv level of its first reading and the days since that reading, then
 * filtered by sector and group and sorted by a chosen order. Loading is a chain of AsyncTasks:
 * each one queries one box off the main thread, then starts the next on the UI thread, in the
 * order Gruarm, Gruarmniv, Safxarm, Levarm, the pending-sync check, finalizaRecuperacao and
 * exibeListaGruarmsResumo. The steps pass results through the fragment's list fields. Tapping the
 * pending banner posts the current user's pending Levarm rows as JSON and flags them as in
 * processing. A realtime-database listener toggles an update banner, and the chosen sector and
 * spinner choices are kept in shared preferences.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.GruarmItemAdapter;
import com.br.renvito.adapters.SafxarmListAdapter;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import static android.content.Context.MODE_PRIVATE;

/**
 * Each loader step overwrites one of the list fields below, and later steps only read them, so a
 * full reload means running the chain again from recuperaGruarm.
 */
public class FragmentSafxarmList extends Fragment {

    private static final String tagClasse = "FragmentSafxarmList";
    private FirebaseFirestore db;
    private TextView tvSetor;
    private String setor;
    private RecyclerView recyclerview;
    private SafxarmListAdapter adapterList;
    /**
     * Set in onPause and cleared by the reload in onResume. While it is true, onCreateView skips
     * its own load, so a view recreated after a pause is loaded only once, from onResume.
     */
    private boolean mPausou = false;
    private MyApp appGeral;

    private FragmentActivity myContext;
    /**
     * Holds the Gruarm task, and is then overwritten by the Gruarmniv task, so cancelarTodosAsk
     * reaches whichever of the two started last.
     */
    private AsyncTask<Void, Void, Void> taskGruarm;
    private AsyncTask<Void, Void, Void> taskPlucol;
    private AsyncTask<Void, Void, Void> taskPluxqua;
    private AsyncTask<Void, Void, Void> taskSafxarm;

    private Spinner sp_gruarm;
    private Spinner sp_ordem;

    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListOrdem = new ArrayList<>();
    private FloatingActionMenu fabSafxarm;

    private ProgressDialog mProgressDialog;
    private TextView tvAtualizarVersao;
    private LinearLayout lnAtualizarVersao;
    private ValueEventListener listenerVersao;
    private LinearLayout lnProgresso;
    private LinearLayout lnAviso;
    private ProgressBar progressBar;
    private TextView tvStatusAtualizacao;
    private TextView tvAviso;
    /**
     * Guards both alert helpers so that only one of their dialogs is queued at a time; the OK
     * button of the dialog clears it.
     */
    private boolean mensagemAlertaAberta = false;
    /**
     * Filled by iniciaEnvioLevarmPendente and read again after a successful post, when these same
     * objects are flagged emProcessamento and stored. Nothing may replace it between those two
     * steps.
     */
    List<Levarm> listaLevarmPendentes;
    private List<Gruarm> listaGruarms = new ArrayList<>();
    private List<Gruarmniv> listaGruarmniv = new ArrayList<>();
    private List<Safxarm> listaSafxarms = new ArrayList<>();
    private List<Levarm> listaLevarms;
    private List<Pluxqua> listaPluxquas = new ArrayList<>();
    private List<Plucol> listaPlucols = new ArrayList<>();

    private final List<Gruarm> mListGruarm = new ArrayList<>();
    /**
     * HTML summary of one sync run: iniciaNovo resets it, each step appends to it, and the closing
     * alert shows it.
     */
    String mensagensSincronizacao = "";

    private Box<Gruarm> gruarmBox;
    private Box<Gruarmniv> gruarmnivBox;
    private Box<Safxarm> safxarmBox;
    private Box<Levarm> levarmBox;
    private Calendar calendarData;
    private Long dataLong;
    private Date data;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a process-wide default handler, replacing any earlier one, for every thread
        // that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentSafxarmList - onCreate");
        // The realtime database accepts the persistence setting only before the instance is first
        // used. A later call, for example when the fragment is created again, throws, and the
        // exception is only logged.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_armadilha_list, container, false);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Placeholder so the group spinner has an "all" entry before finalizaRecuperacao fills in
        // the real groups.
        mListGruarm.add(new Gruarm("- Todos", "- Todos"));

        // exibeListaGruarmsResumo maps positions in this list to comparators, and the saved
        // "posicao_ordem_safxarm" pref is an index into it. The order of these adds must stay in
        // step with both.
        mListOrdem.clear();
        mListOrdem.add("Dias coleta (maior p/ menor)");
        mListOrdem.add("Dias coleta (menor p/ maior)");
        mListOrdem.add("Quantidade encontrada (maior p/ menor)");
        mListOrdem.add("Quantidade encontrada (menor p/ maior)");
        mListOrdem.add("Número da armadilha Crescente");
        mListOrdem.add("Número da armadilha Decrescente");

        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        setor = prefs.getString("setor", null);
        // Overwrites the shared MyApp.dias_proximo static with the saved value, and keeps the
        // current value when the pref is absent.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo", MyApp.dias_proximo);

        fabSafxarm = (FloatingActionMenu) v.findViewById(R.id.fabSafxarm);
        FloatingActionButton fab_novo_lenvatamento = (FloatingActionButton) v.findViewById(R.id.fabSafxarm_localizacao);
        // Both FAB actions open SafxarmActivity for a new record with automatico on and differ
        // only in the qrcode extra. The menu is closed first so it is not still open when the user
        // returns.
        fab_novo_lenvatamento.setOnClickListener(view -> {
            Logcat.w("renviTo", "FragmentSafxarmList - fab_novo_lenvatamento click");
            fabSafxarm.close(true);
            Intent intent = new Intent(getActivity().getApplicationContext(), SafxarmActivity.class);
            intent.putExtra("id_safxarm", "");
            intent.putExtra("automatico", true);
            intent.putExtra("qrcode", false);
            startActivity(intent);
        });
        FloatingActionButton fab_nova_obs = (FloatingActionButton) v.findViewById(R.id.fabSafxarm_qrcode);
        fab_nova_obs.setOnClickListener(view -> {
            Logcat.w("renviTo", "FragmentSafxarmList - fab_nova_obs click");
            fabSafxarm.close(true);
            Intent intent = new Intent(getActivity().getApplicationContext(), SafxarmActivity.class);
            intent.putExtra("id_safxarm", "");
            intent.putExtra("automatico", true);
            intent.putExtra("qrcode", true);
            startActivity(intent);
        });

        LinearLayout lnSetor = (LinearLayout) v.findViewById(R.id.lnSetor);
        tvSetor = (TextView) v.findViewById(R.id.tvSetor);
        // Opens the sector picker with request code 4. onActivityResult reads its "setor" result
        // only for that code together with RESULT_OK.
        lnSetor.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        tvAtualizarVersao = (TextView) v.findViewById(R.id.tvAtualizarVersao);
        lnAtualizarVersao = (LinearLayout) v.findViewById(R.id.lnAtualizarVersao);
        lnAtualizarVersao.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentSafxarmList - lnAtualizarVersao - CLICK");
            // Ignored while a showcase tour is active on MainActivity.
            if (((MainActivity) getActivity()).showcaseView == null) {
                try {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", "FragmentSafxarmList - lnAtualizarVersao - CLICK 1");
                        // Tries the store app's market scheme first. ActivityNotFoundException
                        // means no app handles that scheme, so the store's web page is opened
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", "FragmentSafxarmList - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null) {
                        appGeral.gravarErro("FragmentSafxarmList - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                    }
                }
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        lnProgresso = (LinearLayout) v.findViewById(R.id.lnProgresso);
        lnProgresso.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentSafxarmList - lnProgresso - CLICK");
            // Starts a sync only while the banner holds the pending-items text set by
            // verificaPendenciasSincronizacao. iniciaNovo replaces that text, so a second tap
            // during a run passes only if the new text still contains the string.
            if (tvStatusAtualizacao.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
                iniciaNovo();
            }
        });
        tvStatusAtualizacao = (TextView) v.findViewById(R.id.tvMensagemProgresso);

        lnAviso = (LinearLayout) v.findViewById(R.id.lnAvisoCinza);
        lnAviso.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentSafxarmList - lnAviso - CLICK");
            // Checks the status text of the progress banner, not tvAviso. Tapping the grey notice
            // therefore starts a sync only when the progress banner holds the pending text.
            if (tvStatusAtualizacao.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
                iniciaNovo();
            }
        });
        tvAviso = (TextView) v.findViewById(R.id.tvAvisoCinza);

        // onDestroyView removes this listener again, and onResume registers it anew after a pause.
        addListenerVersao();

        LinearLayout lnCabecalho = (LinearLayout) v.findViewById(R.id.lnCabecalho);

        recyclerview = (RecyclerView) v.findViewById(R.id.recyclerview);

        sp_gruarm = (Spinner) v.findViewById(R.id.sp_gruarm);
        sp_gruarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String id_gruarm = mListGruarm.get(sp_gruarm.getSelectedItemPosition()).getId();
                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
                editor.putString("id_gruarm_safxarm", id_gruarm);
                editor.apply();
                exibeListaGruarmsResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sp_ordem = (Spinner) v.findViewById(R.id.sp_ordem);
        sp_ordem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Saves the position index rather than the label, so the restore further down
                // depends on the order of mListOrdem.
                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
                editor.putInt("posicao_ordem_safxarm", sp_ordem.getSelectedItemPosition());
                editor.apply();
                exibeListaGruarmsResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ExibirItemAdapter adapter2 = new ExibirItemAdapter(getActivity(), mListOrdem);
        sp_ordem.setAdapter(adapter2);
        // Restoring the saved position can fire the listener above, which saves the position again
        // and re-renders the list.
        sp_ordem.setSelection(prefs.getInt("posicao_ordem_safxarm", 0));

        if (v.findViewById(R.id.tvTablet) != null) {
            //existe no layout verificando se é tablet
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            // Without the tablet marker, rotation 0 gets a single-column list and any other
            // rotation gets a two-column grid. If the window service is missing, no layout manager
            // is set at all.
            if (getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {
                WindowManager mWindowManager = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                if (mWindowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                } else
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }


        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Requires tvSetor to be bound. It also writes the sector back to the prefs; while
        // listaSafxarms is still empty, it does not re-render.
        setaSetor();
        // The boxes must be opened before recuperaGruarm, because its background queries use them.
        inicializaAzure();

        // Skipped after a pause, because onResume also reloads and would otherwise start a second
        // chain.
        if (!mPausou) {
            recuperaGruarm();
        }
        return v;
    }

    private void inicializaAzure() {
        Logcat.w("renviTo", "FragmentSafxarmList - inicializaAzure() ");
        // Opens the boxes that the query methods read; levarmBox is also written by the success
        // step of gravarPost.
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments, so this menu replaces them
        // instead of joining them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_safxarm_list, menu);

        // Recolours the title of the sync item black, using a span over its whole length.
        SpannableString s = new SpannableString(menu.findItem(R.id.menu_safxarm_sincronizar).getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu.findItem(R.id.menu_safxarm_sincronizar).setTitle(s);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_safxarm_novo) {
            // Cancels the stored loading tasks; their UI-thread steps then stop the chain at their
            // isCancelled check.
            cancelarTodosAsk();
            Intent intent = new Intent(getActivity().getApplicationContext(), SafxarmActivity.class);
            intent.putExtra("id_safxarm", "");
            intent.putExtra("automatico", false);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_safxarm_sincronizar) {

            cancelarTodosAsk();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentSafxarmList - onResume()");
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // Reloads only when returning from a pause while the "nao_atualizar_historico" pref is not
        // set. The version listener is added again too, replacing the old one.
        if (mPausou && !prefs.getBoolean("nao_atualizar_historico", false)) {
            Logcat.i("renviTo", "FragmentSafxarmList - onResume() - mPausou");
            addListenerVersao();
            recuperaGruarm();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        if (mProgressDialog != null) {
            if ((mProgressDialog.isShowing())) {
                mProgressDialog.dismiss();
            }
        }
        // Marks the fragment, so the next onResume reloads and a view recreated in the meantime
        // skips its own load.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", "FragmentSafxarmList - onPause()");
        // The showcase tour is hidden and dropped unless MainActivity reports FragmentHistorico as
        // its current class.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i("renviTo", "FragmentSafxarmList - não é fragmentoHistorico(), vai remover listeners");
            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the version listener from the same path it was added to; otherwise it would keep
        // updating views of the destroyed layout.
        if (listenerVersao != null) FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
        listenerVersao = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentSafxarmList - onDestroy()");
        // Cancels the tasks still held in the task fields.
        cancelarTodosAsk();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentSafxarmList - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // The outer switch is on resultCode and the inner one on requestCode. Only code 4 with
        // RESULT_OK is handled, so a cancelled pick keeps the current sector.
        switch (resultCode) {
            case Activity.RESULT_OK: //OK
                switch (requestCode) {
                    case 4:
                        setor = data.getStringExtra("setor");
                        setaSetor();
                        break;
                }
        }
    }

    private void setaSetor() {
        if (setor != null) {
            // The mode-flag form of Html.fromHtml exists from API 24 on; older devices use the
            // one-argument form.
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
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setor", setor);
        editor.apply();
        // Re-runs the derivation and the render only when items are already loaded, so the new
        // sector filter in exibeListaGruarmsResumo takes effect at once.
        if (listaSafxarms != null && listaSafxarms.size() > 0) {
            finalizaRecuperacao();
        }
    }

    /**
     * Cancels, with interruption, every task held in the task fields. Tasks kept only in locals,
     * such as the Levarm load, the pending check and the sync steps, keep running. Errors are
     * logged and swallowed.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentSafxarmList - cancelarTodosAsk()");
        try {
            if (taskGruarm != null) {
                taskGruarm.cancel(true);
            }
            if (taskPlucol != null) {
                taskPlucol.cancel(true);
            }
            if (taskPluxqua != null) {
                taskPluxqua.cancel(true);
            }
            if (taskSafxarm != null) {
                taskSafxarm.cancel(true);
            }
            if (mProgressDialog != null) {
                if ((mProgressDialog.isShowing())) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentSafxarmList - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * From Honeycomb on, execute() runs tasks one after another, so the thread pool executor is
     * used to let them run in parallel. If starting fails, the task is cancelled, the error is
     * recorded and null is returned; every caller here ignores the return value.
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
        }
        return null;
    }

    /* ############################## RECUPERA GRUARM ##############################################*/
    private void recuperaGruarm() {
        // First link of the load chain. The query runs on the background thread and the result is
        // handed to the UI thread, which calls recuperaGruarmniv unless the task was cancelled. A
        // null or empty result still continues the chain, while an exception stops it.
        Logcat.w("renviTo", "FragmentSafxarmList - recuperaGruarm()");

        taskGruarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Assigned on the background thread and read later on the UI thread by
                    // finalizaRecuperacao.
                    listaGruarms = queryBuscaGruarm();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaGruarms == null || listaGruarms.size() == 0) {
                                Logcat.w("renviTo", "FragmentSafxarmList - Gruarms NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentSafxarmList - Gruarm encontrada");
                            }
                            recuperaGruarmniv();
                        }
                    });//ui Thread
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - Erro no recuperaGruarm()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if ((mProgressDialog.isShowing())) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskGruarm);
    }

    private List<Gruarm> queryBuscaGruarm() {
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaGruarm()  ");
        List<Gruarm> listaItens = null;
        try {
            // Selects the non-deleted Gruarm rows of the current empresa. Any query error returns
            // null, which the chain treats like finding no rows.
            Query<Gruarm> query = gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarm_.deleted.equal(false))).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaGruarm() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    /* ############################## RECUPERA GRUARMNIV ###########################################*/
    private void recuperaGruarmniv() {
        Logcat.w("renviTo", "FragmentSafxarmList - recuperaGruarmniv()");
        // Reuses the taskGruarm field and replaces the finished Gruarm task, so cancelarTodosAsk
        // cancels this one.
        taskGruarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGruarmniv = queryBuscaGruarmniv();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaGruarmniv == null || listaGruarmniv.size() == 0) {
                                Logcat.w("renviTo", "FragmentSafxarmList - Gruarmniv NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentSafxarmList - Gruarmniv encontrada");
                            }
                            recuperaSafxarm();
                        }
                    });//ui Thread
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - Erro no recuperaGruarmniv()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if ((mProgressDialog.isShowing())) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskGruarm);
    }

    private List<Gruarmniv> queryBuscaGruarmniv() {
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaGruarmniv() ");
        List<Gruarmniv> listaItens = null;
        try {
            // Same scope as the Gruarm query: the current empresa, deleted rows excluded.
            Query<Gruarmniv> query = gruarmnivBox.query(Gruarmniv_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarmniv_.deleted.equal(false))).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaGruarmniv() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    /* ############################## RECUPERA SAFXARM ##############################################*/
    private void recuperaSafxarm() {
        Logcat.w("renviTo", "FragmentSafxarmList - recuperaSafxarm()");
        // Kept in taskSafxarm so cancelarTodosAsk can stop it; its UI step starts recuperaLevarm.
        taskSafxarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxarms = queryBuscaSafxarm();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxarms == null || listaSafxarms.size() == 0) {
                                Logcat.w("renviTo", "FragmentSafxarmList - Safxarms NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentSafxarmList - Safxarm encontrada");
                            }
                            recuperaLevarm();
                        }
                    });//ui Thread
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - Erro no recuperaSafxarm()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if ((mProgressDialog.isShowing())) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskSafxarm);
    }

    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaSafxarm() ");
        List<Safxarm> listaItens = null;
        try {
            // Selects by safra rather than empresa; Safxarm and Levarm rows are scoped to the
            // current safra of appGeral.
            Query<Safxarm> query = safxarmBox.query(Safxarm_.id_safra.equal(appGeral.getId_safra()).and(Safxarm_.deleted.equal(false))).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaSafxarm() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    /* ############################## RECUPERA LEVARM ##############################################*/
    private void recuperaLevarm() {
        Logcat.w("renviTo", "FragmentSafxarmList - recuperaLevarm()");
        // Kept only in a local, so cancelarTodosAsk cannot reach it. Its UI step has no
        // isCancelled check and always moves on to verificaPendenciasSincronizacao.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaLevarms = queryBuscaLevarm();
                    getActivity().runOnUiThread(() -> {
                        if (listaLevarms == null || listaLevarms.size() == 0) {
                            Logcat.w("renviTo", "FragmentSafxarmList - Levarms NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentSafxarmList - Levarm encontrada");
                        }
                        verificaPendenciasSincronizacao();

                    });//ui Thread
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - Erro no recuperaLevarm()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if ((mProgressDialog.isShowing())) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    private List<Levarm> queryBuscaLevarm() {
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm() ");
        List<Levarm> listaItens = null;
        try {
            // Ordered by data ascending; finalizaRecuperacao sorts each Safxarm's slice again with
            // Levarm's own ordering.
            Query<Levarm> query = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and(Levarm_.deleted.equal(false))).order(Levarm_.data).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    /*################# VERIFICA PENDENCIAS SINCRONIZACAO ######################*/
    private void verificaPendenciasSincronizacao() {
        Logcat.w("renviTo", "FragmentSafxarmList - verificaPendenciasSincronizacao()");
        // Counts the Levarm rows of this safra that are still waiting to be sent, sets either the
        // pending banner or the grey notice, and then calls finalizaRecuperacao. It ends both the
        // load chain and every sync run, so the banner reflects the rows flagged during a run.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Levarm> lista = queryBuscaLevarmPendentes();
                    getActivity().runOnUiThread(() -> {
                        // The fragment may be detached by the time this runs. When the activity is
                        // gone, both the banner work and finalizaRecuperacao are skipped.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (lista == null || lista.size() == 0) {
                                Logcat.w("renviTo", "FragmentSafxarmList - verificaPendenciasSincronizacao N" +
                                        "ÃO encontradas");
                                lnProgresso.setVisibility(View.GONE);
                            } else {
                                Logcat.w("renviTo", "FragmentSafxarmList - verificaPendenciasSincronizacao pendente encontrada qtde: " + lista.size());
                                List<Levarm> listaLevarmsEnviar = new ArrayList<>();
                                List<Levarm> listaLevarmsBloqueadas = new ArrayList<>();
                                for (Levarm levarm : lista) {
                                    try {
                                        Logcat.w("renviTo", "FragmentSafxarmList - Levarm pendente id= " +
                                                levarm.getId() + " " + levarm.getDataString() + " inseriu=" + levarm.isInseriu() + " atualizou=" + levarm.isAtualizou());
                                        // Rows already posted and flagged emProcessamento are
                                        // counted apart from the rows a new sync would send.
                                        if (levarm.getEmProcessamento()) {
                                            listaLevarmsBloqueadas.add(levarm);
                                        } else {
                                            listaLevarmsEnviar.add(levarm);
                                        }
                                    } catch (Exception e) {
                                        Logcat.w("renviTo", "FragmentSafxarmList - Levarm pendente erro: " + e.getMessage());
                                    }
                                }
                                // Example: with 5 pending rows of which 2 are flagged, the banner
                                // shows the pending text, then 5, the pendente word, and then 2
                                // with the emprocessamento word. The number shown is lista.size(),
                                // which includes the flagged rows.
                                if (listaLevarmsEnviar.size() > 0) {
                                    String levarmBloqueado = "";
                                    if (listaLevarmsBloqueadas.size() > 0) {
                                        levarmBloqueado = " " + listaLevarmsBloqueadas.size() + " " + getString(R.string.emprocessamento) + ".";
                                    }
                                    progressBar.setVisibility(View.GONE);

                                    tvStatusAtualizacao.setText(getResources().getString(R.string.itens_pendentes_sincronizacao) + " " + lista.size() + " " + getString(R.string.pendente) + "." + levarmBloqueado);
                                    lnProgresso.setVisibility(View.VISIBLE);
                                    lnAviso.setVisibility(View.GONE);
                                } else if (listaLevarmsBloqueadas.size() > 0) {
                                    tvAviso.setText(listaLevarmsBloqueadas.size() + " " + getString(R.string.emprocessamento) + ".");
                                    lnAviso.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs whether or not pending rows were found, so the list is rendered
                            // at the end of both the load chain and a sync run.
                            finalizaRecuperacao();
                        }
                    });//ui Thread
                } catch (Exception e) {
                    // On failure the chain stops before finalizaRecuperacao, and only the progress
                    // banner is hidden.
                    appGeral.gravarErro("FragmentSafxarmList Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentSafxarmList - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (lnProgresso != null) {
                                if (lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    private List<Levarm> queryBuscaLevarmPendentes() {
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarmIds() ");
        List<Levarm> listaItens = null;
        try {
            // Pending means inseriu or atualizou is set, for any user and regardless of
            // emProcessamento. The banner can therefore count more rows than
            // queryBuscaLevarmPendente selects for sending.
            Query<Levarm> query = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and(Levarm_.inseriu.equal(true).or(Levarm_.atualizou.equal(true)))).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    /**
     * Builds the derived fields of every Safxarm from the lists loaded by the chain, then
     * re-renders. It does nothing but dismiss the progress dialog while listaSafxarms is null. It
     * also runs again from setaSetor, so it must cope with being repeated on the same items.
     */
    private void finalizaRecuperacao() {
        // Rebuilds the group spinner from the freshly loaded Gruarm rows, with the placeholder
        // first.
        if (listaSafxarms != null) {
            mListGruarm.clear();
            mListGruarm.add(new Gruarm("- Todos", "- Todos"));
            if (listaGruarms != null && listaGruarms.size() > 0) {
                mListGruarm.addAll(listaGruarms);
            }
            GruarmItemAdapter adapter2 = new GruarmItemAdapter(getActivity(), mListGruarm);
            sp_gruarm.setAdapter(adapter2);
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // Restores the saved group by id. If that id is no longer in the list, setSelection is
            // not called.
            if (!prefs.getString("id_gruarm_safxarm", "- Todos").equals("- Todos")) {
                int i = 0;
                for (Gruarm gruarm : mListGruarm) {
                    if (gruarm.getId().equals(prefs.getString("id_gruarm_safxarm", "- Todos"))) {
                        sp_gruarm.setSelection(i);
                        break;
                    }
                    i++;
                }
            } else {
                sp_gruarm.setSelection(0);
            }

            // For each item, attaches its Gruarm, its Levarm rows, the quantity and level of the
            // first reading, and the days since that reading. A step that throws or finds no match
            // leaves the item's earlier value in place.
            for (Safxarm item : listaSafxarms) {
                if (listaGruarms != null) {
                    try {
                        // findFirst().get() throws when no Gruarm has the item's id_gruarm; the
                        // empty catch then keeps the Gruarm set on an earlier run.
                        item.setGruarm(StreamSupport.stream(listaGruarms).filter(o -> o.getId().equals(item.getId_gruarm())).findFirst().get());
                    } catch (Exception e) {
                    }

                }
                if (listaLevarms != null) {
                    // Scans all Levarm rows once per item, so S items and L rows cost S×L
                    // comparisons. The slice is then sorted by Levarm's natural order.
                    item.setLevarmList(StreamSupport.stream(listaLevarms).filter(o -> o.getId_safxarm().equals(item.getId())).collect(Collectors.toList()));
                    Collections.sort(item.getLevarmList());
                }
                if (item.getLevarmList() != null && item.getLevarmList().size() > 0) {
                    try {
                        // The first element after that sort supplies the quantity, the level and
                        // the day count.
                        Levarm ultimoLevarm = item.getLevarmList().get(0);
                        item.setQuantidade(ultimoLevarm.getQuantidade());
                        if (listaGruarmniv != null && listaGruarmniv.size() > 0 && item.getId_gruarm() != null) {
                            // A level matches when it belongs to the item's group and its
                            // inclusive range quaini..quafin contains the reading's quantity; the
                            // first match wins. Example: quantity 5 with ranges 0-3 and 4-10 picks
                            // 4-10. Quantity 11 matches neither range, so the level is left
                            // unchanged.
                            List<Gruarmniv> listaNiveis = StreamSupport.stream(listaGruarmniv).filter(o -> o.getId_gruarm().equals(item.getId_gruarm()) && (o.getQuaini() <= ultimoLevarm.getQuantidade() && o.getQuafin() >= ultimoLevarm.getQuantidade())).collect(Collectors.toList());

                            if (listaNiveis.size() > 0) {
                                item.setGruarmniv(listaNiveis.get(0));
                            }
                        }
                        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date dataAtual = new Date();
                        Date dataLevarm = ultimoLevarm.getData();

                        // Formatting both dates as dd/MM/yyyy and parsing them back drops the time
                        // of day, so the difference counts calendar days. Example: today at 08:00
                        // on 10/03 against a reading at 23:00 on 07/03 gives 3 days, not 2.
                        // Math.abs makes a future-dated reading count the same way.
                        long diferencaMs = Math.abs(dateFormat.parse(dateFormat.format(dataAtual)).getTime() - dateFormat.parse(dateFormat.format(dataLevarm)).getTime());
                        long dias = diferencaMs / (1000L * 60L * 60L * 24L);
                        item.setDias((int) dias);
                    } catch (Exception e) {
                    }
                } else {
                    // -1 marks items with no reading, which keeps them apart from items read today
                    // (0).
                    item.setDias(-1);
                }
            }
            // Renders only after every item has its derived fields, because the sorts and the
            // adapter read them.
            exibeListaGruarmsResumo();
        } else {
            if (mProgressDialog != null) {
                if ((mProgressDialog.isShowing())) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Filters listaSafxarms by sector and group, sorts the result by the chosen order and installs
     * a fresh adapter. Spinner callbacks call it too; before loading, listaSafxarms is the empty
     * initial list, so an empty list is shown.
     */
    private void exibeListaGruarmsResumo() {
        if (listaSafxarms != null) {
            Logcat.i("renviTo", "FragmentSafxarmList - exibeListaGruarmsResumo() - Qtde:" + listaSafxarms.size());
            List<Safxarm> lista = new ArrayList<>();
            for (Safxarm item : listaSafxarms) {
                if ((setor == null || setor.equals("Todos")) && item.isAtivo()) {
                    lista.add(item);
                } else if (item.getSetor() != null && setor != null && (setor.equals(item.getSetor()) || item.getSetor().equals("Favorito")) && item.isAtivo()) {
                    lista.add(item);
                }
            }

            //Verificando se foi selecionada gruarm
            if (mListGruarm != null && mListGruarm.size() > 0 && sp_gruarm.getSelectedItemPosition() > 0 && lista.size() > 0) {
                // Position 0 is the placeholder, so this filter applies only to a real group; an
                // item stays when its id_gruarm equals that group's id.
                lista = StreamSupport.stream(lista).filter(o -> mListGruarm.get(sp_gruarm.getSelectedItemPosition()).getId().equals(o.getId_gruarm())).collect(Collectors.toList());
            }
            // Positions 0 to 5 pair with the six labels in mListOrdem. Any other position leaves
            // the filtered order unchanged.
            if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 0) {
                Collections.sort(lista, new SortDiasDescrecent());
            } else if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 1) {
                Collections.sort(lista, new SortDias());
            } else if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 2) {
                Collections.sort(lista, new SortQuantidadeDescrecent());
            } else if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 3) {
                Collections.sort(lista, new SortQuantidade());
            } else if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 4) {
                Collections.sort(lista, new SortCrescente());
            } else if (mListOrdem != null && mListOrdem.size() > 0 && sp_ordem.getSelectedItemPosition() == 5) {
                Collections.sort(lista, new SortDeCrescente());
            }

            // A new adapter is created on every render, so the click listener below has to be set
            // each time.
            adapterList = new SafxarmListAdapter(getActivity().getApplicationContext(), lista);
            recyclerview.setAdapter(adapterList);
            adapterList.notifyDataSetChanged();

            // adapterList.lista is the filtered and sorted list the adapter shows, so the position
            // maps to the tapped item, not to listaSafxarms.
            adapterList.SetOnItemClickListener(position -> {
                try {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
                    // Empties the saved tab position before opening the detail screen. Exceptions
                    // raised while starting it are swallowed.
                    editor.putString("posicao_tab_safxarm", "");
                    editor.apply();
                    cancelarTodosAsk();
                    Intent intent = new Intent(getActivity().getApplicationContext(), SafxarmActivity.class);
                    intent.putExtra("id_safxarm", adapterList.lista.get(position).getId());
                    intent.putExtra("automatico", false);
                    startActivity(intent);
                } catch (Exception e) {
                }
            });

        }

        // Runs even when listaSafxarms is null, so any progress dialog ends when a render
        // finishes.
        if (mProgressDialog != null) {
            if ((mProgressDialog.isShowing())) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Subscribes to the "informacoes/versao" node of the realtime database. On each change it
     * compares the "atual" child with a fixed number in the code; when atual is greater, it shows
     * the update banner filled from the "nome" and "data" children.
     */
    @SuppressLint("SetTextI18n")
    private void addListenerVersao() {
        if (FirebaseDatabase.getInstance() != null) {
            // Removing the previous listener first stops the re-registration in onResume from
            // stacking two listeners on the node.
            if (listenerVersao != null) FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Log.w("renviTo", "FragmentSafxarmList - onDataChange VERSAO ");
                        try {
                            if (snapshot.child("atual").getValue() != null) {
                                // A non-numeric atual throws NumberFormatException, which the
                                // catch logs and records. A missing nome or data child also lands
                                // there, through toString on null.
                                int versaoAtual = Integer.parseInt(snapshot.child("atual").getValue().toString());
                                if (434 < versaoAtual) {
                                    if (snapshot.child("nome").getValue().toString() != null && !"7.4.1".toLowerCase().contains("beta")) {
                                        lnAtualizarVersao.setVisibility(View.VISIBLE);
                                        tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", snapshot.child("nome").getValue().toString(), snapshot.child("data").getValue().toString()));
                                    }
                                } else {
                                    // Hidden again when the published number is not above the
                                    // fixed one, so a later change can clear the banner.
                                    lnAtualizarVersao.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            Log.w("renviTo", "FragmentSafxarmList - onDataChange VERSAO - Erro: " + e.getMessage());
                            if (appGeral != null) {
                                appGeral.gravarErro("FragmentSafxarmList - onDataChange VERSAO - Erro:\n" + e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
    }


 /*#########################  SINRONIZACAO  #####################################*/

    private List<Levarm> queryBuscaLevarmPendente() {
        // Selects what a sync run sends: rows of this safra and the current user, not yet flagged
        // emProcessamento, with inseriu or atualizou set.
        Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm() ");
        List<Levarm> listaItens = null;
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm()");
            Query<Levarm> query = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and
                    (Levarm_.id_usuario.equal(appGeral.getId_usuario())).and
                            (Levarm_.emProcessamento.equal(false)).and(Levarm_.inseriu.equal(true).or(Levarm_.atualizou.equal(true)))).build();
            listaItens = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentSafxarmList - queryBuscaLevarm() ERRO: " + e.getMessage());
        }
        return listaItens;
    }

    private void iniciaNovo() {
        // Entry point of a sync run, reached from the banner clicks. Offline, it shows an alert
        // that leaves the banner as it is. Online, it records the start time under
        // dataUltimaSincronizacaoLong and shows the spinner before querying.
        Logcat.w("renviTo", "FragmentSafxarmList - iniciaNovo()");
        if (!appGeral.isOnline(getActivity())) {
            mostraAlertProblemaSemFechar(getResources().getString(R.string.atencao), getResources().getString(R.string.internet_necessaria));
        } else {
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("dataUltimaSincronizacaoLong", new Date().getTime());
            editor.apply();
            // An assignment rather than an append, so each run's summary starts afresh.
            mensagensSincronizacao = "Iniciando, está com internet.";
            tvStatusAtualizacao.setText(getText(R.string.sincronizando) + " Etapa 0 - Novo");
            progressBar.setVisibility(View.VISIBLE);
            iniciaEnvioLevarmPendente();
        }
    }

    private void iniciaEnvioLevarmPendente() {
        // Queries the rows to send off the main thread, then continues on the UI thread with etapa
        // "levarm", whether or not any rows were found.
        Logcat.w("renviTo", "FragmentSafxarmList - iniciaEnvioLevarmPendente()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // gravarPost later flags and stores these same objects, so this field must not
                    // change until that step.
                    listaLevarmPendentes = queryBuscaLevarmPendente();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaLevarmPendentes == null || listaLevarmPendentes.size() == 0) {
                                Logcat.w("renviTo", "FragmentSafxarmList - iniciaEnvioLevarmPendente N" +
                                        "ÃO encontradas");

                                tvStatusAtualizacao.setText(getText(R.string.sincronizando) + "  - Levantamentos não encontrados");
                            } else {
                                Logcat.w("renviTo", "FragmentSafxarmList - iniciaEnvioLevarmPendente pendente encontrada qtde: " + listaLevarmPendentes.size());

                                tvStatusAtualizacao.setText(getText(R.string.sincronizando) + "  - Levantamentos Encontrados");
                                mensagensSincronizacao += "<br>Levantamentos pendentes: " + listaLevarmPendentes.size() + ".";
                            }
                            continuaGravacaoPost("levarm");
                        }
                    });//ui Thread
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentSafxarmList Erro no iniciaEnvioLevarmPendente()<br><br>" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentSafxarmList - Erro no iniciaEnvioLevarmPendente()<br><br>" + e.getMessage());
                            if (lnProgresso != null) {
                                if (lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    private void continuaGravacaoPost(String etapa) {
        // Step dispatcher of a sync run. An etapa containing "falha" ends the run with the error
        // alert. "levarm" posts the pending rows or, if there are none, goes on to "finalizacao".
        // Any other etapa, such as "observacao" or "finalizacao", ends the run with the success
        // alert. Every ending re-runs verificaPendenciasSincronizacao so the banner shows what is
        // left.
        Logcat.w("renviTo", "FragmentSafxarmList - continuaGravacaoPost() ");

        if (etapa.contains("falha")) {
            // Example: a failed post for the Levantamento etapa arrives as "falhaLevantamento".
            // The summary gets "FALHOU no Levantamento." and the alert shows Levantamento as the
            // code.
            mensagensSincronizacao += "<br>FALHOU no " + etapa.replace("falha", "") + ".";
            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.aconteceu_problema_codigo) + " " + etapa.replace("falha", ""));
            verificaPendenciasSincronizacao();
        } else {
            boolean aguardando = false;
            // aguardando is true while a post is in flight, whose callback then calls back into
            // this method with the next etapa, or when the nested call below already ended the run.
            if (etapa.equals("levarm")) {
                if (listaLevarmPendentes != null && listaLevarmPendentes.size() > 0) {
                    aguardando = true;
                    try {
                        Gson gson = new Gson();
                        // Gson serialises the whole list as one JSON array, so all pending rows go
                        // out in a single post.
                        String jsonGerado = gson.toJson(listaLevarmPendentes);
                        Logcat.w("renviTo", "FragmentSafxarmList - listaLevarmPendentes levarm gerado json ");
                        gravarPost("levarm", "Levantamento", jsonGerado);
                    } catch (Exception e) {
                        Logcat.w("renviTo", "FragmentSafxarmList - listaLevarmPendentes levarm gerado ERRO json\n" + e.getMessage());
                        appGeral.gravarErro("FragmentSafxarmList - listaLevarmPendentes levarm gerado ERRO json\n" + e.getMessage());
                    }
                } else {
                    aguardando = true;
                    // With nothing to send, this nested call ends the run itself. aguardando stays
                    // true so the code below does not end it a second time.
                    continuaGravacaoPost("finalizacao");
                }
            }

            if (!aguardando) { // se chegou aqui atualizou vai voltar pra atualizações

                // Hides the banner before the alert; verificaPendenciasSincronizacao shows it
                // again if sendable rows remain.
                lnProgresso.setVisibility(View.GONE);
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.sincronizado).toString() + "<br><br>" + mensagensSincronizacao);
                verificaPendenciasSincronizacao();
            }
        }
    }

    /**
     * Posts jsonGerado to the fixed server endpoint on a background thread, with tabela as the
     * query parameter. tabela selects the next step on success, and etapa is the label used in the
     * messages and in the failure step name.
     */
    public void gravarPost(String tabela, String etapa, String jsonGerado) {
        Logcat.w("renviTo", "FragmentSafxarmList - gravarPost() ");
        AsyncTask<Void, Void, Void> task_gravarPost = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                HttpURLConnection client = null;
                try {
                    URL url = null;
                    try {
                        url = new URL("https://relatorio.servidor.example/postvalorfirestore?tabela=" + tabela);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    client = (HttpURLConnection) url.openConnection( );
                    client.setRequestMethod("POST");
                    client.setRequestProperty("Content-type", "application/json");
                    client.setDoOutput(true);
                    // getOutputStream already opens the connection, so the later connect() adds
                    // nothing. getInputStream throws for an error status, which sends the run to
                    // the catch.
                    PrintStream output = new PrintStream(client.getOutputStream( ));
                    output.println(jsonGerado);
                    output.close();
                    client.connect( );
                    Scanner resposta = new Scanner (client.getInputStream( ));
                    // Only the first whitespace-separated token of the reply is logged, and its
                    // content is not checked. An empty body makes next() throw, which also counts
                    // as a failure.
                    Logcat.w("renviTo", "FragmentSafxarmList - jsonDeResposta() " + resposta.next());
                    resposta.close();
                    mensagensSincronizacao += "\nGravou no servidor sucesso: " + etapa+".";
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            Logcat.w("renviTo", "FragmentSafxarmList - TERMINOUU ");
                            if (tabela.equals("levarm")) {
                                // On success every sent row is flagged emProcessamento and stored.
                                // This removes it from the next run's query and counts it as
                                // blocked in the banner.
                                StreamSupport.stream(listaLevarmPendentes).forEach(obj -> obj.setEmProcessamento(true));
                                levarmBox.put(listaLevarmPendentes);
                                // continuaGravacaoPost has no posting branch for "observacao", so
                                // this call ends the run with the success alert.
                                continuaGravacaoPost("observacao");
                            }else if (tabela.equals("observacao")) {
                                continuaGravacaoPost("finalizacao");
                            }
                        }
                    });//ui Thread
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentSafxarmList - ERRO " + e.getMessage());
                    mensagensSincronizacao += "\nFalhou no servidor: " + etapa+".";
                    appGeral.gravarErro("Erro ao gravar post manual: " + etapa + e.getMessage());
                    // Leads to the failure branch, whose alert is posted to the UI thread by
                    // mostraAlertProblema.
                    continuaGravacaoPost("falha" + etapa);
                } finally {
                    // Runs on both paths, after the success step has been handed to the UI thread.
                    if (client != null) {
                        client.disconnect();
                    }
                }
                return null;
            }
        };
        runAsyncTask(task_gravarPost);
    }

    /**
     * Shows one alert at a time with an HTML message; its OK button also hides the progress
     * banner. Calls made while an alert is up are dropped, not queued.
     */
    private void mostraAlertProblema(String titulo, String mensagem) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (!mensagemAlertaAberta) {
                try {
                    // Set before posting, so a second call arriving before the runnable executes
                    // is dropped as well.
                    mensagemAlertaAberta = true;
                    getActivity().runOnUiThread(() -> {
                        mensagemAlertaAberta = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(titulo);
                        builder.setMessage(Html.fromHtml(mensagem));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                            dialog.cancel();
                            mensagemAlertaAberta = false;
                            lnProgresso.setVisibility(View.GONE);
                        });
                        AlertDialog alerta = builder.create();
                        alerta.show();
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Same as mostraAlertProblema, except that OK leaves the progress banner as it is. It is used
     * for the offline case, where no run was started.
     */
    private void mostraAlertProblemaSemFechar(String titulo, String mensagem) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (!mensagemAlertaAberta) {
                try {
                    mensagemAlertaAberta = true;
                    getActivity().runOnUiThread(() -> {
                        mensagemAlertaAberta = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(titulo);
                        builder.setMessage(Html.fromHtml(mensagem));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                            dialog.cancel();
                            mensagemAlertaAberta = false;
                        });
                        AlertDialog alerta = builder.create();
                        alerta.show();
                    });
                } catch (Exception e) {

                }
            }
        }
    }

}
