/*
 * Builds a summary screen from the local ObjectBox store for the session's filial, safra and
 * empresa, showing counts of fleet, products and plots and hectare progress for presol, plantio,
 * application and colheita. onCreateView restores the session ids and starts a chain:
 * recuperaFilial, then each recupera* method, runs its queryBusca* on a background AsyncTask and,
 * back on the UI thread, starts the next one, ending in finalizaRecuperacao. That last step joins
 * orders to their plot links, executions, tipati and ideres, and splits plots per variety into
 * plantio, colheita and other-activity lists. aplicaFiltro then narrows those lists by the setor
 * and cultura kept in the "com.br.renvito" SharedPreferences and fills the four panels. Choosing a
 * setor or cultura reruns only aplicaFiltro, while the Atualizar menu item reruns the whole chain.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Holds the query results as fields. Each background step writes one list and the UI-thread
 * callbacks read them, so a list is only complete once the step that loads it has posted its
 * callback. finalizaRecuperacao and aplicaFiltro expect every list to have been loaded first.
 */
public class FragmentInicioResumo extends Fragment  {

    /**
     * Prefix added to every log line and error message written by this fragment, so its entries
     * can be told apart.
     */
    private static final String tagClasse = "FragmentInicioResumo";
    /**
     * Shown instead of tvFilial when the filial has a Base64 logo. finalizaRecuperacao makes
     * exactly one of the two visible.
     */
    private ImageView imageView;
    /**
     * Progress bar. recuperaFilial makes it visible and aplicaFiltro hides it, so it stays up
     * until the whole chain has finished.
     */
    private LinearLayout lnProgresso;
    private TextView tvFilial;
    private TextView tvSafra;
    /**
     * Shows how many entries in the filtered plantio list have isExidaspla() set. A plot split
     * into varieties counts once per variety.
     */
    private TextView tvTalhoes;
    /**
     * Same plantio hectare total as tvHectaresTotalPlantio. It is set together with it in
     * aplicaFiltro.
     */
    private TextView tvHectares;
    private TextView tvFrotas;
    private TextView tvProdutos;
    private TextView tvSetor;
    private TextView tvCultura;

    /**
     * Each panel (presol, plantio, aplicação, colheita) has four views: percentage done, total
     * hectares, finished hectares and pending hectares. aplicaFiltro fills them from the same
     * total/finished pair.
     */
    private TextView tvPercentualPresol;
    private TextView tvHectaresTotalPresol;
    private TextView tvHectaresFinalizadoPresol;
    private TextView tvHectaresPendentesPresol;

    private TextView tvPercentualPlantio;
    private TextView tvHectaresTotalPlantio;
    private TextView tvHectaresFinalizadoPlantio;
    private TextView tvHectaresPendentesPlantio;

    private TextView tvPercentualApl;
    private TextView tvHectaresTotalApl;
    private TextView tvHectaresFinalizadoApl;
    private TextView tvHectaresPendentesApl;

    private TextView tvPercentualColheita;
    private TextView tvHectaresTotalColheita;
    private TextView tvHectaresFinalizadoColheita;
    private TextView tvHectaresPendentesColheita;

    /**
     * Application object holding the session ids (filial, safra, empresa, usuario) that every
     * queryBusca* method filters on.
     */
    private MyApp appGeral;
    /**
     * Boxes are obtained in onCreateView, before recuperaFilial runs. A query method called
     * earlier would throw, and the method would turn that into its error return.
     */
    private Box<Filial> filialBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Produto> produtoBox;
    /**
     * Starts as an empty list so finalizaRecuperacao's size check works even before the filial
     * query has run.
     */
    private List<Filial> listaFilial = new ArrayList<>();
    private List<Equipamento> listaEquipamentos;
    private List<Produto> listaProdutos;
    /**
     * Menu item that opens QuadradetActivity. It is hidden when the "oficial" preference is true.
     */
    private MenuItem menu_nova_quadra;
    private Box<Ordser> ordserBox;
    /**
     * Service orders for the current safra and filial. It is null if the query failed.
     * finalizaRecuperacao attaches links, executions, tipati and ideres to each order in place.
     */
    private List<Ordser> listaOrdsers;
    private Box<Ideres> ideresBox;
    /**
     * Ideres rows of the filial. finalizaRecuperacao resolves each order's ideres value against
     * this list into getIderesObj().
     */
    private List<Ideres> listaIderes;
    private Box<Tipati> tipatiBox;
    /**
     * Tipati rows of the filial. finalizaRecuperacao resolves each order's id_tipati against this
     * list.
     */
    private List<Tipati> listaTipati;
    private Box<Quadra> quadraBox;
    /**
     * Quadras of the filial. Each safxqua's quadra is looked up here by id_quadra, and
     * aplicaFiltro uses that quadra to compare setor.
     */
    private List<Quadra> listaQuadras;

    private Box<Safra> safraBox;
    /**
     * Safra rows matching the session's id_safra. Only the first one is read, for its description
     * in tvSafra.
     */
    private List<Safra> listaSafras;
    private Box<Ordserxexe> ordserxexeBox;
    /**
     * Execution rows of the filial and safra. They are grouped per order by id_ordser in
     * finalizaRecuperacao.
     */
    private List<Ordserxexe> listaOrdserxexes;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    /**
     * Order-to-plot links queried by filial only. They are matched to orders in memory by
     * id_ordser, so links of other safras are simply left unmatched.
     */
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private Box<Safxqua> safxquaBox;
    /**
     * Raw safxqua rows of the safra. setaSetor and setaCultura use "non-null and non-empty" as the
     * sign that data is loaded and a refilter is worth running.
     */
    private List<Safxqua> listaSafxquas;
    private Box<Safxquaxvar> safxquaxvarBox;
    /**
     * Variety rows per safxqua. When a safxqua is split for an activity, each of its rows becomes
     * its own entry in finalizaRecuperacao.
     */
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Every entry produced for all three groupings. An unsplit safxqua is added once per grouping,
     * so it appears three times here.
     */
    private List<Safxqua> listaSafxquasPronta = new ArrayList<>();
    /**
     * Entries used for plantio. These are the per-variety clones when isSepvarpla() is set and
     * variety rows exist, otherwise the original safxqua.
     */
    private List<Safxqua> listaSafxquasProntaPlantio = new ArrayList<>();
    /**
     * Entries used for colheita, split per variety only when isSepvarcol() is set and variety rows
     * exist.
     */
    private List<Safxqua> listaSafxquasProntaColheita = new ArrayList<>();
    /**
     * Entries used for the other activities, split when any of isSepvaradu(), isSepvarpresol() or
     * isSepvaraplagr() is set and variety rows exist.
     */
    private List<Safxqua> listaSafxquasProntaOutros = new ArrayList<>();
    /**
     * Cultura filter. It applies only when both this id and descricao_cultura are non-null and
     * non-empty. Otherwise the label shows "todas".
     */
    private String id_cultura;
    private String descricao_cultura;
    private String setor;

    // Override methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends any uncaught exception on any thread to ExceptionHandler, bound to the hosting
        // activity. This replaces the process-wide default handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
        try {
            // Firebase only accepts this call before the database instance is first used and
            // throws afterwards, for example when the fragment is created a second time. The catch
            // just logs that case.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it. The fragment manager attaches the returned
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_inico_resumo, container, false);
        // Lets onCreateOptionsMenu contribute this fragment's menu to the activity's action bar.
        setHasOptionsMenu(true);
        // Replaces the action bar title with an icon. onResume repeats this so it is restored
        // whenever the fragment comes back.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Cancels all of the application's synchronizations before this screen reads from the
        // local store.
        appGeral.cancelarTodasSincronizacoes();
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // When any of the four session ids is missing in memory, all of them are reloaded from
        // SharedPreferences, along with the user name, the point distance (default 20 when never
        // saved) and the history icon.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferences.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }
        imageView = view.findViewById(R.id.imageView);
        lnProgresso = view.findViewById(R.id.lnProgresso);
        tvFilial = view.findViewById(R.id.tvFilial);

        tvSafra = view.findViewById(R.id.tvSafra);

        tvTalhoes = view.findViewById(R.id.tvTalhoes);
        tvHectares = view.findViewById(R.id.tvHectares);
        tvFrotas = view.findViewById(R.id.tvFrotas);
        tvProdutos = view.findViewById(R.id.tvProdutos);
        // Tapping the setor row opens the setor list for the session's empresa. The chosen value
        // comes back in onActivityResult under request code 4.
        LinearLayout lnSetor = view.findViewById(R.id.lnSetor);
        tvSetor = view.findViewById(R.id.tvSetor);
        lnSetor.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            // Sets the intent's flags to zero, so none are set on this intent.
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });
        LinearLayout lnCultura = view.findViewById(R.id.lnCultura);
        tvCultura = view.findViewById(R.id.tvCultura);
        // Tapping the cultura row opens the cultura list with an empty empresa filter. The chosen
        // value comes back under request code 2.
        lnCultura.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), CulturalistActivity.class);
            intent.putExtra("id_empresa_cultura", "");
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 2);
        });
        //Placa presol
        tvPercentualPresol = view.findViewById(R.id.tvPercentualPresol);
        tvHectaresTotalPresol = view.findViewById(R.id.tvHectaresTotalPresol);
        tvHectaresFinalizadoPresol = view.findViewById(R.id.tvHectaresFinalizadoPresol);
        tvHectaresPendentesPresol = view.findViewById(R.id.tvHectaresPendentesPresol);
        //Placa plantio
        tvPercentualPlantio = view.findViewById(R.id.tvPercentualPlantio);
        tvHectaresTotalPlantio = view.findViewById(R.id.tvHectaresTotalPlantio);
        tvHectaresFinalizadoPlantio = view.findViewById(R.id.tvHectaresFinalizadoPlantio);
        tvHectaresPendentesPlantio = view.findViewById(R.id.tvHectaresPendentesPlantio);
        //Placa aplicação
        tvPercentualApl = view.findViewById(R.id.tvPercentualApl);
        tvHectaresTotalApl = view.findViewById(R.id.tvHectaresTotalApl);
        tvHectaresFinalizadoApl = view.findViewById(R.id.tvHectaresFinalizadoApl);
        tvHectaresPendentesApl = view.findViewById(R.id.tvHectaresPendentesApl);
        //Placa colheita
        tvPercentualColheita = view.findViewById(R.id.tvPercentualColheita);
        tvHectaresTotalColheita = view.findViewById(R.id.tvHectaresTotalColheita);
        tvHectaresFinalizadoColheita = view.findViewById(R.id.tvHectaresFinalizadoColheita);
        tvHectaresPendentesColheita = view.findViewById(R.id.tvHectaresPendentesColheita);

        // Obtem o Box para filial.
        filialBox = ObjectBox.get().boxFor(Filial.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);

        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ideresBox = ObjectBox.get().boxFor(Ideres.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        // Restores the filters saved by setaSetor and setaCultura. A missing key gives null, which
        // means "all".
        setor = sharedPreferences.getString("setor", null);
        id_cultura = sharedPreferences.getString("id_cultura", null);
        descricao_cultura = sharedPreferences.getString("nome_cultura", null);
        // On a fresh fragment listaSafxquas is still null, so these calls only set the labels and
        // save preferences. They do not run aplicaFiltro yet.
        setaSetor();
        setaCultura();
        // Starts the load chain, which ends in aplicaFiltro filling the panels.
        recuperaFilial();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    // Sobrescreve o metodo para criar o menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments before inflating menu_inicio, so the items do not
        // pile up when the menu is rebuilt.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_inicio, menu);
        menu_nova_quadra = menu.findItem(R.id.menu_nova_quadra);
        // If the preferences cannot be read, the exception is swallowed and the new-quadra item
        // stays visible.
        try {
            final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Boolean oficial = sharedPreferences.getBoolean("oficial", false);
            if (oficial) {
                menu_nova_quadra.setVisible(false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Atualizar reloads everything from the store by running the whole chain again, not just
        // the filter.
        if (item.getItemId() == R.id.menu_atualizar) {
            recuperaFilial();
        } else if (item.getItemId() == R.id.menu_nova_quadra) {
            // Opens the quadra detail screen from the application context to create a new quadra.
            startActivity(new Intent(getActivity().getApplicationContext(), QuadradetActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Code 4 is the setor picker and code 2 is the cultura picker. Only RESULT_OK replaces the
        // current filter, so cancelling the picker keeps the previous one.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            // Reads the picked setor from the result intent. setaSetor then relabels, saves and
            // refilters.
            setor = data.getStringExtra("setor");
            setaSetor();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The cultura result carries both id and name, because aplicaFiltro only filters when
            // both are non-empty.
            id_cultura = data.getStringExtra("id_cultura");
            descricao_cultura = data.getStringExtra("nome_cultura");
            setaCultura();
        }
    }

    // My methods

    private void setaSetor() {
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos)));
            }
        }
        // Saves the setor for the next start. Writing null removes the key, which onCreateView
        // reads back as null.
        SharedPreferences.Editor ed = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        ed.putString("setor", setor);
        ed.apply();
        // Reruns the filter only when plot data is loaded. Before the first load,
        // finalizaRecuperacao will call aplicaFiltro itself.
        if (listaSafxquas != null && listaSafxquas.size() > 0) {
            aplicaFiltro();
        }
    }

    private void setaCultura() {
        // Same pattern as setaSetor, using descricao_cultura for the label and "todas" when it is
        // null.
        if (descricao_cultura != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + descricao_cultura, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + descricao_cultura));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + getString(R.string.todas)));
            }
        }
        // Saves id and name together so a restart restores a consistent pair. Null values remove
        // the keys.
        SharedPreferences.Editor ed = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        ed.putString("id_cultura", id_cultura);
        ed.putString("nome_cultura", descricao_cultura);
        ed.apply();
        if (listaSafxquas != null && listaSafxquas.size() > 0) {
            aplicaFiltro();
        }
    }

    /**
     * From HONEYCOMB on, tasks go to the shared thread pool instead of the serial default
     * executor. Each chain step still waits for the previous one, because the next task is only
     * started from the previous task's UI callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * First link of the chain. Shows the progress bar and loads the filial on a background thread.
     * Its UI callback logs the result and starts recuperaSafra.
     */
    private void recuperaFilial() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilial()");
        lnProgresso.setVisibility(View.VISIBLE);
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on the background thread. queryBuscaFilial never returns null: it
                    // returns an empty list on failure.
                    listaFilial = queryBuscaFilial();
                    // Hands control back to the UI thread, because the next step and the view
                    // updates must run there. getActivity() is called from the background thread,
                    // so the fragment must still be attached at this point.
                    getActivity().runOnUiThread(() -> {
                        // A cancelled task does not continue the chain.
                        if (!isCancelled()) {
                            if (listaFilial == null || listaFilial.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - filial NAO encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - filial  encontrada " + listaFilial.size());
                            }
                            recuperaSafra();
                        }
                    });
                } catch (Exception e) {
                    // Any exception here ends the chain: the next step is not started and
                    // lnProgresso stays visible. The error goes to appGeral.gravarErro.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaFilial()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted filial whose id equals the session's id_filial, or an empty list if
     * the query throws.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ");
        try {
            Query<Filial> query = filialBox.query(
                    Filial_.id.equal(appGeral.getId_filial())
                            .and(Filial_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ERRO: " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Second link: loads the safra on a background thread, then starts recuperaSafxqua from the UI
     * thread.
     */
    private void recuperaSafra() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafras = queryBuscaSafra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafras == null || listaSafras.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - safra NAO encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - safra  encontrada " + listaSafras.size());
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted safra whose id equals the session's id_safra, or an empty list on
     * error.
     */
    private List<Safra> queryBuscaSafra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ");
        try {
            Query<Safra> query = safraBox.query(
                    Safra_.id.equal(appGeral.getId_safra())
                            .and(Safra_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ERRO: " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Third link: loads the safra's plots (safxqua) and then starts recuperaSafxquaxvar.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaSafxquas is assigned here and is never null afterwards, because
                    // queryBuscaSafxqua returns an empty list on failure. finalizaRecuperacao
                    // iterates it without a null check.
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafras == null || listaSafras.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - safxqua NAO encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - safxqua  encontrada " + listaSafras.size());
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns all non-deleted safxqua rows whose id_safra is the session's safra.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        try {
            Query<Safxqua> query = safxquaBox.query(
                    Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ERRO: " + ex.getMessage());
            return new ArrayList<>();
        }
    }


    /**
     * Fourth link: loads the variety rows, then starts recuperaQuadra. From this step on, errors
     * are only logged with Logcat.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted variety rows for the session's safra, or null on error.
     * finalizaRecuperacao treats null as an empty list.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        try {
            Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Fifth link: loads the filial's quadras, then starts recuperaProduto.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            }
                            recuperaProduto();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted quadras of the session's filial, or null on error. With null,
     * finalizaRecuperacao attaches no quadra to any safxqua.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Sixth link: loads products and starts recuperaEquipamento. This callback has no
     * isCancelled() check, so it continues in any case.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Products are scoped by empresa, not by filial. Returns null on error, which tvProdutos shows
     * as 0.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            Query<Produto> query = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa()).and(Produto_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Seventh link: loads the filial's equipment and starts recuperaOrdser. Its count is shown in
     * tvFrotas.
     */
    public void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted equipment of the session's filial, or null on error, which tvFrotas
     * shows as 0.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() - ");
        try {
            Query<Equipamento> query = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Eighth link: loads the service orders and then starts recuperaOrdserxsafxqua.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                            }
                            recuperaOrdserxsafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filters orders by safra and filial, drops deleted ones, and excludes the single id built as
     * "emDigitacao" + filial + safra + usuario. For example, filial "F1", safra "S1" and user "U1"
     * give "emDigitacaoF1S1U1", and only that order is excluded. Returns null on error.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        try {
            Query<Ordser> query = ordserBox.query(
                    Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.deleted.equal(false))
                            .and(Ordser_.id.notEqual("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() +
                                    appGeral.getId_usuario()))
            ).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Ninth link: loads the order-to-plot links and starts recuperaOrdserxexe.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Ordserxsafxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ordserxsafxqua encontrada");
                            }
                            recuperaOrdserxexe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Links are filtered by filial only. The join to orders in finalizaRecuperacao limits them to
     * this safra's orders.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ");
        try {
            Query<Ordserxsafxqua> query = ordserxsafxquaBox.query(
                    Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxsafxqua_.deleted.equal(false))
            ).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Tenth link: loads executions and starts recuperaIderes. This callback has no isCancelled()
     * check.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexes NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                        }
                        recuperaIderes();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted executions of the session's filial and safra, or null on error.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ");
        try {
            Query<Ordserxexe> query = ordserxexeBox.query(
                    Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxexe_.id_safra.equal(appGeral.getId_safra()))
                            .and(Ordserxexe_.deleted.equal(false))
            ).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Eleventh link: loads the ideres rows and starts recuperaTipati.
     */
    private void recuperaIderes() {
        Logcat.w("renviTo", tagClasse + " - recuperaIderes()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaIderes = queryBuscaIderes();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaIderes == null || listaIderes.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Ideress NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ideres encontrada");
                            }
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaIderes()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted ideres rows of the session's filial, or null on error.
     */
    private List<Ideres> queryBuscaIderes() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaIderes() ");
        try {
            Query<Ideres> query = ideresBox.query(Ideres_.id_filial.equal(appGeral.getId_filial()).and(Ideres_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaIderes() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Last loading link: after the tipati rows are in, control moves to finalizaRecuperacao on the
     * UI thread.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", tagClasse + " - recuperaTipati()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // Override methods

            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipati = queryBuscaTipati();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipati == null || listaTipati.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Tipati encontrada");
                            }
                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns non-deleted tipati rows of the session's filial, or null on error.
     */
    private List<Tipati> queryBuscaTipati() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() ");
        try {
            Query<Tipati> query = tipatiBox.query(Tipati_.id_filial.equal(appGeral.getId_filial()).and(Tipati_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Runs on the UI thread once every list is loaded. It joins the data in memory, fills the
     * header views, and ends by calling aplicaFiltro. The three activity lists are rebuilt from
     * scratch, so a rerun from Atualizar does not add duplicates.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", tagClasse + " - finalizaRecuperacao() ");
        listaSafxquasPronta = new ArrayList<>();
        listaSafxquasProntaPlantio = new ArrayList<>();
        listaSafxquasProntaColheita = new ArrayList<>();
        listaSafxquasProntaOutros = new ArrayList<>();
        // For each order, keeps only the links and executions whose id_ordser equals the order's
        // id, with null ids skipped. It also resolves tipati and, when the order has an ideres
        // value, the matching ideres object. A null list of links or executions counts as empty.
        for (Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {
            List<Ordserxsafxqua> listaOrdserxsafxqua = StreamSupport.stream(listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas)
                    .filter(safxqua -> safxqua.getId_ordser() != null && safxqua.getId_ordser().equals(ordser.getId())).collect(Collectors.toList());
            ordser.setListOrdserxsafxqua(listaOrdserxsafxqua);
            List<Ordserxexe> listaOrdserxexe = StreamSupport.stream(listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes)
                    .filter(ordserxexe -> ordserxexe.getId_ordser() != null && ordserxexe.getId_ordser().equals(ordser.getId())).collect(Collectors.toList());
            // Order resolves tipati for every order, even without an id_tipati. aplicaFiltro
            // treats a null getTipati() as passing its isExidas() check.
            ordser.setTipati(MyApp.AchaTipati(listaTipati, ordser.getId_tipati()));
            if (ordser.getIderes() != null && !ordser.getIderes().isEmpty()) {
                // Only orders with a non-empty ideres value get an ideres object. A null
                // getIderesObj() later makes aplicaFiltro fall back to "Própria ordem".
                ordser.setIderesObj(MyApp.AchaIderes(listaIderes, ordser.getIderes()));

                List<Ideres> listaTeste = StreamSupport.stream(listaIderes)
                        .filter(ideres -> ideres.getDescricao() != null && ideres.getDescricao().equals("MAP"))
                        .collect(Collectors.toList());
                Logcat.i("renviTo", tagClasse + " - finalizaRecuperacao() ");
            }
            ordser.setListOrdserxexe(listaOrdserxexe);
        }
        // Shows the first filial found. Without a logo, the fantasy name is shown, or the company
        // name when the fantasy name is null or empty. With a logo, the decoded bitmap replaces
        // the text. A decoding error is only logged and leaves both views as they were.
        if (listaFilial != null && listaFilial.size() > 0) {
            Filial filial = listaFilial.get(0);
            if (filial.getLogo64() == null || filial.getLogo64().isEmpty()) {
                tvFilial.setText(filial.getNomfan() != null && !filial.getNomfan().isEmpty() ? filial.getNomfan() : filial.getRazsoc());
                imageView.setVisibility(View.GONE);
                tvFilial.setVisibility(View.VISIBLE);
            } else {
                try {
                    byte[] decodedString = Base64.decode(filial.getLogo64(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    imageView.setImageBitmap(decodedByte);
                    imageView.setVisibility(View.VISIBLE);
                    tvFilial.setVisibility(View.GONE);
                } catch (Exception ex) {
                    Log.e("WEB-APP", "Error loading from assets: " + ex.getMessage(), ex);
                }
            }
        }
        // Shows the raw safra id first and replaces it with the safra's description when the safra
        // was found.
        tvSafra.setText(appGeral.getId_safra());
        if (listaSafras != null && listaSafras.size() > 0) {
            tvSafra.setText(listaSafras.get(0).getDescricao());
        }
        // Builds the three activity lists. Example: a safxqua with two variety rows, isSepvarpla()
        // true and the other flags false, adds two clones to plantio, the original to colheita and
        // the original to outros, which gives four entries in listaSafxquasPronta.
        for (Safxqua safxqua : listaSafxquas) {
            // Attaches the quadra looked up in listaQuadras by id_quadra. aplicaFiltro's setor
            // filter needs it: a safxqua without a quadra is dropped whenever a setor is chosen.
            if (safxqua.getId_quadra() != null && listaQuadras != null) {
                safxqua.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));
            }
            // Variety rows belonging to this safxqua. With no rows, each split flag falls through
            // to adding the original safxqua.
            List<Safxquaxvar> listaSafxquaxvar = StreamSupport.stream(listaSafxquaxvars == null ? new ArrayList<Safxquaxvar>() : listaSafxquaxvars)
                    .filter(safxquaxvar -> safxquaxvar.getId_safxqua() != null && safxquaxvar.getId_safxqua().equals(safxqua.getId())).collect(Collectors.toList());
            if (safxqua.isSepvarpla() && listaSafxquaxvar.size() > 0) {
                for (Safxquaxvar safxquaxvar : listaSafxquaxvar) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        // Each clone takes its variety id, display name, area, harvested area,
                        // harvest average and harvest dates from the variety row. The
                        // last-final-visit date is cleared, and the row itself is kept on the
                        // clone, so totals in aplicaFiltro use the per-variety area.
                        Safxqua safxqua1 = MyApp.clone(safxqua);
                        safxqua1.setId_variedade(safxquaxvar.getId_variedade());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setId_safxquaxvar(safxquaxvar.getId());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setDatultvisfinDate(null);
                        safxqua1.setArea(safxquaxvar.getArea());
                        safxqua1.setAretotcol(safxquaxvar.getAretotcol());
                        safxqua1.setMedcol(safxquaxvar.getMedcol());
                        safxqua1.setDatcolDate(safxquaxvar.getDatcol());
                        safxqua1.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setSafxquaxvar(safxquaxvar);
                        listaSafxquasPronta.add(safxqua1);
                        listaSafxquasProntaPlantio.add(safxqua1);
                    }
                }
            } else {
                listaSafxquasPronta.add(safxqua);
                listaSafxquasProntaPlantio.add(safxqua);
            }
            // Same splitting for colheita, decided by isSepvarcol(). The result goes to
            // listaSafxquasProntaColheita.
            if (safxqua.isSepvarcol() && listaSafxquaxvar.size() > 0) {
                for (Safxquaxvar safxquaxvar : listaSafxquaxvar) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        Safxqua safxqua1 = MyApp.clone(safxqua);
                        safxqua1.setId_variedade(safxquaxvar.getId_variedade());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setId_safxquaxvar(safxquaxvar.getId());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setDatultvisfinDate(null);
                        safxqua1.setArea(safxquaxvar.getArea());
                        safxqua1.setAretotcol(safxquaxvar.getAretotcol());
                        safxqua1.setMedcol(safxquaxvar.getMedcol());
                        safxqua1.setDatcolDate(safxquaxvar.getDatcol());
                        safxqua1.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setSafxquaxvar(safxquaxvar);
                        listaSafxquasPronta.add(safxqua1);
                        listaSafxquasProntaColheita.add(safxqua1);
                    }
                }
            } else {
                listaSafxquasPronta.add(safxqua);
                listaSafxquasProntaColheita.add(safxqua);
            }
            // The other activities share one list, so the split happens if any of the three flags
            // is set.
            if ((safxqua.isSepvaradu() || safxqua.isSepvarpresol() || safxqua.isSepvaraplagr()) && listaSafxquaxvar.size() > 0) {
                for (Safxquaxvar safxquaxvar : listaSafxquaxvar) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        Safxqua safxqua1 = MyApp.clone(safxqua);
                        safxqua1.setId_variedade(safxquaxvar.getId_variedade());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setId_safxquaxvar(safxquaxvar.getId());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setDatultvisfinDate(null);
                        safxqua1.setArea(safxquaxvar.getArea());
                        safxqua1.setAretotcol(safxquaxvar.getAretotcol());
                        safxqua1.setMedcol(safxquaxvar.getMedcol());
                        safxqua1.setDatcolDate(safxquaxvar.getDatcol());
                        safxqua1.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxqua1.setNomexi(safxquaxvar.getNomexi());
                        safxqua1.setSafxquaxvar(safxquaxvar);
                        listaSafxquasPronta.add(safxqua1);
                        listaSafxquasProntaOutros.add(safxqua1);
                    }
                }
            } else {
                listaSafxquasPronta.add(safxqua);
                listaSafxquasProntaOutros.add(safxqua);
            }
            // Copies the planted total into the executed area on the original safxqua. This runs
            // after this iteration's clones were taken.
            safxqua.setArexe(safxqua.getAretotpla());
        }
        // Must run after the safxqua loop, because each link is resolved against the rebuilt
        // activity lists. Links are reached through getListOrdserxsafxqua(), which the first loop
        // set from the filtered links.
        for (Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {
            if (ordser.getListOrdserxsafxqua() != null) {
                for (Ordserxsafxqua ordserxsafxqua : ordser.getListOrdserxsafxqua()) {
                    // Each link takes its safxqua and quadra from the list matching the order's
                    // activity. Links without a variety id resolve plantio orders against the
                    // planting list, colheita orders against the harvest list and every other
                    // order against the other-activity list. Links with a variety id use the planting list for
                    // plantio, the harvest list for colheita and the other-activity list
                    // otherwise. The lookup key is always getId_safxqua().
                    if (ordserxsafxqua.getId_safxquaxvar() == null) {
                        if (ordser.isPlantio()) {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaPlantio, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaPlantio, ordserxsafxqua.getId_safxqua()));
                        } else if (ordser.isColheita()) {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaColheita, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaColheita, ordserxsafxqua.getId_safxqua()));
                        } else {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaOutros, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaOutros, ordserxsafxqua.getId_safxqua()));
                        }
                    } else {
                        if (ordser.isPlantio()) {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaPlantio, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaPlantio, ordserxsafxqua.getId_safxqua()));
                        } else if (ordser.isColheita()) {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaColheita, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaColheita, ordserxsafxqua.getId_safxqua()));
                        } else {
                            ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasProntaOutros, ordserxsafxqua.getId_safxqua()).getQuadra());
                            ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasProntaOutros, ordserxsafxqua.getId_safxqua()));
                        }
                    }
                }
            }
        }
        // A null result from a failed query shows as 0.
        tvFrotas.setText(String.valueOf(listaEquipamentos == null ? 0 : listaEquipamentos.size()));
        tvProdutos.setText(String.valueOf(listaProdutos == null ? 0 : listaProdutos.size()));
        // Shows the totals for the current setor and cultura. This is also what ends the chain and
        // hides lnProgresso.
        aplicaFiltro();
    }

    /**
     * Computes every panel from the activity lists built by finalizaRecuperacao, without changing
     * them. Each filtered list starts as the same reference as the unfiltered one and is only
     * replaced by a new list when a filter applies.
     */
    private void aplicaFiltro() {
        List<Ordser> erros = new ArrayList<>();
        List<Safxqua> listaqSafxquasProntaPlantioFiltrado = listaSafxquasProntaPlantio;
        List<Safxqua> listaSafxquasProntaColheitaFiltrado = listaSafxquasProntaColheita;
        List<Safxqua> listaSafxquasProntaOutrosFiltrado = listaSafxquasProntaOutros;
        if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
            listaSafxquasProntaOutrosFiltrado = StreamSupport.stream(listaSafxquasProntaOutros)
                    .filter(safxqua ->
                            safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor))
                    .collect(Collectors.toList());
            listaqSafxquasProntaPlantioFiltrado = StreamSupport.stream(listaSafxquasProntaPlantio)
                    .filter(safxqua ->
                            safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor))
                    .collect(Collectors.toList());
            listaSafxquasProntaColheitaFiltrado = StreamSupport.stream(listaSafxquasProntaColheita)
                    .filter(safxqua ->
                            safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor))
                    .collect(Collectors.toList());

        }
        // The cultura filter needs both id and name. It keeps entries whose id_cultura equals
        // id_cultura exactly, applied on top of any setor filter.
        if (id_cultura != null && !id_cultura.isEmpty() && descricao_cultura != null && !descricao_cultura.isEmpty()) {
            listaSafxquasProntaOutrosFiltrado =
                    StreamSupport.stream(listaSafxquasProntaOutrosFiltrado)
                            .filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura))
                            .collect(Collectors.toList());
            listaqSafxquasProntaPlantioFiltrado =
                    StreamSupport.stream(listaqSafxquasProntaPlantioFiltrado)
                            .filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura))
                            .collect(Collectors.toList());
            listaSafxquasProntaColheitaFiltrado =
                    StreamSupport.stream(listaSafxquasProntaColheitaFiltrado)
                            .filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura))
                            .collect(Collectors.toList());
        }

        // Plantio counts only entries with isExidaspla() set, and the same condition gates both
        // hectare sums below.
        tvTalhoes.setText(String.valueOf(StreamSupport.stream(listaqSafxquasProntaPlantioFiltrado).filter(safxqua -> safxqua.isExidaspla()).collect(Collectors.toList()).size()));
        //Semeadura
        Double sumHectares = StreamSupport.stream(listaqSafxquasProntaPlantioFiltrado)
                .filter(safxqua -> safxqua.isExidaspla())
                .collect(Collectors.summarizingDouble(Safxqua::getArea))
                .getSum();
        // Example: if the format gives "12,00", the replace leaves "12". Any other decimals stay
        // as formatted.
        tvHectares.setText(MyApp.decimalFormat.format(sumHectares).replace(",00", ""));
        tvHectaresTotalPlantio.setText(MyApp.decimalFormat.format(sumHectares).replace(",00", ""));
        // Finished plantio hectares are the sum of getAretotpla(), with null counted as 0.
        Double sumHectaresFinalizado = StreamSupport.stream(listaqSafxquasProntaPlantioFiltrado)
                .filter(safxqua -> safxqua.isExidaspla())
                .collect(Collectors.summarizingDouble(safxqua ->
                        safxqua.getAretotpla() == null ? 0 : safxqua.getAretotpla())
                )
                .getSum();
        tvHectaresFinalizadoPlantio.setText(MyApp.decimalFormat.format(sumHectaresFinalizado).replace(",00", ""));
        // Pending is total minus finished and shown no lower than 0. Example: 50 total and 60
        // finished gives -10, shown as 0.
        Double sumHectaresPendentes = sumHectares - sumHectaresFinalizado;
        tvHectaresPendentesPlantio.setText(MyApp.decimalFormat.format(sumHectaresPendentes < 0 ? 0 : sumHectaresPendentes).replace(",00", ""));
        // Example: 20 of 50 gives 40. With 0 total and 0 finished the result is NaN, shown as 0.
        // With 0 total and some finished it is Infinity, which is above 100 and so shown as 100.
        Double percual = (sumHectaresFinalizado * 100) / sumHectares;
        tvPercentualPlantio.setText(MyApp.decimalFormat.format(percual.isNaN() ? 0 : percual > 100 ? 100 : percual).replace(",00", ""));
        //Presolagem
        List<Ordser> listaOrdsersFiltradoPresol = listaOrdsers;
        if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
            listaOrdsersFiltradoPresol =
                    StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers)
                            .filter(ordser ->
                                    ordser.getListOrdserxsafxqua() != null &&
                                            StreamSupport.stream(ordser.getListOrdserxsafxqua())
                                                    .filter(ordserxsafxqua ->
                                                            ordserxsafxqua.getQuadra() != null &&
                                                                    ordserxsafxqua.getQuadra().getSetor() != null &&
                                                                    ordserxsafxqua.getQuadra().getSetor().equalsIgnoreCase(setor)
                                                    )
                                                    .collect(Collectors.toList()).size() > 0
                            ).collect(Collectors.toList());
        }
        // An order passes the cultura filter if at least one link's safxqua has the chosen
        // id_cultura.
        if (id_cultura != null && !id_cultura.isEmpty() && descricao_cultura != null && !descricao_cultura.isEmpty()) {
            listaOrdsersFiltradoPresol =
                    StreamSupport.stream(listaOrdsersFiltradoPresol)
                            .filter(ordser ->
                                    ordser.getListOrdserxsafxqua() != null &&
                                            StreamSupport.stream(ordser.getListOrdserxsafxqua())
                                                    .filter(ordserxsafxqua ->
                                                            ordserxsafxqua.getSafxqua() != null &&
                                                                    ordserxsafxqua.getSafxqua().getId_cultura() != null &&
                                                                    ordserxsafxqua.getSafxqua().getId_cultura().equals(id_cultura)
                                                    )
                                                    .collect(Collectors.toList()).size() > 0
                            ).collect(Collectors.toList());
        }
        // Keeps the setor-and-cultura result before the presol-only narrowing, so the applications
        // panel starts from the same orders.
        List<Ordser> listaOrdsersFiltradoSetorCultura = listaOrdsersFiltradoPresol;
        // Presol keeps orders with at least one link whose safxqua has isExidaspre() set.
        listaOrdsersFiltradoPresol =
                StreamSupport.stream(listaOrdsersFiltradoPresol)
                        .filter(ordser ->
                                ordser.getListOrdserxsafxqua() != null &&
                                        StreamSupport.stream(ordser.getListOrdserxsafxqua())
                                                .filter(ordserxsafxqua ->
                                                        ordserxsafxqua.getSafxqua() != null &&
                                                                ordserxsafxqua.getSafxqua().isExidaspre()
                                                )
                                                .collect(Collectors.toList()).size() > 0
                        ).collect(Collectors.toList());
        //Ordens de presolagem ou de adubação
        List<Ordser> listaOrdsersFiltradoPresolFiltrado = StreamSupport.stream(listaOrdsersFiltradoPresol)
                .filter(ordser -> ordser.isPresol() || ordser.isAdubacao())
                .collect(Collectors.toList());
        // An order counts in the total in two cases, both requiring getIderesObj() null or
        // isExidas() and getTipati() null or isExidas(). The first case is a tipdatapre other than
        // "Data fixa" with an ideres origin of "Ordem programada". The second is tipdatapre "Data
        // fixa" with an origin that is missing or "Própria ordem". getTipdatapre() is called
        // directly, so every order here needs a non-null value. Example: a "Data fixa" order
        // without ideres and aretot 10 adds 10.
        Double sumHectaresPresol =
                StreamSupport.stream(listaOrdsersFiltradoPresolFiltrado)
                        .filter(ordser ->
                                (ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Própria ordem" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Ordem programada") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()) ||
                                        (!ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Ordem programada" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Própria ordem") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))
                        .collect(Collectors.summarizingDouble(ordser -> ordser.getAretot() == null ? 0 : ordser.getAretot()))
                        .getSum();
        tvHectaresTotalPresol.setText(MyApp.decimalFormat.format(sumHectaresPresol).replace(",00", ""));
        // Finished hectares use only the "Data fixa"/"Própria ordem" case, summing getAreexe().
        // Orders counted through "Ordem programada" add to the total but never to finished.
        // Example: aretot 10 and areexe 4 give 4 finished, 6 pending and 40 percent.
        Double sumHectaresPresolFinalizado =
                StreamSupport.stream(listaOrdsersFiltradoPresolFiltrado)
                        .filter(ordser ->
                                (!ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Ordem programada" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Própria ordem") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))
                        .collect(Collectors.summarizingDouble(ordser -> ordser.getAreexe() == null ? 0 : ordser.getAreexe()))
                        .getSum();
        tvHectaresFinalizadoPresol.setText(MyApp.decimalFormat.format(sumHectaresPresolFinalizado).replace(",00", ""));
        Double sumHectaresPresolPendentes = sumHectaresPresol - sumHectaresPresolFinalizado;
        tvHectaresPendentesPresol.setText(MyApp.decimalFormat.format(sumHectaresPresolPendentes < 0 ? 0 : sumHectaresPresolPendentes).replace(",00", ""));
        // The same NaN and over-100 handling as plantio applies to this percentage.
        Double percualPresol = (sumHectaresPresolFinalizado * 100) / sumHectaresPresol;
        tvPercentualPresol.setText(MyApp.decimalFormat.format(percualPresol.isNaN() ? 0 : percualPresol > 100 ? 100 : percualPresol).replace(",00", ""));

        //Aplicações
        List<Ordser> listaOrdsersFiltradoApl =
                StreamSupport.stream(listaOrdsersFiltradoSetorCultura)
                        .filter(ordser ->
                                (ordser.getListOrdserxsafxqua() != null &&
                                        StreamSupport.stream(ordser.getListOrdserxsafxqua())
                                                .filter(ordserxsafxqua ->
                                                        ordserxsafxqua.getSafxqua() != null &&
                                                                ordserxsafxqua.getSafxqua().isExidasapl()
                                                )
                                                .collect(Collectors.toList()).size() > 0)
                        ).collect(Collectors.toList());

        // The input list starts from listaOrdsersFiltradoSetorCultura. An order therefore counts
        // here only if it already passed the setor and cultura filters, also has a link whose
        // safxqua has isExidasapl(), and has isAplagr() set.
        List<Ordser> listaOrdsersFiltradoAplFiltrado = StreamSupport.stream(listaOrdsersFiltradoApl).filter(ordser -> ordser.isAplagr()).collect(Collectors.toList());
        // The total and finished sums use the same two-case rule as presol, applied to the orders
        // left after the isAplagr() filter.
        Double sumHectaresApl =
                StreamSupport.stream(listaOrdsersFiltradoAplFiltrado)
                        .filter(ordser ->
                                (ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Própria ordem" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Ordem programada") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()) ||
                                        (!ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Ordem programada" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Própria ordem") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))
                        .collect(Collectors.summarizingDouble(ordser -> ordser.getAretot() == null ? 0 : ordser.getAretot()))
                        .getSum();
        tvHectaresTotalApl.setText(MyApp.decimalFormat.format(sumHectaresApl).replace(",00", ""));
        Double sumHectaresAplFinalizado =
                StreamSupport.stream(listaOrdsersFiltradoAplFiltrado)
                        .filter(ordser ->
                                (!ordser.getTipdatapre().equalsIgnoreCase("Data fixa") ? "Ordem programada" : (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem")).equalsIgnoreCase("Própria ordem") && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))
                        .collect(Collectors.summarizingDouble(ordser -> ordser.getAreexe() == null ? 0 : ordser.getAreexe()))
                        .getSum();
        tvHectaresFinalizadoApl.setText(MyApp.decimalFormat.format(sumHectaresAplFinalizado).replace(",00", ""));
        Double sumHectaresAplPendentes = sumHectaresApl - sumHectaresAplFinalizado;
        tvHectaresPendentesApl.setText(MyApp.decimalFormat.format(sumHectaresAplPendentes < 0 ? 0 : sumHectaresAplPendentes).replace(",00", ""));
        Double percualApl = (sumHectaresAplFinalizado * 100) / sumHectaresApl;
        tvPercentualApl.setText(MyApp.decimalFormat.format(percualApl.isNaN() ? 0 : percualApl > 100 ? 100 : percualApl).replace(",00", ""));

        //Colheita
        Double sumHectaresColheita =
                StreamSupport.stream(listaSafxquasProntaColheitaFiltrado)
                        .filter(safxqua -> safxqua.isExidascol())
                        .collect(Collectors.summarizingDouble(safxqua -> safxqua.getArea()))
                        .getSum();
        tvHectaresTotalColheita.setText(MyApp.decimalFormat.format(sumHectaresColheita).replace(",00", ""));
        // Finished harvest hectares are the sum of getAretotcol(), with null counted as 0. On
        // split plots this is the value copied from the variety row.
        Double sumHectaresColheitaFinalizado =
                StreamSupport.stream(listaSafxquasProntaColheitaFiltrado)
                        .filter(safxqua -> safxqua.isExidascol())
                        .collect(Collectors.summarizingDouble(safxqua -> (safxqua.getAretotcol() == null ? 0 : safxqua.getAretotcol())))
                        .getSum();
        tvHectaresFinalizadoColheita.setText(MyApp.decimalFormat.format(sumHectaresColheitaFinalizado).replace(",00", ""));
        Double sumHectaresColheitaPendentes = sumHectaresColheita - sumHectaresColheitaFinalizado;
        tvHectaresPendentesColheita.setText(MyApp.decimalFormat.format(sumHectaresColheitaPendentes < 0 ? 0 : sumHectaresColheitaPendentes).replace(",00", ""));
        // Example: 30 harvested of 120 gives 25. 0/0 shows 0 and anything above 100 shows 100.
        Double percuaColheita = (sumHectaresColheitaFinalizado * 100) / sumHectaresColheita;
        tvPercentualColheita.setText(MyApp.decimalFormat.format(percuaColheita.isNaN() ? 0 : percuaColheita > 100 ? 100 : percuaColheita).replace(",00", ""));
        // Hides the progress bar, which recuperaFilial showed at the start of the load.
        lnProgresso.setVisibility(View.GONE);
    }
}
