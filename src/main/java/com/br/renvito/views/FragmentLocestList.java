/*
 * Loads the current filial's Locest, Estoque and Filxusuxlocest records from ObjectBox and shows a
 * filtered, sorted Locest list in a RecyclerView. Tapping an item passes its id to the
 * FragmentEstoque given to the constructor. onCreateView restores session ids from
 * SharedPreferences when MyApp lacks them, writes an access record to Firestore and picks a layout
 * manager. It then starts a chain: recuperaLocest, recuperaEstoque, recuperaFilxusuxlocest, then
 * setaAdapter. Each query runs on a pool thread and posts the next step to the UI thread, so every
 * list field is assigned before setaAdapter reads it.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.br.renvito.adapters.LocestListAdapter;
import com.br.renvito.adapters.OrdserListAdapter;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.RetornoIdVersion;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentLocestList extends Fragment {
    private MyApp appGeral;
    private static final String tagClasse = "FragmentLocestList";
    private Box<Locest> locestBox;
    private Box<Estoque> estoqueBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private RecyclerView mRecyclerView;
    private LinearLayout  lnProgresso,lnSetor,lnTalhao, lnTipati;
    public String setor;
    public String id_quadra,descricao_quadra, descricao_tipati, id_tipati;
    private TextView tvQtde, tvStatusAtualizacao, tvExibir;
    /**
     * Set by the load chain; null when the matching query failed, which setaAdapter treats like an
     * empty list.
     */
    private List<Estoque> listaEstoques ;
    private List<Locest> listaLocests;
    /**
     * Rebuilt on every setaAdapter call from listaLocests, keeping only entries linked to the
     * user, then sorted; the adapter receives it or a tiplocest subset of it.
     */
    private List<Locest> listaLocestsFiltrada;
    private List<Filxusuxlocest> listaFilxusuxlocest;
    private LocestListAdapter adapter;
    private OrdserListAdapter adapterList;
    private final List<Equipamento> listaEquipamentos = new ArrayList<>();
    private final List<Bomba> listaBomba = new ArrayList<>();
    private final List<Produto> listaProduto = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private Button btnTralocest;

    private ListenerRegistration listenerRegistrationEquipamento, listenerRegistrationTipequ;

    private boolean mensagemAlertaAberta = false;
    private final List<String> listaAtualizacoes = new ArrayList<>();
    private List<RetornoIdVersion> listaRetornoIdVersionBD = null;
    private List<RetornoIdVersion> listaRetornoIdVersionFIRESTORE = null;
    /**
     * verificaSituacoes proceeds only when all five of these are true.
     */
    private boolean terminouEquipamento = false, terminouLocest = false, terminouBomba = false, terminouEstoque = false, terminouProduto = false;
    private String tiplocest;
    private FragmentEstoque fragmentEstoque;
    /**
     * Public no-argument constructor lets the framework recreate the fragment; fragmentEstoque
     * then stays null, so item clicks reach the catch in setaAdapter's listener instead of the
     * estoque screen.
     */
    public FragmentLocestList(){ }

    public FragmentLocestList(FragmentEstoque fragmentEstoque) {
        this.fragmentEstoque = fragmentEstoque;
    }
    public void foo(){
        tvQtde.setText("Total de itens: " + adapterList.lista.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time a fragment instance is created, not
        // just for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");

        try {
            // Firebase allows enabling persistence only before the database is first used, so a
            // later call throws; the catch keeps a second creation of this fragment from failing.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch  (Exception e){
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locest_lista, container, false);
        setHasOptionsMenu(true);//declaramos q esse fragment tem uma informação de menu
        if ( ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Reads the shared session state; the Activity must be attached here, as getActivity() is
        // dereferenced without a check.
        appGeral = (MyApp) getActivity().getApplicationContext();
        appGeral.cancelarTodasSincronizacoes();
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // If any one of the four ids is missing, all five session values are overwritten from
        // preferences, including those that were already set.
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra",null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario",null));
            // Falls back to 20 when the preference has never been saved.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Uses the current static value as the default, so it stays unchanged when the key is
        // absent.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo",MyApp.dias_proximo);

        //utilizado para controlar o menu flutuante
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        // These buttons live in the host activity's layout, so the host must provide R.id.fab and
        // R.id.fab2 or this line throws.
        fab.hide();
        FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);
        //TEXTO PROGRESSO---------------------------------------------------------------------
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        lnProgresso.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - lnProgresso - CLICK");
            tvStatusAtualizacao.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao));
        });
        tvStatusAtualizacao = (TextView) rootView.findViewById(R.id.tvMensagemProgresso);

        btnTralocest = (Button) rootView.findViewById(R.id.btnTralocest);
        btnTralocest.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - lnProgresso - CLICK");
            Intent it = new Intent(getActivity().getApplicationContext(), TralocestListActivity.class);
            startActivity(it);
        });

        //LINEAR LAYOUT QUE ABRE A LOJA PARA ATUALIZAR O APP------------------------------------
        LinearLayout lnAtualizarVersao =  (LinearLayout)  rootView.findViewById(R.id.lnAtualizarVersao);
        // The store is opened only while no showcase overlay is active. The market: link is tried
        // first; the web URL is used if no app can handle it.
        lnAtualizarVersao.setOnClickListener(v -> {

            Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK");
            if (((MainActivity) getActivity()).showcaseView == null) {
                try {
                    final String PLAY_STORE_PACOTE = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_STORE_PACOTE))); //Se tiver a loja disponível
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PLAY_STORE_PACOTE)));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null)
                        appGeral.gravarErro(tagClasse + " - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                }
            }
        });

        //LINEAR LAYOUT que abre a seleção do tipo de local de estoque--------------------------------
        tvExibir= (TextView) rootView.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = (LinearLayout) rootView.findViewById(R.id.lnSituacao);
        lnSituacao.setOnClickListener( v -> {
            Intent intent = new Intent(getActivity(), TiplocestActivity.class);
            // Clears all intent flags.
            intent.setFlags(0);
            // Request code 1 is the one onActivityResult matches to read the chosen type back.
            startActivityForResult(intent, 1);

        });
        tiplocest = prefs.getString("tiplocest", null);

        // At this point listaLocests is still null, so setaSituacao only updates the label and
        // preference; the list is built later by the load chain.
        setaSituacao();

        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Sign-in runs asynchronously and its outcome is only logged; the Firestore write
            // below does not wait for it.
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("usuario@dominio.example", "YOUR_PASSWORD")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");

                            } else {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                            }

                        });
            }
            // Access record: "data" is epoch milliseconds, and "dataString" is the same day
            // formatted in the default locale.
            Map<String, Object> accessDtls = new HashMap<>();
            accessDtls.put("data", new Date().getTime());
            accessDtls.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            accessDtls.put("id_usuario", appGeral.getId_usuario());
            accessDtls.put("nome_usuario", appGeral.getUsuario_nome());
            accessDtls.put("email", prefs.getString("email", null));
            accessDtls.put("filial_nomfan", prefs.getString("filial_nomfan", null));
            accessDtls.put("id_filial", appGeral.getId_filial());
            accessDtls.put("id_empresa", appGeral.getId_empresa());
            accessDtls.put("tela", "ordser");
            accessDtls.put("versao", 434);

            FirebaseFirestore.getInstance().collection("useracessos")
                    .add(accessDtls)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written " + tagClasse +
                            "with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }


        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rc_quadra);
        // The tvTablet view exists only in the tablet layout variant, which always gets a
        // two-column grid. Elsewhere, rotation 0 gives a single column, and any other rotation
        // gives two columns.
        if (rootView.findViewById(R.id.tvTablet) != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            int orientation = wm.getDefaultDisplay().getRotation();
            if (orientation == 0) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The boxes must be assigned before recuperaLocest, because its background queries read
        // them.
        locestBox = ObjectBox.get().boxFor(Locest.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);

        recuperaLocest();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", tagClasse + " - verificaSituacoes()");
        // Builds the list and hides the progress row only after all five load flags are set; until
        // then each call just logs.
        if (terminouEquipamento && terminouLocest && terminouBomba && terminouEstoque && terminouProduto) {
            Logcat.i("renviTo", tagClasse + " - verificaSituacoes() TERMINOU");
            setaAdapter();

            lnProgresso.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the chosen type in tvExibir and saves it to preferences. It rebuilds the list only if
     * Locests were already loaded, so a type picked before loading ends is still applied when the
     * chain reaches setaAdapter.
     */
    private void setaSituacao() {
        if (tiplocest != null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml("Tipo:<b> " + tiplocest, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml("Situação:<b> " + tiplocest));
            }
        } else {
            tiplocest = "Todos";
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml("Tipo:<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml("Tipo:<b> " + getString(R.string.todos)));
            }
        }

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tiplocest", tiplocest);
        // apply() persists asynchronously, and the in-memory tiplocest is used immediately.
        editor.apply();

        if (listaLocests != null && listaLocests.size() > 0) {
            setaAdapter();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears every item inflated by the activity or other fragments, so this screen shows an
        // empty options menu.
        menu.clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        if ( ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onPause() {
        // Dismisses the dialog before the fragment pauses, so its window is not left attached to a
        // stopping activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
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
        //verifica se a activity de seleção retornou um resultado
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1: //Recebe o tipo de local de estoque selecionado
                    tiplocest = data.getStringExtra("tiplocest");
                    setaSituacao();
                    break;

            }
        }
    }

    /**
     * From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is used
     * to let tasks run in parallel.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asycTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asycTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asycTask.execute();
        }
    }

    /**
     * Returns the started task so a caller can wait on or read its String result.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asycTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asycTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return asycTask.execute();
        }
    }

    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query runs off the UI thread; a null result (query error) and an empty
                    // list are only logged differently and the chain continues either way.
                    listaLocests = queryBuscaLocest();
                    // If the fragment is detached, getActivity() is null and this throws; the
                    // catch logs it, and the remaining steps of the chain never run.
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
        });
    }

    private List<Locest> queryBuscaLocest() {
        List<Locest> locests;
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            // Only non-deleted Locests of the current filial; on any exception, null is returned
            // and logged.
            Query<Locest> locestQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))
            ).build();
            locests = locestQuery.find();
            return locests;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    public void recuperaEstoque() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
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
        });
    }

    private List<Estoque> queryBuscaEstoque() {
        List<Estoque> listaEstoques;
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - ");
        try {
            // Keeps only active, non-deleted Estoque rows of the current filial; null is returned
            // on error.
            Query<Estoque> estoqueQuery = estoqueBox.query(
                    Estoque_.id_filial.equal(appGeral.getId_filial())
                            .and(Estoque_.ativo.equal(true))
                            .and(Estoque_.deleted.equal(false))
            ).build();
            listaEstoques = estoqueQuery.find();
            return listaEstoques;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + e.getMessage());
            return null;
        }
    }

    public void recuperaFilxusuxlocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilxusuxlocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFilxusuxlocest = queryBuscaFilxusuxlocest();
                    getActivity().runOnUiThread(() -> {
                        if (listaFilxusuxlocest == null || listaFilxusuxlocest.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Filxusuxlocest NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Filxusuxlocest encontrada");
                        }
                        setaAdapter();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Filxusuxlocest> queryBuscaFilxusuxlocest() {
        List<Filxusuxlocest> listaFilxusuxlocest;
        Logcat.w("renviTo", tagClasse + " - queryBuscaFilxusuxlocest() - ");
        try {
            // Links are matched on both the current filial and the current user, so another user's
            // links never restrict this list.
            Query<Filxusuxlocest> filxusuxlocestQuery = filxusuxlocestBox.query(
                    Filxusuxlocest_.id_filial.equal(appGeral.getId_filial())
                            .and(Filxusuxlocest_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Filxusuxlocest_.deleted.equal(false))
            ).build();
            listaFilxusuxlocest = filxusuxlocestQuery.find();
            return listaFilxusuxlocest;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFilxusuxlocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void setaAdapter() {
        // When the Locest query failed, the whole build is skipped, but the progress row below is
        // still hidden.
        if (listaLocests != null) {

            listaLocestsFiltrada = new ArrayList<>();
            List<Locest> listaLocestAux = listaLocests;
            if (listaLocestAux == null) { //precaução
                listaLocestAux = new ArrayList<>();
            }
            for (Locest locest : listaLocestAux) {
                // Each Locest gets the Estoque rows whose id_locest equals its id. For example,
                // with stock rows pointing to locests 5, 5 and 7, locest 5 gets two rows and
                // locest 9 gets an empty list. Rows with a null id_locest match nothing.
                if (listaEstoques != null) {
                    locest.setListaEstoque(
                            StreamSupport.stream(listaEstoques)
                                    .filter(estoque -> (estoque.getId_locest() != null && estoque.getId_locest().equals(locest.getId())))
                                    .collect(Collectors.toList()));
                }

                // Attaches the first Produto in listaProduto with the same id; with no match, the
                // Locest's produto is left as it was.
                if (locest.getId_produto() != null) {
                    if (StreamSupport.stream(listaProduto).filter(p -> p.getId().equals(locest.getId_produto())).findFirst().isPresent()) {
                        locest.setProduto(StreamSupport.stream(listaProduto).filter(p -> p.getId().equals(locest.getId_produto())).findFirst().get());
                    }
                }
                // sem vínculos de usuário, todos os locais entram na lista
                if (listaFilxusuxlocest == null || listaFilxusuxlocest.size() == 0) {
                    listaLocestsFiltrada.add(locest);
                    continue;
                }
                // A Locest is kept only if at least one user link names its id. For example, links
                // for locests A and C applied to A, B and C keep A and C.
                List<Filxusuxlocest> listaFilxusuxlocestAux = StreamSupport.stream(listaFilxusuxlocest).
                        filter(filxusuxlocest -> (filxusuxlocest.getId_locest().equals(locest.getId())))
                        .collect(Collectors.toList());
                if (listaFilxusuxlocestAux.size() > 0)
                    listaLocestsFiltrada.add(locest);
            }
            // Order comes from Locest's own compareTo, so Locest must be Comparable.
            Collections.sort(listaLocestsFiltrada);
            // The label must match one of these strings exactly. "Outros" keeps Locests that are
            // none of abastecimento, silo or terceiro.
            if (tiplocest != null && !tiplocest.equals("Todos")) {
                switch (tiplocest) {
                    case "Combustíveis/Abastecimento":
                        adapter = new LocestListAdapter(getActivity().getApplicationContext(), StreamSupport.stream(listaLocestsFiltrada).filter(l -> l.isAbastecimento()).collect(Collectors.toList()));
                        break;
                    case "Silo/Armazenagem":
                        adapter = new LocestListAdapter(getActivity().getApplicationContext(), StreamSupport.stream(listaLocestsFiltrada).filter(l -> l.isSilo()).collect(Collectors.toList()));
                        break;
                    case "Terceiro":
                        adapter = new LocestListAdapter(getActivity().getApplicationContext(), StreamSupport.stream(listaLocestsFiltrada).filter(l -> l.isTerceiro()).collect(Collectors.toList()));
                        break;
                    case "Outros":
                        adapter = new LocestListAdapter(getActivity().getApplicationContext(), StreamSupport.stream(listaLocestsFiltrada).filter(l -> !l.isSilo() && !l.isTerceiro() && !l.isAbastecimento()).collect(Collectors.toList()));
                        break;
                }


            } else {
                adapter = new LocestListAdapter(getActivity().getApplicationContext(), listaLocestsFiltrada);
            }
            mRecyclerView.setAdapter(adapter);
            // pos indexes this adapter's own list, which may be a type-filtered subset, so the id
            // is read from adapter.lista and not from listaLocestsFiltrada.
            adapter.SetOnItemClickListener(pos -> {
                try {
                    Logcat.w("renviTo", tagClasse + " - SetOnItemClickListener() ");
                    fragmentEstoque.setaAdapterEstoque(adapter.lista.get(pos).getId());
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - SetOnItemClickListener() ERRO: " + e.getMessage());
                }
            });
            // Dismisses the loading dialog, if one was created, once the list is shown.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
        // Runs even when nothing was built, so the progress row never stays visible after the
        // chain ends.
        lnProgresso.setVisibility(View.GONE);
    }


}
