/*
 * Shows a filterable list of pests, diseases and weeds for the current company and returns the
 * entry the user taps, with its chosen size, to the calling screen as an activity result. onCreate
 * restores the session ids and company settings from shared preferences, then starts a chain of
 * background ObjectBox queries (classes, sizes, values, culture links, pests). Each step hands its
 * result to the UI thread, which then starts the next step. When the company has no pests, a
 * second chain repeats the load for company id "1". finalizaRecuperacao joins sizes and values
 * onto each pest and sorts the pests into per-type lists. The type radio group and the class radio
 * grid set the checked type and id_clapro, and setaAdapter rebuilds the expandable list from those
 * fields each time either one changes.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterPraga;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class PraglistNormalActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String tagClasse = "PraglistNormalActivity";

    /**
     * Pests that pass the "only found today" rule in finalizaRecuperacao, of any type; filled once
     * per load alongside the per-type lists.
     */
    private final List<Praga> listaPragaDoencaGeral = new ArrayList<>();
    /**
     * Pests whose type is "Praga" or null, filled by finalizaRecuperacao and shown by setaAdapter
     * when the Praga radio is checked.
     */
    private final List<Praga> listaPraga = new ArrayList<>();
    /**
     * Holds the company's pest query result, which may be null. When the company setting asks for
     * culture-specific pests, it is replaced by the subset linked through Culxpra. It is not final
     * because both the load chain and finalizaRecuperacao reassign it.
     */
    private List<Praga> listaTodasPragas = new ArrayList<>();
    /**
     * Pests whose type is "Doença" or null. A pest with a null type lands in all three per-type
     * lists, so it shows under every type radio.
     */
    private final List<Praga> listDoenca = new ArrayList<>();
    /**
     * Pests whose type matches "Erva daninha" ignoring case, or whose type is null.
     */
    private final List<Praga> listErva = new ArrayList<>();
    /**
     * All non-deleted classes of the company, or of company "1" on the fallback path. It is
     * reassigned from a background thread and read on the UI thread.
     */
    private List<Clapra> listClapra = new ArrayList<>();
    /**
     * Only the classes that got a button in the grid for the current type, in button order. Grid
     * button i (after "Todas" at 0) maps to index i-1 here, which is how the class click handler
     * finds the selected class id.
     */
    private final List<Clapra> listClapraAtual = new ArrayList<>();
    private RadioGroup radioTipo;
    private GridLayout gridClasse;
    private RecyclerView recyclerview;
    private ProgressDialog mProgressDialog;
    /**
     * Buttons currently in the class grid. Index 0 is always the "Todas" button added first by
     * refazVisualizacaoClasses, and the rest line up with listClapraAtual.
     */
    private final List<RadioButton> listaRadion = new ArrayList<>();
    private MyApp appGeral;
    private Conxemp conxemp;
    /**
     * Id of the selected class. An empty string means no class filter, so setaAdapter lists every
     * pest of the checked type.
     */
    private String id_clapro = "";
    private String id_cultura = "";
    /**
     * Current type label: "Praga", "Doença" or "Erva daninha". It is saved as "ultimo_tipo" on
     * each type change so that finalizaRecuperacao can restore the same type the next time the
     * screen loads.
     */
    private String mTipoPause = "Praga";// pra verificar quando pausar o app e ao voltar

    /**
     * True when the inflated layout contains ln_detalhe_tablet. The flag is passed to the adapter.
     */
    private boolean mTablet = false;
    /**
     * Culture stage id from preferences. On a click it is matched against Praxtip ranges to pick a
     * default type; when it is null the lookup is skipped.
     */
    private String id_cultura_estagio;
    /**
     * Order of the current stage, default 0. A Praxtip range matches when this value is at least
     * its initial order and below its final order.
     */
    private int estagio_ordem;
    /**
     * When true, only pests whose ids appear in the saved "used today" list enter the per-type
     * lists.
     */
    private boolean somente_pragas_encontradas = false;

    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    /**
     * Stage ranges checked in the row click handler. The handler skips the stage lookup when this
     * list is null or empty.
     */
    private List<Praxtip> listaTodasPraxtips;

    /**
     * Pest–culture links for the culture in preferences. finalizaRecuperacao uses them to narrow
     * the pests when the company setting asks for culture-specific pests.
     */
    private List<Culxpra> listaCulxpras;

    /**
     * Rebuilt on every setaAdapter call. The search callbacks filter whichever adapter instance is
     * current.
     */
    private ExpandableListAdapterPraga expandableListAdapterPraga;
    /**
     * Kept so the previous touch listener can be removed before a new one is added. Without the
     * removal, each rebuild would stack another listener and one tap would fire several times.
     */
    private RecyclerItemClickListener itemClickListener;

    //objectbox
    private Box<Praga> pragaBox;
    private Box<Clapra> clapraBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Culxpra> culxpraBox;

    //Metodos Android

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //verificar qual tema a escola
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The theme choice comes from preferences, and a missing entry counts as the dark theme.
        String mTema = prefs.getString("temaLevantamento", "escuro");

        if (mTema.equalsIgnoreCase("escuro")) {
            setTheme(R.style.modoEscuro);
        } else {
            setTheme(R.style.modoClaro);
        }
        // setTheme runs before super.onCreate and setContentView so that the inflated views pick
        // up the chosen style.
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default handler for uncaught exceptions on all threads,
        // including the AsyncTask workers used below.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this) );
        setContentView(R.layout.activity_praga_list);

        Logcat.i("renviTo", "PraglistNormalActivity - onCreate");

        // Forces night mode for this activity whatever theme was picked above.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.praga_e_tamanho));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Dismisses and clears the progress dialog before leaving, so the dialog's window is not
        // left attached to a finishing activity.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "PraglistNormalActivity - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            onBackPressed();
        });

        appGeral = (MyApp) getApplicationContext();

        // If any of the four session ids is missing from the application object, all of them are
        // reloaded from preferences, together with the point distance (default 20). This restores
        // the session when the process was restarted while this screen was on top.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PraglistNormalActivity - appGeral is null");
            //recuperar os dados da levantamento corrente
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);

        // The tablet layout is detected by the presence of a view that only that layout has.
        if (findViewById(R.id.ln_detalhe_tablet) != null){
            mTablet=true;
        }
        // Resets the app-wide pest list. finalizaRecuperacao refills it with every loaded pest.
        MyApp.listaPraga = new ArrayList<>();

        // Company settings are stored as JSON in preferences. When they are absent or unreadable,
        // defaults are used: manual points off and a distance of 20. The settings are then
        // published on the application object either way.
        conxemp = conxempShared();
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(false);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        }else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Blocks the screen during the load chain. Back and outside taps do not close it, but its
        // cancel button leaves the screen. It is dismissed by setaAdapter, by finalizaRecuperacao,
        // or by any load step that fails.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", "PraglistNormalActivity - Cancelouuuu ");
            onBackPressed();
        });
        // show() can throw if the window cannot be attached; that failure is only logged, so
        // loading continues without the dialog.
        try {
            mProgressDialog.show();
        } catch (Exception ignored) {
            Logcat.i("renviTo", "PraglistNormalActivity - Não conseguiu exibir Dialog progress.");
        }

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Vertical, non-reversed list.
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        ((LinearLayout) findViewById(R.id.lnQuapla)).setVisibility(View.GONE);

        LinearLayout lnTipoPraga = (LinearLayout) findViewById(R.id.lnTipoPraga);

        // Same preferences file as prefs. It supplies the culture, stage and "only found" flag
        // that the queries and filters below depend on.
        SharedPreferences prefe = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        id_cultura = prefe.getString("id_cultura", null);
        id_cultura_estagio = prefe.getString("id_cultura_estagio", null);
        estagio_ordem = prefe.getInt("estagio_ordem", 0);
        somente_pragas_encontradas = prefe.getBoolean("somente_praga_encontradas", false);

        radioTipo = (RadioGroup) findViewById(R.id.radioTipo);
        // Each type branch clears the class filter, rebuilds the class grid for that type,
        // rebuilds the list, and saves the type as "ultimo_tipo". refazVisualizacaoClasses already
        // ends with setaAdapter, so the list is built twice per change.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButtonPraga) {
                mTipoPause = "Praga";
                id_clapro = "";
                refazVisualizacaoClasses("Praga");
                setaAdapter();
                SharedPreferences.Editor editor = prefe.edit();
                editor.putString("ultimo_tipo", mTipoPause);
                editor.apply();
            } else if (checkedId == R.id.radioButtonDoenca) {
                mTipoPause = "Doença";
                id_clapro = "";
                refazVisualizacaoClasses("Doença");
                setaAdapter();
                SharedPreferences.Editor editor1 = prefe.edit();
                editor1.putString("ultimo_tipo", mTipoPause);
                editor1.apply();
            } else if (checkedId == R.id.radioButtonErva) {
                mTipoPause = "Erva daninha";
                id_clapro = "";
                refazVisualizacaoClasses("Erva daninha");
                setaAdapter();
                SharedPreferences.Editor editor2 = prefe.edit();
                editor2.putString("ultimo_tipo", mTipoPause);
                editor2.apply();
            }
        });

        gridClasse = (GridLayout) findViewById(R.id.gridClasse);
        // A click on the grid container itself only logs. Class selection is handled per button by
        // the listener in refazVisualizacaoClasses.
        gridClasse.setOnClickListener(v -> Logcat.i("renviTo", "PraglistNormalActivity - ciclou sem erro"));

        // Emptied until the class query in recuperaClapra replaces it, so a grid rebuilt before
        // then only shows "Todas".
        listClapra = new ArrayList<>();

        // The first-run tutorial is delayed by 500 ms so that its target views have been laid out
        // before they are highlighted.
        boolean mShowShowCase = prefs.getBoolean("showcase_selecao_praga", false);
        if (!mShowShowCase) {
            new Handler().postDelayed(this::setarShowCaseView, 500);
        }

        // Starts the background load chain. The list appears only when the chain reaches
        // finalizaRecuperacao.
        recuperaClapra(appGeral.getId_empresa());
    }

    /**
     * Clears the class grid and rebuilds it with a "Todas" button followed by one button per class
     * of the given type, in sorted class order. It refills listClapraAtual in the same order and
     * finishes by rebuilding the list. The type check is exact for "Praga" and "Doença" and
     * case-insensitive for weeds.
     */
    private void refazVisualizacaoClasses(String tipo) {
        Logcat.i("renviTo", "PraglistNormalActivity - refazVisualizacaoClasses(String mTipo)) - " + tipo);
        gridClasse.removeAllViews();
        listaRadion.clear();

        // The buttons are loose radio buttons, not members of a RadioGroup, so this listener
        // enforces single selection itself by matching text. Example: buttons [Todas, Lagartas,
        // Percevejos]; tapping Percevejos checks index 2, unchecks the others, and takes
        // listClapraAtual.get(1) as the class id.
        View.OnClickListener radioListener = v -> {
            Logcat.i("renviTo", "PraglistNormalActivity - ciclou sem erro no RADION");
            int checada = 0;
            int i;
            for (i = 0; i < listaRadion.size(); i++) {
                if (listaRadion.get(i) != null) {
                    if (listaRadion.get(i).getText().equals(((RadioButton) v).getText())) {
                        listaRadion.get(i).setChecked(true);
                        checada = i;
                    } else
                        listaRadion.get(i).setChecked(false);
                }
            }

            // Index 0 is the "Todas" button, which removes the class filter.
            if (checada == 0) {
                id_clapro = "";
                Logcat.i("renviTo", "PraglistNormalActivity - id_clapro vazio");
            } else {
                id_clapro = listClapraAtual.get((checada - 1)).getId();
                Logcat.i("renviTo", "PraglistNormalActivity - id_clapro = " + id_clapro);
            }

            setaAdapter();

        };

        // Resolves the theme's secondary text color and accent color so the buttons follow the
        // light or dark style chosen in onCreate.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.textSecundarioColor, typedValue, true);
        @ColorInt int color = typedValue.data;

        typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        @ColorInt int colorAccent = typedValue.data;

        //adicionar todas
        AppCompatRadioButton myButtonTodas = new AppCompatRadioButton(this);
        // "Todas" is created checked, so every rebuild starts unfiltered, matching the id_clapro
        // reset done by the type listener.
        myButtonTodas.setId(0);
        myButtonTodas.setText("Todas");
        myButtonTodas.setChecked(true);
        myButtonTodas.setTextColor(color);
        myButtonTodas.setOnClickListener(radioListener);
        myButtonTodas.setPadding(10, 10, 10, 10);
        listaRadion.add(myButtonTodas);

        gridClasse.addView(myButtonTodas);

        // Sorts by Clapra's natural order, so the button order and listClapraAtual order stay the
        // same for a given class list. listClapraAtual is cleared so that its indices match only
        // the new buttons.
        if (listClapra != null) Collections.sort(listClapra);
        listClapraAtual.clear();
        for (int i = 0; i < listClapra.size(); i++) {

            // Only the Praga branch tints the button with the accent color, and only on Lollipop
            // and later. View ids use the class's position in listClapra plus one, not the
            // button's position in the grid.
            if (tipo.equals("Praga")) {
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Praga")) {
                    AppCompatRadioButton myButton = new AppCompatRadioButton(this);
                    myButton.setId((i + 1));
                    myButton.setText(listClapra.get(i).getDescricao());
                    myButton.setTextColor(color);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        myButton.setButtonTintList(ColorStateList.valueOf(colorAccent));
                    }
                    myButton.setHighlightColor(colorAccent);

                    myButton.setOnClickListener(radioListener);
                    int padding = 15;
                    myButton.setPadding(10, padding, 10, padding);
                    // Sets the width to half the grid's current width. If the grid has not been
                    // laid out yet, getWidth returns 0 and the button gets no fixed width.
                    myButton.setWidth((int) (gridClasse.getWidth() * 0.5));

                    listaRadion.add(myButton);
                    gridClasse.addView(myButton);
                    listClapraAtual.add(listClapra.get(i));
                }
            } else if (tipo.equals("Doença")) {
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Doença")) {
                    AppCompatRadioButton myButton = new AppCompatRadioButton(this);
                    myButton.setId((i + 1));
                    myButton.setText(listClapra.get(i).getDescricao());
                    myButton.setTextColor(color);
                    myButton.setOnClickListener(radioListener);
                    int padding = 15;
                    myButton.setPadding(10, padding, 10, padding);
                    myButton.setWidth((int) (gridClasse.getWidth() * 0.5));

                    listaRadion.add(myButton);
                    gridClasse.addView(myButton);
                    listClapraAtual.add(listClapra.get(i));
                }
            } else if (tipo.toUpperCase().equals("Erva daninha".toUpperCase())) {
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().toUpperCase().equals("Erva daninha".toUpperCase())) {
                    AppCompatRadioButton myButton = new AppCompatRadioButton(this);
                    myButton.setId((i + 1));
                    myButton.setText(listClapra.get(i).getDescricao());
                    myButton.setTextColor(color);
                    myButton.setOnClickListener(radioListener);
                    int padding = 15;
                    myButton.setPadding(10, padding, 10, padding);
                    myButton.setWidth((int) (gridClasse.getWidth() * 0.5));

                    listaRadion.add(myButton);
                    gridClasse.addView(myButton);
                    listClapraAtual.add(listClapra.get(i));
                }
            }
        }

        // Rebuilds the list so it reflects the new grid's "Todas" selection.
        setaAdapter();
    }

    /**
     * Refreshes the found flags, builds one header row per pest of the checked type that passes
     * the class filter, and gives pests with sizes hidden child rows, one per size. It then
     * installs a new adapter, the row click that returns the result, and the detail-screen click.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", "PraglistNormalActivity - setaAdapter() id_clapro " + id_clapro);
        // Runs first so that the pest objects carry their found and used flags before they are
        // wrapped in rows.
        setaQtdePraga();
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        List<ExpandableListAdapterPraga.Item> data = new ArrayList<>();

        // If no type radio is checked, none of the branches run and the list is shown empty.
        int checkedId = radioTipo.getCheckedRadioButtonId();
        if (checkedId == R.id.radioButtonPraga) {
                Collections.sort(listaPraga);
                for (Praga praga: listaPraga) {
                    // An empty id_clapro matches every pest; otherwise only pests whose class id
                    // equals the selected class are listed.
                    if (id_clapro.equals("") || id_clapro.equals(praga.getId_clapra())) {
                        ExpandableListAdapterPraga.Item pagging = new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.HEADER, praga.getDescricao(), "", praga.getId(), "", 1, praga);
                        pagging.invisibleChildren = new ArrayList<>();
                        try {
                            List<Tamanho> listaTam;
                            // For a pest marked as having sizes, filhos becomes 1 as soon as one
                            // size is found, and each size becomes a CHILD row carrying both the
                            // pest and the size ids. Pests without sizes get filhos 0 and are
                            // returned directly on a tap.
                            if (praga.isPostam()) {
                                listaTam = praga.getTamanhoList();
                                for (Tamanho tamanho : listaTam) {
                                    pagging.filhos = 1;
                                    pagging.invisibleChildren.add(new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga));
                                }
                            } else pagging.filhos = 0;
                        } catch (Exception ec) {
                            if (appGeral!=null) {
                                appGeral.gravarErro(tagClasse + " - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + ec.getMessage());
                            }
                        }
                        data.add(pagging);
                    }
                }
        } else if (checkedId == R.id.radioButtonDoenca) {
                Collections.sort(listDoenca);
                for (Praga praga : listDoenca) {
                    if (id_clapro.equals("") || id_clapro.equals(praga.getId_clapra())) {
                        ExpandableListAdapterPraga.Item pagging = new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.HEADER, praga.getDescricao(), "", praga.getId(), "", 1, praga);
                        pagging.invisibleChildren = new ArrayList<>();
                        try {
                            List<Tamanho> listaTam;
                            if (praga.isPostam()) {
                                listaTam = praga.getTamanhoList();
                                for (Tamanho tamanho : listaTam) {
                                    pagging.filhos = 1;
                                    pagging.invisibleChildren.add(new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga));
                                }
                            } else pagging.filhos = 0;
                        } catch (Exception ec) {
                            if (appGeral!=null) {
                                appGeral.gravarErro(tagClasse + " - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + ec.getMessage());
                            }
                        }
                        data.add(pagging);
                    }
                }
        } else if (checkedId == R.id.radioButtonErva) {
                Collections.sort(listErva);
                for (Praga praga : listErva) {
                    if (id_clapro.equals("") || id_clapro.equals(praga.getId_clapra())) {
                        ExpandableListAdapterPraga.Item pagging = new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.HEADER, praga.getDescricao(), "", praga.getId(), "", 1, praga);
                        pagging.invisibleChildren = new ArrayList<>();
                        try {
                            List<Tamanho> listaTam;
                            if (praga.isPostam()) {
                                listaTam = praga.getTamanhoList();
                                for (Tamanho tamanho : listaTam) {
                                    pagging.filhos = 1;
                                    pagging.invisibleChildren.add(new ExpandableListAdapterPraga.Item(ExpandableListAdapterPraga.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga));
                                }
                            } else pagging.filhos = 0;
                        } catch (Exception ec) {
                            if (appGeral!=null) {
                                appGeral.gravarErro(tagClasse + " - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + ec.getMessage());
                            }
                        }
                        data.add(pagging);
                    }
                }
        }

        // Passes the company's exinomcie flag to the adapter, or false when there are no company
        // settings.
        expandableListAdapterPraga =new ExpandableListAdapterPraga(this, data, mTablet, conxemp != null ? conxemp.isExinomcie() : false);
        recyclerview.setAdapter(expandableListAdapterPraga);

        //verificar qual id foi selecionada para abrir o editor da praga
        if (itemClickListener != null) recyclerview.removeOnItemTouchListener(itemClickListener);
        itemClickListener = new RecyclerItemClickListener(this, position -> {

            Logcat.i("renviTo", "PraglistNormalActivity - click adapter ");
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                Logcat.w("renviTo", "Clicou na praga: " + expandableListAdapterPraga.lista.get(position).nome_praga + ", ID praga: " + expandableListAdapterPraga.lista.get(position).id_praga
                        + " - Filhos: " + expandableListAdapterPraga.lista.get(position).filhos
                        + " - nome tamanho: " + expandableListAdapterPraga.lista.get(position).nome_tamanho
                        + " -  key tamanho: " + expandableListAdapterPraga.lista.get(position).id_tamanho);
                // Only rows whose filhos is 0 finish the screen; for other rows this listener does
                // nothing. Rows that carry hidden children are left to the adapter.
                if (expandableListAdapterPraga.lista.get(position).filhos == 0) {
                    Intent retorno = new Intent();

                //verificar se tem estagio
                    if (listaTodasPraxtips != null && listaTodasPraxtips.size() > 0) {
                        if (id_cultura_estagio != null) {
                            List<Praxtip> listaPraxtempFiltrado;
                            // The range is half-open. Example: initial 2, final 5; orders 2, 3 and
                            // 4 match, while order 5 does not.
                            listaPraxtempFiltrado = StreamSupport.stream(listaTodasPraxtips)
                                    .filter(p -> p.getId_cultura().equals(id_cultura_estagio) && estagio_ordem >= p.getOrdem_estagio_inicial() && estagio_ordem < p.getOrdem_estagio_final())
                                    .collect(Collectors.toList());

                            if (listaPraxtempFiltrado.size()>0) {
                                retorno.putExtra("tipo_padrao", listaPraxtempFiltrado.get(0).getTipo());
                            }
                        }
                    }

                    // Returns the pest name and id plus the size name and id of the tapped row.
                    // For a header without sizes, the size fields are the empty strings it was
                    // built with.
                    retorno.putExtra("nome_praga", expandableListAdapterPraga.lista.get(position).nome_praga);
                    retorno.putExtra("id_praga", expandableListAdapterPraga.lista.get(position).id_praga);
                    retorno.putExtra("nome_tamanho", expandableListAdapterPraga.lista.get(position).nome_tamanho);
                    retorno.putExtra("id_tamanho", expandableListAdapterPraga.lista.get(position).id_tamanho);

                    // Tells the caller whether the pest takes predefined values, and which type it
                    // is.
                    retorno.putExtra("comvalor", expandableListAdapterPraga.lista.get(position).praga.isValpre());

                    retorno.putExtra("tipo_praga", expandableListAdapterPraga.lista.get(position).praga.getTipo());

                    // When the pest's nomcampla is "Algodão", the same data comes back with
                    // RESULT_CANCELED instead of RESULT_OK, so the caller must read the extras in
                    // both cases.
                    if (expandableListAdapterPraga.lista.get(position).praga.getNomcampla() != null && expandableListAdapterPraga.lista.get(position).praga.getNomcampla().equals("Algodão")) {
                        //caso seja algodão...
                        setResult(RESULT_CANCELED, retorno);
                        finish();
                    } else {
                        setResult(RESULT_OK, retorno);
                        finish();
                    }

                }
            } catch (Exception e) {
                Log.e("renviTo", "PraglistNormalActivity - Erro no clic da lista, posicao: " + position + " erro: " + e.getMessage());
                appGeral.gravarErro(tagClasse + " - Erro no clic da lista, posicao: " + position + " erro: " + e.getMessage());
            }
        });
        recyclerview.addOnItemTouchListener(itemClickListener);


        // The adapter's own item callback opens the detail screen for the pest id instead of
        // returning a result.
        expandableListAdapterPraga.SetOnItemClickListener(idPraga -> {
            Logcat.w("renviTo", "onItemClick -  Praga ID " + idPraga);
            Intent intent = new Intent(getApplication(), PragdetActivity.class);
            intent.putExtra("id_praga", idPraga);
            startActivity(intent);
        });


        // After the first build the dialog reference is cleared, so later rebuilds and lifecycle
        // callbacks skip it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Sets qtde to 1 for each pest found in MyApp.listaPragaEncontradas, and qtdeGeral to 1 for
     * each pest in the saved list of used ids. The break stops at the first match, and repeated
     * calls leave the same values. Entries with a null id are skipped.
     */
    private void setaQtdePraga() {
        // Runs four passes of the same shape over the full list and the three per-type lists. Each
        // pass flags pests already found this session and pests with earlier saved use. Because
        // the pest objects are shared, a flag set in one pass is also visible through the other
        // lists.
        Logcat.i("renviTo", "PraglistNormalActivity - setaQtdePraga()");
        // ###########################################################
        // ##### verificar p saber qtas vezes a praga foi encontrada
        // ###########################################################
        int indice = 0;
        // The TMP variable points to the same list as the field, so get(indice) always returns the
        // loop's current element; only a null field is swapped for an empty list.
        List<Praga> listaTodasPragasTMP = listaTodasPragas;
        if (listaTodasPragasTMP == null) listaTodasPragasTMP = new ArrayList<>();
        for (Praga pragaTuda : listaTodasPragasTMP) {
            for (Praga praga : MyApp.listaPragaEncontradas) {
                if(praga.getId()==null)continue;
                if (praga.getId().equals(pragaTuda.getId())) {
                    listaTodasPragas.get(indice).setQtde(1);
                    break;
                }
            }
            //ver tb se já tem lançamento anterior no sistema.
            List<String> listaIdsPragasUsadas = getlistIdPragasUsadas();
            if(listaIdsPragasUsadas!=null && listaIdsPragasUsadas.size()>0) {
                for (String id_pra : listaIdsPragasUsadas) {
                    if (id_pra.equals(pragaTuda.getId())) {
                        listaTodasPragas.get(indice).setQtdeGeral(1);
                        break;
                    }
                }
            }
            indice++;
        }

        //verifica praga
        indice = 0;
        List<Praga> listaPragaTMP = listaPraga;
        if (listaPragaTMP == null) listaPragaTMP = new ArrayList<>();
        for (Praga praga : listaPragaTMP) {
            for (Praga praga2 : MyApp.listaPragaEncontradas) {
                if(praga2.getId()==null)continue;
                if (praga2.getId().equals(praga.getId())) {
                    listaPraga.get(indice).setQtde(1);
                    break;
                }
            }
            //ver tb se já tem lançamento anterior no sistema.
            List<String> listaIdsPragasUsadas = getlistIdPragasUsadas();
            if(listaIdsPragasUsadas!=null && listaIdsPragasUsadas.size()>0) {
                for (String id_pra : listaIdsPragasUsadas) {
                    if (id_pra.equals(praga.getId())) {
                        listaPraga.get(indice).setQtdeGeral(1);
                        break;
                    }
                }
            }
            indice++;
        }

        //verificar pra doenca
        indice = 0;
        List<Praga> listaDoencaTMP = listDoenca;
        if (listaDoencaTMP == null) listaDoencaTMP = new ArrayList<>();
        for (Praga doenca : listaDoencaTMP) {
            for (Praga praga2 : MyApp.listaPragaEncontradas) {
                if(praga2.getId()==null)continue;
                if (praga2.getId().equals(doenca.getId())) {
                    listDoenca.get(indice).setQtde(1);
                    break;
                }
            }
            //ver tb se já tem lançamento anterior no sistema.
            List<String> listaIdsPragasUsadas = getlistIdPragasUsadas();
            if(listaIdsPragasUsadas!=null && listaIdsPragasUsadas.size()>0) {
                for (String id_out : listaIdsPragasUsadas) {
                    if (id_out.equals(doenca.getId())) {
                        listDoenca.get(indice).setQtdeGeral(1);
                        break;
                    }
                }
            }
            indice++;
        }

        //verificar pra ERVA DANINHA
        indice = 0;
        List<Praga> listaErvaTMP = listErva;
        if (listaErvaTMP == null) listaErvaTMP = new ArrayList<>();
        for (Praga erva : listaErvaTMP) {
            for (Praga praga2 : MyApp.listaPragaEncontradas) {
                if(praga2.getId()==null)continue;
                if (praga2.getId().equals(erva.getId())) {
                    listErva.get(indice).setQtde(1);
                    break;
                }
            }
            //ver tb se já tem lançamento anterior no sistema.
            List<String> listaIdsPragasUsadas = getlistIdPragasUsadas();
            if(listaIdsPragasUsadas!=null && listaIdsPragasUsadas.size()>0) {
                for (String id_erv : listaIdsPragasUsadas) {
                    if (id_erv.equals(erva.getId())) {
                        listErva.get(indice).setQtdeGeral(1);
                        break;
                    }
                }
            }
            indice++;
        }
    }



    //Metodos Android
    @Override
    public void onPause() {
        // The dialog is dismissed and cleared on pause, so returning to the screen does not bring
        // the loading dialog back.
        super.onPause();
        Logcat.i("renviTo", "PraglistNormalActivity - onPause()");
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistNormalActivity - onPause() Erro:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Same cleanup as onPause, guarding against dismissing a dialog whose window has already
        // gone.
        super.onDestroy();
        Logcat.i("renviTo", "PraglistNormalActivity - onDestroy()");
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistNormalActivity - onDestroy() Erro:" + e.getMessage());
        }
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_praga, menu);
        // Returning true displays the menu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PraglistNormalActivity - onPrepareOptionsMenu(Menu menu) ");
        super.onPrepareOptionsMenu(menu);
        // Both titles are replaced by text built by MyApp.retornaMenuBlack for the item.
        menu.findItem(R.id.menu_praga_faltou).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_praga_faltou));
        menu.findItem(R.id.menu_praga_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_praga_ajuda));

        // The search view is wired every time the menu is prepared. If the item or its action view
        // is missing, the error is only logged and search stays inactive.
        try {
            MenuItem searchItem = menu.findItem(R.id.menu_praga_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getResources().getString(R.string.nome_praga));
            searchView.setOnQueryTextListener(this);
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistNormalActivity - onPrepareOptionsMenu - erro: " + e.getMessage());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "Faltou" opens the help alert; "ajuda" replays the tutorial. Every item is reported as
        // handled.
        Logcat.i("renviTo", "PraglistNormalActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        if (item.getItemId() == R.id.menu_praga_faltou) {
            mostraAlertProblema(getResources().getString(R.string.faltou_praga_oq_fazer));
        } else if (item.getItemId() == R.id.menu_praga_ajuda) {
            setarShowCaseView();
        }
        return true;
    }

    //Search Menu
    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", "PraglistNormalActivity - onQueryTextSubmit(String query) ");
        try {
            // TextUtils.isEmpty also covers null, so a cleared query filters with "" and shows
            // everything. Any exception, such as the adapter not existing yet because loading has
            // not finished, is recorded rather than thrown.
            if (TextUtils.isEmpty(query)) {
                expandableListAdapterPraga.getFilter().filter("");
            } else {
                expandableListAdapterPraga.getFilter().filter(query);
            }
        }catch (Exception ete){
            if (null!=appGeral){
                appGeral.gravarErro(tagClasse + " - onQueryTextSubmit() - erro:\n" + ete.getMessage());
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logcat.i("renviTo", "PraglistNormalActivity - onQueryTextChange(String newText) ");
        try {
            // Filters on every keystroke with the same rules as a submitted query.
            if (TextUtils.isEmpty(newText)) {
                expandableListAdapterPraga.getFilter().filter("");
            } else {
                expandableListAdapterPraga.getFilter().filter(newText);
            }
        }catch (Exception ete){
            if (null!=appGeral){
                appGeral.gravarErro(tagClasse + " - onQueryTextChange() - erro:\n" + ete.getMessage());
            }
        }
        return true;
    }

    private void setarShowCaseView() {

        // Marks the tutorial as seen before it starts, so onCreate does not launch it on the next
        // visit even if the user leaves halfway.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showcase_selecao_praga", true);
        editor.apply();

        ShowcaseConfig showcaseConfig = new ShowcaseConfig();
        showcaseConfig.setDelay(50);
        // Sequence-wide defaults. Each step below overrides the shape with its own rectangle.
        showcaseConfig.setShape(new RectangleShape(900, 80));

        // Three steps, shown in order: the type radio group, the class grid, and the pest list.
        // Each step closes on touch and reveals the next.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        sequence.setConfig(showcaseConfig);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(radioTipo)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Aqui em cima há um filtro, pra você escolher o tipo.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50)) //verde
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(gridClasse)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Logo mais na sequência há a classe. Também é um filtro. Isso pode ser personalizado através do nosso portal (criar, editar as classes e as pragas dela).")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50)) //verde
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(recyclerview)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Abaixo, as pragas de acordo com o filtro. Basta pressionar em cima. Caso esteja faltando alguma, entre em contato conosco!")
                        .setDismissText("► Pressione aqui para finalizar")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50)) //verde
                        .build()
        );
        sequence.start();
    }

    /**
     * First step of the load chain: loads the company's classes, then starts the size step on the
     * UI thread. Later steps read listClapra only after this one has assigned it.
     */
    private void recuperaClapra(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaClapra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on a pool thread; the check and the hand-off to the next step
                    // run on the UI thread.
                    listClapra = queryBuscaClapra(id_empresa);
                    runOnUiThread(() -> {
                        if (listClapra != null && listClapra.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Clapra encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Clapras NÃO encontradas");
                        }
                        recuperaTamanho(id_empresa);
                    });

                } catch (Exception ee) {
                    // On failure the chain stops here: the dialog is dismissed and the list stays
                    // empty.
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaClapra()\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the company's non-deleted classes, or null if the query throws. Callers treat null
     * the same as no classes.
     */
    private List<Clapra> queryBuscaClapra(String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - queryBuscaClapra() - id_empresa: " + id_empresa );

        try {
            Query<Clapra> query = clapraBox.query(Clapra_.id_empresa.equal(id_empresa).and(Clapra_.deleted.equal(false))).build();
            List<Clapra> lista = query.find();
            return lista;
        }catch (Exception ee){
            Logcat.w("renviTo", "PraglistNormalActivity - queryBuscaTamanho() ERRO: " + ee.getMessage() );
            return null;
        }
    }

    /**
     * Second step: loads active sizes for the company, then starts the value step.
     */
    private void recuperaTamanho(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaTamanho()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTamanho= queryBuscaTamanho(id_empresa);
                    runOnUiThread(() -> {
                        if (listaTamanho != null && listaTamanho.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Tamanhos NÃO encontradas");
                        }
                        recuperaValpre(id_empresa);
                    });
                } catch (Exception ee) {
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaTamanho()\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Only sizes that are active, non-deleted and belong to the company are returned; on error it
     * returns null.
     */
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        final String nomeMetodo = "queryBuscaTamanho";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() - id_empresa: " + id_empresa );

        try {
            Query<Tamanho> query = tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa)
                    .and(Tamanho_.ativo.equal(true))
                    .and(Tamanho_.deleted.equal(false))
            ).build();

            List<Tamanho> lista = query.find();
            return lista;
        }catch (Exception ee){
            Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() ERRO: " + ee.getMessage() );
            return null;
        }
    }

    /**
     * Third step: loads active values for the company, then starts the culture-link step.
     */
    private void recuperaValpre(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaValpre()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaValpre= queryBuscaValpre(id_empresa);
                    runOnUiThread(() -> {
                        if (listaValpre != null && listaValpre.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Valpre encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Valpres NÃO encontradas");
                        }
                        recuperaCulxpra(id_empresa);
                    });
                } catch (Exception ee) {
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaValpre()\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Active, non-deleted values of the company, or null on error.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        final String nomeMetodo = "queryBuscaValpre";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() - id_empresa: " + id_empresa );

        try {
            Query<Valpre> query = valpreBox.query(Valpre_.id_empresa.equal(id_empresa)
                    .and(Valpre_.ativo.equal(true))
                    .and(Valpre_.deleted.equal(false))
            ).build();

            List<Valpre> lista = query.find();
            return lista;
        }catch (Exception ee){
            Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() ERRO: " + ee.getMessage() );
            return null;
        }
    }

    /**
     * Fourth step: loads culture links, then starts the pest step.
     */
    private void recuperaCulxpra(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaCulxpra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulxpras= queryBuscaCulxpra();
                    runOnUiThread(() -> {
                        if (listaCulxpras != null && listaCulxpras.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Culxpra encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Culxpras NÃO encontradas");
                        }
                        recuperaPraga(id_empresa);
                    });
                } catch (Exception ee) {
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaCulxpra()\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Filters by the culture id read from preferences, not by company. A null id_cultura is passed
     * to the query as is.
     */
    private List<Culxpra> queryBuscaCulxpra() {
        final String nomeMetodo = "queryBuscaCulxpra()";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + ": " );
        try {
            Query<Culxpra> query = culxpraBox.query(Culxpra_.id_cultura.equal(id_cultura).and(Culxpra_.deleted.equal(false))).build();
            List<Culxpra> lista = query.find();
            return lista;
        }catch (Exception ee){
            Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + " ERRO: " + ee.getMessage() );
            return null;
        }
    }

    /**
     * Fifth step: loads the company's pests. If there are any, the join runs; if there are none,
     * the whole load is repeated for company id "1".
     */
    private void recuperaPraga(final String id_empresa) {
        final String nomeMetodo = "recuperaList()";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo);
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    runOnUiThread(() -> {
                        // Both a null result (query error) and an empty result lead to the
                        // fallback chain.
                        if (listaTodasPragas != null && listaTodasPragas.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Praga encontrada");
                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Pragas NÃO encontradas");
                            recuperaClapraPadrao();
                        }
                    });

                } catch (Exception ee) {
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no " + nomeMetodo + "\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Active, non-deleted pests of the company, or null on error.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        final String nomeMetodo = "queryBuscaPraga";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() - id_empresa: " + id_empresa );

        try {
            Query<Praga> query = pragaBox.query(Praga_.id_empresa.equal(id_empresa)
                    .and(Praga_.ativo.equal(true))
                    .and(Praga_.deleted.equal(false))
            ).build();

            List<Praga> lista = query.find();
            return lista;
        }catch (Exception ee){
            Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo + "() ERRO: " + ee.getMessage() );
            return null;
        }
    }

    /**
     * Start of the fallback chain: reloads classes for company "1", replacing the company's own
     * class list.
     */
    private void recuperaClapraPadrao() {
        final String nomeMetodo = "recuperaClapraPadrao()";
        Logcat.w("renviTo", "PraglistNormalActivity - " + nomeMetodo);
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    listClapra= queryBuscaClapra("1");
                    runOnUiThread(() -> {
                        if (listClapra != null && listClapra.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Clapra encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Clapras NÃO encontradas");
                        }
                        recuperaPragaPADRAO();
                    });

                } catch (Exception ee) {
                    Logcat.w("renviTo", "PraglistNormalActivity - Erro no " + nomeMetodo + "\n\n" + ee.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Fallback pests for company "1". Culture links are not reloaded, so a culture filter in
     * finalizaRecuperacao still uses the links loaded by the first chain.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaPragaPADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTodasPragas = queryBuscaPraga("1");
                    runOnUiThread(() -> {
                        // The UI step is skipped if the task was cancelled or the activity is
                        // already destroyed, so no further queries start on a closed screen.
                        if (isCancelled() || isDestroyed()) return;
                        if (listaTodasPragas != null && listaTodasPragas.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Pragas NÃO encontradas");
                        }
                        recuperaTamanhoPADRAO("1");
                    });

                } catch (Exception ee) {
                    // Errors in the fallback chain are recorded through gravarErro and logged, but
                    // the progress dialog is left as it is.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraga()\n\n" + ee.getMessage());
                    runOnUiThread(() -> Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaPraga()\n\n" + ee.getMessage()));
                }
                return null;
            }
        });
    }

    /**
     * Fallback sizes, queried with the same filter as the main chain but for company "1".
     */
    private void recuperaTamanhoPADRAO(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaTamanhoPADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTamanho= queryBuscaTamanho(id_empresa);
                    runOnUiThread(() -> {
                        if (isCancelled() || isDestroyed()) return;
                        if (listaTamanho != null && listaTamanho.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Tamanhos NÃO encontradas");
                        }
                        recuperaValprePADRAO(id_empresa);
                    });

                } catch (Exception ee) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanho()\n\n" + ee.getMessage());
                    runOnUiThread(() -> Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaTamanho()\n\n" + ee.getMessage()));
                }
                return null;
            }
        });
    }

    /**
     * Fallback values for company "1"; this is the last fallback step before the join.
     */
    private void recuperaValprePADRAO(final String id_empresa) {
        Logcat.w("renviTo", "PraglistNormalActivity - recuperaValprePADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaValpre= queryBuscaValpre(id_empresa);
                    runOnUiThread(() -> {
                        if (isCancelled() || isDestroyed()) return;
                        if (listaValpre != null && listaValpre.size() != 0) {
                            Logcat.w("renviTo", "PraglistNormalActivity - Valpre encontrada");
                        } else {
                            Logcat.w("renviTo", "PraglistNormalActivity - Valpres NÃO encontradas");
                        }
                        // Both chains end here, so the join always runs on the UI thread after
                        // sizes and values are assigned.
                        finalizaRecuperacao();
                    });

                } catch (Exception ee) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaValpre()\n\n" + ee.getMessage());
                    runOnUiThread(() -> Logcat.w("renviTo", "PraglistNormalActivity - Erro no recuperaValpre()\n\n" + ee.getMessage()));
                }
                return null;
            }
        });
    }

    /**
     * Runs the given task on a background executor so the caller returns immediately.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // Execute use a thread pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The thread-pool executor lets the tasks run in parallel instead of queuing on
            // AsyncTask's serial executor; on versions before Honeycomb, execute() is used.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * Joins the loaded data and fills the lists. It optionally narrows pests to the current
     * culture, attaches sizes and values to each pest, and distributes pests into the type lists
     * under the "only found" rule. It then restores the last type and builds the grid and list.
     */
    private void finalizaRecuperacao(){
        Logcat.i("renviTo", "PraglistNormalActivity - finalizaRecuperacao() ");

        //Verificar se tem culxpra
        if (conxemp!= null && conxemp.getExipra()!= null && conxemp.getExipra().equals("Específicas cultura corrente")){
            // The result follows the order of the culture links, and a pest linked twice is added
            // twice. When the setting is on and there are no links, the pest list becomes empty.
            List<Praga> listaPragaCulxpra = new ArrayList<>();
            if (listaCulxpras != null && listaCulxpras.size()>0) {
                Logcat.i("renviTo", "PraglistNormalActivity - tem culxpra ");
                for (Culxpra culxpra : listaCulxpras) {
                    for (Praga praga : listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>()) {
                        if (praga.getId().equals(culxpra.getId_praga())) {
                            listaPragaCulxpra.add(praga);
                        }
                    }
                }
            }
            listaTodasPragas = listaPragaCulxpra;
        }
        // The app-wide list is cleared here and receives every pest that passes the culture rule,
        // whether or not the "only found" rule lets it into the screen's lists.
        MyApp.listaPraga.clear();

        //nao..pegar todas. apenas criar uma segmentação se somente usadas ou nao
            for (Praga praga : listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>()) {
                // Each pest marked as having sizes gets a fresh, sorted list of its sizes. When
                // the size list is null, no sizes are attached.
                if (praga.isPostam() && listaTamanho!=null){
                    ArrayList<Tamanho> lista_tamanho = new ArrayList<>();
                    //preencher a lista de tamanhos da praga
                    for (Tamanho tamanho: listaTamanho) {

                        // A size belongs to the pest when its id_praga equals the pest id.
                        if (tamanho.getId_praga().equals(praga.getId())){

                            // A size marked as taking values receives the active-size values whose
                            // id_tamanho equals its id, sorted by Valpre's natural order.
                            if (tamanho.isValpre()&& listaValpre!=null){
                                ArrayList<Valpre> lista_valpre = new ArrayList<>();
                                for (Valpre valpre: listaValpre) {
                                    //caso o valor tenha relação com o tamanho q sere exibido
                                    if (valpre.getId_tamanho()!=null && valpre.getId_tamanho().equals(tamanho.getId()) && tamanho.isAtivo()){
                                        lista_valpre.add(valpre);
                                    }
                                }
                                Collections.sort(lista_valpre);
                                tamanho.setValpreList(lista_valpre);
                            }

                            //fim feito pra valores
                            lista_tamanho.add(tamanho);
                        }
                    }
                    Collections.sort(lista_tamanho);
                    praga.setTamanhoList(lista_tamanho);
                }

                // Pest-level values are those with no size id and the pest's id; values attached
                // to a size are never counted here.
                if (praga.isValpre()) {
                    ArrayList<Valpre> lista_valpre = new ArrayList<>();
                    for (Valpre valpre: listaValpre) {
                        if (valpre.getId_tamanho()==null && valpre.getId_praga()!=null && valpre.getId_praga().equals(praga.getId()) && valpre.isAtivo()){
                            lista_valpre.add(valpre);
                        }
                    }
                    Collections.sort(lista_valpre);
                    praga.setValpreList(lista_valpre);
                }
                //fim - ok agora praga já tá com todos os relacionamentos feitos.

                //ver se praga esta sendo utilizada no dia. Se esta nao estiver nao ira para a lista caso o parametro somente esteja selecionado.
                List<String> listaIdsPragasUsadasNoDia = getlistIdPragasUsadasNoDia();
                // A missing saved list counts as empty. With "only found" on, no pest then passes,
                // and the lists come out empty.
                if (listaIdsPragasUsadasNoDia == null) listaIdsPragasUsadasNoDia = new ArrayList<>();
                // A null type passes all three type checks, so such a pest appears under Praga,
                // Doença and Erva daninha alike.
                if ((praga.getTipo() == null || praga.getTipo().equals("Praga")) &&
                        (!somente_pragas_encontradas || listaIdsPragasUsadasNoDia.contains(praga.getId())))
                    listaPraga.add(praga);

                if ((praga.getTipo() == null || praga.getTipo().equals("Doença")) &&
                        (!somente_pragas_encontradas || listaIdsPragasUsadasNoDia.contains(praga.getId())))
                    listDoenca.add(praga);

                if ((praga.getTipo() == null || praga.getTipo().toUpperCase().equals("Erva daninha".toUpperCase()))
                        && (!somente_pragas_encontradas || listaIdsPragasUsadasNoDia.contains(praga.getId())))
                    listErva.add(praga);

                //Itera a lista geral que servita de filtro para a pesquisa.
                if (!somente_pragas_encontradas || listaIdsPragasUsadasNoDia.contains(praga.getId())) {
                    // Repeats the outer condition, so it adds nothing further to the filter.
                    if (!somente_pragas_encontradas || listaIdsPragasUsadasNoDia.contains(praga.getId())) {
                        listaPragaDoencaGeral.add(praga);
                    }
                }
                //fim
                MyApp.listaPraga.add(praga);
            }
        // The loop makes a single attempt at the rebuild; an exception in it is logged and ends
        // the loop without retrying.
        int idx = 0, tentativas = 1;
        SharedPreferences prefe = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // Restores the last used type. Checking a different radio fires the type listener, which
        // rebuilds the grid and list; the loop below then rebuilds them again for the same type.
        mTipoPause = prefe.getString("ultimo_tipo", "Praga");
        if (mTipoPause.equals("Doença")) {
            radioTipo.check(R.id.radioButtonDoenca);
        } else if (mTipoPause.toUpperCase().equals("Erva daninha".toUpperCase())) {
            radioTipo.check(R.id.radioButtonErva);
        }
        while (idx < tentativas) {
            try {
                refazVisualizacaoClasses(mTipoPause);
                idx++;
            } catch (Exception e) {
                Logcat.i("renviTo", "PraglistNormalActivity - recuperarClapra() -  erro listenerRecuperarTodasClapra: " + e.getMessage());
                break;
            }
        }

        // Closes the dialog if it still exists here, for example when the rebuild threw before
        // setaAdapter ran.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

    }

    /**
     * Reads company settings stored as JSON under "mConfxemp". It returns null when parsing fails.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "PraglistNormalActivity - conxempShared()");
        try {
            Gson gson = new Gson();
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String stringConxemp = prefs.getString("mConfxemp", "");
            // Gson returns null for an empty string, so a missing entry reaches onCreate as null
            // and the defaults are applied there.
            Conxemp empresa_config = gson.fromJson(stringConxemp, Conxemp.class);
            return empresa_config;
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistNormalActivity - conxempShared() Erro:"+ e.getMessage());
        }
        return null;
    }

    /**
     * Parses the JSON id list saved under "listaIdsPragasUsadas" into a list. A missing key gives
     * null, and a parse error also returns null.
     */
    private List<String> getlistIdPragasUsadas() {
        Logcat.w("renviTo", "PraglistNormalActivity - getlistIdPragasUsadas()");
        try {
            Gson gson = new Gson();
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String json = prefs.getString("listaIdsPragasUsadas", null);
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistNormalActivity - getlistIdPragasUsadas() Erro:"+ e.getMessage());
        }
        return null;
    }

    /**
     * Parses the day's id list saved under "listaIdsPragasUsadasNoDia". Null comes back when the
     * key is missing or the JSON is invalid, and finalizaRecuperacao treats that as an empty list.
     */
    private List<String> getlistIdPragasUsadasNoDia() {
        Logcat.w("renviTo", "PraglistNormalActivity - listaIdsPragasUsadasNoDia()");
        try {
            Gson gson = new Gson();
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String json = prefs.getString("listaIdsPragasUsadasNoDia", null);
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistNormalActivity - listaIdsPragasUsadasNoDia() Erro:"+ e.getMessage());
        }
        return null;
    }


    /**
     * Shows the given text as HTML in a dialog with a single OK button that closes it.
     */
    private void mostraAlertProblema(String info) {
        AlertDialog.Builder alerta;
        alerta = new AlertDialog.Builder(this);
        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle("Faltou uma praga?");
        alerta.setMessage(Html.fromHtml(info));
        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialogInterface, id) -> dialogInterface.cancel());
        AlertDialog alertDialog = alerta.create();
        alertDialog.show();
    }
}
