/*
 * Lists the organisms that can be recorded at the current survey point and saves the readings the
 * user enters. A radio filter splits them into pests, diseases and weeds, and a grid of class
 * buttons narrows each type further. onCreate reads the session and point settings from the
 * "com.br.renvito" preferences and starts a chain of background tasks that query the ObjectBox
 * boxes one at a time: Visfin, Clapra, Tamanho, Valpre, Culxpra, then Praga. Each task starts the
 * next from the UI thread, and an empty praga result switches to a second chain that loads the
 * data of company "1". finalizaRecuperacao attaches sizes, value lists and saved readings to each
 * praga and fills the per-type lists; refazVisualizacaoClasses and setaAdapter rebuild the buttons
 * and the list whenever the type or class changes. Saving goes through desencadeiaInsercoes, which
 * walks listaSalvar one index at a time and runs an insert, update or soft delete, each continuing
 * with the next index.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterPragaDinamico;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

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

public class PraglistDinamicoActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Prefix put on error messages that are recorded through appGeral.gravarErro.
     */
    private static final String tagClasse = "PraglistDinamicoActivity";
    private MyApp appGeral;
    private FirebaseFirestore db;
    /**
     * Set in onCreate when the inflated layout contains ln_detalhe_tablet, then passed to every
     * adapter built in setaAdapter.
     */
    private boolean mTablet = false;
    /**
     * Culture id read from preferences; queryBuscaCulxpra uses it, not the company id, to load the
     * praga-to-culture links.
     */
    private String id_cultura = "";
    /**
     * Label of the selected type: "Praga", "Doença" or "Erva daninha". It is stored as
     * "ultimo_tipo" and read back to restore the radio, and it selects which class buttons
     * refazVisualizacaoClasses draws.
     */
    private String mTipoPause = "Praga";
    /**
     * Company configuration parsed from the "mConfxemp" preference, or a default built in
     * onCreate. Its exipra decides whether pragas are narrowed to the culture, and exinomcie
     * whether the adapter shows size labels.
     */
    private Conxemp conxemp;
    /**
     * Together with id_safxquaxvar this selects the current point's readings: queryBuscaVisfin
     * filters on id_safxquaxvar when that is not null, and on this value otherwise.
     */
    private String id_safxqua = "";
    private String id_safxquaxvar = "";
    /**
     * With the user id, these identify the point whose saved readings are loaded; ponto defaults
     * to 1 when the preference is missing.
     */
    private String dataString = "";
    private int ponto = 1;
    /**
     * Lists filled by the background loading chain. They are null when a query failed, so each
     * later use checks them or tolerates null.
     */
    private List<Culxpra> listaCulxpras;
    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    /**
     * Readings already saved for this point, loaded first in the chain; finalizaRecuperacao copies
     * the matching one onto each plain size.
     */
    public List<Visfin> listaVisfin;
    /**
     * Queue walked by desencadeiaInsercoes; an item's id, value and id_valpre decide whether it is
     * inserted, updated or deleted.
     */
    public List<Visfin> listaSalvar;
    /**
     * Class buttons in grid order. Index 0 is always the "todas" button, and index i above 0
     * belongs to listClapraAtual at i - 1.
     */
    private final List<RadioButton> listaRadion = new ArrayList<>();
    /**
     * Every praga handled by finalizaRecuperacao, whatever its type.
     */
    private final List<Praga> listaPragaDoencaGeral = new ArrayList<>();
    /**
     * Per-type lists filled in finalizaRecuperacao and shown by setaAdapter. A praga with a null
     * tipo is placed in all three, and all three share the same Praga objects.
     */
    private final List<Praga> listaPraga = new ArrayList<>();
    /**
     * Pragas of the company, or of company "1" as fallback, possibly narrowed to the current
     * culture in finalizaRecuperacao.
     */
    private List<Praga> listaTodasPragas = new ArrayList<>();
    private final List<Praga> listDoenca = new ArrayList<>();
    private final List<Praga> listErva = new ArrayList<>();
    /**
     * All classes loaded for the company; refazVisualizacaoClasses sorts it in place.
     */
    private List<Clapra> listClapra = new ArrayList<>();
    /**
     * Classes that got a button for the current type, in button order, offset by one from
     * listaRadion because of the "todas" button.
     */
    private final List<Clapra> listClapraAtual = new ArrayList<>();
    /**
     * Shared by loading and saving. Several paths dismiss it and set it to null, so every use
     * checks for null first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Id of the selected class; the empty string means no class filter. It is reset to empty on
     * each type change.
     */
    private String id_clapro = "";
    /**
     * Rebuilt on every setaAdapter call. Its lista is scanned for items with exibirSalvar set to
     * detect unsaved edits.
     */
    private ExpandableListAdapterPragaDinamico ExpandableListAdapterPragaDinamico;
    private RecyclerView recyclerview;
    /**
     * Kept so that setaAdapter can remove the previous touch listener before adding a new one.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener;
    /**
     * Boxes opened in onCreate; they must be assigned before recuperaVisfin starts the background
     * queries.
     */
    private Box<Clapra> clapraBox;
    private Box<Culxpra> culxpraBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Visfin> visfinBox;
    /**
     * Holds the dynamic class buttons. They are not in a RadioGroup, so the click listener keeps
     * them exclusive by hand.
     */
    private GridLayout gridClasse;
    private RadioGroup radioTipo;

    /**
     * Sets up the theme, toolbar, session values, company configuration, boxes and point header,
     * shows the loading dialog and starts the loading chain. The list stays empty until
     * recuperaPraga or recuperaValprePADRAO reaches finalizaRecuperacao.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so the views inflate
        // with it; a missing "temaLevantamento" value means the dark style.
        SharedPreferences prefsThema = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String temaApp = prefsThema.getString("temaLevantamento", "escuro");
        if (temaApp.equals("escuro")) {
            setTheme(R.style.modoEscuro);
        } else {
            setTheme(R.style.modoClaro);
        }


        super.onCreate(savedInstanceState);

        /*Tratamento de erro*/
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_praga_list);
        Logcat.i("renviTo", "PraglistDinamicoActivity - onCreate");

        /*Força o modo noturno*/
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);


        // The toolbar becomes the action bar with an up arrow; its navigation click is handled
        // below instead of by the default up behaviour.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.praga_e_tamanho));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Leaving first drops the progress dialog. If any list item still shows its save control
        // (exibirSalvar), the user is asked through confirmacaoExistencia with "sair"; otherwise
        // the activity goes back at once.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "PraglistDinamicoActivity - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            if (ExpandableListAdapterPragaDinamico != null && ExpandableListAdapterPragaDinamico.lista != null) {
                List<ExpandableListAdapterPragaDinamico.Item> listaMudada = StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(item -> item.exibirSalvar == true).collect(Collectors.toList());
                if (listaMudada.size() > 0) {
                    confirmacaoExistencia(0, "sair");
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        });

        // If the application object lost any of the four session ids, all of them are reloaded
        // from preferences together with the user name and point distance. The distance falls back
        // to 20 when never stored.
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PraglistDinamicoActivity - appGeral is null");
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);//por padrão serão 20 metros
        }


        //Verifica se é tablet
        if (findViewById(R.id.ln_detalhe_tablet) != null) {
            // The tablet flag depends only on whether the current layout variant has this view.
            mTablet = true;
        }

        db = FirebaseFirestore.getInstance();
        // A fresh list here, because finalizaRecuperacao clears MyApp.listaPraga and adds every
        // loaded praga to it.
        MyApp.listaPraga = new ArrayList<>();
        // A missing or unreadable configuration yields null, and then a default is built: ponman
        // false, point distance 20 and the session company id, shared through appGeral.
        conxemp = conxempShared(); //recuperando do SharedPreferences
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(false); //caso não houver configuração, vamos usar a dinâmica como padrão
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        } else {
            // A stored configuration overrides the preference distance read above.
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Boxes are opened once here and reused by every query and write in the activity.
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        // The dialog cannot be dismissed by touch, but its cancel button leaves the screen through
        // onBackPressed. show() is wrapped because it can fail if the window is not available;
        // that is only logged.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "PraglistDinamicoActivity - Cancelouuuu ");
            onBackPressed();
        });
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistDinamicoActivity - Não conseguiu exibir Dialog progress.");
        }


        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // id_cultura may be null when the key is absent, and it is then passed as is to the
        // Culxpra query.
        id_cultura = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getString("id_cultura", null);

        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // These preferences identify the current point: the plot or variety key, the date string
        // and the point number, default 1.
        id_safxqua = prefs.getString("id_safxqua", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        dataString = prefs.getString("dataString", null);
        ponto = prefs.getInt("ponto", 1);

        radioTipo = findViewById(R.id.radioTipo);
        // Every type change goes through setaFiltro with autorizou false, so unsaved edits are
        // checked before the list is rebuilt.
        radioTipo.setOnCheckedChangeListener((arg0, arg1) -> {
            setaFiltro(arg1, false);
        });

        gridClasse = findViewById(R.id.gridClasse);
        // The grid itself only logs a click; the selection is done by the listener attached to
        // each class button.
        gridClasse.setOnClickListener(v -> Logcat.i("renviTo", "PraglistDinamicoActivity - ciclou sem erro"));

        LinearLayout lnQuapla = findViewById(R.id.lnQuapla);
        LinearLayout lnTipo = findViewById(R.id.lnTipo);
        TextView tvTipoLevantamento = findViewById(R.id.tvTipoLevantamento);
        TextView tvLabelTipo = findViewById(R.id.tvLabelTipo);
        TextView tvPonto = findViewById(R.id.tvPonto);
        LinearLayout lnTipoNew = findViewById(R.id.lnTipo);
        EditText editQuaFru = findViewById(R.id.editQuaFru);
        EditText editQuaFol = findViewById(R.id.editQuaFol);
        EditText editQuaPlaQua = findViewById(R.id.editQuaPlaQua);


        // The type title depends on "tipo": "Pano de batida" by default, the "nompla" name for
        // "PLA", and "Metro" for "MLI". For example, tipo "MLI" with no "quapla" stored shows
        // "Metro (1)" after the suffix below.
        String mTypeTitulo = "Pano de batida";
        if (prefs.getString("tipo", "").equals("PLA") || prefs.getString("tipo", "").equals("MLI")) {
            mTypeTitulo = prefs.getString("nompla", "Planta");

            if (prefs.getString("tipo", "").equals("MLI")) {
                mTypeTitulo = "Metro";
            }
        }

        tvTipoLevantamento.setText(mTypeTitulo);
        // In plant mode the three quantity fields are prefilled from preferences, each defaulting
        // to 1.
        if (prefs.getString("nompon", "Ponto").equals("Planta")) {
            editQuaFru.setText(String.valueOf(prefs.getInt("quaFru", 1)));
            editQuaFol.setText(String.valueOf(prefs.getInt("quaFol", 1)));
            editQuaPlaQua.setText(String.valueOf(prefs.getInt("quaPlaQua", 1)));
        }
        if (prefs.getString("tipo", "").equals("PLA") || prefs.getString("tipo", "").equals("MLI")) {
            tvTipoLevantamento.setText(mTypeTitulo + " (" + prefs.getInt("quapla", 1) + ")");
        }
        // "exibeTipo" false hides the type label and its caption.
        if (!prefs.getBoolean("exibeTipo", true)) {
            tvTipoLevantamento.setVisibility(View.GONE);
            tvLabelTipo.setVisibility(View.GONE);
        }
        // Shows the point name and number, for example "Ponto 3" when nompon is missing and ponto
        // is 3.
        tvPonto.setText(prefs.getString("nompon", "Ponto") + " " + prefs.getInt("ponto", 1));
        // In plant mode the quantity row replaces the type label. In any other mode the type row
        // and its label are made visible.
        if (prefs.getString("nompon", "Ponto").equals("Planta")) {
            lnQuapla.setVisibility(View.VISIBLE);
            tvLabelTipo.setVisibility(View.GONE);
            tvTipoLevantamento.setVisibility(View.GONE);
        } else {
            lnTipoNew.setVisibility(View.VISIBLE);
            lnQuapla.setVisibility(View.GONE);
            tvLabelTipo.setVisibility(View.VISIBLE);
            tvTipoLevantamento.setVisibility(View.VISIBLE);
        }

        listClapra = new ArrayList<>();


        // Starts the chain; each step starts the next from the UI thread, and the chain ends in
        // finalizaRecuperacao.
        recuperaVisfin();
    }


    /**
     * Applies the type selected in radioTipo. With autorizou false it first looks for list items
     * that still show a save control; if there are any, it asks through confirmacaoExistencia and
     * leaves the list unchanged, and the dialog's answer calls back here with true or restores the
     * radio.
     */
    private void setaFiltro(int arg1, boolean autorizou) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - setaFiltro");
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        //verificar se vai ter pontos não salvos antes de trocar
        if (!autorizou) {
            boolean existeMudanca = false;
            if (ExpandableListAdapterPragaDinamico != null && ExpandableListAdapterPragaDinamico.lista != null) {
                List<ExpandableListAdapterPragaDinamico.Item> listaMudada = StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(item -> item.exibirSalvar == true).collect(Collectors.toList());
                if (listaMudada.size() > 0) {
                    existeMudanca = true;
                }
            }

            // With no pending edits the change goes ahead in this same call.
            if (!existeMudanca) {
                autorizou = true;
            } else {
                confirmacaoExistencia(arg1, "troca");
            }
        }

        if (autorizou) {
            // Each known radio id clears the class filter, redraws the class buttons for the type,
            // rebuilds the list and stores the type as "ultimo_tipo" so finalizaRecuperacao and
            // confirmacaoExistencia can restore it. Any other id does nothing.
            switch (arg1) {
                case R.id.radioButtonPraga:
                    mTipoPause = "Praga";
                    id_clapro = "";
                    refazVisualizacaoClasses("Praga");
                    setaAdapter();
                    SharedPreferences.Editor edito = prefs.edit();
                    edito.putString("ultimo_tipo", mTipoPause);
                    edito.apply();
                    break;
                case R.id.radioButtonDoenca:
                    mTipoPause = "Doença";
                    id_clapro = "";
                    refazVisualizacaoClasses("Doença");
                    setaAdapter();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("ultimo_tipo", mTipoPause);
                    edit.apply();
                    break;
                case R.id.radioButtonErva:
                    mTipoPause = "Erva daninha";
                    id_clapro = "";
                    refazVisualizacaoClasses("Erva daninha");
                    setaAdapter();
                    SharedPreferences.Editor edi = prefs.edit();
                    edi.putString("ultimo_tipo", mTipoPause);
                    edi.apply();
                    break;
            }
        }
    }


    /**
     * The dialog is dismissed and dropped when the activity leaves the foreground;
     * desencadeiaInsercoes creates a new one when saving starts again. A failing dismiss is only
     * logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "PraglistDinamicoActivity - onPause()");
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistDinamicoActivity - onPause() Erro:" + e.getMessage());
        }
    }

    /**
     * Same cleanup at destruction, for the case where the dialog was recreated after onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "PraglistDinamicoActivity - onDestroy()");
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistDinamicoActivity - onDestroy() Erro:" + e.getMessage());
        }
    }

    /**
     * Always returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_praga, menu);

        return true;
    }

    /**
     * Runs each time the menu is prepared: it sets the item titles through MyApp.retornaMenuBlack
     * and wires the search view to this activity's query callbacks. Lookup or cast errors are
     * logged and the menu is still shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - onPrepareOptionsMenu(Menu menu) ");
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.menu_praga_faltou);
        item.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_praga_faltou));

        MenuItem itemajuda = menu.findItem(R.id.menu_praga_ajuda);
        itemajuda.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_praga_ajuda));
        try {
            MenuItem itsearch = menu.findItem(R.id.menu_praga_search);
            //obtendo a SearchView a partir do item do menu
            SearchView searchView = (SearchView) itsearch.getActionView();
            //configurando o texto dica do campo de busca
            searchView.setQueryHint(getResources().getString(R.string.nome_praga));
            //configurando o listener
            searchView.setOnQueryTextListener(this);

        } catch (Exception e) {
            Logcat.i("renviTo", "PraglistDinamicoActivity - onPrepareOptionsMenu - erro: " + e.getMessage());
        }

        return true;
    }


    /**
     * The "faltou" item opens an HTML alert from a string resource, the help item starts the
     * guided tour, and any other item is consumed without action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_praga_faltou) {
            mostraAlertProblema(getResources().getString(R.string.faltou_praga_oq_fazer));
        } else if (item.getItemId() == R.id.menu_praga_ajuda) {
            setarShowCaseView();
        }

        return true;
    }

    /**
     * Filters the current adapter by the submitted text; empty or null text resets the filter to
     * "". If the adapter does not exist yet because loading has not finished, the exception is
     * caught and recorded.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - onQueryTextSubmit(String query) ");
        try {
            if (TextUtils.isEmpty(query)) {
                ExpandableListAdapterPragaDinamico.getFilter().filter("");
            } else {
                ExpandableListAdapterPragaDinamico.getFilter().filter(query);
            }
        } catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro(tagClasse + " - onQueryTextSubmit() - erro:\n" + e.getMessage());
            }
        }

        return true;
    }

    /**
     * Same filtering on every keystroke, so the list narrows as the user types.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - onQueryTextChange(String newText) ");
        try {
            if (TextUtils.isEmpty(newText)) {
                ExpandableListAdapterPragaDinamico.getFilter().filter("");
            } else {
                ExpandableListAdapterPragaDinamico.getFilter().filter(newText);
            }
        } catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro(tagClasse + " - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }

        return true;
    }

    /**
     * Records "showcase_selecao_praga" as true and then runs a three-step guided tour over the
     * type radio, the class grid and the list, each step dismissed by touch over a green mask with
     * alpha 220.
     */
    private void setarShowCaseView() {
        SharedPreferences.Editor editorshow = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editorshow.putBoolean("showcase_selecao_praga", true);
        editorshow.apply();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50L);
        // Default shape for the sequence; each step below overrides it with its own 150 by 100
        // rectangle.
        config.setShape(new RectangleShape(900, 80));


        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        sequence.setConfig(config);

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(radioTipo)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Aqui em cima há um filtro, pra você escolher o tipo.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))

                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(gridClasse)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Logo mais na sequência há a classe. Também é um filtro. Isso pode ser personalizado através do nosso portal (criar, editar as classes e as pragas dela).")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))

                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(recyclerview)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Abaixo, as pragas de acordo com o filtro. Basta pressionar em cima. Caso esteja faltando alguma, entre em contato conosco!")
                        .setDismissText("► Pressione aqui para finalizar")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))

                        .build()
        );
        // The steps are shown one after another in the order they were added.
        sequence.start();
    }


    //############# Métodos faseado retirados do onCreate
    private void recuperaVisfin() {
        // First step of the loading chain. It queries this point's saved readings in the
        // background, then continues on the UI thread with recuperaClapra for the session company.
        // queryBuscaVisfin returns null on failure instead of throwing, so the chain usually goes
        // on with a null list. An exception here only dismisses the dialog and ends the chain.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The field is written on the worker thread and read only in the runnable
                    // posted after the write.
                    listaVisfin = queryBuscaVisfin();

                    runOnUiThread(() -> {

                        if (listaVisfin == null || listaVisfin.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Visfin NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Visfin encontrada");
                        }

                        recuperaClapra(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaClapra()\n\n" + e.getMessage());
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
     * Returns the active readings of this user, point number and date string, keyed by the variety
     * id when it is set and by the plot id otherwise. Any exception is logged and yields null.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaVisfin() ");

        try {
            if (id_safxquaxvar != null) {
                return visfinBox.query(Visfin_.id_usuario.equal(appGeral.getId_usuario()).and(Visfin_.ponto.equal(ponto)).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)).and(Visfin_.deleted.equal(false))).build().find();
            } else {
                return visfinBox.query(Visfin_.id_usuario.equal(appGeral.getId_usuario()).and(Visfin_.ponto.equal(ponto)).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_safxqua.equal(id_safxqua)).and(Visfin_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }


    //############# TAMANHO #########################################
    private void recuperaClapra(String id_empresa) {
        // Second step: loads the company's classes into listClapra and continues with
        // recuperaTamanho for the same company id.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaClapra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // This replaces the empty list set in onCreate, and may leave null if the
                    // query failed; the later sort in refazVisualizacaoClasses runs inside the try
                    // of finalizaRecuperacao.
                    listClapra = queryBuscaClapra(id_empresa);

                    runOnUiThread(() -> {

                        if (listClapra == null || listClapra.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Clapras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Clapra encontrada");
                        }

                        recuperaTamanho(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaClapra()\n\n" + e.getMessage());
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
     * Returns the non-deleted classes of the given company id. It is used with the session company
     * and with "1" for the fallback data, and returns null on any exception.
     */
    private List<Clapra> queryBuscaClapra(String param) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaClapra() - id_empresa: " + param);

        try {
            return clapraBox.query(Clapra_.id_empresa.equal(param).and(Clapra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third step: loads the company's sizes into listaTamanho and continues with recuperaValpre.
     */
    private void recuperaTamanho(String id_empresa) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaTamanho()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(id_empresa);

                    runOnUiThread(() -> {

                        if (listaTamanho == null || listaTamanho.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Tamanho encontrada");
                        }
                        recuperaValpre(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaTamanho()\n\n" + e.getMessage());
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
     * Returns only sizes flagged active and not deleted for the given company, or null on failure.
     */
    private List<Tamanho> queryBuscaTamanho(String param) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaTamanho() - id_empresa: " + param);

        try {
            return tamanhoBox.query(Tamanho_.id_empresa.equal(param).and(Tamanho_.ativo.equal(true)).and(Tamanho_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    //############# VALPRE #########################################
    private void recuperaValpre(String id_empresa) {
        // Fourth step: loads the company's value classifications into listaValpre and continues
        // with recuperaCulxpra.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaValpre()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);

                    runOnUiThread(() -> {

                        if (listaValpre == null || listaValpre.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Valpres NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Valpre encontrada");
                        }

                        recuperaCulxpra(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaValpre()\n\n" + e.getMessage());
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
     * Returns active, non-deleted Valpre rows of the company, or null on failure. Both size-level
     * and praga-level values come from this one list and are split in finalizaRecuperacao by
     * id_tamanho.
     */
    private List<Valpre> queryBuscaValpre(String param) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaValpre() - id_empresa: " + param);

        try {
            return valpreBox.query(Valpre_.id_empresa.equal(param).and(Valpre_.ativo.equal(true)).and(Valpre_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    //############# CULXPRA #########################################
    private void recuperaCulxpra(String id_empresa) {
        // Fifth step: loads the links between the current culture and its pragas into
        // listaCulxpras, then continues with recuperaPraga, passing the company id on unchanged.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaCulxpra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulxpras = queryBuscaCulxpra();

                    runOnUiThread(() -> {

                        if (listaCulxpras == null || listaCulxpras.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Culxpras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Culxpra encontrada");
                        }

                        recuperaPraga(id_empresa);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaCulxpra()\n\n" + e.getMessage());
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
     * Filters by the culture id field, not by company; a null culture id is passed straight to the
     * query condition.
     */
    private List<Culxpra> queryBuscaCulxpra() {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaCulxpra(): ");

        try {
            return culxpraBox.query(Culxpra_.id_cultura.equal(id_cultura).and(Culxpra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaCulxpra() ERRO: " + e.getMessage());
            return null;
        }
    }

    //############# PRAGA #########################################
    private void recuperaPraga(String id_empresa) {
        // Last step of the main chain. An empty or null praga list means the company has none of
        // its own, and the fallback chain for company "1" runs; otherwise the data is assembled at
        // once by finalizaRecuperacao.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaTodasPragas is replaced here; the narrowing to the culture happens
                    // later, in finalizaRecuperacao.
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    runOnUiThread(() -> {
                        if (listaTodasPragas == null || listaTodasPragas.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Pragas NÃO encontradas");
                            recuperaClapraPadrao();
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Praga encontrada");
                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaList()\n\n" + e.getMessage());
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

    private List<Praga> queryBuscaPraga(String param) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaPraga() - id_empresa: " + param);
        try {
            // Only active, non-deleted pragas of the given company are returned, or null on
            // failure.
            return pragaBox.query(Praga_.id_empresa.equal(param).and(Praga_.ativo.equal(true)).and(Praga_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    //############# DADOS PADRÕES ################################
    private void recuperaClapraPadrao() {
        // Start of the fallback chain used when the company has no pragas. It replaces listClapra
        // with the classes of company "1" and then loads that company's pragas.
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaClapraPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listClapra = queryBuscaClapra("1");

                    runOnUiThread(() -> {

                        if (listClapra == null || listClapra.size() == 0) {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Clapras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PraglistDinamicoActivity - Clapra encontrada");
                        }

                        recuperaPragaPADRAO();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaClapraPadrao()\n\n" + e.getMessage());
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
     * Loads the pragas of company "1", then its sizes. The UI callback is skipped once the task
     * was cancelled or the activity destroyed. Exceptions are recorded through gravarErro and
     * logged, and the chain stops there.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaPragaPADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTodasPragas = queryBuscaPraga("1");
                    runOnUiThread(() -> {
                        // isCancelled belongs to the AsyncTask and isDestroyed to the activity;
                        // either one stops the chain before it touches the views.
                        if (!(isCancelled() || isDestroyed())) {

                            if (listaTodasPragas == null || listaTodasPragas.size() == 0) {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Pragas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Praga encontrada");
                            }

                            recuperaTamanhoPADRAO("1");
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("PraglistDinamicoActivity - Erro no recuperaPraga()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaPraga()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    /**
     * Loads the sizes of the given company, "1" in this chain, with the same destroyed-activity
     * guard, then continues with its values.
     */
    private void recuperaTamanhoPADRAO(String id_empresa) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaTamanhoPADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(id_empresa);
                    runOnUiThread(() -> {
                        if (!(isCancelled() || isDestroyed())) {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Tamanho encontrada");
                            }

                            recuperaValprePADRAO(id_empresa);
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("PraglistDinamicoActivity - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    /**
     * Last fallback step: loads the values of company "1" and assembles the list. Culture links
     * are not reloaded, so the ones from the main chain still drive the narrowing.
     */
    private void recuperaValprePADRAO(String id_empresa) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - recuperaValprePADRAO()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);
                    runOnUiThread(() -> {
                        if (!(isCancelled() || isDestroyed())) {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Valpres NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Valpre encontrada");
                            }

                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("PraglistDinamicoActivity - Erro no recuperaValpre()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "PraglistDinamicoActivity - Erro no recuperaValpre()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }


    /**
     * Runs a task on the shared thread pool on API 11 and later, and with execute() on older
     * versions. Ordering within the chains comes from each task starting the next, not from the
     * executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();

    }

    /**
     * Assembles the loaded data for display. It narrows the pragas to the culture when required,
     * attaches sizes, values and saved readings to each praga, and fills the three per-type lists
     * plus MyApp.listaPraga. It then restores the last used type, draws the class buttons and
     * closes the loading dialog.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", "PraglistDinamicoActivity - finalizaRecuperacao() ");

        // Narrowing applies when there is no stored configuration, when the configuration has no
        // id, or when exipra equals "Específicas cultura corrente".
        if (conxemp == null || conxemp.getId() == null || (conxemp.getExipra() != null && conxemp.getExipra().equals("Específicas cultura corrente"))) {

                /*
                FILTROS
                */
            List<Praga> listaFullPraga = new ArrayList<>();
            // Without any culture links the full list is kept. Otherwise the result follows the
            // order of the Culxpra rows: with links [A, B] and pragas [B, C, A] it becomes [A, B],
            // and a praga linked twice would appear twice.
            if (!(listaCulxpras == null || listaCulxpras.size() == 0)) {
                Logcat.i("renviTo", "PraglistDinamicoActivity - tem culxpra ");
                for (Culxpra culxpra : listaCulxpras) {
                    if (listaTodasPragas == null) {
                        listaTodasPragas = new ArrayList<>();
                    }
                    for (Praga praga : listaTodasPragas) {
                        if (praga.getId().equals(culxpra.getId_praga())) {
                            listaFullPraga.add(praga);
                        }
                    }
                }

                listaTodasPragas = listaFullPraga;
            }
        }


        // The shared list is cleared because this method refills it from scratch.
        MyApp.listaPraga.clear();

        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // A null praga list is treated as empty, so the per-type lists simply stay empty.
        for (Praga praga : listaTodasPragas == null ? new ArrayList<Praga>() : listaTodasPragas) {

            // In plant mode the praga's nomcampla, when present, replaces its scientific name.
            if (prefs.getString("nompon", "Ponto").equals("Planta") && praga.getNomcampla() != null) {
                praga.setNome_cientifico(praga.getNomcampla());
            }

            //tamanho é definido e possui valpre individualizada então, pegamos os tamanhos ativos daquela praga
            if (praga.isPostam()) {
                // A praga marked isPostam gets a fresh list of the sizes whose id_praga matches
                // its id. When listaTamanho is null its size list is left as it was.
                if (listaTamanho != null) {
                    ArrayList<Tamanho> listaTamanhoPraga = new ArrayList<>();
                    for (Tamanho tamanho : listaTamanho) {
                        if (tamanho.getId_praga().equals(praga.getId())) {
                            //se for classificação do tamanho
                            if (tamanho.isValpre() && listaValpre != null) {
                                // A size classified by values gets the Valpre rows pointing at it,
                                // kept only when the size itself is active, sorted by Valpre's
                                // natural order.
                                ArrayList<Valpre> listaValpreTamanho = new ArrayList<>();

                                for (Valpre valpre : listaValpre) {
                                    if (valpre.getId_tamanho() != null) {
                                        if (valpre.getId_tamanho().equals(tamanho.getId())) {
                                            if (tamanho.isAtivo()) {
                                                listaValpreTamanho.add(valpre);
                                            }
                                        }
                                    }
                                }
                                Collections.sort(listaValpreTamanho);
                                tamanho.setValpreList(listaValpreTamanho);
                            } else if (listaVisfin != null && listaVisfin.size() > 0) {//se for normal e tiver uma Visfin, adicionar neste tamanho
                                // A plain size instead receives the first saved reading of this
                                // point for the same praga and size, so the list opens showing the
                                // existing value.
                                List<Visfin> listaVisfinFiltrado = StreamSupport.stream(listaVisfin)
                                        .filter(z -> z.getId_praga() != null && z.getId_praga().equals(praga.getId())
                                                && z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                        .collect(Collectors.toList());
                                if (listaVisfinFiltrado.size() > 0) {
                                    tamanho.setVisfin(listaVisfinFiltrado.get(0));
                                }

                            }
                            // Every matching size is added, whichever branch ran above.
                            listaTamanhoPraga.add(tamanho);
                        }
                    }

                    Collections.sort(listaTamanhoPraga);
                    praga.setTamanhoList(listaTamanhoPraga);
                }

            }

            //se for classificação da praga
            if (praga.isValpre()) {
                // Praga-level values are those without a size id, whose id_praga matches this
                // praga and which are active. They are sorted and attached to the praga.
                ArrayList<Valpre> listaValpreLocal = new ArrayList<>();

                for (Valpre valpre : listaValpre) {
                    if (valpre.getId_tamanho() == null) {
                        if (valpre.getId_praga() != null && valpre.getId_praga().equals(praga.getId())) {
                            if (valpre.isAtivo()) {
                                listaValpreLocal.add(valpre);
                            }
                        }
                    }
                }
                Collections.sort(listaValpreLocal);
                praga.setValpreList(listaValpreLocal);

            }

            // Type matching: a null tipo puts the praga in all three lists; "Praga" and "Doença"
            // must match exactly, and weeds are compared case-insensitively.
            if ((praga.getTipo() == null) || (praga.getTipo().equals("Praga"))) {
                listaPraga.add(praga);
            }
            if ((praga.getTipo() == null) || (praga.getTipo().equals("Doença"))) {
                listDoenca.add(praga);
            }

            if ((praga.getTipo() == null) || (praga.getTipo().toUpperCase().equals("Erva daninha".toUpperCase()))) {
                listErva.add(praga);
            }

            listaPragaDoencaGeral.add(praga);

            // Every processed praga also goes into the shared list read elsewhere in the
            // application.
            MyApp.listaPraga.add(praga);
        }

        //seta último filtro usado.
        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The last used type is restored. For "Doença" or weeds, checking the radio fires its
        // listener, which runs setaFiltro; no adapter exists yet, so that call finds no pending
        // edits and rebuilds at once.
        mTipoPause = preferences.getString("ultimo_tipo", "Praga");

        if (mTipoPause.equals("Doença")) {
            radioTipo.check(R.id.radioButtonDoenca);
        } else if (mTipoPause.toUpperCase().equals("Erva daninha".toUpperCase())) {
            radioTipo.check(R.id.radioButtonErva);
        }


        // A single pass; an exception while drawing the classes, such as a null listClapra, is
        // logged and ends the loop so the dialog below is still dismissed.
        for (int i = 0; i < 1; i++) {
            try {
                refazVisualizacaoClasses(mTipoPause);
            } catch (Exception e) {
                Logcat.i("renviTo", "PraglistDinamicoActivity - recuperarClapra() -  erro listenerRecuperarTodasClapra: " + e.getMessage());
                break;
            }
        }

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Redraws the class buttons for a type. It starts with a checked "todas" button with id 0,
     * then adds one button for each class of that type that has at least one praga in
     * listaTodasPragas, recording the class in listClapraAtual. It finishes by rebuilding the list
     * with setaAdapter.
     */
    private void refazVisualizacaoClasses(String mTipo) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - refazVisualizacaoClasses(String mTipo)) - " + mTipo);
        // Both the grid views and the button list are cleared so their indexes stay aligned with
        // listClapraAtual.
        gridClasse.removeAllViews();
        listaRadion.clear();

        // The buttons are not grouped, so a click checks every button whose text matches the
        // clicked one and unchecks the rest. The last matching index decides the filter: with
        // buttons [todas, A, B], clicking B gives index 2 and the id of listClapraAtual at 1,
        // while index 0 clears the filter.
        View.OnClickListener radio_listener = v -> {
            Logcat.i("renviTo", "PraglistDinamicoActivity - ciclou sem erro no RADION");
            RadioButton rb = (RadioButton) v;

            int posicaoSelect = 0;

            for (int i = 0; i < listaRadion.size(); i++) {
                if (listaRadion.get(i) != null && listaRadion.get(i).getText().equals(rb.getText())) {
                    listaRadion.get(i).setChecked(true);
                    posicaoSelect = i;
                } else {
                    listaRadion.get(i).setChecked(false);
                }
            }

            // Index 0 is the "todas" button, so any other index maps to listClapraAtual at index -
            // 1.
            if (posicaoSelect != 0) {
                id_clapro = listClapraAtual.get(posicaoSelect - 1).getId();
                Logcat.i("renviTo", "PraglistDinamicoActivity - id_clapro = " + id_clapro);
            } else {
                id_clapro = "";
                Logcat.i("renviTo", "PraglistDinamicoActivity - id_clapro vazio");
            }

            setaAdapter();
        };

        // ao fundo do texto
        TypedValue typedValue = new TypedValue();
        // Resolves theme attributes to color ints: the secondary text color for labels and the
        // accent color for the checked mark; data holds the color when the attribute resolves to a
        // color value.
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.textSecundarioColor, typedValue, true);
        @ColorInt int color_nao_selecionado = typedValue.data;
        // ao ponto na ativação
        TypedValue typedValue1 = new TypedValue();
        Resources.Theme theme1 = getTheme();
        theme1.resolveAttribute(R.attr.colorAccent, typedValue1, true);
        @ColorInt int color_ao_ponto = typedValue1.data;

        // The "todas" button always exists and starts checked, matching the empty id_clapro set by
        // the callers.
        RadioButton rb1 = new AppCompatRadioButton(this);
        rb1.setId(0);
        rb1.setText(getString(R.string.todas));
        rb1.setChecked(true);
        rb1.setTextColor(color_nao_selecionado);//cor texto
        rb1.setOnClickListener(radio_listener);
        rb1.setPadding(10, 10, 10, 10);
        listaRadion.add(rb1);
        gridClasse.addView(rb1);

        // Sorting first fixes the button order, and so the order of listClapraAtual that the click
        // listener indexes into.
        Collections.sort(listClapra);
        listClapraAtual.clear();
        for (int i = 0; i < listClapra.size(); i++) {
            if (mTipo.equals("Praga")) {
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Praga")) {
                    final int d = i;
                    // Counts the pragas of this class across all types; a class with no pragas
                    // gets no button.
                    List<Praga> listaPragaFiltrada = StreamSupport.stream(listaTodasPragas)
                            .filter(x -> x.getId_clapra().equals(listClapra.get(d).getId()))
                            .collect(Collectors.toList());

                    if (listaPragaFiltrada.size() > 0) {
                        AppCompatRadioButton r4 = new AppCompatRadioButton(this);
                        // View ids start at 1 so they do not clash with the "todas" id 0. The
                        // click listener works from the position in listaRadion, not from these
                        // ids.
                        r4.setId(i + 1);
                        r4.setText(listClapra.get(i).getDescricao());
                        r4.setTextColor(color_nao_selecionado);


                        // Only this branch tints the button and highlight with the accent color,
                        // and the tint only on API 21 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            r4.setButtonTintList(ColorStateList.valueOf(color_ao_ponto));
                        }
                        r4.setHighlightColor(color_ao_ponto);
                        r4.setOnClickListener(radio_listener);
                        r4.setPadding(10, 15, 10, 15);//tamanho do botão
                        // Half of the grid's width at the time of the call.
                        r4.setWidth((int) (gridClasse.getWidth() * 0.5));//tamanho do botão

                        listaRadion.add(r4);
                        gridClasse.addView(r4);
                        listClapraAtual.add(listClapra.get(i));
                    }
                }
            } else if (mTipo.equals("Doença")) {
                // Same construction for disease classes, without the tint.
                final int d = i;
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Doença")) {
                    List<Praga> listaPragaFiltrada = StreamSupport.stream(listaTodasPragas)
                            .filter(x -> x.getId_clapra().equals(listClapra.get(d).getId()))
                            .collect(Collectors.toList());

                    if (listaPragaFiltrada.size() > 0) {
                        AppCompatRadioButton r2 = new AppCompatRadioButton(this);
                        r2.setId(i + 1);
                        r2.setText(listClapra.get(i).getDescricao());
                        r2.setTextColor(color_nao_selecionado);
                        r2.setOnClickListener(radio_listener);
                        r2.setPadding(10, 15, 10, 15);//tamanho do botão
                        r2.setWidth((int) (gridClasse.getWidth() * 0.5));//tamanho do botão
                        listaRadion.add(r2);
                        gridClasse.addView(r2);
                        listClapraAtual.add(listClapra.get(i));
                    }
                }
            } else { // era para ser ervas
                // Reached for any type other than "Praga" and "Doença"; buttons are added only
                // when both the type and the class's tipo equal "Erva daninha" ignoring case.
                final int d = i;
                if (mTipo.toUpperCase().equals("Erva daninha".toUpperCase()) && listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().toUpperCase().equals("Erva daninha".toUpperCase())) {
                    List<Praga> listaPragaFiltrada = StreamSupport.stream(listaTodasPragas)
                            .filter(x -> x.getId_clapra().equals(listClapra.get(d).getId()))
                            .collect(Collectors.toList());

                    if (listaPragaFiltrada.size() > 0) {
                        AppCompatRadioButton r2 = new AppCompatRadioButton(this);
                        r2.setId(i + 1);
                        r2.setText(listClapra.get(i).getDescricao());
                        r2.setTextColor(color_nao_selecionado);
                        r2.setOnClickListener(radio_listener);
                        r2.setPadding(10, 15, 10, 15);//tamanho do botão
                        r2.setWidth((int) (gridClasse.getWidth() * 0.5));//tamanho do botão
                        listaRadion.add(r2);
                        gridClasse.addView(r2);
                        listClapraAtual.add(listClapra.get(i));
                    }
                }
            }
        }

        // The list is rebuilt with the class filter cleared by the callers.
        setaAdapter();
    }

    /**
     * Builds the expandable list for the type checked in radioTipo and the class in id_clapro. It
     * first refreshes counts and saved readings, then creates a header for each praga with hidden
     * children, replaces the adapter and its click handlers, and drops the progress dialog.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", "PraglistDinamicoActivity - setaAdapter() id_clapro " + id_clapro);
        // Counts and readings must be set before the items below are built, because the items take
        // the Praga, Tamanho and Visfin references as they are now.
        setaQtdePraga();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        List<ExpandableListAdapterPragaDinamico.Item> lista_geral = new ArrayList<>();

        // The checked radio id, not mTipoPause, picks the list; an id outside the three cases
        // leaves the list empty.
        int id_tipo = radioTipo.getCheckedRadioButtonId();
        switch (id_tipo) {
            case R.id.radioButtonPraga:
                // Sorts the shared per-type list in place using Praga's natural order.
                Collections.sort(listaPraga);
                for (Praga praga : listaPraga) {
                    Logcat.i("renviTo", "PraglistDinamicoActivity - praga id " + praga.getId() + " id_clapra " + praga.getId_clapra());
                    // With a class selected, pragas of other classes are skipped; an empty
                    // id_clapro shows them all.
                    if (!id_clapro.equals("")) {
                        if (!id_clapro.equals(praga.getId_clapra())) {
                            continue;
                        }
                    }
                    String titulo = praga.getDescricao();
                    String id_praga = praga.getId();
                    String id_tamanho = "";//vazio NO PAI

                    //pai do grupo
                    ExpandableListAdapterPragaDinamico.Item itemini = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, id_tamanho, 1, praga, null, null);
                    // Children start hidden and the adapter shows them when the header is
                    // expanded. filhos is set to 1 in all three cases below.
                    itemini.invisibleChildren = new ArrayList<>();
                    // A size list with entries gives one CHILD per size; otherwise a praga with
                    // values gets one CHILD_VALPRE, and any other praga one CHILD_ONLY. An
                    // exception is recorded and the header is still added with whatever children
                    // were built.
                    try {
                        //tem combobox de tamanho
                        if (praga.isPostam() && (praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0)) {
                            for (Tamanho tamanho : praga.getTamanhoList()) {
                                itemini.filhos = 1;//setando, por padrão que tem filhos
                                // Each size child carries the reading that finalizaRecuperacao or
                                // setaQtdePraga put on the size, so existing values appear in the
                                // list.
                                itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, tamanho.visfin));
                            }
                        } else if (praga.isValpre()) {//se tiver valpre
                            //sem combobox de tamanho, mas tem a classificação
                            itemini.filhos = 1;//setando, por padrão que tem filhos

                            // Value-classified pragas without sizes get a single child carrying
                            // the praga-level reading.
                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        } else {//sem combobox de tamanho e sem a classificação
                            itemini.filhos = 1;//setando, por padrão que tem filhos

                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        }
                    } catch (Exception e) {
                        if (appGeral != null) {
                            appGeral.gravarErro("PraglistDinamicoActivity - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + e.getMessage());
                        }
                    }
                    //organizando os grupos em sequencia dentro deste id_tipo de praga
                    lista_geral.add(itemini);
                }
                break;
            // Disease list, built the same way as the pest list.
            case R.id.radioButtonDoenca:
                Collections.sort(listDoenca);
                for (Praga praga : listDoenca) {

                    if (!id_clapro.equals("")) {
                        if (!id_clapro.equals(praga.getId_clapra())) {
                            continue;
                        }
                    }
                    String titulo = praga.getDescricao();

                    String id_praga = praga.getId();
                    String id_tamanho = "";//vazio NO PAI

                    //pai do grupo
                    ExpandableListAdapterPragaDinamico.Item itemini = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, id_tamanho, 1, praga, null, null);
                    itemini.invisibleChildren = new ArrayList<>();

                    try {
                        //tem combobox de tamanho
                        if (praga.isPostam() && (praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0)) {
                            for (Tamanho tamanho : praga.getTamanhoList()) {
                                itemini.filhos = 1;//setando, por padrão que tem filhos
                                // As in the Praga branch, size children carry the size's
                                // Visfin.
                                itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, tamanho.visfin));
                            }
                        } else if (praga.isValpre()) {//se tiver valpre
                            //sem combobox de tamanho, mas tem a classificação
                            itemini.filhos = 1;//setando, por padrão que tem filhos

                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        } else {//sem combobox de tamanho e sem a classificação
                            itemini.filhos = 1;//setando, por padrão que tem filhos

                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        }
                    } catch (Exception e) {
                        if (appGeral != null) {
                            appGeral.gravarErro("PraglistDinamicoActivity - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + e.getMessage());
                        }
                    }

                    //organizando os grupos em sequencia dentro deste id_tipo de praga
                    lista_geral.add(itemini);
                }
                break;
            // Weed list, built the same way.
            case R.id.radioButtonErva:
                Collections.sort(listErva);
                for (Praga praga : listErva) {
                    if (!id_clapro.equals("")) {
                        if (!id_clapro.equals(praga.getId_clapra())) {
                            continue;
                        }
                    }
                    String titulo = praga.getDescricao();
                    String id_praga = praga.getId();
                    String id_tamanho = "";//vazio NO PAI

                    //pai do grupo
                    ExpandableListAdapterPragaDinamico.Item itemini = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, id_tamanho, 1, praga, null, null);
                    itemini.invisibleChildren = new ArrayList<>();

                    try {
                        //se o filho tiver coluna para usar o combo, usa
                        if (praga.isPostam() && (praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0)) {
                            for (Tamanho tamanho : praga.getTamanhoList()) {
                                itemini.filhos = 1;//setando, por padrão, que tem filhos
                                itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, tamanho.visfin));
                            }
                        } else if (praga.isValpre()) {//se tiver valpre
                            //sem combobox de tamanho, mas tem a classificação
                            itemini.filhos = 1;//setando, por padrão, que tem filhos

                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        } else {//sem combobox de tamanho e sem a classificação
                            itemini.filhos = 1;//setando, por padrão, que tem filhos

                            itemini.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));
                        }
                    } catch (Exception e) {
                        if (appGeral != null) {
                            appGeral.gravarErro("PraglistDinamicoActivity - getTamanho praga\nPraga ID:\n" + praga.getId() + "\n" + e.getMessage());
                        }
                    }
                    //organizando os grupos em sequencia dentro deste id_tipo de praga
                    lista_geral.add(itemini);
                }
                break;
        }


        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Size labels are shown in plant mode, and otherwise only when the configuration's
        // exinomcie is true; a null configuration counts as false.
        boolean exibeLabelTamanho = prefs.getString("nompon", "Ponto").equals("Planta") ? true : (conxemp != null && conxemp.isExinomcie() ? true : false);
        // A new adapter replaces the old one, so the old lista and its exibirSalvar flags are no
        // longer read after this point.
        ExpandableListAdapterPragaDinamico = new ExpandableListAdapterPragaDinamico(this, PraglistDinamicoActivity.this, lista_geral, mTablet, exibeLabelTamanho);
        recyclerview.setAdapter(ExpandableListAdapterPragaDinamico);

        // The previous touch listener is removed so taps are not handled once per rebuild.
        if (mItemTouchListener != null) {
            recyclerview.removeOnItemTouchListener(mItemTouchListener);
        }
        // The touch listener only logs the tapped item; a failure, such as a position outside the
        // list, is logged and recorded.
        mItemTouchListener = new RecyclerItemClickListener(this, position -> {
            Logcat.i("renviTo", "PraglistDinamicoActivity - click adapter ");
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                Logcat.w("renviTo", "Clicou na praga: " + ExpandableListAdapterPragaDinamico.lista.get(position).nome_praga + ", ID praga: " + ExpandableListAdapterPragaDinamico.lista.get(position).id_praga + " - Filhos: " + ExpandableListAdapterPragaDinamico.lista.get(position).filhos + " - nome tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(position).nome_tamanho + " -  key tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(position).id_tamanho);
            } catch (Exception erro) {
                Log.e("renviTo", "PraglistDinamicoActivity - Erro no clic da lista, posicao: " + position + " erro: " + erro.getMessage());
                appGeral.gravarErro("PraglistDinamicoActivity - Erro no clic da lista, posicao: " + position + " erro: " + erro.getMessage());
            }
        });
        recyclerview.addOnItemTouchListener(mItemTouchListener);
        // The adapter's own item click opens PragdetActivity with the praga id as the "id_praga"
        // extra.
        ExpandableListAdapterPragaDinamico.SetOnItemClickListener(id -> {
            Logcat.w("renviTo", "onItemClick -  Praga ID " + id);

            Intent intent = new Intent(getApplication(), PragdetActivity.class);
            intent.putExtra("id_praga", id);
            startActivity(intent);
        });


        // The dialog is also dropped here, so later saves build a new one in desencadeiaInsercoes.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Sets qtde to one for each praga present in MyApp.listaPragaEncontradas, and qtdeGeral to one
     * for each praga whose id is in the stored used-ids list. Each praga is counted at most once
     * per list by the break. It also links the current point's Visfin rows to sizes and pragas.
     */
    private void setaQtdePraga() {
        // Because finalizaRecuperacao puts the same Praga objects in every list, a flag set
        // through one list is also seen through the others.
        Logcat.i("renviTo", "PraglistDinamicoActivity - setaQtdePraga()");

        // pos follows the loop, so the get(pos) calls reach the same object as praga.
        int pos = 0;

        for (Praga praga : listaTodasPragas == null ? new ArrayList<Praga>() : listaTodasPragas) {
            for (Praga praga_contadora : MyApp.listaPragaEncontradas) {
                if (praga_contadora.getId() != null) {
                    if (praga_contadora.getId().equals(praga.getId())) {
                        listaTodasPragas.get(pos).setQtde(1);
                        break;
                    }
                }
            }

            // The used-ids preference is read and parsed again for every praga; a null or empty
            // result leaves qtdeGeral unchanged.
            List<String> ids_pragas = getlistIdPragasUsadas();
            if (ids_pragas != null && ids_pragas.size() > 0) {
                for (String id_praga : ids_pragas) {
                    if (id_praga.equals(praga.getId())) {
                        listaTodasPragas.get(pos).setQtdeGeral(1);
                        break;
                    }
                }
            }
            pos++;
        }


        int posicao = 0;

        for (Praga praga : listaPraga) {
            for (Praga praga_contadora : MyApp.listaPragaEncontradas) {
                if (praga_contadora.getId() != null) {
                    if (praga_contadora.getId().equals(praga.getId())) {
                        listaPraga.get(posicao).setQtde(1);
                        break;
                    }
                }
            }


            List<String> ids_pragas = getlistIdPragasUsadas();
            if (ids_pragas != null && ids_pragas.size() > 0) {
                for (String id_praga : ids_pragas) {
                    if (id_praga.equals(praga.getId())) {
                        listaPraga.get(posicao).setQtdeGeral(1);
                        break;
                    }
                }
            }

            // Links this point's saved readings, kept in MyApp.listVisfinPontoAtual_app, to the
            // praga's sizes or to the praga itself. The save chain keeps that list current, so a
            // rebuild after saving shows the new values.
            if (MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaVisfinPraga = StreamSupport.stream(MyApp.listVisfinPontoAtual_app)
                        .filter(x -> x.getId_praga() != null && x.getId_praga().equals(praga.getId()))
                        .collect(Collectors.toList());
                if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {
                    // When the praga has a size list, each size gets the first reading with its
                    // id; a size with no reading keeps whatever reading it had before.
                    List<Tamanho> listaTamanhoPraga = praga.getTamanhoList();
                    if (listaTamanhoPraga != null) {
                        for (Tamanho tamanho : listaTamanhoPraga) {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinTamanho = StreamSupport.stream(listaVisfinPraga)
                                        .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                        .findFirst()
                                        .get();

                                if (visfinTamanho != null) {
                                    tamanho.visfin = visfinTamanho;
                                } else {
                                    tamanho.visfin = null;
                                }

                            }
                        }

                    } else {
                        //verificar se tem classificação valpre
                        List<Valpre> listaValPrePraga = praga.getValpreList();

                        // Without a size list: a praga without values takes its first reading,
                        // while a value-classified praga takes the first reading flagged isValpre
                        // and keeps its old one if none is flagged. For readings [v1, v2] with
                        // only v2 flagged, the result is v1 without values and v2 with them.
                        if (listaValPrePraga == null) {
                            //se não tiver tamanhos com leituras...
                            if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {
                                praga.visfin = listaVisfinPraga.get(0);
                            } else {
                                praga.visfin = null;
                            }
                        } else {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(Visfin::isValpre)
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinValpre = StreamSupport.stream(listaVisfinPraga)
                                        .filter(Visfin::isValpre)
                                        .findFirst()
                                        .get();

                                if (visfinValpre != null) {
                                    praga.visfin = visfinValpre;
                                } else {
                                    praga.visfin = null;
                                }
                            }
                        }


                    }

                }
            }

            posicao++;
        }

        // The index is reset because each list is walked with its own position.
        posicao = 0;

        // Same counting and reading linkage for the disease list.
        for (Praga praga : listDoenca) {
            for (Praga praga_contadora : MyApp.listaPragaEncontradas) {
                if (praga_contadora.getId() != null) {
                    if (praga_contadora.getId().equals(praga.getId())) {
                        listDoenca.get(posicao).setQtde(1);
                        break;
                    }
                }
            }

            List<String> ids_pragas = getlistIdPragasUsadas();
            if (ids_pragas != null && ids_pragas.size() > 0) {
                for (String id_praga : ids_pragas) {
                    if (id_praga.equals(praga.getId())) {
                        listDoenca.get(posicao).setQtdeGeral(1);
                        break;
                    }
                }
            }

            if (MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaVisfinPraga = StreamSupport.stream(MyApp.listVisfinPontoAtual_app)
                        .filter(x -> x.getId_praga() != null && x.getId_praga().equals(praga.getId()))
                        .collect(Collectors.toList());
                if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {
                    List<Tamanho> listaTamanhoPraga = praga.getTamanhoList();
                    if (listaTamanhoPraga != null) {
                        for (Tamanho tamanho : listaTamanhoPraga) {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinTamanho = StreamSupport.stream(listaVisfinPraga)
                                        .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                        .findFirst()
                                        .get();

                                if (visfinTamanho != null) {
                                    tamanho.visfin = visfinTamanho;
                                } else {
                                    tamanho.visfin = null;
                                }

                            }
                        }

                    } else {
                        //verificar se tem classificação valpre
                        List<Valpre> listaValPrePraga = praga.getValpreList();

                        if (listaValPrePraga == null) {
                            //se não tiver tamanhos com leituras...
                            if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {
                                praga.visfin = listaVisfinPraga.get(0);
                            } else {
                                praga.visfin = null;
                            }
                        } else {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(Visfin::isValpre)
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinValpre = StreamSupport.stream(listaVisfinPraga)
                                        .filter(Visfin::isValpre)
                                        .findFirst()
                                        .get();

                                if (visfinValpre != null) {
                                    praga.visfin = visfinValpre;
                                } else {
                                    praga.visfin = null;
                                }
                            }
                        }


                    }

                }
            }

            posicao++;
        }

        posicao = 0;

        // Same counting and reading linkage for the weed list.
        for (Praga praga : listErva) {
            for (Praga praga_contadora : MyApp.listaPragaEncontradas) {
                if (praga_contadora.getId() != null) {
                    if (praga_contadora.getId().equals(praga.getId())) {
                        listErva.get(posicao).setQtde(1);
                        break;
                    }
                }
            }

            List<String> ids_pragas = getlistIdPragasUsadas();
            if (ids_pragas != null && ids_pragas.size() > 0) {
                for (String id_praga : ids_pragas) {
                    if (id_praga.equals(praga.getId())) {
                        listErva.get(posicao).setQtdeGeral(1);
                        break;
                    }
                }
            }

            if (MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaVisfinPraga = StreamSupport.stream(MyApp.listVisfinPontoAtual_app)
                        .filter(x -> x.getId_praga() != null && x.getId_praga().equals(praga.getId()))
                        .collect(Collectors.toList());
                if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {



                    List<Tamanho> listaTamanhoPraga = praga.getTamanhoList();
                    if (listaTamanhoPraga != null) {
                        for (Tamanho tamanho : listaTamanhoPraga) {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinTamanho = StreamSupport.stream(listaVisfinPraga)
                                        .filter(z -> z.getId_tamanho() != null && z.getId_tamanho().equals(tamanho.getId()))
                                        .findFirst()
                                        .get();

                                if (visfinTamanho != null) {
                                    tamanho.visfin = visfinTamanho;
                                } else {
                                    tamanho.visfin = null;
                                }

                            }
                        }

                    } else {
                        //verificar se tem classificação valpre
                        List<Valpre> listaValPrePraga = praga.getValpreList();

                        if (listaValPrePraga == null) {
                            //se não tiver tamanhos com leituras...
                            if (listaVisfinPraga != null && listaVisfinPraga.size() > 0) {
                                praga.visfin = listaVisfinPraga.get(0);
                            } else {
                                praga.visfin = null;
                            }
                        } else {
                            if (StreamSupport.stream(listaVisfinPraga)
                                    .filter(Visfin::isValpre)
                                    .findFirst()
                                    .isPresent()) {
                                Visfin visfinValpre = StreamSupport.stream(listaVisfinPraga)
                                        .filter(Visfin::isValpre)
                                        .findFirst()
                                        .get();

                                if (visfinValpre != null) {
                                    praga.visfin = visfinValpre;
                                } else {
                                    praga.visfin = null;
                                }
                            }
                        }

                    }

                }
            }

            posicao++;
        }
    }

    /**
     * Asks whether to go on despite unsaved edits. With "sair", yes leaves the screen; with
     * "troca", yes applies the pending type arg1 without asking again. No on "troca" puts the
     * radio back to the stored type; no on "sair" just stays.
     */
    private void confirmacaoExistencia(int arg1, String passouPor) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - confirmacaoExistencia()");
        AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
        dialogo.setTitle(getResources().getString(R.string.atencao));
        dialogo.setMessage(getResources().getString(R.string.existe_itens_salvar));
        dialogo.setIcon(R.drawable.ic_alert_circle);

        dialogo.setPositiveButton(getResources().getString(R.string.sim), (dialogo1, id) -> {
            if (passouPor.equals("sair")) {
                onBackPressed();
            } else if (passouPor.equals("troca")) {
                setaFiltro(arg1, true);
            }
        });

        dialogo.setNegativeButton(getResources().getString(R.string.nao), (dialogo1, id) -> {
            if (passouPor.equals("troca")) {
                // The listener is detached so restoring the radio does not call setaFiltro and
                // open this dialog again.
                radioTipo.setOnCheckedChangeListener(null);
                SharedPreferences prefs_config = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                // The stored "ultimo_tipo" is the type whose list is still shown, so checking its
                // radio makes the radio match the list again.
                mTipoPause = prefs_config.getString("ultimo_tipo", "Praga");

                if (mTipoPause.equals("Praga")) {
                    radioTipo.check(R.id.radioButtonPraga);
                } else if (mTipoPause.equals("Doença")) {
                    radioTipo.check(R.id.radioButtonDoenca);
                } else if (mTipoPause.toUpperCase().equals("Erva daninha".toUpperCase())) {
                    radioTipo.check(R.id.radioButtonErva);
                }
                // The listener is reattached with the same behaviour as in onCreate.
                radioTipo.setOnCheckedChangeListener((group, checkedId) -> setaFiltro(checkedId, false));
            }
        });
        AlertDialog sobre = dialogo.create();
        sobre.show();
    }


    /**
     * Shows a plain message with an OK button that only closes the dialog.
     */
    public void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(this);
        alerta.setTitle(getResources().getString(R.string.atencao));
        alerta.setMessage(mensagem);
        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialogo1, id) -> {
            dialogo1.cancel();
        });
        android.app.AlertDialog alerta2 = alerta.create();
        alerta2.show();
    }

    /**
     * True enables, false disables, the type radios, every class button and the grid.
     * desencadeiaInsercoes re-enables them when a save finishes with no item still showing its
     * save control.
     */
    public void setarDesativado(boolean ativar) {
        for (int i = 0; i < radioTipo.getChildCount(); i++) {
            radioTipo.getChildAt(i).setEnabled(ativar);
        }

        for (int i = 0; i < listaRadion.size(); i++) {
            listaRadion.get(i).setEnabled(ativar);
        }
        gridClasse.setEnabled(ativar);
    }


    /**
     * Returns the company configuration stored as JSON under "mConfxemp". A missing key reads as
     * an empty string, which Gson turns into null; parse errors are logged and also give null, and
     * onCreate then builds a default.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "PraglistDinamicoActivity - conxempShared()");
        Conxemp conxemp = null;

        try {
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonConxemp = prefs.getString("mConfxemp", "");
            conxemp = gson.fromJson(jsonConxemp, Conxemp.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - conxempShared() Erro:" + e.getMessage());
        }

        return conxemp;
    }


    /**
     * Returns the list of praga ids stored as JSON under "listaIdsPragasUsadas", or null when the
     * key is missing or the text cannot be parsed.
     */
    private List<String> getlistIdPragasUsadas() {
        Logcat.w("renviTo", "PraglistDinamicoActivity - getlistIdPragasUsadas()");
        List<String> ids = null;
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonIds = prefs.getString("listaIdsPragasUsadas", null);
            // The anonymous subclass keeps the generic List<String> type, so Gson builds a list of
            // strings.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            ids = gson.fromJson(jsonIds, listType);
        } catch (Exception e) {
            Logcat.w("renviTo", "PraglistDinamicoActivity - getlistIdPragasUsadas() Erro:" + e.getMessage());
        }

        return ids;
    }


    /**
     * Saves listaSalvar one item at a time, starting at posicaoAtual. Each add, update or delete
     * runs in the background and then calls this method again with the next index from the UI
     * thread, so writes happen in list order. posicaoAdapterSelect is passed along unchanged.
     */
    public void desencadeiaInsercoes(int posicaoAtual, int posicaoAdapterSelect) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual);
        // A dialog is created only when none is showing, so one dialog covers the whole chain.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        if (listaSalvar != null && listaSalvar.size() > 0 && posicaoAtual < listaSalvar.size()) {
            //veerificando se tem que dar insert, delete, update
            if (listaSalvar.get(posicaoAtual).getId() == null) {
                // An item without an id has never been stored and is inserted.
                addVisfinBD(listaSalvar.get(posicaoAtual), posicaoAtual, posicaoAdapterSelect);
            } else if (listaSalvar.get(posicaoAtual).getValor() >= 0 && listaSalvar.get(posicaoAtual).getId_valpre() != null || listaSalvar.get(posicaoAtual).getId_valpre() == null && listaSalvar.get(posicaoAtual).getValor() != 0) {
                // An item with an id is updated when it has a value class and a value of 0 or
                // more, or when it has no value class and a nonzero value. For example, id_valpre
                // set with value 0 updates, while no id_valpre with value 0 goes to deletion.
                updateVisfinBD(listaSalvar.get(posicaoAtual), posicaoAtual, posicaoAdapterSelect);
            } else {
                // Any other stored item, such as one with value class set and a negative value, is
                // soft-deleted.
                deletarVisfin(listaSalvar.get(posicaoAtual), posicaoAtual, posicaoAdapterSelect);
            }

        } else {
            // Reached past the last index or with an empty or null list: the dialog is dismissed
            // and a success toast shown.
            Logcat.w("renviTo", "PraglistDinamicoActivity - desencadeiaInsercoes() TERMINOU:");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
            // Controls are re-enabled only when no adapter item still shows a save control, or
            // when there is no adapter list at all.
            if (ExpandableListAdapterPragaDinamico != null && ExpandableListAdapterPragaDinamico.lista != null) {
                List<ExpandableListAdapterPragaDinamico.Item> listaMudada = StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(item -> item.exibirSalvar == true).collect(Collectors.toList());
                if (listaMudada.size() == 0) {
                    setarDesativado(true);
                }
            } else {
                setarDesativado(true);
            }

        }
    }

    //################# #TABELA VISFIN ########################################
    private void addVisfinBD(Visfin visfin, int posicaoAtual, int posicaoAdapterSelect) {
        // Inserts one reading. In the background it is written with a new id to Firestore and the
        // box; then on the UI thread its location is stored, it is backed up to the Realtime
        // Database and the "visfinBkp" collection, it is added to this point's list, and the chain
        // moves on. An exception in the background is only recorded, and the chain does not
        // continue.
        Logcat.i("renviTo", "PraglistDinamicoActivity - addVisfinBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Visfin visfin_salva = addVisfinInTable(visfin);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "PraglistDinamicoActivity - addVisfinBD() run");
                        // The id assigned by addVisfinInTable is copied to the item from
                        // listaSalvar, so a later save of the same item takes the update or delete
                        // path.
                        visfin.setId(visfin_salva.getId());

                        // Clears the found-point marker and its coordinates and stores this
                        // reading's position as the last saved location.
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putInt("ponto_encontrado", -1);
                        editor.putString("latitude_encontrada", null);
                        editor.putString("longitude_encontrada", null);
                        editor.putString("LatitudeAtual_ultimo_salvo", visfin.getLatitudeString());
                        editor.putString("LongitudeAtual_ultimo_salvo", visfin.getLongitudeString());
                        editor.apply();
                        editor.apply();


                        // When no Firebase user is signed in, a sign-in with the email and
                        // password above is started. It completes asynchronously, and the writes
                        // below are issued without waiting for it.
                        if (FirebaseAuth.getInstance() != null) {
                            FirebaseAuth auth = FirebaseAuth.getInstance();

                            if (auth.getCurrentUser() == null) {
                                String email = "user@mail.example";
                                String senha = "YOUR_PASSWORD";
                                Logcat.w("renviTo", "PraglistDinamicoActivity - Autenticação no firebase é nula, vai logar ");
                                auth.signInWithEmailAndPassword(email, senha)
                                        .addOnCompleteListener(PraglistDinamicoActivity.this, task -> {
                                            if (task.isSuccessful()) {
                                                Logcat.w("renviTo", "PraglistDinamicoActivitysignInWithEmail:success");
                                            } else {
                                                Logcat.w("renviTo", "PraglistDinamicoActivitysignInWithEmail:failure", task.getException());
                                            }
                                        });
                            }

                            // The variety segment is included only when the reading has a variety
                            // id. A date string "a/b" becomes "a_b" in the path, since "/" would
                            // add a level, giving visfin_bkp/filial/a_b/plot/variety/id or the
                            // same path without the variety.
                            String id_mat = "";
                            if (visfin.getId_safxquaxvar() != null && !visfin.getId_safxquaxvar().isEmpty()) {
                                id_mat = visfin.getId_safxquaxvar() + "/";
                            }

                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            database.getReference("visfin_bkp/" + visfin.getId_filial() + "/"
                                    + visfin.getDataString().replace("/", "_") + "/"
                                    + visfin.getId_safxqua() + "/"
                                    + id_mat + visfin.getId())//ID visfin
                                    .setValue(visfin);

                        } else {
                            appGeral.gravarErro("Não inseriu no bkp pq firebase instance é nulo");
                        }

                        //dados salvos no bkp
                        FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId()).set(visfin).addOnSuccessListener(aVoid -> {
                            Logcat.d("renviTo", "Visfin bkp salvo with ID ");
                        }).addOnFailureListener(e -> {
                            Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
                            appGeral.gravarErro("Erro adicionar Visfn BKP " + e.getMessage());
                        });


                        // Adding to the point list lets setaQtdePraga link this reading on the
                        // next rebuild.
                        MyApp.listVisfinPontoAtual_app.add(visfin);

                        //seta para inserir o próximo registro sincronizando com a base
                        desencadeiaInsercoes(posicaoAtual + 1, posicaoAdapterSelect);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addVisfinBD ERRO " + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Assigns a new Firestore document id, marks the reading as inserted, starts the asynchronous
     * Firestore write and stores the row in the box, then returns the same object. Returns null on
     * any exception.
     */
    private Visfin addVisfinInTable(Visfin visfinParaSalvar) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - addVisfinInTable()");

        try {
            DocumentReference newVisfinRef = db.collection("visfin").document();
            // The id is set before both writes so the Firestore document, the box row and the
            // returned object all share it.
            visfinParaSalvar.setId(newVisfinRef.getId());

            visfinParaSalvar.setInseriu(true);
            // Firestore results only log or record errors and do not affect the chain.
            newVisfinRef.set(visfinParaSalvar).addOnSuccessListener(aVoid -> {
                Logcat.d("renviTo", "Visfin salvo with ID ");
            }).addOnFailureListener(e -> {
                Logcat.w("renviTo", "Error adicionar no Visfin ", e);
                appGeral.gravarErro("Erro adicionar Visfin " + e.getMessage());
            });

            // The box write runs at once on the calling background thread, independent of the
            // Firestore result.
            visfinBox.put(visfinParaSalvar);
            return visfinParaSalvar;

        } catch (Exception e) {
            appGeral.gravarErro(tagClasse + " - addVisfinInTable ERRO " + e.getMessage());
            Logcat.w("renviTo", "PraglistDinamicoActivity - addVisfinInTable(Visfin item) ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Updates one reading: the background step overwrites it in Firestore and the box, and the UI
     * step repeats the backups, replaces the matching entry of this point's list and continues the
     * chain.
     */
    private void updateVisfinBD(Visfin visfin, int posicaoAtual, int posicaoAdapterSelect) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - updateVisfinBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateVisfinInTable(visfin);

                    runOnUiThread(() -> {

                                if (FirebaseAuth.getInstance() != null) {
                                    FirebaseAuth auth = FirebaseAuth.getInstance();

                                    if (auth.getCurrentUser() == null) {
                                        String email = "user@mail.example";
                                        String senha = "YOUR_PASSWORD";
                                        Logcat.w("renviTo", "PraglistDinamicoActivity - Autenticação no firebase é nula, vai logar ");
                                        auth.signInWithEmailAndPassword(email, senha)
                                                .addOnCompleteListener(PraglistDinamicoActivity.this, task -> {
                                                    if (task.isSuccessful()) {
                                                        Logcat.w("renviTo", "PraglistDinamicoActivitysignInWithEmail:success");
                                                    } else {
                                                        Logcat.w("renviTo", "PraglistDinamicoActivitysignInWithEmail:failure", task.getException());
                                                    }
                                                });
                                    }

                                    // The Realtime Database backup uses the same path layout as in
                                    // addVisfinBD.
                                    if (visfin != null) {

                                        String id_mat = "";
                                        if (visfin.getId_safxquaxvar() != null && !visfin.getId_safxquaxvar().isEmpty()) {
                                            id_mat = visfin.getId_safxquaxvar() + "/";
                                        }

                                        FirebaseDatabase database = FirebaseDatabase.getInstance();
                                        database.getReference("visfin_bkp/" + visfin.getId_filial() + "/"
                                                + visfin.getDataString().replace("/", "_") + "/"
                                                + visfin.getId_safxqua() + "/"
                                                + id_mat + visfin.getId())//ID visfin
                                                .setValue(visfin);
                                    }

                                } else {
                                    appGeral.gravarErro("Não alterou no bkp pq firebase instance é nulo");
                                }

                                //dados salvos no bkp
                                FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId()).set(visfin).addOnSuccessListener(aVoid -> {
                                    Logcat.d("renviTo", "Visfin bkp update with ID ");
                                }).addOnFailureListener(e -> {
                                    Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
                                    appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
                                });


                                /*se existir na lista do ponto atual, substitui*/
                                boolean achou = false;
                                // Linear search by id. When no entry matches, the point list is
                                // left unchanged.
                                int posAchada = 0;
                                for (Visfin visfin_applist : MyApp.listVisfinPontoAtual_app) {
                                    if (visfin_applist.getId() != null && visfin_applist.getId().equals(visfin.getId())) {
                                        achou = true;
                                        break;
                                    }
                                    posAchada++;
                                }

                                if (achou) {
                                    MyApp.listVisfinPontoAtual_app.set(posAchada, visfin);
                                }

                                //seta para inserir o próximo registro sincronizando com a base
                                desencadeiaInsercoes(posicaoAtual + 1, posicaoAdapterSelect);
                            }
                    );
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addVisfinBD ERRO " + e.getMessage());
                    Logcat.w("renviTo", "PraglistDinamicoActivity - addVisfinBD ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Marks the reading as updated and overwrites the whole Firestore document with the same id,
     * then stores it in the box.
     */
    private void updateVisfinInTable(Visfin visfinParaAtualizar) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - updateVisfinInTable() ");
        visfinParaAtualizar.setAtualizou(true);

        //atualiza os dados sem remover visfin relacionados
        db.collection("visfin").document(visfinParaAtualizar.getId()).set(visfinParaAtualizar).addOnSuccessListener(aVoid -> {
            Logcat.d("renviTo", "Visfin salvo with ID ");
        }).addOnFailureListener(e -> {
            Logcat.w("renviTo", "Error atualizar no Visfin ", e);
            appGeral.gravarErro("Erro atualizar Visfin " + e.getMessage());
        });

        visfinBox.put(visfinParaAtualizar);
    }

    /**
     * Soft-deletes one reading. All pending syncs are cancelled first through appGeral. Then the
     * reading is flagged and written, "alterou" is set, it is removed from this point's list and
     * the chain continues.
     */
    private void deletarVisfin(Visfin visfin, int posicaoAtual, int posicaoAdapterSelect) {
        Logcat.i("renviTo", "PraglistDinamicoActivity - deletarVisfin()");

        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    deletarInTable(visfin);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "PraglistDinamicoActivity - deletarVisfin() run");
                        // "alterou" records that the survey was changed.
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("alterou", true);
                        editor.apply();//setando quando alguma coisa no levantamento foi alterado de alguma maneira

                        boolean achou = false;
                        int posAchada = 0;
                        for (Visfin visfin_applist : MyApp.listVisfinPontoAtual_app) {
                            if (visfin_applist.getId() != null && visfin_applist.getId().equals(visfin.getId())) {
                                achou = true;
                                break;
                            }
                            posAchada++;
                        }

                        // Removing the entry means setaQtdePraga will no longer attach this
                        // reading to its praga or size.
                        if (achou) {
                            MyApp.listVisfinPontoAtual_app.remove(posAchada);
                        }
                        //seta para inserir o próximo registro sincronizando com a base
                        desencadeiaInsercoes(posicaoAtual + 1, posicaoAdapterSelect);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - deletarVisfin ERRO " + e.getMessage());
                    Logcat.w("renviTo", "PraglistDinamicoActivity - deletarVisfin ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * The record is kept but flagged deleted and updated. Because every query here filters deleted
     * false, it drops out of later loads.
     */
    private void deletarInTable(Visfin visfinParaDeletar) {
        Logcat.w("renviTo", "PraglistDinamicoActivity - deletarInTable() ");
        visfinParaDeletar.setDeleted(true);
        visfinParaDeletar.setAtualizou(true);
        //atualiza os dados sem remover visfin relacionados
        db.collection("visfin").document(visfinParaDeletar.getId()).set(visfinParaDeletar).addOnSuccessListener(aVoid -> {
            Logcat.d("renviTo", "Visfin salvo with ID ");
        }).addOnFailureListener(e -> {
            Logcat.w("renviTo", "Error atualizar no Visfin ", e);
            appGeral.gravarErro("Erro atualizar Visfin " + e.getMessage());
        });

        visfinBox.put(visfinParaDeletar);
    }

    /**
     * The message is parsed as HTML before it is shown, so the resource text can carry formatting.
     */
    private void mostraAlertProblema(String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle("Faltou uma praga?");
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


}
