/*
 * Shows a RecyclerView of Estoque records read from ObjectBox for the current empresa and filial,
 * narrowed by a search text and an optional Clapro picked in ClaprolistActivity. onCreateView
 * restores the session ids from SharedPreferences when MyApp lacks them. It then starts a chain of
 * background tasks: recuperaProduto, recuperaClapro, recuperaLocest, recuperaEstoque and
 * recuperaFilxusuxlocest each store a query result in a field and start the next step on the UI
 * thread. finalizaRecuperacao joins those fields into per-Locest Estoque lists and hands them to
 * setaAdapterEstoque. Tapping an Estoque whose Locest has abastecimento set writes its ids to
 * SharedPreferences and opens AbastecimentoActivity.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EstoqueAdapter;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The list fields are filled by the background chain and read later on the UI thread by
 * finalizaRecuperacao; nothing here clears them, so each new run simply overwrites the previous
 * results.
 */
public class FragmentEstoqueList extends Fragment {

    /**
     * Prefix used in most log messages and in the text passed to gravarErro, so entries can be
     * traced back to this screen.
     */
    private static final String tagClasse = "FragmentEstoqueList";

    public String situacao;
    public String id_quadra;
    public String id_tipati;
    public String descricao_quadra;
    public String descricao_tipati;
    public String setor;

    /**
     * Set in onPause and checked in onResume, so the alterou_ordser reset in onResume happens only
     * when the fragment comes back from a pause, not on its first resume.
     */
    private boolean mPausou = false;

    private MyApp appGeral;

    private RecyclerView recyclerview;
    private LinearLayout lnClapro;
    private TextView tvClapro;
    private EditText editPesquisar;

    private Box<Locest> locestBox;
    private Box<Produto> produtoBox;
    private Box<Estoque> estoqueBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Clapro> claproBox;

    /**
     * Lookup table used by finalizaRecuperacao to resolve Produto objects by id; it stays null
     * when the query failed, and every use checks for that.
     */
    private List<Produto> listaProdutos;

    private EstoqueAdapter adapter;

    private LinearLayout lnProgresso;

    /**
     * listaLocests holds every non-deleted Locest of the filial; listaLocestsFiltrada is the
     * subset allowed by listaFilxusuxlocest and is rebuilt on each finalizaRecuperacao run.
     */
    private List<Locest> listaLocests;
    private List<Locest> listaLocestsFiltrada;
    private List<Estoque> listaEstoques;
    private List<Estoque> listaEstoquesFiltrado;
    private List<Filxusuxlocest> listaFilxusuxlocest;
    private List<Clapro> listaClapros;

    /**
     * Null or empty means no class filter; otherwise only Estoque entries whose Produto has this
     * id_clapro are kept.
     */
    private String id_clapro = null;
    private Clapro clapro;
    /**
     * Remembers the Locest shown by the last setaAdapterEstoque call, so a re-filter triggered by
     * the search box or a class change keeps the same view; null means all Locests.
     */
    private String id_locest_filtrado;

    private TextView tvDescricaoLocal;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, and
        // does so again each time a fragment instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo",  "FragmentEstoqueList - onCreate");

        // Firebase only accepts persistence settings before the database instance is first used,
        // so a later call throws; the failure is logged and the screen carries on.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_estoque_lista,
                container, false);
        // Needed so onCreateOptionsMenu below is called and can clear the menu.
        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        appGeral = (MyApp) getActivity().getApplicationContext();
        appGeral.cancelarTodasSincronizacoes();
        final SharedPreferences preferencias = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // After a process restart MyApp can lose its session ids; if any of the four is missing,
        // all of them are reloaded from SharedPreferences, because the queries below filter by
        // id_empresa, id_filial and id_usuario.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(preferencias.getString("id_filial", null));
            appGeral.setUsuario_nome(preferencias.getString("usuario_nome", null));
            appGeral.setId_safra(preferencias.getString("id_safra", null));
            appGeral.setId_empresa(preferencias.getString("id_empresa", null));
            appGeral.setId_usuario(preferencias.getString("id_usuario", null));
            // Default of 20 is used only when the key was never saved.
            MyApp.distancia_pontos = preferencias.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Reread on every view creation; the current static value is the fallback when the key is
        // absent.
        MyApp.dias_proximo = preferencias.getInt("dias_curto_prazo", MyApp.dias_proximo);

        // The button belongs to the host activity and is hidden here, but its click listener is
        // still replaced so that it opens OrdserdetActivity if it is ever shown.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.hide();

        fab.setOnClickListener(view1 -> {
            Logcat.i("renviTo", tagClasse + " - fab.setOnClickListener");
            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // These keys are reset before OrdserdetActivity starts, so it does not find values
            // left behind by an earlier flow.
            editor.putBoolean("dinamico_produto", false);
            editor.putBoolean("dinamico", false);
            editor.putString("id_ordser", null);
            editor.putString("codigo", null);
            editor.putBoolean("dashboard_ordser", false);
            editor.putInt("posicao_vazao_produto", 0);
            editor.apply();
            startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class));
        });

        // The host activity's floating menu is hidden as well; this screen uses neither control.
        FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        LinearLayout lnAtualizarVersao = view.findViewById(R.id.lnAtualizarVersao);
        lnProgresso = view.findViewById(R.id.lnProgresso);

        // Runs only while MainActivity has no showcaseView; it tries the market: scheme first and
        // falls back to the store web page when no app handles that scheme.
        lnAtualizarVersao.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK");
            if (((MainActivity) getActivity()).showcaseView == null) {
                try {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null) {
                        appGeral.gravarErro(tagClasse + " - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                    }
                }
            }
        });

        tvClapro =  view.findViewById(R.id.tvClapro);
        lnClapro = view.findViewById(R.id.lnClapro);
        // Request code 4 is the one onActivityResult matches to read the chosen id_clapro;
        // exibirTodos is passed as true, and setFlags(0) leaves the intent with no launch flags.
        lnClapro.setOnClickListener(v -> {
            Intent iClaprolista = new Intent(getActivity(), ClaprolistActivity.class);
            iClaprolista.putExtra("exibirTodos", true);
            iClaprolista.setFlags(0);
            startActivityForResult(iClaprolista, 4);
        });

        editPesquisar = view.findViewById(R.id.editPesquisar);
        // Each edit reruns finalizaRecuperacao over the lists already in memory, with no new
        // database query; before the Locest query has returned it does nothing.
        editPesquisar.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable s) {
                finalizaRecuperacao();
            }

            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });

        tvDescricaoLocal = view.findViewById(R.id.tvDescricaoLocal);

        // Sign-in, when needed, is asynchronous, and the access record below is written without
        // waiting for it; both outcomes are only logged.
        if (FirebaseAuth.getInstance() != null) {

            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("usuario@example.com", "PASSWORD_PLACEHOLDER")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                            }
                        });
            }

            // Access record with the current time in milliseconds, the day formatted as
            // dd/MM/yyyy, the session ids, the preference values for email and filial_nomfan, and
            // fixed tela and versao values.
            Map<String, Object> userAcessos = new HashMap<>();
            userAcessos.put("data", new Date().getTime());
            userAcessos.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            userAcessos.put("id_usuario", appGeral.getId_usuario());
            userAcessos.put("nome_usuario", appGeral.getUsuario_nome());
            userAcessos.put("email", preferencias.getString("email", null));
            userAcessos.put("filial_nomfan", preferencias.getString("filial_nomfan", null));
            userAcessos.put("id_filial", appGeral.getId_filial());
            userAcessos.put("id_empresa", appGeral.getId_empresa());
            userAcessos.put("tela", "ordser");
            userAcessos.put("versao", 434);
            // Added to the useracessos collection; success and failure only produce log lines, so
            // nothing on screen depends on the write.
            FirebaseFirestore.getInstance().collection
                    ("useracessos").add(userAcessos)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written " + tagClasse + " with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }

        recyclerview = view.findViewById(R.id.rc_quadra);

        // A layout that contains tvTablet gets a two-column grid; any other layout gets one column
        // only when the rotation is ROTATION_0, and two columns for every other rotation, 180
        // included.
        if (view.findViewById(R.id.tvTablet) != null) {
            // tablet
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            // celular
            Display display = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            if (display.getRotation() == Surface.ROTATION_0) {//vertical
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {//horizontal
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The boxes must be assigned before recuperaProduto starts, because the query methods use
        // them from background threads.
        locestBox = ObjectBox.get().boxFor(Locest.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);

        // The view is returned at once while loading continues in the background; lnProgresso is
        // hidden at the end of setaAdapterEstoque.
        recuperaProduto();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, including any the host activity added, so the
        // screen shows no menu items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        final SharedPreferences preferencias = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The inner check only writes a log line; whatever the other flags hold, alterou_ordser is
        // reset to false and mPausou cleared, so the reset runs once per pause.
        if (mPausou) {
            Logcat.i("renviTo", tagClasse + " - retornou do pause()");
            SharedPreferences preferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if (!preferences.getBoolean("alterou_ordser", false) && !preferencias.getBoolean("nao_atualizar_historico", false)) {
                Logcat.i("renviTo", tagClasse + " - onResume() - mPausou");
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("alterou_ordser", false);
            editor.apply();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        // The flag is set before the superclass call, so it is already true by the time onResume
        // can run.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Only RESULT_OK with request code 4 is handled; any other combination leaves the current
        // class filter untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 4:
                        id_clapro = data.getStringExtra("id_clapro");
                        // A missing or empty id clears the class filter; otherwise the Clapro is
                        // looked up in listaClapros, which the chain loaded earlier.
                        if (id_clapro == null || id_clapro.isEmpty()) {
                            clapro = null;
                        } else {
                            clapro = Clapro.recuperaList(listaClapros, id_clapro);
                        }
                        // The label is updated first and the list is then re-filtered with the new
                        // id_clapro, keeping the Locest selection stored in id_locest_filtrado.
                        setaClapro();
                        finalizaRecuperacao();
                        break;
                }
        }
    }

    /**
     * With no class, or a Clapro without an id, the label is just the classe string; otherwise it
     * becomes that string followed by ": " and the class description.
     */
    private void setaClapro() {
        if (clapro == null || clapro.getId() == null) {
            tvClapro.setText(getText(R.string.classe));
        } else {
            String descricao = clapro.getDescricao();
            tvClapro.setText(getText(R.string.classe) + ": " + descricao);
        }
    }

    /**
     * On API 11 and above, tasks go to the thread pool instead of the serial default executor;
     * since each link of the chain starts the next only after its query returns, the queries still
     * run one after another.
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First link of the load chain: the query runs on a background thread and its result is stored
     * in the field before the UI-thread block reads it and starts recuperaClapro.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // queryBuscaProduto returns null instead of throwing, so a failed query still
                    // lets the chain continue with no products.
                    listaProdutos = queryBuscaProduto();

                    // If the fragment is detached, getActivity() is null; the exception lands in
                    // the catch below and the chain stops at this step.
                    getActivity().runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }
                        recuperaClapro();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Only non-deleted Produto rows of the current empresa are returned; on any query error the
     * result is null, which callers treat the same as empty.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second link: loads Clapro rows for the class lookup in onActivityResult, then starts
     * recuperaLocest.
     */
    private void recuperaClapro() {
        Logcat.w("renviTo", tagClasse + " - recuperaClapro()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaClapros = queryBuscaClapro();

                    getActivity().runOnUiThread(() -> {
                        // The next link is started only while this task is not cancelled.
                        if (!isCancelled()) {
                            if (listaClapros == null || listaClapros.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Clapros NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Clapro encontrada");
                            }
                            recuperaLocest();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaClapro()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Non-deleted Clapro rows of the current empresa, or null on error.
     */
    private List<Clapro> queryBuscaClapro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaClapro() ");
        try {
            return claproBox.query(
                    Clapro_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Clapro_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaClapro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third link: loads Locest rows, then starts recuperaEstoque; unlike the first two steps, the
     * query filters by filial rather than empresa.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaLocests = queryBuscaLocest();

                    getActivity().runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        }
                        recuperaEstoque();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Non-deleted Locest rows of the current filial, or null on error; finalizaRecuperacao does
     * nothing while this list is null.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth link: loads Estoque rows, then starts recuperaFilxusuxlocest.
     */
    public void recuperaEstoque() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEstoques = queryBuscaEstoque();

                    getActivity().runOnUiThread(() -> {
                        if (listaEstoques == null || listaEstoques.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Estoques NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Estoque encontrada");
                        }
                        recuperaFilxusuxlocest();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Estoque rows of the filial that are both not deleted and marked ativo; inactive entries
     * never reach the list.
     */
    private List<Estoque> queryBuscaEstoque() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - ");
        try {
            return estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial())
                    .and(Estoque_.deleted.equal(false)))
                    .and().equal(Estoque_.ativo, true)
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last link: loads the Filxusuxlocest rows and then runs finalizaRecuperacao on the UI thread,
     * which builds the list for the first time.
     */
    public void recuperaFilxusuxlocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilxusuxlocest()");
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFilxusuxlocest = queryBuscaFilxusuxlocest();

                    getActivity().runOnUiThread(() -> {
                        if (listaFilxusuxlocest == null || listaFilxusuxlocest.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Filxusuxlocest NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Filxusuxlocest encontrada");
                        }

                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(execute);
    }

    /**
     * Rows for both the current filial and the current usuario, not deleted; finalizaRecuperacao
     * uses their id_locest values as an allow-list of Locests.
     */
    private List<Filxusuxlocest> queryBuscaFilxusuxlocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFilxusuxlocest() - ");
        try {
            return filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusuxlocest_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Filxusuxlocest_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFilxusuxlocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Joins the loaded lists on the UI thread; it runs on the first load, on every search text
     * change and after a class is chosen, and does nothing until listaLocests has been loaded.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", tagClasse + " - finalizaRecuperacao() ");

        if (listaLocests != null) {
            listaLocestsFiltrada = new ArrayList<>();
            for (Locest locest : (listaLocests == null ? new ArrayList<Locest>() : listaLocests)) {

                // With no allow-list rows, every Locest is kept; otherwise only those whose id
                // appears in listaFilxusuxlocest, so with rows for A and C and Locests A, B and C,
                // only A and C remain.
                if (listaFilxusuxlocest == null || listaFilxusuxlocest.size() == 0) {
                    //se a lista nao possui nada, nao tem filtro eh para mostrar todos
                    listaLocestsFiltrada.add(locest);
                } else {
                    if (StreamSupport.stream(listaFilxusuxlocest)
                            .filter(p -> p.getId_locest().equals(locest.getId()))
                            .collect(Collectors.toList()).size() > 0) {
                        listaLocestsFiltrada.add(locest);
                    }
                }
            }

            // For each visible Locest, its Estoque entries are picked by id_locest and given
            // back-references to the Locest and the Produto; Estoque whose Locest is filtered out
            // is dropped, and these setters change the loaded objects themselves.
            for (Locest l : listaLocestsFiltrada) {
                if (listaEstoques != null) {
                    List<Estoque> listaEstoquesFiltradosIdLocest = new ArrayList<>();
                    for (Estoque e : StreamSupport.stream(listaEstoques).filter(p -> p.getId_locest() != null && p.getId_locest().equals(l.getId())).collect(Collectors.toList())) {
                        e.setLocest(l);

                        if (listaProdutos != null && e.getId_produto() != null) {
                            if (StreamSupport.stream(listaProdutos).filter(p -> p.getId().equals(e.getId_produto())).findFirst().isPresent()) {
                                e.setProduto(StreamSupport.stream(listaProdutos).filter(p -> p.getId().equals(e.getId_produto())).findFirst().get());
                            }
                        }

                        //verificar por descrição do produto, classificação
                        boolean passou = false;
                        if (editPesquisar.getText() == null || editPesquisar.getText().toString().isEmpty()) {
                            passou = true;
                        } else if (e.getProduto() != null && e.getProduto().getDescricao() != null && e.getProduto().getDescricao().toLowerCase().contains(editPesquisar.getText().toString().toLowerCase())) {
                            passou = true;
                        }

                        // The class filter is applied only to entries that already passed the text
                        // check, so both conditions must hold; entries whose Produto is null or
                        // has no id_clapro are excluded whenever a class is set.
                        if (id_clapro != null && !id_clapro.isEmpty() && passou) {
                            if (e.getProduto() != null && e.getProduto().getId_clapro() != null && e.getProduto().getId_clapro().equals(id_clapro)) {
                                listaEstoquesFiltradosIdLocest.add(e);
                            }
                        } else {
                            if (passou) {
                                listaEstoquesFiltradosIdLocest.add(e);
                            }
                        }
                    }

                    // Replaces the Locest's list on every run, so it always holds only the entries
                    // that pass the current filters; the single-Locest view in setaAdapterEstoque
                    // shows this list.
                    l.setListaEstoque(listaEstoquesFiltradosIdLocest);
                }

                // A Locest may also reference a Produto, which is resolved by id the same way as
                // for the Estoque entries.
                if (listaProdutos != null && l.getId_produto() != null) {
                    if (StreamSupport.stream(listaProdutos).filter(p -> p.getId().equals(l.getId_produto())).findFirst().isPresent()) {
                        l.setProduto(StreamSupport.stream(listaProdutos).filter(p -> p.getId().equals(l.getId_produto())).findFirst().get());
                    }
                }
            }

            // Flattened in the order of listaLocestsFiltrada, and rebuilt from scratch so that
            // entries filtered out earlier do not linger.
            listaEstoquesFiltrado = new ArrayList<>();

            for (Locest locest : listaLocestsFiltrada) {
                if (locest.getListaEstoque() != null) {
                    listaEstoquesFiltrado.addAll(locest.getListaEstoque());
                }
            }

            setaAdapterEstoque(id_locest_filtrado);
        }
    }

    public void setaAdapterEstoque(String id_locest) {
        Logcat.i("renviTo", tagClasse + " - setaAdapterEstoque() id_locest=" + id_locest);
        id_locest_filtrado = id_locest;

        if (id_locest != null && !id_locest.isEmpty()) {
            // The Locest is searched in the full listaLocests, not the allow-listed subset, by
            // exact id.
            Locest l = StreamSupport.stream(listaLocests).filter(p -> p.getId().equals(id_locest)).findFirst().get();

            // The adapter is replaced only when this Locest has a list, i.e. after
            // finalizaRecuperacao has processed it; otherwise the previous adapter stays in place.
            if (l != null && l.getListaEstoque() != null) {
                tvDescricaoLocal.setText(l.getDescricao());
                adapter = new EstoqueAdapter(l.getListaEstoque());
                // The handler reads the adapter field at click time, so it always refers to the
                // most recently set adapter; a tap on an entry whose Locest lacks abastecimento
                // does nothing.
                adapter.SetOnItemClickListener(position -> {
                    try {
                        Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        if (adapter.lista.get(position).getLocest() != null && adapter.lista.get(position).getLocest().isAbastecimento()) {
                            editor.putString("id_estoque", adapter.lista.get(position).getId());
                            editor.putString("id_locest", adapter.lista.get(position).getId_locest());
                            editor.putString("locest", adapter.lista.get(position).getLocest().getDescricao());
                            // consistir_saldo is copied from the Locest's isConsal flag, and
                            // produto falls back to "" when no Produto was resolved for the entry.
                            editor.putBoolean("consistir_saldo", adapter.lista.get(position).getLocest().isConsal());
                            editor.putString("id_produto", adapter.lista.get(position).getId_produto());
                            if (adapter.lista.get(position).getProduto() != null) {
                                editor.putString("produto", adapter.lista.get(position).getProduto().getDescricao());
                            } else {
                                editor.putString("produto", "");
                            }
                            // apply() updates the in-memory preferences right away, so
                            // AbastecimentoActivity reading the same preferences file sees these
                            // values even before the disk write ends.
                            editor.apply();
                            startActivity(new Intent(getActivity().getApplicationContext(), AbastecimentoActivity.class));
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                    }

                });
                recyclerview.setAdapter(adapter);
            }
        } else {
            tvDescricaoLocal.setText("Todos");

            adapter = new EstoqueAdapter(listaEstoquesFiltrado);
            // Same click handling as the single-Locest branch, applied to the flattened list.
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                    SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (adapter.lista.get(position).getLocest() != null && adapter.lista.get(position).getLocest().isAbastecimento()) {
                        editor.putString("id_estoque", adapter.lista.get(position).getId());
                        editor.putString("id_locest", adapter.lista.get(position).getId_locest());
                        editor.putString("locest", adapter.lista.get(position).getLocest().getDescricao());
                        editor.putBoolean("consistir_saldo", adapter.lista.get(position).getLocest().isConsal());
                        editor.putString("id_produto", adapter.lista.get(position).getId_produto());
                        if (adapter.lista.get(position).getProduto() != null) {
                            editor.putString("produto", adapter.lista.get(position).getProduto().getDescricao());
                        } else {
                            editor.putString("produto", "");
                        }
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), AbastecimentoActivity.class));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }

            });
            recyclerview.setAdapter(adapter);
        }
        // The progress indicator is hidden after every call, even when the single-Locest branch
        // left the old adapter in place.
        lnProgresso.setVisibility(View.GONE);
    }
}
