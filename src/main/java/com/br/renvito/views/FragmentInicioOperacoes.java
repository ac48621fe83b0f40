/*
 * Builds the operations dashboard for the app's current filial and safra. A chain of AsyncTasks
 * loads ten ObjectBox entity lists, one after another, into fields. finalizaRecuperacao joins them
 * in memory, and aplicaFiltro turns the result into totals, a per-row list and a per-day list for
 * whichever activity radio is checked. Setor and cultura filters are chosen in other activities,
 * saved in SharedPreferences and reapplied on return. In the presol and aplagr views, ideres cards
 * open a drill-down that setaIderes builds from lists left by the last aplicaFiltro run, so both
 * need the chain to have finished.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.DashboardIderesListAdapter;
import com.br.renvito.adapters.ItemPorDiaListAdapter;
import com.br.renvito.adapters.SafxquaColheitaListAdapter;
import com.br.renvito.adapters.SafxquaOperacoesListAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.DashboardIderes;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ItemPorDia;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Every lista* field is written by the load chain or by finalizaRecuperacao and then read by the
 * filter code on the main thread. Each query result is stored from a background thread, but the
 * next chain step and all later readers start from the runOnUiThread callback that follows that
 * write, so reads never overlap a running query of the same chain.
 */
public class FragmentInicioOperacoes extends Fragment {

    private static final String tagClasse = "FragmentInicioOperacoes";
    private TextView tvTitulo, tvPercentual, tvHectaresTotal, tvHectaresFinalizado, tvHectaresPendentes;
    private RadioButton radioButtonPresol, radioButtonPlantio, radioButtonAplagr, radioButtonColheita, radioButtonIniciado, radioButtonFinalizado, radioButtonPendente, radioButtonTodos, radioButtonPorTalhao, radioButtonPorDia;
    private RadioGroup radioPorTalhao, radioExibicao;
    private RecyclerView recyclerviewSafxqua, recyclerviewPorDia, recyclerviewIderes;
    private SafxquaOperacoesListAdapter quadraListAdapter;
    private ItemPorDiaListAdapter itemPorDiaListAdapter;
    /**
     * Every row added to any of the three category lists below is also added here. A Safxqua that
     * is not split by variant in any category is therefore added three times, once from each
     * category branch of finalizaRecuperacao. The list is later searched by id to link
     * Ordserxsafxqua rows back to their Safxqua.
     */
    private List<Safxqua> listaSafxquasPronta = new ArrayList<>();
    /**
     * Plantio, colheita and outros rows are kept apart because each activity view reads a
     * different one. Presol and aplagr both use the outros list through setaIderes. All four lists
     * are replaced with fresh empty lists at the start of finalizaRecuperacao.
     */
    private List<Safxqua> listaSafxquasProntaPlantio = new ArrayList<>();
    private List<Safxqua> listaSafxquasProntaColheita = new ArrayList<>();
    private List<Safxqua> listaSafxquasProntaOutros = new ArrayList<>();
    private String id_quadra;
    private String descricao_quadra;
    private Box<Cultura> culturaBox;
    private List<Cultura> listaCulturas;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordser> listaOrdsers;
    /**
     * Written only by the presol and aplagr branches of aplicaFiltro. setaIderes reads it later,
     * so a card click works on the orders of whichever of those two views last ran.
     */
    private List<Ordser> listaFiltradaTipati;
    private Box<Ordser> ordserBox;
    private Box<Ordserxexe> ordserxexeBox;
    private List<Ordserxexe> listaOrdserxexes;
    private LinearLayout lnCabecalho1, lnCabecalhoDetalhe;
    private Box<Ideres> ideresBox;
    private List<Ideres> listaIderes;
    private Box<Tipati> tipatiBox;
    private List<Tipati> listaTipati;
    private LinearLayout lnIderes;
    private TextView tvDescricaoIderes, tvPercentualIderes, tvHectaresTotalIderes, tvHectaresFinalizadoIderes, tvHectaresPendentesIderes;
    private DashboardIderesListAdapter dashboardIderesListAdapter;
    /**
     * Rebuilt on each presol or aplagr run. The card click listener looks up the clicked position
     * in this field when the click happens, so it always reads the newest list.
     */
    private List<DashboardIderes> listaDashboardIderes;
    private LinearLayout lnResumo, lnProgresso;
    private TextView tvSetor, tvCultura;
    private Box<Quadra> quadraBox;

    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;

    private MyApp appGeral;
    /**
     * Re-entrancy guard for the four activity radios. Each of their listeners calls setChecked on
     * the other three, and those calls fire the other listeners. While the flag is true those
     * nested callbacks do nothing, so one tap runs aplicaFiltro once instead of once per button
     * that changed.
     */
    private boolean ignorarOnChangeTipati;

    /**
     * descricao_cultura, setor and id_cultura hold the current filters. Null means no filter. They
     * are restored from and saved to the "com.br.renvito" preferences, so the last choice survives
     * a new fragment instance.
     */
    private String descricao_cultura;

    private String setor, id_cultura;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler for every thread in the process, not only for this fragment. It
        // runs again on every onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentInicioOperacoes - onCreate");
        // FirebaseDatabase rejects setPersistenceEnabled once the database instance has been used.
        // The catch lets a second creation of this fragment continue, logging only a warning.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch(Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_inico_operacoes, container, false);
        //Seta o menu inicio nessa tela
        setHasOptionsMenu(true);

        //Seta a actionbar
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Pega os dados do app
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Runs before any data is read, so this screen's ObjectBox queries happen with the app's
        // synchronizations cancelled.
        appGeral.cancelarTodasSincronizacoes();

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any of the four ids is missing in MyApp, all five stored strings are reloaded from
        // preferences. MyApp.distancia_pontos falls back to 20 when nothing is stored. Ids already
        // present are not overwritten when all four are set.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentInicioOperacoes - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setUsuario_nome(preferences.getString("usuario_nome", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        LinearLayout lnSetor = (LinearLayout) view.findViewById(R.id.lnSetor);
        tvSetor = (TextView) view.findViewById(R.id.tvSetor);
        // Request code 4 is the one onActivityResult checks for the setor answer. exibirTodos asks
        // the list to include an "all" choice.
        lnSetor.setOnClickListener(v1 -> {
            Intent it = new Intent(getActivity(), SetorlistActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 4);
        });

        LinearLayout lnCultura = (LinearLayout) view.findViewById(R.id.lnCultura);
        tvCultura = (TextView) view.findViewById(R.id.tvCultura);
        // Request code 2 pairs with the cultura branch of onActivityResult. The extra
        // id_empresa_cultura is sent as an empty string.
        lnCultura.setOnClickListener(v1 -> {
            Intent it = new Intent(getActivity(), CulturalistActivity.class);
            it.putExtra("id_empresa_cultura", "");
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 2);
        });

        lnProgresso = (LinearLayout) view.findViewById(R.id.lnProgresso);
        lnCabecalho1 = (LinearLayout) view.findViewById(R.id.lnCabecalho1);
        lnResumo = (LinearLayout) view.findViewById(R.id.lnResumo);
        lnCabecalhoDetalhe = (LinearLayout) view.findViewById(R.id.lnCabecalhoDetalhe);
        radioButtonPresol = (RadioButton) view.findViewById(R.id.radioButtonPresol);
        // The checked flag b is ignored. Any change, including an uncheck, forces this button on,
        // the other three off and the per-day display on. The state is then recomputed. The flag
        // is cleared before aplicaFiltro so later user taps are handled normally.
        radioButtonPresol.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!ignorarOnChangeTipati) {
                ignorarOnChangeTipati = true;
                radioButtonPresol.setChecked(true);
                radioButtonPlantio.setChecked(false);
                radioButtonAplagr.setChecked(false);
                radioButtonColheita.setChecked(false);
                radioButtonPorDia.setChecked(true);
                ignorarOnChangeTipati = false;

                aplicaFiltro();
                refazExibicaoDetalhes();
            }
        });

        // Same exclusive-selection pattern as Presol. The other three buttons are set through
        // their own listeners, which the guard flag silences.
        radioButtonPlantio = (RadioButton) view.findViewById(R.id.radioButtonPlantio);
        radioButtonPlantio.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!ignorarOnChangeTipati) {
                ignorarOnChangeTipati = true;
                radioButtonPresol.setChecked(false);
                radioButtonPlantio.setChecked(true);
                radioButtonAplagr.setChecked(false);
                radioButtonColheita.setChecked(false);
                radioButtonPorDia.setChecked(true);
                ignorarOnChangeTipati = false;

                aplicaFiltro();
                refazExibicaoDetalhes();
            }
        });

        // Aplagr selection; it also switches the display radio to per day before recomputing.
        radioButtonAplagr = (RadioButton) view.findViewById(R.id.radioButtonAplagr);
        radioButtonAplagr.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!ignorarOnChangeTipati) {
                ignorarOnChangeTipati = true;
                radioButtonPresol.setChecked(false);
                radioButtonPlantio.setChecked(false);
                radioButtonAplagr.setChecked(true);
                radioButtonColheita.setChecked(false);
                radioButtonPorDia.setChecked(true);
                ignorarOnChangeTipati = false;

                aplicaFiltro();
                refazExibicaoDetalhes();
            }
        });

        radioButtonColheita = (RadioButton) view.findViewById(R.id.radioButtonColheita);
        // Unlike the other three activity radios, Colheita does not force radioButtonPorDia, so
        // the current display choice is kept.
        radioButtonColheita.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!ignorarOnChangeTipati) {
                ignorarOnChangeTipati = true;
                radioButtonPresol.setChecked(false);
                radioButtonPlantio.setChecked(false);
                radioButtonAplagr.setChecked(false);
                radioButtonColheita.setChecked(true);
                ignorarOnChangeTipati = false;

                aplicaFiltro();
                refazExibicaoDetalhes();
            }
        });

        tvTitulo = (TextView) view.findViewById(R.id.tvTitulo);
        tvPercentual = (TextView) view.findViewById(R.id.tvPercentual);
        tvHectaresTotal = (TextView) view.findViewById(R.id.tvHectaresTotal);
        tvHectaresFinalizado = (TextView) view.findViewById(R.id.tvHectaresFinalizado);
        tvHectaresPendentes = (TextView) view.findViewById(R.id.tvHectaresPendentes);

        // These four status radios have no listener here. Their state is read only when
        // aplicaFiltro or setaIderes next runs, for example after an activity radio tap or a
        // refresh.
        radioButtonTodos = (RadioButton) view.findViewById(R.id.radioButtonTodos);
        radioButtonIniciado = (RadioButton) view.findViewById(R.id.radioButtonIniciado);
        radioButtonFinalizado = (RadioButton) view.findViewById(R.id.radioButtonFinalizado);
        radioButtonPendente = (RadioButton) view.findViewById(R.id.radioButtonPendente);
        radioPorTalhao = (RadioGroup) view.findViewById(R.id.radioPorTalhao);
        radioExibicao = (RadioGroup) view.findViewById(R.id.radioExibicao);
        radioButtonPorTalhao = (RadioButton) view.findViewById(R.id.radioButtonPorTalhao);
        radioButtonPorDia = (RadioButton) view.findViewById(R.id.radioButtonPorDia);

        // A display change only toggles the visibility of the per-talhão and per-day lists. No
        // data is recomputed.
        radioExibicao.setOnCheckedChangeListener((radioGroup, i) -> {
            refazExibicaoDetalhes();
        });

        recyclerviewSafxqua = (RecyclerView) view.findViewById(R.id.recyclerview);
        // When the inflated layout contains a tvTablet view, the Safxqua list always uses two
        // columns. Otherwise it uses one column only at ROTATION_0 and two columns at any other
        // rotation, read once when the view is created.
        if (view.findViewById(R.id.tvTablet) != null) {
            recyclerviewSafxqua.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    recyclerviewSafxqua.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                    break;
                default:
                    recyclerviewSafxqua.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
                    break;
            }
        }
        recyclerviewSafxqua.setItemAnimator(new DefaultItemAnimator());

        recyclerviewPorDia = (RecyclerView) view.findViewById(R.id.recyclerviewPorDia);
        // Per-day items are laid out four per row. The ideres cards below use a single-column
        // grid.
        recyclerviewPorDia.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerviewPorDia.setItemAnimator(new DefaultItemAnimator());

        recyclerviewIderes = (RecyclerView) view.findViewById(R.id.recyclerviewIderes);
        recyclerviewIderes.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
        recyclerviewIderes.setItemAnimator(new DefaultItemAnimator());

        lnIderes = (LinearLayout) view.findViewById(R.id.lnIderes);
        tvDescricaoIderes = (TextView) view.findViewById(R.id.tvDescricaoIderes);
        tvPercentualIderes = (TextView) view.findViewById(R.id.tvPercentualIderes);
        tvHectaresTotalIderes = (TextView) view.findViewById(R.id.tvHectaresTotalIderes);
        tvHectaresFinalizadoIderes = (TextView) view.findViewById(R.id.tvHectaresFinalizadoIderes);
        tvHectaresPendentesIderes = (TextView) view.findViewById(R.id.tvHectaresPendentesIderes);

        // db classes
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ideresBox = ObjectBox.get().boxFor(Ideres.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);

        // The saved filters are restored before setaSetor and setaCultura run, so the labels show
        // the last choice instead of the "all" text.
        this.setor = preferences.getString("setor", null);
        this.id_cultura = preferences.getString("id_cultura", null);
        this.descricao_cultura = preferences.getString("nome_cultura", null);

        // On first creation listaSafxquas is still null, so these two calls only set labels and
        // save preferences. The data is filtered later, at the end of the chain started by
        // recuperaCultura.
        setaSetor();
        setaCultura();
        recuperaCultura();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "FragmentInicioOperacoes - onStop()");
    }

    //Adiciona o menu (Opções) nessa tela
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items already in the menu from showing twice once menu_inicio is
        // inflated into it.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_inicio, menu);
        // The item stays in the menu resource but is hidden on this screen.
        menu.findItem(R.id.menu_nova_quadra).setVisible(false);
    }

    //Trata a opção que o usuário clicou
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Refresh reloads every list through the whole chain and recomputes the screen. The call
        // always falls through to super.
        if (id == R.id.menu_atualizar) {
            recuperaCultura();
        } else if (id == R.id.menu_nova_quadra) {
            Intent it = new Intent(getActivity().getApplicationContext(), QuadradetActivity.class);
            startActivity(it);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentInicioOperacoes - onResume()");
        //Seta a actionbar
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentInicioOperacoes - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentInicioOperacoes - onDestroy()");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentInicioOperacoes - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Only RESULT_OK answers are used. data is read without a null check in both branches.
        // Code 4 matches the setor list and code 2 the cultura list started above.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            this.setor = data.getStringExtra("setor");
            setaSetor();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // setaCultura reapplies the filter but, unlike setaSetor, does not call
            // refazExibicaoDetalhes, so list visibility stays as it was.
            this.id_cultura = data.getStringExtra("id_cultura");
            this.descricao_cultura = data.getStringExtra("nome_cultura");
            setaCultura();
        }
    }

    private void setaSetor(){
        if(setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor));
            }
        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos)));
            }
        }

        // Putting a null string into a SharedPreferences editor removes the key, so clearing the
        // setor also clears the stored value. apply writes asynchronously.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("setor", this.setor);
        editor.apply();

        // The filter is only recomputed once the chain has produced Safxqua data. Before that, the
        // label and preferences are all that change.
        if(this.listaSafxquas != null && this.listaSafxquas.size() >0) {
            aplicaFiltro();
            refazExibicaoDetalhes();
        }
    }

    /**
     * Same pattern as setaSetor: bold cultura description, or the localized "todas" text when the
     * description is null.
     */
    private void setaCultura(){
        if(descricao_cultura != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + descricao_cultura, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + descricao_cultura));
            }
        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura_dois_pontos) + "<b> " + getString(R.string.todas)));
            }
        }

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Both id and description are stored together. aplicaFiltro applies the cultura filter
        // only when both are non-empty.
        editor.putString("id_cultura", id_cultura);
        editor.putString("nome_cultura", descricao_cultura);
        editor.apply();

        if(this.listaSafxquas != null && this.listaSafxquas.size() >0)
            aplicaFiltro();
    }

    /**
     * AsyncTask.THREAD_POOL_EXECUTOR and executeOnExecutor exist only from HONEYCOMB on, so older
     * versions use plain execute.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // Runs on the thread pool so chained tasks are not serialized on a single thread
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();
    }

    /**
     * First link of the load chain: Cultura, Variedade, Quadra, Safxqua, Safxquaxvar, Ordser,
     * Ordserxsafxqua, Ordserxexe, Ideres, Tipati, then finalizaRecuperacao. Each link queries in
     * the background and starts the next link from the UI thread. The progress bar shown here is
     * hidden only at the end of aplicaFiltro.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaCultura()");
        lnProgresso.setVisibility(View.VISIBLE);
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // The query helpers catch their own exceptions and return null, so a failed
                    // query still lets the chain continue with a null list. The catch below is
                    // reached by other errors, such as getActivity returning null after the
                    // fragment is detached. That stops the chain and leaves the progress bar
                    // visible.
                    listaCulturas = queryBuscaCultura();
                    // The next task is started from the main thread. The empty or non-empty check
                    // only changes the log text; the chain goes on either way.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Culturas NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Cultura encontrada");
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaCultura()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    /**
     * Selects non-deleted culturas that belong to the current empresa or to the empresa with id
     * "1". The or is nested inside the and, so the deleted test applies to both cases.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.deleted.equal(false)
                    .and(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                            .or(Cultura_.id_empresa.equal("1")))
            ).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second link. Variedade results are used later to attach a Variedade object to each Safxqua
     * by id.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaVariedade()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Variedades NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Variedade encontrada");
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaVariedade()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaVariedade() ");
        try {
            // Variedades are scoped by empresa, not filial or safra, and deleted rows are
            // excluded.
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third link. Quadras are needed for the setor filter, which reads the setor of the Quadra
     * attached to each row.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaQuadra()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Quadras NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Quadra encontrada");
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaQuadra() ");
        try{
            // Quadras are limited to the current filial and to rows not marked deleted.
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth link. The Safxqua rows loaded here are the base of every list the screen shows.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Safxquas NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Safxqua encontrada");
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaSafxqua() ");
        try {
            // Only rows of the current safra that are not deleted are loaded. Filial is not part
            // of this query.
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth link. Safxquaxvar rows are the per-variant parts used to split a Safxqua into one row
     * per variant.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Safxquaxvars NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Safxquaxvar encontrada");
                            recuperaOrdser();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaSafxquaxvar() ");
        try {
            // Scoped by safra only, like the Safxqua query. Rows are matched to their Safxqua in
            // memory by id_safxqua.
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sixth link. The orders loaded here are enriched in place by finalizaRecuperacao and then
     * filtered by each activity view.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaOrdser()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ordsers NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ordser encontrada");
                            recuperaOrdserxsafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaOrdser()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdser() ");
        try {
            // Keeps orders of the current safra and filial that are not deleted. It also excludes
            // the single order whose id is "emDigitacao" joined with the current filial, safra and
            // usuario ids.
            return ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordser_.deleted.equal(false))
                            .and(Ordser_.id.notEqual("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario())))
            ).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Seventh link. These rows tie an order to the Safxqua, variant and Quadra it covers, with an
     * area for each.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ordserxsafxquas NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ordserxsafxqua encontrada");
                            recuperaOrdserxexe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdserxsafxqua() ");
        try {
            // Scoped by filial only. Rows of orders outside the current safra are loaded too, but
            // only rows whose id_ordser matches a loaded order are attached.
            return ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxsafxqua_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Eighth link. Execution records are attached to their orders and, when not tied to a row,
     * expanded per row in finalizaRecuperacao.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaOrdserxexe()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    getActivity().runOnUiThread(() -> {
                        // This callback starts recuperaIderes without the isCancelled check used
                        // by the other links.
                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w("renviTo", "FragmentInicioOperacoes - Ordserxexes NÃO encontradas");
                        } else
                            Logcat.w("renviTo", "FragmentInicioOperacoes - Ordserxexe encontrada");
                        recuperaIderes();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdserxexe() ");
        try {
            // Executions are limited to the current filial and safra and to rows not marked
            // deleted.
            return ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxexe_.id_safra.equal(appGeral.getId_safra()))
                    .and(Ordserxexe_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Ninth link. Ideres records are attached to orders whose ideres text is non-empty.
     */
    private void recuperaIderes() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaIderes()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaIderes = queryBuscaIderes();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaIderes == null || listaIderes.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ideress NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Ideres encontrada");
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaIderes()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Ideres> queryBuscaIderes() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaIderes() ");
        try {
            // Loads the non-deleted Ideres records of the current filial.
            return ideresBox.query(Ideres_.id_filial.equal(appGeral.getId_filial()).and(Ideres_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaIderes() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last query link. Its callback runs finalizaRecuperacao on the UI thread, so the join and all
     * view updates happen on the main thread.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - recuperaTipati()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaTipati = queryBuscaTipati();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipati == null || listaTipati.size() == 0) {
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Tipatis NÃO encontradas");
                            } else
                                Logcat.w("renviTo", "FragmentInicioOperacoes - Tipati encontrada");
                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentInicioOperacoes - Erro no recuperaTipati()\n\n" + e.getMessage());
                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Tipati> queryBuscaTipati() {
        Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaTipati() ");
        try {
            // Loads the non-deleted Tipati records of the current filial.
            return tipatiBox.query(Tipati_.id_filial.equal(appGeral.getId_filial()).and(Tipati_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "FragmentInicioOperacoes - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Joins the loaded lists in three passes. First, each order gets its rows, executions, Tipati
     * and Ideres. Next, each Safxqua gets its Quadra, Cultura and Variedade and is placed in the
     * category lists, split per variant where flagged. Last, every order row is linked back to its
     * Safxqua and Quadra. The last pass needs the Quadra attached in the second, and
     * aplicaFiltro's setor and cultura filters on orders need the links from the last.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", "FragmentInicioOperacoes - finalizaRecuperacao() ");

        // The lists are replaced rather than cleared, so the refresh menu item does not add rows
        // twice.
        listaSafxquasPronta = new ArrayList<>();
        listaSafxquasProntaPlantio = new ArrayList<>();
        listaSafxquasProntaColheita = new ArrayList<>();
        listaSafxquasProntaOutros = new ArrayList<>();
        for (Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {
            // An order's rows are those whose id_ordser equals the order id, ignoring case. A null
            // list of rows or orders is treated as empty.
            List<Ordserxsafxqua> ordserxsafxquas = StreamSupport.stream(listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas).filter(safxqua1 -> (safxqua1.getId_ordser() != null && safxqua1.getId_ordser().equalsIgnoreCase(ordser.getId()))).collect(Collectors.toList());
            ordser.setListOrdserxsafxqua(ordserxsafxquas);

            List<Ordserxexe> listaOrdserxexeList = new ArrayList<>();

            // Executions already tied to a row (non-null id_ordserxsafxqua) are kept as they are.
            listaOrdserxexeList.addAll(StreamSupport.stream(listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes).filter(ordserxexe1 -> (ordserxexe1.getId_ordser() != null
                    && ordserxexe1.getId_ordser().equalsIgnoreCase(ordser.getId())) && ordserxexe1.getId_ordserxsafxqua() != null).collect(Collectors.toList()));

            // Executions without a row are copied once per row of the order that they cover. With
            // ids_agrupados null, that means every row. Otherwise it means the rows whose id
            // ids_agrupados contains. Example: an order with rows a, b and c and an execution
            // whose ids_agrupados contains a and b gives two copies, carrying the Safxqua,
            // variant, Quadra, variedade and area of a and of b.
            for (Ordserxexe ordserxexe : StreamSupport.stream(listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes).filter(ordserxexe1 -> (ordserxexe1.getId_ordser() != null
                    && ordserxexe1.getId_ordser().equalsIgnoreCase(ordser.getId())) && ordserxexe1.getId_ordserxsafxqua() == null).collect(Collectors.toList())) {
                for (Ordserxsafxqua ordserxsafxqua : ordserxsafxquas) {

                    if (ordserxexe.getIds_agrupados() == null || ordserxexe.getIds_agrupados().contains(ordserxsafxqua.getId())) {
                        Ordserxexe ordserxexeNovo = MyApp.clone(ordserxexe);
                        ordserxexeNovo.setId_safxqua(ordserxsafxqua.getId_safxqua());
                        ordserxexeNovo.setId_safxquaxvar(ordserxsafxqua.getId_safxquaxvar());
                        ordserxexeNovo.setId_quadra(ordserxsafxqua.getId_quadra());
                        ordserxexeNovo.setId_variedade(ordserxsafxqua.getId_variedade());
                        ordserxexeNovo.setId_ordserxsafxqua(ordserxsafxqua.getId());
                        ordserxexeNovo.setArea(ordserxsafxqua.getArea());
                        listaOrdserxexeList.add(ordserxexeNovo);
                    }
                }
            }

            // Tipati lookup by id_tipati is done for every order. The Ideres lookup runs only when
            // the order's ideres text is non-empty.
            ordser.setTipati(MyApp.AchaTipati(listaTipati, ordser.getId_tipati()));

            if(ordser.getIderes() != null && !ordser.getIderes().isEmpty())
                ordser.setIderesObj(MyApp.AchaIderes(listaIderes, ordser.getIderes()));

            // The execution list is always set, even when empty. The per-day code then checks its
            // size before falling back to a Finalizado order's own area and date.
            ordser.setListOrdserxexe(listaOrdserxexeList);
        }

        // The Quadra is wrapped in a new Quadra built from the one found in the loaded list.
        // Cultura and Variedade are attached only when both the id and the loaded list are
        // non-null.
        for (Safxqua safxqua : listaSafxquas == null ? new ArrayList<Safxqua>() : listaSafxquas) {
            if (safxqua.getId_quadra() != null && listaQuadras != null) {
                Quadra quadra = new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra()));
                safxqua.setQuadra(quadra);
            }
            if(safxqua.getId_cultura() != null && listaCulturas != null)
                safxqua.setCultura(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura()));
            if(safxqua.getId_variedade() != null && listaVariedades != null)
                safxqua.setVariedade(Variedade.recuperaList(listaVariedades, safxqua.getId_variedade()));

            // Variant rows are matched to this Safxqua by id, ignoring case. The per-variant loops
            // below then also require an exact-case match before making a copy.
            List<Safxquaxvar> safxquaxvarsList = StreamSupport.stream(listaSafxquaxvars == null ? new ArrayList<Safxquaxvar>() : listaSafxquaxvars).filter(safxquaxvar -> (safxquaxvar.getId_safxqua() != null && safxquaxvar.getId_safxqua().equalsIgnoreCase(safxqua.getId()))).collect(Collectors.toList());

            // Plantio category. With isSepvarpla set and at least one variant, one copy per
            // variant replaces the Safxqua. Each copy takes the variant's variedade, display name,
            // id, areas, medcol and colheita dates, with datultvisfin cleared. Its orders are
            // those with a row pointing to that variant id.
            if (safxqua.isSepvarpla() && safxquaxvarsList.size() > 0) {
                for (Safxquaxvar safxquaxvar : safxquaxvarsList) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        Safxqua safxquaSecundaria = MyApp.clone(safxqua);

                        safxquaSecundaria.setId_variedade(safxquaxvar.getId_variedade());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setId_safxquaxvar(safxquaxvar.getId());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setDatultvisfinDate(null);
                        safxquaSecundaria.setArea(safxquaxvar.getArea());
                        safxquaSecundaria.setAretotcol(safxquaxvar.getAretotcol());
                        safxquaSecundaria.setMedcol(safxquaxvar.getMedcol());
                        safxquaSecundaria.setDatcolDate(safxquaxvar.getDatcol());
                        safxquaSecundaria.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());

                        safxquaSecundaria.setSafxquaxvar(safxquaxvar);

                        List<Ordser> listaOrdserPlantiosSecundarias = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                                && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxquaxvar() != null
                                && ordserxsafxqua.getId_safxquaxvar().equalsIgnoreCase(safxquaxvar.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                        // Order codes are joined with ", ". Example: linked orders coded 10 and 12
                        // give "10, 12". No linked orders leaves an empty string.
                        String codigos_ordens = "";
                        if (listaOrdserPlantiosSecundarias.size() > 0) {
                            for (Ordser ordser : listaOrdserPlantiosSecundarias){
                                if(!codigos_ordens.isEmpty())
                                    codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                                else
                                    codigos_ordens = codigos_ordens + ordser.getCodigo();
                            }
                        }

                        safxquaSecundaria.setCodigos_ordens(codigos_ordens);
                        safxquaSecundaria.setOrdserList(listaOrdserPlantiosSecundarias);

                        listaSafxquasPronta.add(safxquaSecundaria);

                        listaSafxquasProntaPlantio.add(safxquaSecundaria);

                    }
                }
            } else {
                // Without a plantio split, the Safxqua itself is used. Its orders are those with a
                // row whose id_safxqua matches its id, ignoring case.
                List<Ordser> listaOrdserPlantios = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxqua() != null
                        && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxqua.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                String codigos_ordens = "";
                if (listaOrdserPlantios.size() > 0) {
                    for (Ordser ordser : listaOrdserPlantios){
                        if(!codigos_ordens.isEmpty())
                            codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                        else
                            codigos_ordens = codigos_ordens + ordser.getCodigo();
                    }
                }

                safxqua.setCodigos_ordens(codigos_ordens);
                safxqua.setOrdserList(listaOrdserPlantios);
                listaSafxquasPronta.add(safxqua);

                listaSafxquasProntaPlantio.add(safxqua);
            }

            // Colheita category, built the same way from isSepvarcol. The non-split branch
            // computes the same order list as the plantio one, so setting it again on the same
            // object leaves the codes and orders unchanged.
            if (safxqua.isSepvarcol() && safxquaxvarsList.size() > 0) {
                for (Safxquaxvar safxquaxvar : safxquaxvarsList) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {

                        Safxqua safxquaSecundaria = MyApp.clone(safxqua);
                        safxquaSecundaria.setId_variedade(safxquaxvar.getId_variedade());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setId_safxquaxvar(safxquaxvar.getId());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setDatultvisfinDate(null);
                        safxquaSecundaria.setArea(safxquaxvar.getArea());
                        safxquaSecundaria.setAretotcol(safxquaxvar.getAretotcol());
                        safxquaSecundaria.setMedcol(safxquaxvar.getMedcol());
                        safxquaSecundaria.setDatcolDate(safxquaxvar.getDatcol());
                        safxquaSecundaria.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());

                        safxquaSecundaria.setSafxquaxvar(safxquaxvar);

                        List<Ordser> listaOrdserColheitaSecundarias = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                                && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxquaxvar() != null
                                && ordserxsafxqua.getId_safxquaxvar().equalsIgnoreCase(safxquaxvar.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                        String codigos_ordens = "";
                        if (listaOrdserColheitaSecundarias.size() > 0) {
                            for (Ordser ordser : listaOrdserColheitaSecundarias){
                                if(!codigos_ordens.isEmpty())
                                    codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                                else
                                    codigos_ordens = codigos_ordens + ordser.getCodigo();
                            }
                        }

                        safxquaSecundaria.setCodigos_ordens(codigos_ordens);
                        safxquaSecundaria.setOrdserList(listaOrdserColheitaSecundarias);

                        listaSafxquasPronta.add(safxquaSecundaria);

                        listaSafxquasProntaColheita.add(safxquaSecundaria);

                    }
                }
            } else {
                List<Ordser> listaOrdserColheitas = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxqua() != null
                        && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxqua.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());


                String codigos_ordens = "";
                if (listaOrdserColheitas.size() > 0) {
                    for (Ordser ordser : listaOrdserColheitas){
                        if(!codigos_ordens.isEmpty())
                            codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                        else
                            codigos_ordens = codigos_ordens + ordser.getCodigo();
                    }
                }
                safxqua.setCodigos_ordens(codigos_ordens);
                safxqua.setOrdserList(listaOrdserColheitas);
                listaSafxquasPronta.add(safxqua);
                listaSafxquasProntaColheita.add(safxqua);
            }

            // Outros category: any of the adubação, presol or aplagr split flags makes a copy per
            // variant. This list feeds the presol and aplagr drill-down in setaIderes.
            if ((safxqua.isSepvaradu() || safxqua.isSepvarpresol() || safxqua.isSepvaraplagr()) && safxquaxvarsList.size() > 0) {
                for (Safxquaxvar safxquaxvar : safxquaxvarsList) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {

                        Safxqua safxquaSecundaria = MyApp.clone(safxqua);
                        safxquaSecundaria.setId_variedade(safxquaxvar.getId_variedade());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setId_safxquaxvar(safxquaxvar.getId());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());
                        safxquaSecundaria.setDatultvisfinDate(null);
                        safxquaSecundaria.setArea(safxquaxvar.getArea());
                        safxquaSecundaria.setAretotcol(safxquaxvar.getAretotcol());
                        safxquaSecundaria.setMedcol(safxquaxvar.getMedcol());
                        safxquaSecundaria.setDatcolDate(safxquaxvar.getDatcol());
                        safxquaSecundaria.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxquaSecundaria.setNomexi(safxquaxvar.getNomexi());

                        safxquaSecundaria.setSafxquaxvar(safxquaxvar);

                        List<Ordser> ordserList = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                                && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxquaxvar() != null
                                && ordserxsafxqua.getId_safxquaxvar().equalsIgnoreCase(safxquaxvar.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                        String codigos_ordens = "";
                        if (ordserList.size() > 0) {
                            for (Ordser ordser : ordserList){
                                if(!codigos_ordens.isEmpty())
                                    codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                                else
                                    codigos_ordens = codigos_ordens + ordser.getCodigo();
                            }
                        }

                        safxquaSecundaria.setCodigos_ordens(codigos_ordens);
                        safxquaSecundaria.setOrdserList(ordserList);

                        listaSafxquasPronta.add(safxquaSecundaria);

                        listaSafxquasProntaOutros.add(safxquaSecundaria);

                    }
                }
            } else{
                // Non-split outros rows again use orders matched by id_safxqua. The object is the
                // same one already added to the plantio and colheita lists.
                List<Ordser> listaOrdserOutros = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxqua() != null
                        && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxqua.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                String codigos_ordens = "";
                if (listaOrdserOutros.size() > 0) {
                    for (Ordser ordser : listaOrdserOutros){
                        if(!codigos_ordens.isEmpty())
                            codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                        else
                            codigos_ordens = codigos_ordens + ordser.getCodigo();
                    }
                }
                safxqua.setCodigos_ordens(codigos_ordens);
                safxqua.setOrdserList(listaOrdserOutros);
                listaSafxquasPronta.add(safxqua);
                listaSafxquasProntaOutros.add(safxqua);
            }

            // arexe is set from aretotpla on the Safxqua object itself.
            safxqua.setArexe(safxqua.getAretotpla());
        }

        // Both branches link the row to the Safxqua found in listaSafxquasPronta by id_safxqua,
        // and to that Safxqua's Quadra, whether or not the row names a variant. aplicaFiltro's
        // setor and cultura filters on orders read these two links.
        for (Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {
            if(ordser.getListOrdserxsafxqua() != null) {
                for (Ordserxsafxqua ordserxsafxqua : ordser.getListOrdserxsafxqua()) {
                    if(ordserxsafxqua.getId_safxquaxvar() == null){
                        ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasPronta, ordserxsafxqua.getId_safxqua()).getQuadra());
                        ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasPronta, ordserxsafxqua.getId_safxqua()));
                    }
                    else{
                        ordserxsafxqua.setQuadra(Safxqua.recuperaList(listaSafxquasPronta, ordserxsafxqua.getId_safxqua()).getQuadra());
                        ordserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquasPronta, ordserxsafxqua.getId_safxqua()));
                    }
                }
            }
        }

        // Recomputes the screen for the current radios and then applies the display radios'
        // visibility.
        aplicaFiltro();
        refazExibicaoDetalhes();
    }

    private void aplicaFiltro() {
        Logcat.i("renviTo", "FragmentInicioOperacoes - aplicaFiltro() ");

        List<Safxqua> safxquaListFiltradaPorSetorPlantio = listaSafxquasProntaPlantio;
        List<Safxqua> safxquaListFiltradaPorSetorColheita = listaSafxquasProntaColheita;
        List<Safxqua> safxquaListFiltradaPorSetorOutros = listaSafxquasProntaOutros;
        if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
            // A row passes the setor filter when its Quadra's setor equals the chosen setor,
            // ignoring case. Rows without a Quadra or setor are dropped.
            safxquaListFiltradaPorSetorPlantio = StreamSupport.stream(listaSafxquasProntaPlantio).filter(safxqua -> safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList());
            safxquaListFiltradaPorSetorColheita = StreamSupport.stream(listaSafxquasProntaColheita).filter(safxqua -> safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList());
            safxquaListFiltradaPorSetorOutros = StreamSupport.stream(listaSafxquasProntaOutros).filter(safxqua -> safxqua.getQuadra() != null && safxqua.getQuadra().getSetor() != null && safxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList());
        }

        if(id_cultura != null && !id_cultura.isEmpty() && descricao_cultura != null && !descricao_cultura.isEmpty()){
            // The cultura filter runs on the setor result and compares id_cultura exactly. It is
            // applied only when both the id and the description are non-empty.
            safxquaListFiltradaPorSetorPlantio = StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura)).collect(Collectors.toList());
            safxquaListFiltradaPorSetorColheita =StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura)).collect(Collectors.toList());
            safxquaListFiltradaPorSetorOutros =StreamSupport.stream(safxquaListFiltradaPorSetorOutros).filter(safxqua -> safxqua.getId_cultura() != null && safxqua.getId_cultura().equals(id_cultura)).collect(Collectors.toList());
        }

        List<Ordser> ordserListFiltradaPorSetor = listaOrdsers == null ? new ArrayList<>() : listaOrdsers;
        if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {

            // An order passes when at least one of its rows has a Quadra in the chosen setor. That
            // Quadra comes from the back-links set at the end of finalizaRecuperacao.
            ordserListFiltradaPorSetor = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                    && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getQuadra() != null
                    && ordserxsafxqua.getQuadra().getSetor() != null && ordserxsafxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

        }

        if(id_cultura != null && !id_cultura.isEmpty() && descricao_cultura != null && !descricao_cultura.isEmpty()){
            // An order passes the cultura filter when any of its rows links to a Safxqua of the
            // chosen cultura.
            ordserListFiltradaPorSetor = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                    && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getSafxqua() != null && ordserxsafxqua.getSafxqua().getId_cultura() != null
                    && ordserxsafxqua.getSafxqua().getId_cultura().equals(id_cultura)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
        }

        if (radioButtonPlantio.isChecked()) {
            try {
                tvTitulo.setText(getText(R.string.plantio));

                // Totals count only rows with isExidaspla. Total is the summed area and finalizado
                // is the summed aretotpla, with null read as 0. Example: areas 30 and 20 with
                // aretotpla 20 and null give 50 total, 20 done, 30 pending and 40 percent.
                Double hectares = StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla()).collect(Collectors.summarizingDouble(Safxqua::getArea)).getSum();
                // Formatting with MyApp.decimalFormat and removing ",00" shows whole values
                // without decimals, for example "40,00" becomes "40".
                tvHectaresTotal.setText(MyApp.decimalFormat.format(hectares).replace(",00", ""));

                Double hectaresFinalizado = StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla()).collect(Collectors.summarizingDouble(safxqua -> safxqua.getAretotpla() == null ? 0.0 : safxqua.getAretotpla())).getSum();
                tvHectaresFinalizado.setText(MyApp.decimalFormat.format(hectaresFinalizado).replace(",00", ""));

                Double hectaresPendente = hectares - hectaresFinalizado;
                // Pending is shown as 0 when finalizado exceeds the total.
                tvHectaresPendentes.setText(MyApp.decimalFormat.format(hectaresPendente < 0 ? 0.0 : hectaresPendente).replace(",00", ""));

                // 0 divided by 0 gives NaN, which is shown as 0. A positive finalizado over a zero
                // total gives Infinity, which the greater-than-100 test shows as 100.
                Double percentual = (hectaresFinalizado * 100) / hectares;
                tvPercentual.setText(MyApp.decimalFormat.format(percentual.isNaN() ? 0.0 : percentual > 100 ? 100 : percentual).replace(",00", ""));

            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes RESUMO PLANTIO: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - RESUMO PLANTIO ERRO " + e.getMessage());
            }

            try {

                List<Safxqua> listaFiltrada = !radioButtonTodos.isChecked() ? radioButtonIniciado.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla() && ((safxqua1.getAretotpla() == null ? 0.0 : safxqua1.getAretotpla()) > 0 && (safxqua1.getAretotpla() == null ? 0.0 : safxqua1.getAretotpla()) < safxqua1.getArea())).sorted((o1, o2) -> Double.compare(o2.getDatplaLong() == null ? 0 : o2.getDatplaLong(), o1.getDatplaLong() == null ? 0 : o1.getDatplaLong())).collect(Collectors.toList()) : radioButtonPendente.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla() && safxqua1.getArea() > (safxqua1.getAretotpla() == null ? 0.0 : safxqua1.getAretotpla())).sorted((o1, o2) -> Double.compare(o2.getDatplaLong() == null ? 0 : o2.getDatplaLong(), o1.getDatplaLong() == null ? 0 : o1.getDatplaLong())).collect(Collectors.toList()) : radioButtonFinalizado.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla() && safxqua1.getArea() <= (safxqua1.getAretotpla() == null ? 0.0 : safxqua1.getAretotpla())).sorted((o1, o2) -> Double.compare(o2.getDatplaLong() == null ? 0 : o2.getDatplaLong(), o1.getDatplaLong() == null ? 0 : o1.getDatplaLong())).collect(Collectors.toList()) : new ArrayList<>()
                        : StreamSupport.stream(safxquaListFiltradaPorSetorPlantio).filter(safxqua1 -> safxqua1.isExidaspla()).sorted((o1, o2) -> Double.compare(o2.getDatplaLong() == null ? 0 : o2.getDatplaLong(), o1.getDatplaLong() == null ? 0 : o1.getDatplaLong())).collect(Collectors.toList());

                // Each row is copied, and the copy's codes are rebuilt from plantio orders of the
                // setor and cultura filtered list only. The codes set in finalizaRecuperacao
                // counted every linked order.
                List<Safxqua> listaNomal = new ArrayList<>();
                for (Safxqua safxqua1 : listaFiltrada) {
                    Safxqua safxqua = MyApp.clone(safxqua1);

                    List<Ordser> listaOrdserPlantios = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.isPlantio() && ordser.getListOrdserxsafxqua() != null
                            && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxqua() != null
                            && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxqua.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
                    String codigos_ordens = "";
                    for (Ordser ordser : listaOrdserPlantios){
                        if(!codigos_ordens.isEmpty())
                            codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                        else
                            codigos_ordens = codigos_ordens + ordser.getCodigo();
                    }
                    safxqua.setCodigos_ordens(codigos_ordens);
                    listaNomal.add(safxqua);
                }

                quadraListAdapter = new SafxquaOperacoesListAdapter(getActivity(), listaNomal, "@");
                recyclerviewSafxqua.setAdapter(quadraListAdapter);
            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes PLANTIO - POR TALHAO: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - PLANTIO - POR TALHAOO " + e.getMessage());
            }

            try {

                // The per-day list starts from all plantio orders, not the cultura-filtered list,
                // so only the setor filter and the isExidaspla check below narrow it.
                List<Ordser> listaFiltrada = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.isPlantio()).collect(Collectors.toList());

                if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
                    listaFiltrada = StreamSupport.stream(listaFiltrada).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                            && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getQuadra() != null
                            && ordserxsafxqua.getQuadra().getSetor() != null && ordserxsafxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
                }

                // An order stays when at least one of its rows links to a Safxqua with
                // isExidaspla.
                List<Ordser> listaFiltrada2 = StreamSupport.stream(listaFiltrada).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getSafxqua() != null
                        && ordserxsafxqua.getSafxqua().isExidaspla()).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                List<Ordserxexe> listaPlantios = new ArrayList<>();

                for (Ordser ordser : listaFiltrada2) {

                    // An order's own executions are used when it has any. Otherwise a Finalizado
                    // order (any letter case) adds one synthetic execution carrying its executed
                    // area and finish date. Orders with neither add nothing.
                    if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0)
                        listaPlantios.addAll(ordser.getListOrdserxexe());
                    else if (ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                        Ordserxexe ordserxexe = new Ordserxexe();
                        ordserxexe.setArea(ordser.getAreexe());
                        ordserxexe.setDataDate(ordser.getDatfin());
                        ordserxexe.setDataLong(ordser.getDatfinLong());
                        ordserxexe.setDataString(ordser.getDatfinString());
                        listaPlantios.add(ordserxexe);
                    }
                }

                // Executions are grouped by date string, and those without one are dropped. Each
                // day gets the dataLong of its first member and the summed area, with null read as
                // 0. Example: two executions on the same day with 3.5 and 1.5 become one item
                // worth 5.0.
                Map<String, List<Ordserxexe>> listGrouped = StreamSupport.stream(listaPlantios).filter(ordserxexe -> ordserxexe.getDataString() != null && !ordserxexe.getDataString().isEmpty()).collect(Collectors.groupingBy(Ordserxexe::getDataString));
                List<ItemPorDia> listaPorDia = new ArrayList<>();
                for (Map.Entry<String, List<Ordserxexe>> entry : listGrouped.entrySet()) {
                    ItemPorDia item = new ItemPorDia();
                    item.setData(entry.getKey());
                    item.setDataLong(entry.getValue().get(0).getDataLong());
                    item.setValor(StreamSupport.stream(entry.getValue()).collect(Collectors.summarizingDouble(value -> value.getArea() == null ? 0 : value.getArea())).getSum());
                    listaPorDia.add(item);
                }
                // groupingBy returns the days in no defined order, so they are sorted here by
                // dataLong, newest first.
                List<ItemPorDia> listaPorDia1 = StreamSupport.stream(listaPorDia).sorted((o1, o2) -> Long.compare(o2.getDataLong(), o1.getDataLong())).collect(Collectors.toList());
                itemPorDiaListAdapter = new ItemPorDiaListAdapter(getActivity(), listaPorDia1);
                recyclerviewPorDia.setAdapter(itemPorDiaListAdapter);
            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes PLANTIO - POR DIA: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - PLANTIO - POR DIA " + e.getMessage());
            }

            // Plantio hides the ideres cards, shows the per-day list and re-enables the per-talhão
            // radio.
            exibirListaIderes(false);
            exibirEsconderPorDia(true);
            exibirEsconderCabecalhoDetalhe(true);

        } else if (radioButtonPresol.isChecked()) {
            try {
                tvTitulo.setText(getText(R.string.presol_adubacao));

                // Presol view covers orders that are presol or adubação, kept only when at least
                // one row links to a Safxqua with isExidaspre.
                listaFiltradaTipati = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.isPresol() || ordser.isAdubacao()).collect(Collectors.toList());
                listaFiltradaTipati = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getSafxqua() != null
                        && ordserxsafxqua.getSafxqua().isExidaspre()).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                // An order counts toward the total when it is either not "Data fixa" with
                // orihecpro "Ordem programada", or "Data fixa" with "Própria ordem". A missing
                // Ideres or orihecpro counts as "Própria ordem". Both cases also require any
                // attached Ideres and Tipati to have isExidas.
                List<Ordser> listaFiltradaTipatiPendentes = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> !ordser.getTipdatapre().equalsIgnoreCase("Data fixa") &&
                        (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Ordem programada")
                        && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()) ||
                        (ordser.getTipdatapre().equalsIgnoreCase("Data fixa")
                                && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem")
                                && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))).collect(Collectors.toList());

                // Total sums aretot of those orders, and finalizado sums areexe of the "Data fixa"
                // plus "Própria ordem" subset. Example: a programada order with aretot 30 and a
                // Data fixa order with aretot 20 and areexe 15 give 50 total, 15 done, 35 pending
                // and 30 percent.
                Double hectares = StreamSupport.stream(listaFiltradaTipatiPendentes).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAretot() == null ? 0.0 : ordser1.getAretot())).getSum();
                tvHectaresTotal.setText(MyApp.decimalFormat.format(hectares).replace(",00", ""));

                List<Ordser> ordserList = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getTipdatapre().equalsIgnoreCase("Data fixa")
                        && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem")
                        && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas())).collect(Collectors.toList());

                Double hectaresFinalizado = StreamSupport.stream(ordserList).collect(Collectors.summarizingDouble(ordser -> ordser.getAreexe() == null ? 0.0 : ordser.getAreexe())).getSum();
                tvHectaresFinalizado.setText(MyApp.decimalFormat.format(hectaresFinalizado).replace(",00", ""));

                Double hectaresPendente = hectares - hectaresFinalizado;
                tvHectaresPendentes.setText(MyApp.decimalFormat.format(hectaresPendente < 0 ? 0.0 : hectaresPendente).replace(",00", ""));

                Double percentual = (hectaresFinalizado * 100) / hectares;
                tvPercentual.setText(MyApp.decimalFormat.format(percentual.isNaN() ? 0.0 : percentual > 100 ? 100 : percentual).replace(",00", ""));

                // Counted orders with a non-empty ideres are grouped into cards. Grouping is
                // case-sensitive, but each card's sums match ideres ignoring case, so keys that
                // differ only in case each include both groups' orders.
                Map<String, List<Ordser>> listGrouped = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser -> ordser.getIderes() != null && !ordser.getIderes().isEmpty()).collect(Collectors.groupingBy(Ordser::getIderes));
                listaDashboardIderes = new ArrayList<>();
                for (Map.Entry<String, List<Ordser>> entry : listGrouped.entrySet()) {
                    DashboardIderes dashboardIderes = new DashboardIderes();
                    dashboardIderes.setDescricao(entry.getKey());
                    Double hectares2 = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser -> ordser.getIderes() != null && ordser.getIderes().equalsIgnoreCase(entry.getKey())).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAretot() == null ? 0.0 : ordser1.getAretot())).getSum();
                    dashboardIderes.setHectares(hectares2);
                    // A card's finalizado uses the same "Data fixa" plus "Própria ordem" rule as
                    // the header. Its pendente is the plain difference, and its percentage is
                    // capped as in the header.
                    Double hectaresFinalizado2 = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser ->
                            (ordser.getIderes() != null && ordser.getIderes().equalsIgnoreCase(entry.getKey()))
                                    && (ordser.getTipdatapre().equalsIgnoreCase("Data fixa"))
                                    && ((ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem"))
                    ).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAreexe() == null ? 0.0 : ordser1.getAreexe())).getSum();
                    dashboardIderes.setFinalizado(hectaresFinalizado2);
                    dashboardIderes.setPendente(hectares2 - hectaresFinalizado2);
                    Double percentual2 = (hectaresFinalizado2 * 100) / hectares2;
                    dashboardIderes.setPercentual(percentual2.isNaN() ? 0.0 : percentual2 > 100 ? 100 : percentual2);
                    listaDashboardIderes.add(dashboardIderes);
                }
                // The outros list is captured now, so a later click drills into the rows filtered
                // by this run's setor and cultura.
                List<Safxqua> listaOutros = safxquaListFiltradaPorSetorOutros;
                dashboardIderesListAdapter = new DashboardIderesListAdapter(getActivity(), listaDashboardIderes);
                recyclerviewIderes.setAdapter(dashboardIderesListAdapter);
                // A click passes the card at that position of the current listaDashboardIderes to
                // setaIderes. Exceptions are logged and otherwise ignored.
                dashboardIderesListAdapter.SetOnItemClickListener(position -> {
                    try {
                        Logcat.w("renviTo", "adapterBico onItemClick");
                        setaIderes(listaDashboardIderes.get(position), listaOutros);

                    } catch (Exception e) {
                        Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                    }
                });

                if(listaOrdsers != null) {
                    List<Ordserxexe> listaPresoles = new ArrayList<>();
                    // Per day for presol uses every order in the view, not only the counted ones.
                    // It uses the same execution or Finalizado fallback as plantio.
                    for (Ordser ordser : listaFiltradaTipati) {
                        if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0)
                            listaPresoles.addAll(ordser.getListOrdserxexe());
                        else if (ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                            Ordserxexe ordserxexe = new Ordserxexe();
                            ordserxexe.setArea(ordser.getAreexe());
                            ordserxexe.setDataDate(ordser.getDatfin());
                            ordserxexe.setDataLong(ordser.getDatfinLong());
                            ordserxexe.setDataString(ordser.getDatfinString());
                            listaPresoles.add(ordserxexe);
                        }
                    }

                    Map<String, List<Ordserxexe>> listGrouped2 = StreamSupport.stream(listaPresoles).filter(ordserxexe -> ordserxexe.getDataString() != null && !ordserxexe.getDataString().isEmpty()).collect(Collectors.groupingBy(Ordserxexe::getDataString));
                    List<ItemPorDia> listaPorDia2 = new ArrayList<>();
                    for (Map.Entry<String, List<Ordserxexe>> entry : listGrouped2.entrySet()) {
                        ItemPorDia item = new ItemPorDia();
                        item.setData(entry.getKey());
                        item.setDataLong(entry.getValue().get(0).getDataLong());
                        item.setValor(StreamSupport.stream(entry.getValue()).collect(Collectors.summarizingDouble(value -> value.getArea() == null ? 0 : value.getArea())).getSum());
                        listaPorDia2.add(item);
                    }

                    List<ItemPorDia> listaPorDia3 = StreamSupport.stream(listaPorDia2).sorted((o1, o2) -> Long.compare(o2.getDataLong(), o1.getDataLong())).collect(Collectors.toList());
                    itemPorDiaListAdapter = new ItemPorDiaListAdapter(getActivity(), listaPorDia3);
                    recyclerviewPorDia.setAdapter(itemPorDiaListAdapter);

                }
            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes PRESOL: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - PRESOL ERRO " + e.getMessage());
            }

            // Presol shows the cards and the per-day list and disables the per-talhão radio, since
            // the row list comes only from a card drill-down.
            exibirListaIderes(true);
            exibirEsconderPorDia(true);
            exibirEsconderCabecalhoDetalhe(false);

        } else if (radioButtonAplagr.isChecked()) {
            try {
                tvTitulo.setText(getText(R.string.apliagro));
                // Aplagr view covers aplagr orders with at least one row whose Safxqua has
                // isExidasapl. The totals below follow the same rules as presol.
                listaFiltradaTipati = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.isAplagr()).collect(Collectors.toList());
                listaFiltradaTipati = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getSafxqua() != null
                        && ordserxsafxqua.getSafxqua().isExidasapl()).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                // Same counting rule as presol: programada orders without a fixed date, or
                // fixed-date orders of their own, each needing any attached Ideres and Tipati to
                // have isExidas.
                List<Ordser> listaFiltradaTipatiPendentes = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> !ordser.getTipdatapre().equalsIgnoreCase("Data fixa") &&
                        (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Ordem programada")
                        && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()) ||
                        (ordser.getTipdatapre().equalsIgnoreCase("Data fixa")
                                && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem")
                                && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas()))).collect(Collectors.toList());

                Double hectares = StreamSupport.stream(listaFiltradaTipatiPendentes).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAretot() == null ? 0.0 : ordser1.getAretot())).getSum();
                tvHectaresTotal.setText(MyApp.decimalFormat.format(hectares).replace(",00", ""));

                List<Ordser> ordserList = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getTipdatapre().equalsIgnoreCase("Data fixa")
                        && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem")
                        && (ordser.getIderesObj() == null || ordser.getIderesObj().isExidas()) && (ordser.getTipati() == null || ordser.getTipati().isExidas())).collect(Collectors.toList());

                Double hectaresFinalizado = StreamSupport.stream(ordserList).collect(Collectors.summarizingDouble(ordser -> ordser.getAreexe() == null ? 0.0 : ordser.getAreexe())).getSum();
                tvHectaresFinalizado.setText(MyApp.decimalFormat.format(hectaresFinalizado).replace(",00", ""));

                Double hectaresPendente = hectares - hectaresFinalizado;
                tvHectaresPendentes.setText(MyApp.decimalFormat.format(hectaresPendente < 0 ? 0.0 : hectaresPendente).replace(",00", ""));

                Double percentual = (hectaresFinalizado * 100) / hectares;
                tvPercentual.setText(MyApp.decimalFormat.format(percentual.isNaN() ? 0.0 : percentual > 100 ? 100 : percentual).replace(",00", ""));

                // Cards are grouped by ideres text exactly as in the presol branch, and the sums
                // match ignoring case.
                Map<String, List<Ordser>> listGrouped = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser -> ordser.getIderes() != null && !ordser.getIderes().isEmpty()).collect(Collectors.groupingBy(Ordser::getIderes));
                listaDashboardIderes = new ArrayList<>();
                for (Map.Entry<String, List<Ordser>> entry : listGrouped.entrySet()) {
                    DashboardIderes dashboardIderes = new DashboardIderes();
                    dashboardIderes.setDescricao(entry.getKey());
                    Double hectares2 = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser -> ordser.getIderes() != null && ordser.getIderes().equalsIgnoreCase(entry.getKey())).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAretot() == null ? 0.0 : ordser1.getAretot())).getSum();
                    dashboardIderes.setHectares(hectares2);
                    Double hectaresFinalizado2 = StreamSupport.stream(listaFiltradaTipatiPendentes).filter(ordser ->
                            (ordser.getIderes() != null && ordser.getIderes().equalsIgnoreCase(entry.getKey()))
                                    && (ordser.getTipdatapre().equalsIgnoreCase("Data fixa"))
                                    && ((ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem"))
                    ).collect(Collectors.summarizingDouble(ordser1 -> ordser1.getAreexe() == null ? 0.0 : ordser1.getAreexe())).getSum();
                    dashboardIderes.setFinalizado(hectaresFinalizado2);
                    dashboardIderes.setPendente(hectares2 - hectaresFinalizado2);
                    Double percentual2 = (hectaresFinalizado2 * 100) / hectares2;
                    dashboardIderes.setPercentual(percentual2.isNaN() ? 0.0 : percentual2 > 100 ? 100 : percentual2);
                    listaDashboardIderes.add(dashboardIderes);
                }
                // Same deferred drill-down as presol, bound to the outros rows of this run.
                List<Safxqua> listaOutros = safxquaListFiltradaPorSetorOutros;
                dashboardIderesListAdapter = new DashboardIderesListAdapter(getActivity(), listaDashboardIderes);
                recyclerviewIderes.setAdapter(dashboardIderesListAdapter);
                dashboardIderesListAdapter.SetOnItemClickListener(position -> {
                    try {
                        Logcat.w("renviTo", "adapterBico onItemClick");
                        setaIderes(listaDashboardIderes.get(position), listaOutros);

                    } catch (Exception e) {
                        Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                    }
                });

                if(listaOrdsers != null) {
                    // listaFiltradaTipati already derives from ordserListFiltradaPorSetor, so
                    // repeating the same setor test keeps the same orders.
                    List<Ordser> listaOrdserPorDia = listaFiltradaTipati;
                    if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
                        listaOrdserPorDia = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                                && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getQuadra() != null
                                && ordserxsafxqua.getQuadra().getSetor() != null && ordserxsafxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
                    }

                    List<Ordserxexe> listaPresoles = new ArrayList<>();
                    for (Ordser ordser : listaOrdserPorDia) {
                        if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0)
                            listaPresoles.addAll(ordser.getListOrdserxexe());
                        else if (ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                            Ordserxexe ordserxexe = new Ordserxexe();
                            ordserxexe.setArea(ordser.getAreexe());
                            ordserxexe.setDataDate(ordser.getDatfin());
                            ordserxexe.setDataLong(ordser.getDatfinLong());
                            ordserxexe.setDataString(ordser.getDatfinString());
                            listaPresoles.add(ordserxexe);
                        }
                    }

                    Map<String, List<Ordserxexe>> listGrouped2 = StreamSupport.stream(listaPresoles).filter(ordserxexe -> ordserxexe.getDataString() != null && !ordserxexe.getDataString().isEmpty()).collect(Collectors.groupingBy(Ordserxexe::getDataString));
                    List<ItemPorDia> listaPorDia2 = new ArrayList<>();
                    for (Map.Entry<String, List<Ordserxexe>> entry : listGrouped2.entrySet()) {
                        ItemPorDia item = new ItemPorDia();
                        item.setData(entry.getKey());
                        item.setDataLong(entry.getValue().get(0).getDataLong());
                        item.setValor(StreamSupport.stream(entry.getValue()).collect(Collectors.summarizingDouble(value -> value.getArea() == null ? 0 : value.getArea())).getSum());
                        listaPorDia2.add(item);
                    }

                    List<ItemPorDia> listaPorDia3 = StreamSupport.stream(listaPorDia2).sorted((o1, o2) -> Long.compare(o2.getDataLong(), o1.getDataLong())).collect(Collectors.toList());
                    itemPorDiaListAdapter = new ItemPorDiaListAdapter(getActivity(), listaPorDia3);
                    recyclerviewPorDia.setAdapter(itemPorDiaListAdapter);

                }
            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes APL DEF: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - APL DEF ERRO " + e.getMessage());
            }

            // Same visibility as presol: cards and per-day list shown, per-talhão radio disabled.
            exibirListaIderes(true);
            exibirEsconderPorDia(true);
            exibirEsconderCabecalhoDetalhe(false);

        } else if (radioButtonColheita.isChecked()) {
            try {
                tvTitulo.setText(getText(R.string.colheita));

                // Colheita totals use rows with isExidascol. The total sums area and finalizado
                // sums aretotcol, with null read as 0; pending and percentage are bounded as in
                // plantio.
                Double hectares = StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol()).collect(Collectors.summarizingDouble(Safxqua::getArea)).getSum();
                tvHectaresTotal.setText(MyApp.decimalFormat.format(hectares).replace(",00", ""));

                Double hectaresFinalizado = StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol()).collect(Collectors.summarizingDouble(safxqua -> safxqua.getAretotcol() == null ? 0.0 : safxqua.getAretotcol())).getSum();
                tvHectaresFinalizado.setText(MyApp.decimalFormat.format(hectaresFinalizado).replace(",00", ""));

                Double hectaresPendente = hectares - hectaresFinalizado;
                tvHectaresPendentes.setText(MyApp.decimalFormat.format(hectaresPendente < 0 ? 0.0 : hectaresPendente).replace(",00", ""));

                Double percentual = (hectaresFinalizado * 100) / hectares;
                tvPercentual.setText(MyApp.decimalFormat.format(percentual.isNaN() ? 0.0 : percentual > 100 ? 100 : percentual).replace(",00", ""));

                List<Safxqua> listaFiltrada = radioButtonTodos.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol()).sorted((o1, o2) -> Double.compare(o2.getDatcolLong() == null ? 0 : o2.getDatcolLong(), o1.getDatcolLong() == null ? 0 : o1.getDatcolLong())).collect(Collectors.toList())
                        : radioButtonIniciado.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol() && ((safxqua1.getAretotcol() == null ? 0.0 : safxqua1.getAretotcol()) > 0 && (safxqua1.getAretotcol() == null ? 0.0 : safxqua1.getAretotcol()) < safxqua1.getArea())).sorted((o1, o2) -> Double.compare(o2.getDatcolLong() == null ? 0 : o2.getDatcolLong(), o1.getDatcolLong() == null ? 0 : o1.getDatcolLong())).collect(Collectors.toList())
                        : radioButtonPendente.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol() && safxqua1.getArea() > (safxqua1.getAretotcol() == null ? 0.0 : safxqua1.getAretotcol())).sorted((o1, o2) -> Double.compare(o2.getDatcolLong() == null ? 0 : o2.getDatcolLong(), o1.getDatcolLong() == null ? 0 : o1.getDatcolLong())).collect(Collectors.toList())
                        : radioButtonFinalizado.isChecked() ? StreamSupport.stream(safxquaListFiltradaPorSetorColheita).filter(safxqua1 -> safxqua1.isExidascol() && safxqua1.getArea() <= (safxqua1.getAretotcol() == null ? 0.0 : safxqua1.getAretotcol())).sorted((o1, o2) -> Double.compare(o2.getDatcolLong() == null ? 0 : o2.getDatcolLong(), o1.getDatcolLong() == null ? 0 : o1.getDatcolLong())).collect(Collectors.toList())
                        : new ArrayList<>();

                List<Safxqua> listaNormal = new ArrayList<>();
                for (Safxqua safxqua1 : listaFiltrada) {
                    Safxqua safxqua = MyApp.clone(safxqua1);

                    List<Ordser> listaOrdserColheita = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.isColheita() && ordser.getListOrdserxsafxqua() != null
                            && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getId_safxqua() != null
                            && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxqua.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                    String codigos_ordens = "";
                    for (Ordser ordser : listaOrdserColheita){
                        if(!codigos_ordens.isEmpty())
                            codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                        else
                            codigos_ordens = codigos_ordens + ordser.getCodigo();
                    }
                    safxqua.setCodigos_ordens(codigos_ordens);

                    // The copy's aretot and arexe take the area and harvested area. totalScColhido
                    // is totcolkg divided by 60.0, or null when totcolkg is null or not positive.
                    // Example: 1200 gives 20.0.
                    safxqua.setAretot(safxqua.getArea());
                    safxqua.setArexe(safxqua.getAretotcol());
                    safxqua.setTotalScColhido((safxqua.getTotcolkg() != null && safxqua.getTotcolkg() > 0) ? safxqua.getTotcolkg() / 60.0 : null);
                    listaNormal.add(safxqua);
                }

                SafxquaColheitaListAdapter quadraColheitaListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaNormal, "sc");
                recyclerviewSafxqua.setAdapter(quadraColheitaListAdapter);

                // Per-day colheita starts from all colheita orders, so the cultura filter does not
                // apply. The setor filter and the isExidascol check below do.
                List<Ordser> listaFiltrada2 = StreamSupport.stream(listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers).filter(ordser -> ordser.isColheita()).collect(Collectors.toList());

                if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {
                    listaFiltrada2 = StreamSupport.stream(listaFiltrada2).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                            && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getQuadra() != null
                            && ordserxsafxqua.getQuadra().getSetor() != null && ordserxsafxqua.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
                }

                List<Ordser> listaFiltrada3 = StreamSupport.stream(listaFiltrada2).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua -> ordserxsafxqua.getSafxqua() != null
                        && ordserxsafxqua.getSafxqua().isExidascol()).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

                // Same execution or Finalizado fallback as plantio. This block shares one try with
                // the row list, so an error in either skips the rest of the branch.
                List<Ordserxexe> listaColheitas = new ArrayList<>();
                for (Ordser ordser : listaFiltrada3) {
                    if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0)
                        listaColheitas.addAll(ordser.getListOrdserxexe());
                    else if (ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                        Ordserxexe ordserxexe = new Ordserxexe();
                        ordserxexe.setArea(ordser.getAreexe());
                        ordserxexe.setDataDate(ordser.getDatfin());
                        ordserxexe.setDataLong(ordser.getDatfinLong());
                        ordserxexe.setDataString(ordser.getDatfinString());
                        listaColheitas.add(ordserxexe);
                    }
                }

                Map<String, List<Ordserxexe>> listGrouped = StreamSupport.stream(listaColheitas).filter(ordserxexe -> ordserxexe.getDataString() != null && !ordserxexe.getDataString().isEmpty()).collect(Collectors.groupingBy(Ordserxexe::getDataString));
                List<ItemPorDia> listaPorDia = new ArrayList<>();
                for (Map.Entry<String, List<Ordserxexe>> entry : listGrouped.entrySet()) {
                    ItemPorDia item = new ItemPorDia();
                    item.setData(entry.getKey());
                    item.setDataLong(entry.getValue().get(0).getDataLong());
                    item.setValor(StreamSupport.stream(entry.getValue()).collect(Collectors.summarizingDouble(value -> value.getArea() == null ? 0 : value.getArea())).getSum());
                    listaPorDia.add(item);
                }

                List<ItemPorDia> listaPorDia1 = StreamSupport.stream(listaPorDia).sorted((o1, o2) -> Long.compare(o2.getDataLong(), o1.getDataLong())).collect(Collectors.toList());
                itemPorDiaListAdapter = new ItemPorDiaListAdapter(getActivity(), listaPorDia1);
                recyclerviewPorDia.setAdapter(itemPorDiaListAdapter);

            } catch (Exception e) {
                appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes COLHEITA: " + e.getMessage());
                Logcat.i("renviTo", "FragmentInicioOperacoes - COLHEITA ERRO " + e.getMessage());
            }

            // Colheita uses the same visibility as plantio.
            exibirListaIderes(false);
            exibirEsconderPorDia(true);
            exibirEsconderCabecalhoDetalhe(true);

        }
        // Reached after every branch, and also when no activity radio is checked, ending the
        // progress shown by recuperaCultura.
        lnProgresso.setVisibility(View.GONE);
    }

    /**
     * Drill-down for one ideres card. It uses the orders the last presol or aplagr run kept,
     * narrowed to that card's ideres and to the setor. Each outros row gets aretot (planned area),
     * arexe (executed area), the newest execution date and order codes, and its executions fill
     * the per-day list. It then swaps the header and card list for the card's header.
     */
    private void setaIderes(DashboardIderes dashboardIderes, List<Safxqua> safxquaList) {
        Logcat.i("renviTo", "FragmentInicioOperacoes - setaIderes() ");

        try {

            List<Safxqua> safxquaListFiltrada = new ArrayList<>();
            List<Safxqua> listaNormal = new ArrayList<>();
            // Orders match the card's description ignoring case. The setor test repeats the one
            // already applied when listaFiltradaTipati was built.
            List<Ordser> ordserListFiltradaPorSetor = StreamSupport.stream(listaFiltradaTipati).filter(ordser -> ordser.getIderes() != null && ordser.getIderes().equalsIgnoreCase(dashboardIderes.getDescricao())).collect(Collectors.toList());
            if (setor != null && !setor.isEmpty() && !setor.equalsIgnoreCase(getText(R.string.todos).toString())) {

                ordserListFiltradaPorSetor = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua1 -> ordserxsafxqua1.getQuadra() != null
                        && ordserxsafxqua1.getQuadra().getSetor() != null && ordserxsafxqua1.getQuadra().getSetor().equalsIgnoreCase(setor)).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());

            }

            // Collects the same execution or Finalizado fallback records as aplicaFiltro, for the
            // per-day list of this card only.
            List<Ordserxexe> listaPresoles = new ArrayList<>();
            for (Ordser ordser : ordserListFiltradaPorSetor) {
                if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0)
                    listaPresoles.addAll(ordser.getListOrdserxexe());
                else if (ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                    Ordserxexe ordserxexe = new Ordserxexe();
                    ordserxexe.setArea(ordser.getAreexe());
                    ordserxexe.setDataDate(ordser.getDatfin());
                    ordserxexe.setDataLong(ordser.getDatfinLong());
                    ordserxexe.setDataString(ordser.getDatfinString());
                    listaPresoles.add(ordserxexe);
                }
            }

            for (Safxqua safxqua : safxquaList) {
                Safxqua safxquaClone = MyApp.clone(safxqua);

                String codigos_ordens = "";
                // Each outros row is copied, and its orders are those of this card with a row
                // pointing to it by id_safxqua.
                List<Ordser> listaOrdserPlantios = StreamSupport.stream(ordserListFiltradaPorSetor).filter(ordser -> ordser.getListOrdserxsafxqua() != null
                        && StreamSupport.stream(ordser.getListOrdserxsafxqua()).filter(ordserxsafxqua1 -> ordserxsafxqua1.getId_safxqua() != null
                        && ordserxsafxqua1.getId_safxqua().equalsIgnoreCase(safxquaClone.getId())).collect(Collectors.toList()).size() > 0).collect(Collectors.toList());
                Double area = 0.0;
                // aretot sums this row's areas over orders passing the programada or própria rule,
                // with no isExidas check here. Example: a fixed-date own order with a row area of
                // 8 for this Safxqua gives aretot 8.
                for (Ordser ordser : StreamSupport.stream(listaOrdserPlantios).filter(ordser -> (!ordser.getTipdatapre().equalsIgnoreCase("Data fixa") && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Ordem programada")) ||
                        (ordser.getTipdatapre().equalsIgnoreCase("Data fixa") && (ordser.getIderesObj() != null && ordser.getIderesObj().getOrihecpro() != null ? ordser.getIderesObj().getOrihecpro() : "Própria ordem").equalsIgnoreCase("Própria ordem"))).collect(Collectors.toList()))
                    for (Ordserxsafxqua ordserxsafxqua : ordser.getListOrdserxsafxqua()) {
                        if (ordserxsafxqua.getId_safxqua() != null && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxquaClone.getId()))
                            area = area + ordserxsafxqua.getArea();
                    }
                safxquaClone.setAretot(area);

                // Only "Data fixa" orders feed executed area, date and codes, whether or not their
                // orihecpro counts toward aretot.
                List<Ordser> listaOrdserPlantiosProgramados = StreamSupport.stream(listaOrdserPlantios).filter(ordser -> ordser.getTipdatapre().equalsIgnoreCase("Data fixa")).collect(Collectors.toList());
                Date dataMaior = null;
                Long dataMaiorLong = 0L;
                Double area2 = 0.0;
                for (Ordser ordser : listaOrdserPlantiosProgramados) {
                    boolean achouAreaEexercida = false;
                    if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0) {
                        for (Ordserxexe ordserxexe : ordser.getListOrdserxexe()) {
                            // Executions tied to this Safxqua add their area, with null read as 0,
                            // and the latest date wins. The first match sets the date even when it
                            // is null; later ones replace it only when strictly later. Example:
                            // executions of 3 and 2 give arexe 5.
                            if (ordserxexe.getId_safxqua() != null && ordserxexe.getId_safxqua().equalsIgnoreCase(safxquaClone.getId())) {
                                achouAreaEexercida = true;
                                area2 = area2 + (ordserxexe.getArea() == null ? 0.0 : ordserxexe.getArea());
                                if (dataMaior == null) {
                                    dataMaior = ordserxexe.getData();
                                    dataMaiorLong = ordserxexe.getDataLong();
                                }
                                if (dataMaior != null && ordserxexe.getData() != null && dataMaior.before(ordserxexe.getData())) {
                                    dataMaior = ordserxexe.getData();
                                    dataMaiorLong = ordserxexe.getDataLong();
                                }
                            }
                        }
                    }
                    // A Finalizado order with no execution for this row falls back to its row
                    // areas and its finish date.
                    if (!achouAreaEexercida && ordser.getStatus().equalsIgnoreCase("Finalizado")) {
                        for (Ordserxsafxqua ordserxsafxqua : ordser.getListOrdserxsafxqua()) {
                            if (ordserxsafxqua.getId_safxqua() != null && ordserxsafxqua.getId_safxqua().equalsIgnoreCase(safxquaClone.getId()))
                                area2 = area2 + ordserxsafxqua.getArea();
                        }
                        if (dataMaior == null) {
                            dataMaior = ordser.getDatfin();
                            dataMaiorLong = ordser.getDatfinLong();
                        }
                        if (dataMaior.before(ordser.getDatfin())) {
                            dataMaior = ordser.getDatfin();
                            dataMaiorLong = ordser.getDatfinLong();
                        }
                    }

                    // Codes are joined with ", " for every "Data fixa" order linked to the row,
                    // whether or not it had any execution.
                    if (!codigos_ordens.isEmpty())
                        codigos_ordens = codigos_ordens + ", " + ordser.getCodigo();
                    else
                        codigos_ordens = codigos_ordens + ordser.getCodigo();

                }

                safxquaClone.setCodigos_ordens(codigos_ordens);
                safxquaClone.setArexe(area2);
                // The newest date goes into the plantio date fields, which the list sorts on. The
                // colheita date is cleared. dataMaiorLong stays 0 when no date was found.
                safxquaClone.setDatplaDate(dataMaior);
                safxquaClone.setDatplaLong(dataMaiorLong);
                safxquaClone.setDatcolDate(null);
                safxquaClone.setOrdserList(listaOrdserPlantios);
                // Rows with no planned area under this card are left out, so the list shows only
                // rows this ideres covers.
                if (area > 0)
                    listaNormal.add(safxquaClone);
            }

            // The status radios compare aretot with arexe here, and all of them filter
            // listaNormal. Rows are sorted newest datpla
            // first.
            safxquaListFiltrada = !radioButtonTodos.isChecked() ? radioButtonIniciado.isChecked() ? StreamSupport.stream(listaNormal).filter(safxqua1 -> (safxqua1.getArexe() > 0 && safxqua1.getArexe() < safxqua1.getAretot())).collect(Collectors.toList()) : radioButtonPendente.isChecked() ? StreamSupport.stream(listaNormal).filter(safxqua1 -> safxqua1.getAretot() > safxqua1.getArexe()).collect(Collectors.toList()) : radioButtonFinalizado.isChecked() ? StreamSupport.stream(listaNormal).filter(safxqua1 -> safxqua1.getAretot() <= safxqua1.getArexe()).collect(Collectors.toList()) : new ArrayList<>()
                    : listaNormal;

            // Sorted newest datplaLong first, with null read as 0, and shown with the same adapter
            // and "@" argument as the plantio list.
            quadraListAdapter = new SafxquaOperacoesListAdapter(getActivity(), StreamSupport.stream(safxquaListFiltrada).sorted((o1, o2) -> Double.compare(o2.getDatplaLong() == null ? 0 : o2.getDatplaLong(), o1.getDatplaLong() == null ? 0 : o1.getDatplaLong())).collect(Collectors.toList()), "@");
            recyclerviewSafxqua.setAdapter(quadraListAdapter);

            // Per-day items come only from this card's executions and use the same grouping,
            // summing and newest-first order as aplicaFiltro.
            if(listaOrdsers != null) {
                Map<String, List<Ordserxexe>> listGrouped = StreamSupport.stream(listaPresoles).filter(ordserxexe -> ordserxexe.getDataString() != null && !ordserxexe.getDataString().isEmpty()).collect(Collectors.groupingBy(Ordserxexe::getDataString));
                List<ItemPorDia> listaPorDia = new ArrayList<>();
                for (Map.Entry<String, List<Ordserxexe>> entry : listGrouped.entrySet()) {
                    ItemPorDia item = new ItemPorDia();
                    item.setData(entry.getKey());
                    item.setDataLong(entry.getValue().get(0).getDataLong());
                    item.setValor(StreamSupport.stream(entry.getValue()).collect(Collectors.summarizingDouble(value -> value.getArea() == null ? 0 : value.getArea())).getSum());
                    listaPorDia.add(item);
                }

                List<ItemPorDia> listaPorDia1 = StreamSupport.stream(listaPorDia).sorted((o1, o2) -> Long.compare(o2.getDataLong(), o1.getDataLong())).collect(Collectors.toList());
                itemPorDiaListAdapter = new ItemPorDiaListAdapter(getActivity(), listaPorDia1);
                recyclerviewPorDia.setAdapter(itemPorDiaListAdapter);

            }
            // The header repeats the card's own totals. Only the percentage gets " %", and the
            // hectare values get localized suffixes.
            tvDescricaoIderes.setText("▲ " + dashboardIderes.getDescricao());
            tvHectaresTotalIderes.setText(MyApp.decimalFormat.format(dashboardIderes.getHectares()).replace(",00", "") + " " + getText(R.string.ha_total));
            tvHectaresFinalizadoIderes.setText(MyApp.decimalFormat.format(dashboardIderes.getFinalizado()).replace(",00", "") + " " + getText(R.string.ha_finalizado));
            tvHectaresPendentesIderes.setText(MyApp.decimalFormat.format(dashboardIderes.getPendente()).replace(",00", "") + " " + getText(R.string.ha_pendente));
            tvPercentualIderes.setText(MyApp.decimalFormat.format(dashboardIderes.getPercentual()).replace(",00", "") + " %");
            try {
                // Pending exactly 0 shows in colorPrimary and any other value in colorVermelho. A
                // failed color lookup leaves the current color.
                if (dashboardIderes.getPendente() == 0) {
                    tvHectaresPendentesIderes.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else
                    tvHectaresPendentesIderes.setTextColor(getResources().getColor(R.color.colorVermelho));
            } catch (Exception ex) {
            }

            // Tapping the header leaves the drill-down. It forces per-day display, hides the
            // header, shows the summary and cards, disables per-talhão and reruns aplicaFiltro,
            // which rebuilds every list. The listener is replaced on each drill-down.
            lnIderes.setOnClickListener(view -> {
                radioButtonPorDia.setChecked(true);
                refazExibicaoDetalhes();
                exibirCabecalhoIderes(false);
                exibirTopo(true);
                exibirListaIderes(true);
                exibirEsconderCabecalhoDetalhe(false);
                aplicaFiltro();
            });

        } catch (Exception e) {
            appGeral.gravarErro("ERRO setaIderes em FragmnetInicioOperacoes: " + e.getMessage());
            Logcat.i("renviTo", "FragmentInicioOperacoes - setaIderes() ERRO " + e.getMessage());
        }

        // Runs even when the block above failed. refazExibicaoDetalhes applies the radios first,
        // and the next call then forces the per-day list visible regardless of the display radio.
        refazExibicaoDetalhes();
        exibirEsconderPorDia(true);
        exibirCabecalhoIderes(true);
        exibirTopo(false);
        exibirListaIderes(false);
        exibirEsconderCabecalhoDetalhe(true);
    }

    /**
     * Each list's visibility follows its own radio, so the row list shows only with per-talhão and
     * the day list only with per-day.
     */
    private void refazExibicaoDetalhes() {
        exibirEsconderPorDia(radioButtonPorDia.isChecked());
        exibirEsconderSafxqua(radioButtonPorTalhao.isChecked());
    }

    /**
     * Shows or hides the title block and the totals block together, which setaIderes does while a
     * card is open.
     */
    private void exibirTopo(boolean isVisible) {
        lnCabecalho1.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        lnResumo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void exibirListaIderes(boolean isVisible) {
        recyclerviewIderes.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void exibirCabecalhoIderes(boolean isVisible) {
        lnIderes.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    private void exibirEsconderPorDia(boolean isVisible) {
        recyclerviewPorDia.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables only the per-talhão radio. The visibility of the detail header layout is
     * not changed.
     */
    private void exibirEsconderCabecalhoDetalhe(boolean isVisible) {
        radioButtonPorTalhao.setEnabled(isVisible);
    }

    /**
     * Used only through refazExibicaoDetalhes, tied to the per-talhão radio.
     */
    private void exibirEsconderSafxqua(boolean isVisible) {
        recyclerviewSafxqua.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
