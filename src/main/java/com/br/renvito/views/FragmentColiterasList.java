/*
 * Shows the current season's Coliteras records as a grid inside the main activity, loaded from the
 * local ObjectBox store. Loading runs as a chain of AsyncTasks. Each step runs one query off the
 * main thread and then, through runOnUi, starts the next step on the UI thread, in this order:
 * Coliteras, Iteras, Conxemp, Cultura, Variedade, Quadra, Safxqua, Safxquaxvar, Filialusuario,
 * Equipamento. The chain ends in finalizaRecuperacao, which links records and fills both spinners
 * before exibeListaQuadrasResumo builds the list adapter. The list fields written by the
 * background steps are read later on the UI thread, and one shared progress dialog is shown when a
 * load starts and hidden when the list is drawn or a step fails. Alongside this, it watches a
 * Firebase version node to show an update banner, writes an access record, and passes search text
 * to the adapter's filter.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ColiterasListAdapter;
import com.br.renvito.adapters.EquipamentoSpAdapterBranco;
import com.br.renvito.adapters.QuadraItemAdapter;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SomeInterface because the list adapter receives this fragment and can call back
 * retornaQtde, and implements the SearchView listener so the options-menu search box drives the
 * adapter's filter.
 */
public class FragmentColiterasList extends Fragment implements SearchView.OnQueryTextListener, SomeInterface{

    private static final String tagClasse = "FragmentColiterasList";
    private RecyclerView recyclerview;
    private ColiterasListAdapter adapterList;
    private Long dataLong;
    private Date data;
    /**
     * Application object that supplies the user, branch, company and season ids every query
     * filters on; read in onCreateView before any load starts.
     */
    private MyApp appGeral;
    private List<Quadra> listaQuadra;
    private List<Cultura> listaCulturas;
    private List<Filialusuario> listaUsuarios;
    private List<Funcionario> listaFuncionarios;
    /**
     * The list fields from here down are assigned on worker threads by the loading steps and read
     * on the UI thread in later steps; a query that fails assigns null, and the chain still goes
     * on.
     */
    private List<Iteras> listaIteras;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Safxqua> listaSafxquas;
    private List<Variedade> listaVariedades;
    /**
     * Coliteras of the current season, newest code first; finalizaRecuperacao attaches equipment,
     * employee and Iteras data to each record in place.
     */
    private List<Coliteras> listaColiteras;
    /**
     * After finalizaRecuperacao this list is replaced by a copy with a blank entry at index 0, so
     * its indices match the positions of spEquipamento.
     */
    private List<Equipamento> listaEquipamentos;
    /**
     * First Conxemp found for the company; it is also handed to appGeral and saved to preferences.
     */
    private Conxemp conxemp;
    /**
     * sp_quadra is bound to the sp_ordem view but is given a QuadraItemAdapter listing quadras;
     * spEquipamento filters the list by equipment.
     */
    private Spinner sp_quadra,spEquipamento;
    /**
     * runAsyncTask stores every task it starts in taskQuadra, so that field always refers to the
     * most recently started loading step; cancelarTodosAsk cancels each of the four fields that is
     * not null.
     */
    private AsyncTask<Void, Void, Void> taskQuadra,taskPluviometro, taskPlucol,taskPluxqua;
    /**
     * One dialog serves the load chain and both spinners. It is created lazily and is not
     * cancelable, and it is usually hidden rather than dismissed so the instance can be shown
     * again.
     */
    private ProgressDialog mProgressDialog;
    private Box<Quadra> quadraBox;
    private Box<Cultura> culturaBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Coliteras> coliterasBox;
    private Box<Iteras> iterasBox;
    private Box<Conxemp> conxempBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Equipamento> equipamentoBox;
    /**
     * The listener and its reference are kept together so the listener can be detached in onPause
     * and before a new one is attached.
     */
    private ValueEventListener listenerVersao;
    private DatabaseReference mRefVersao;
    private LinearLayout lnAtualizarVersao;
    private TextView tvAtualizarVersao,tvQtde;
    /**
     * Stays false until the first onPause. onCreateView starts a load only while it is false and
     * onResume reloads only while it is true, so a fragment that comes back after a pause reloads
     * through onResume.
     */
    private boolean mPausou = false;
    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListOrdem = new ArrayList<>();
    private FragmentActivity myContext;

    /**
     * Installs a process-wide uncaught-exception handler tied to this activity, then enables
     * Firebase offline persistence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // seta o ExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo","FragmentColiterasList - onCreate");
        try {
            // Firebase accepts this call only before the database instance is first used, so it
            // throws when the fragment is created a second time; the exception is caught and only
            // logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentColiterasList - ERRRO NO SET OFF FIREBASE");
        }
    }


    /**
     * Builds the screen and wires the shared activity buttons, the update banner, the access
     * record and both spinners. On first creation it also starts the load chain.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coliteras_list, container, false);

        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);

        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mListExibir.add("No campo");
        mListExibir.add("Recolhido");
        mListExibir.add("Todos");

        mListOrdem.add("Última chuva");
        mListOrdem.add("Última coleta");
        mListOrdem.add("Quantidade mm maior p/ menor");
        mListOrdem.add("Quantidade mm menor p/ maior");


        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);

        // The FAB belongs to the activity layout rather than this fragment's view, so it is looked
        // up through getActivity and shown again here.
        FloatingActionButton fabInserirRegistro = (FloatingActionButton)getActivity().findViewById(R.id.fab);
        fabInserirRegistro.show();
        // Cancels any running load step first, so no step posts into this fragment while
        // ColiterasActivity is in front. The same id and flag values are written both to
        // preferences and to the Intent extras.
        fabInserirRegistro.setOnClickListener(v -> {
            cancelarTodosAsk();
            Intent it = new Intent(getActivity().getApplicationContext(),ColiterasActivity.class);
            SharedPreferences.Editor editor = getActivity().getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor.putString("id_coliteras","");
            editor.putBoolean("mostrar_excluir_coleta",false);
            editor.apply();
            it.putExtra("mostrar_excluir_coleta",false);
            it.putExtra("id_coliteras","");
            startActivity(it);
        });

        // The activity's second floating menu is hidden on this screen.
        FloatingActionMenu fabApontamentos = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fabApontamentos.setVisibility(View.GONE);

        lnAtualizarVersao = (LinearLayout) view.findViewById(R.id.lnAtualizarVersao);
        // Opens the store listing for this package when the update banner is tapped.
        lnAtualizarVersao.setOnClickListener(view1 -> {
            Logcat.i("renviTo","FragmentColiterasList - lnAtualizarVersao - CLICK");
            // Taps are ignored while the activity has a showcase tutorial view on screen.
            if(((MainActivity) getActivity()).showcaseView == null){
                try {

                    // ir para a Play Store
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo","FragmentColiterasList - lnAtualizarVersao - CLICK 1");
                        // The market scheme is handled by an installed store app; if none is
                        // installed, ActivityNotFoundException falls through to the store's web
                        // page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo","FragmentColiterasList - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                } catch (Exception e) {
                    // Any other failure is logged and recorded through gravarErro instead of
                    // crashing.
                    Logcat.w("renviTo","FragmentColiterasList - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if(appGeral != null){
                    appGeral.gravarErro("FragmentColiterasList - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                    }
                }
            }
        });

        tvAtualizarVersao = (TextView) view.findViewById(R.id.tvAtualizarVersao);

        // Attaches the version listener that controls the update banner's visibility and text.
        addListenerVersao();


        if (FirebaseAuth.getInstance() != null) {
            //logar usuário
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Signs in only when there is no current user. The result is only logged, and the
            // access record below is written without waiting for sign-in to finish.
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo","FragmentColiterasList - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("app-user@example.com", "FIREBASE_PASSWORD_PLACEHOLDER")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo","FragmentColiterasList" + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo","FragmentColiterasList" + "signInWithEmail:failure", task.getException());
                            }
                        });
            }

            // push().getKey() creates a new unique child key, so each view creation adds a
            // separate access record instead of overwriting the previous one; the next line builds
            // the record path from that key.
            String id_heranca = FirebaseDatabase.getInstance().getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/").push().getKey();
            DatabaseReference referenciaAcesso = FirebaseDatabase.getInstance().getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/" + id_heranca);
            Map<String, Object> childUpdatesAcesso = new HashMap<>();
            childUpdatesAcesso.put("data", new Date().getTime());
            childUpdatesAcesso.put("id_usuario", appGeral.getId_usuario());
            childUpdatesAcesso.put("id_filial", appGeral.getId_filial());
            childUpdatesAcesso.put("id_empresa", appGeral.getId_empresa());
            // The same constant is compared with the remote "atual" value in addListenerVersao.
            childUpdatesAcesso.put("versao", 434);
            referenciaAcesso.setValue(childUpdatesAcesso);
        }

        LinearLayout lnCabecalho = (LinearLayout) view.findViewById(R.id.lnCabecalho);

        recyclerview = (RecyclerView) view.findViewById(R.id.rc_quadra);
        spEquipamento = (Spinner) view.findViewById(R.id.spEquipamento);
        // On the first selection the dialog is only created and not shown; on later selections it
        // is shown if hidden. exibeListaQuadrasResumo then redraws the list with the equipment
        // filter and hides the dialog.
        spEquipamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(mProgressDialog == null){
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                    mProgressDialog.setCancelable(false);
                }else{
                    if(!mProgressDialog.isShowing()){
                        mProgressDialog.show();
                    }
                }
                exibeListaQuadrasResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvQtde = (TextView) view.findViewById(R.id.tvQtde);
        sp_quadra = (Spinner) view.findViewById(R.id.sp_ordem);

        // Saves the selected quadra's id under posicao_exibir_iteras_id_quadra so
        // finalizaRecuperacao can restore the selection after a reload, then redraws the list.
        sp_quadra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(mProgressDialog == null){
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                    mProgressDialog.setCancelable(false);
                }else{
                    if(!mProgressDialog.isShowing()){
                        mProgressDialog.show();
                    }
                }

                SharedPreferences.Editor editor = getActivity().getApplicationContext()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();


                if(((QuadraItemAdapter)sp_quadra.getAdapter()).lista != null && ((QuadraItemAdapter)sp_quadra.getAdapter()).lista.size() > 0 &&
                        ((QuadraItemAdapter)sp_quadra.getAdapter()).lista.get(sp_quadra.getSelectedItemPosition()) != null &&
                        ((QuadraItemAdapter)sp_quadra.getAdapter()).lista.get(sp_quadra.getSelectedItemPosition()).getId() != null){
                    editor.putString("posicao_exibir_iteras_id_quadra",((QuadraItemAdapter)sp_quadra.getAdapter()).lista.get(sp_quadra.getSelectedItemPosition()).getId());
                }else{
                    editor.putString("posicao_exibir_iteras_id_quadra",null);
                }
                editor.apply();

                // Redraws the list; the filter applied there comes from the equipment spinner.
                exibeListaQuadrasResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // detecta se é tablet
        if (view.findViewById(R.id.tvTablet) != null) {
            // Layout variants that contain tvTablet get 8 columns.
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 8));
        } else {
            // On other layouts the grid has 2 columns when the display rotation is ROTATION_0 and
            // 4 in any other rotation, for example 4 when the device is turned 90 degrees.
            WindowManager display = null;
            if(getActivity().getSystemService(Context.WINDOW_SERVICE) != null){
                display = (WindowManager)getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                if (display.getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
                } else {
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
                }
            }
        }

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The boxes come from the shared ObjectBox store and must be set before recuperaColiteras
        // runs, because every query method reads them.
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);

        // Only a first creation loads here, with the dialog visible; after a pause, onResume
        // performs the reload.
        if(!mPausou){
            if(mProgressDialog == null){
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
            recuperaColiteras();
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or earlier fragments, so only this
        // screen's menu is inflated.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_iteras_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The two ids are tested in separate ifs; they are distinct, so at most one branch runs,
        // and the item is then still passed to super.
        if (item.getItemId() == R.id.menu_plucol_novo ) {
            cancelarTodosAsk();
            Intent it = new Intent(getActivity().getApplicationContext(),ColiterasActivity.class);
            it.putExtra("id_coliteras","");
            it.putExtra("automatico", false);
            startActivity(it);
        }if (item.getItemId() == R.id.menu_iteras_capturar) {
            cancelarTodosAsk();

            // Resets posicao_tab_iteras and voltar_lista before opening PesquisaFardoActivity.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor.putString("posicao_tab_iteras","");
            editor.putBoolean("voltar_lista",false);
            editor.apply();

            Intent it = new Intent(getActivity().getApplicationContext(),PesquisaFardoActivity.class);
            it.putExtra("id_pluviometro","");
            it.putExtra("automatico", false);
            startActivity(it);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the menu is about to be shown, so the search view is configured and bound to
     * this fragment again every time.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo","FragmentColiterasList - onPrepareOptionsMenu(Menu menu) ");
        super.onPrepareOptionsMenu(menu);
        // If the search item or its action view is missing, the exception is caught and logged,
        // and the title colouring below still runs.
        try {
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_iteras_search).getActionView();
            searchView.setQueryHint(getResources().getString(R.string.codigo_fardo));
            // Asks the keyboard for capital letters in the search box.
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            searchView.setOnQueryTextListener(this);
        }catch (Exception e){
            Logcat.i("renviTo","FragmentColiterasList - onPrepareOptionsMenu - erro: " + e.getMessage());
        }

        MenuItem itCapturar = menu.findItem(R.id.menu_iteras_capturar);
        if (itCapturar != null){
            // The span covers index 0 to the full length, so the whole capture title is drawn in
            // black.
            SpannableString s = new SpannableString(itCapturar.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
            itCapturar.setTitle(s);
        }
    }

    /**
     * Restores the action bar branding and reloads data when returning from a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo","FragmentColiterasList - onResume()");
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);

        // Reloads only after a pause and when the preference nao_atualizar_historico is false. The
        // version listener is attached again because onPause removed it.
        if(mPausou && !prefs.getBoolean("nao_atualizar_historico",false)){
            Logcat.i("renviTo","FragmentColiterasList - onResume() - mPausou");

            addListenerVersao();


            recuperaColiteras();
            // If the preference blocked the reload, the flag stays true and the next resume tries
            // again.
            mPausou = false;
        }
    }

    /**
     * Detaches the version listener and hides the dialog while the fragment is in the background,
     * then marks it as paused.
     */
    @Override
    public void onPause() {
        try {

            // Removing the listener stops banner updates from arriving while the screen is not
            // visible.
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }
        }catch (Exception e){
            Logcat.i("renviTo","FragmentColiterasList - onPause() ERRO: " + e.getMessage());
        }
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.hide();
        }
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo","FragmentColiterasList - onPause()");
        // The activity's showcase view is hidden and cleared unless the activity's mClasseAtual is
        // "FragmentHistorico".
        if(!((MainActivity)getActivity()).mClasseAtual.equals("FragmentHistorico")){
            Logcat.i("renviTo","FragmentColiterasList - não é fragmentoHistorico(), vai remover listeners");
            if(((MainActivity)getActivity()).showcaseView != null){
                ((MainActivity)getActivity()).showcaseView.hide();
                ((MainActivity)getActivity()).showcaseView = null;
            }
        }
    }
    /**
     * Stops the load chain and dismisses the dialog so its window is released along with the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo","FragmentColiterasList - onDestroy()");
        cancelarTodosAsk();
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo","FragmentColiterasList - onStop()");
    }

    /**
     * Applies the same filtering as onQueryTextChange. TextUtils.isEmpty treats both null and ""
     * as empty, and either passes "" to clear the filter. Before the first load finishes
     * adapterList is null, so the resulting exception is caught and recorded. Returning true marks
     * the event as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        Logcat.i("renviTo","FragmentColiterasList - onQueryTextSubmit(String query) ");
        try {
            if (TextUtils.isEmpty(s)) {
                adapterList.getFilter().filter("");
            } else {
                adapterList.getFilter().filter(s);
            }
        } catch (Exception e){
            if(appGeral != null){
                appGeral.gravarErro("FragmentColiterasList - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        Logcat.i("renviTo","FragmentColiterasList - onQueryTextChange(String newText) ");
        try {
            if (TextUtils.isEmpty(query)) {
                adapterList.getFilter().filter("");
            } else {
                adapterList.getFilter().filter(query);
            }
        } catch (Exception e){
            if(appGeral != null){
                appGeral.gravarErro("FragmentColiterasList - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Called back by the adapter through SomeInterface; it rewrites the count label from the size
     * of adapterList.lista at the moment of the call.
     */
    @Override
    public void retornaQtde() {
        tvQtde.setText("Total de itens: " + adapterList.lista.size());
    }


    /**
     * cancel(true) also interrupts a running worker thread. runOnUi then stops any post from a
     * cancelled task, so the chain ends at the current step. The dialog is hidden because no step
     * will hide it afterwards.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo","FragmentColiterasList - cancelarTodosAsk()");
        try {
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskPlucol != null) {
                taskPlucol.cancel(true);
            }
            if (taskPluxqua != null) {
                taskPluxqua.cancel(true);
            }
            if (taskPluviometro != null) {
                taskPluviometro.cancel(true);
            }
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.hide();
            }
        }catch (Exception e){
            Logcat.i("renviTo","FragmentColiterasList - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * Posts r to the UI thread only while the fragment is attached and the task is not cancelled.
     */
    private void runOnUi(AsyncTask<Void, Void, Void> task, Runnable r) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and then nothing is posted.
        if (activity != null && !task.isCancelled()) {
            activity.runOnUiThread(() -> {
                // Cancellation is checked again inside the runnable, because cancelarTodosAsk can
                // run between the post and its execution on the UI thread.
                if (!task.isCancelled()) {
                    r.run();
                }
            });
        }
    }

    /**
     * Starts a loading step and records it as the current task for cancellation.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask)
    {
        taskQuadra = asyncTask;
        // From Honeycomb on, plain execute uses a serial executor, so tasks are sent to the thread
        // pool instead. Within one chain the steps never overlap, because each step starts the
        // next only from its UI callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else {
            asyncTask.execute(new Void[0]);
        }
    }


    /**
     * First step of the load chain. Each recupera method has the same shape: query in
     * doInBackground, store the result in a field, then start the next step through runOnUi.
     */
    private void recuperaColiteras() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaColiteras()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    // The query runs on the worker thread. The field it sets is read on the UI
                    // thread by later steps.
                    listaColiteras = queryBuscaColiteras();

                    runOnUi(this, () -> {
                        if(listaColiteras != null && listaColiteras.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Coliteras encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Coliteras NÃO encontradas");
                        }
                        // The next AsyncTask is created and started from the UI thread, which
                        // older Android versions require.
                        recuperaIteras();
                    });


                }catch (Exception e) {
                    // The query method catches its own errors and returns null, so a failed query
                    // still lets the chain go on. This branch handles any other exception: it ends
                    // the chain and dismisses the dialog.
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaColiteras()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Returns the current season's non-deleted Coliteras. The order flag 1 is ObjectBox's
     * DESCENDING, so codes 3, 10 and 7 come back as 10, 7, 3. Returns null on any error.
     */
    private List<Coliteras> queryBuscaColiteras(){
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaColiteras() ");
        try{
            Query<Coliteras> query = coliterasBox.query(Coliteras_.id_safra.equal(appGeral.getId_safra()).and(Coliteras_.deleted.equal(false))).order(Coliteras_.codigoInt,1).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaColiteras() ERRO: " + e.getMessage());
            return null;
        }

    }
    /**
     * Second step: loads the season's Iteras, which finalizaRecuperacao later groups under their
     * Coliteras.
     */
    private void recuperaIteras() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaIteras()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaIteras = queryBuscaIteras();

                    runOnUi(this, () -> {
                        if(listaIteras != null && listaIteras.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Iteras encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Iteras NÃO encontradas");
                        }
                        recuperaConxemp();
                    });


                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaIteras()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * All non-deleted Iteras of the current season, in no particular order.
     */
    private List<Iteras> queryBuscaIteras() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaIteras() ");
        try{
            Query<Iteras> query = iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra()).and(Iteras_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }

    }
    /**
     * Third step: loads the company's Conxemp and publishes it to the application object and to
     * preferences.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaConxemp()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    List<Conxemp> list = queryBuscaConxemp();

                    runOnUi(this, () -> {
                        // This step checks again that the task was not cancelled and that the
                        // activity is still alive. If either fails, the rest of the chain does not
                        // start.
                        if(!isCancelled() && getActivity() != null && !getActivity().isDestroyed()){

                            if(list != null && list.size() != 0){
                                Logcat.w("renviTo","FragmentColiterasList - Conxemp encontrada");
                                // When several rows match, only the first returned one is used.
                                conxemp = list.get(0);
                                appGeral.setConxemp(conxemp);
                                saveConxempShared(appGeral.getConxemp());
                            }else{
                                Logcat.w("renviTo","FragmentColiterasList - Conxemps NÃO encontradas");
                            }
                            recuperaCultura();
                        }

                    });


                }catch (Exception e) {
                    // In this step the error is recorded through gravarErro on the worker thread,
                    // before the UI post.
                    appGeral.gravarErro( "FragmentColiterasList Erro no recuperaConxemp()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaConxemp()\n\n"  + e.getMessage());

                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Conxemp rows of the current company, or null on error.
     */
    private List<Conxemp> queryBuscaConxemp() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaConxemp() ");
        try{
            Query<Conxemp> query = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaConxemp() ERRO: " + e.getMessage());
            return null;
        }

    }
    /**
     * Loads the company's crops and continues to recuperaVariedade.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaCultura()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaCulturas = queryBuscaCultura();

                    runOnUi(this, () -> {
                        if(listaCulturas != null && listaCulturas.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Cultura encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Culturas NÃO encontradas");
                        }
                        recuperaVariedade();

                    });


                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaCultura()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Cultura rows of the current company, or null on error.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaCultura() ");
        try{
            Query<Cultura> query = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Loads the company's varieties and continues to recuperaQuadra.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaVariedade()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUi(this, () -> {
                        if(listaVariedades != null && listaVariedades.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Variedade encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Variedades NÃO encontradas");
                        }
                        recuperaQuadra();

                    });


                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaVariedade()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Variedade rows of the current company, or null on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaVariedade() ");
        try{
            Query<Variedade> query = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Loads the branch's quadras, which fill sp_quadra, and continues to recuperaSafxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaQuadra()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaQuadra = queryBuscaQuadra();

                    runOnUi(this, () -> {
                        if(listaQuadra != null && listaQuadra.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Quadra encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Quadras NÃO encontradas");
                        }
                        recuperaSafxqua();

                    });


                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaQuadra()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Quadra rows filtered by branch rather than by season, or null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaQuadra() ");
        try{
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and((Quadra_.deleted.equal(false)))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Loads the season's Safxqua rows and continues to recuperaSafxquaxvar.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUi(this, () -> {
                        if(listaSafxquas != null && listaSafxquas.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Safxqua encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Safxquas NÃO encontradas");
                        }
                        recuperaSafxquaxvar();
                    });


                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaSafxqua()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Safxqua rows of the current season, or null on error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaSafxqua() ");
        try{
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Loads the season's Safxquaxvar rows and continues to recuperaUsuario.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUi(this, () -> {
                        if(listaSafxquaxvars != null && listaSafxquaxvars.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Safxquaxvar encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Safxquaxvars NÃO encontradas");
                        }
                        recuperaUsuario();
                    });
                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaSafxquaxvar()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Safxquaxvar rows of the current season, or null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaSafxquaxvar() ");
        try{
            Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Loads the branch's user links and continues to recuperaEquipamento.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaUsuario()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaUsuarios = queryBuscaUsuario();

                    runOnUi(this, () -> {
                        if(listaUsuarios != null && listaUsuarios.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Usuario encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Usuarios NÃO encontradas");
                        }
                        recuperaEquipamento();
                    });
                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaUsuario()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Filialusuario rows of the current branch, or null on error.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaUsuario()  ");
        try {
            Query<Filialusuario> query = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false))).build();
            return query.find();

        }catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Last loading step; its UI callback calls finalizaRecuperacao instead of starting another
     * task.
     */
    private void recuperaEquipamento() {
        Logcat.w("renviTo","FragmentColiterasList - recuperaEquipamento()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUi(this, () -> {
                        if(listaEquipamentos != null && listaEquipamentos.size() != 0){
                            Logcat.w("renviTo","FragmentColiterasList - Equipamento encontrada");
                        }else{
                            Logcat.w("renviTo","FragmentColiterasList - Equipamentos NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                }catch (Exception e) {
                    Logcat.w("renviTo","FragmentColiterasList - Erro no recuperaEquipamento()\n\n"  + e.getMessage());

                    runOnUi(this, () -> {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }

        };

        runAsyncTask(task);
    }
    /**
     * Non-deleted Equipamento rows of the current branch, or null on error.
     */
    private List<Equipamento> queryBuscaEquipamento(){
        Logcat.w("renviTo","FragmentColiterasList - queryBuscaEquipamento() ");
        try {
            Query<Equipamento> query = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false))).build();
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentColiterasList - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Runs on the UI thread after every query. It links the loaded rows to each Coliteras, builds
     * both spinner adapters, restores the saved quadra selection, and draws the list.
     */
    private void finalizaRecuperacao() {

        if(listaColiteras != null){
            for(Coliteras p: listaColiteras){
                if (listaEquipamentos != null){
                    if(p.getId_equipamento() != null){
                        for(Equipamento e: listaEquipamentos){
                            // The loop has no break, so if two equipment rows share an id, the
                            // later one in the list is the one attached.
                            if(p.getId_equipamento() != null && p.getId_equipamento().equals(e.getId())){
                                p.setEquipamento(e);
                            }
                        }
                    }
                }
                // Employees are attached only when listaFuncionarios holds a list.
                if(listaFuncionarios != null){
                    if(p.getId_funcionario() != null){
                        for(Funcionario f: listaFuncionarios){
                            if(p.getId_funcionario() != null && p.getId_funcionario().equals(f.getId())){
                                p.setFuncionario(f);
                            }
                        }
                    }
                }
                // Gathers the Iteras whose id_coliteras equals this record's id. For example,
                // three Iteras pointing at record X give X a list of three, and a record with none
                // gets an empty list. This costs one full pass over listaIteras per record.
                if(listaIteras != null){
                    List<Iteras> listaIterasAux = new ArrayList<Iteras>();
                    for(Iteras i: listaIteras){
                        if(i.getId_coliteras() != null && i.getId_coliteras().equals(p.getId())  ){
                            listaIterasAux.add(i);
                        }
                    }
                    p.setListaIteras(listaIterasAux);
                }
            }

        }

        // A blank entry is put at index 0 so that position 0 of spEquipamento means no filter;
        // exibeListaQuadrasResumo filters only for positions above 0.
        if(listaEquipamentos != null){
            List<Equipamento> listaEquipamentoAux = new ArrayList<>();
            Equipamento equipamentoVazio = new Equipamento();
            equipamentoVazio.setId("");
            equipamentoVazio.setNome("");
            listaEquipamentoAux.add(equipamentoVazio);
            listaEquipamentoAux.addAll(listaEquipamentos);
            listaEquipamentos = listaEquipamentoAux;


            EquipamentoSpAdapterBranco adapterEquipamento = new EquipamentoSpAdapterBranco(getActivity(), listaEquipamentos);
            spEquipamento.setAdapter(adapterEquipamento);
        }
        if(listaQuadra != null){

            List<Quadra> listaQuadraNomqua = new ArrayList<>();
            Quadra quadraVazio = new Quadra();
            quadraVazio.setId("-1");
            quadraVazio.setDescricao("Todos");
            listaQuadraNomqua.add(quadraVazio);
            listaQuadraNomqua.addAll(listaQuadra);


            QuadraItemAdapter adapter = new QuadraItemAdapter(getActivity(), listaQuadraNomqua);
            sp_quadra.setAdapter(adapter);


            try {
                boolean achou = false;
                int posicao = 0;
                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                        "com.br.renvito", Context.MODE_PRIVATE);
                if(prefs.getString("posicao_exibir_iteras_id_quadra",null) != null && listaQuadraNomqua.size() > 0){
                    for (Quadra q: listaQuadraNomqua) {
                        if(q != null && q.getId() != null &&
                                q.getId().equals(prefs.getString("posicao_exibir_iteras_id_quadra",null))){
                            achou = true;
                            break;
                        }
                        posicao++;
                    }
                    if(achou){
                        sp_quadra.setSelection(posicao);
                    }

                }
            }catch (Exception e){}
        }
        // Draws the list even when some lists are null, so the dialog is always hidden at the end
        // of the chain.
        exibeListaQuadrasResumo();


    }
    /**
     * Builds a new adapter from listaColiteras, filtered by the selected equipment, updates the
     * count label and attaches the click handler. It hides the dialog whether or not there was
     * data.
     */
    private void exibeListaQuadrasResumo() {

        List<Coliteras> listColitera = null;
        if (listaColiteras != null) {
            Logcat.i("renviTo","FragmentColiterasList - exibeListaQuadrasResumo() - Qtde:" + listaColiteras.size());
            listColitera = listaColiteras;
            // Filters only when a real equipment is selected. For example, with spinner entries
            // [blank, A, B] and position 2, only records whose id_equipamento equals B's id are
            // kept.
            if(spEquipamento.getSelectedItemPosition() > 0 && listaEquipamentos != null){
                List<Coliteras> listaColiteraAux = new ArrayList<>();
                for (Coliteras p: listaColiteras) {
                    if(p.getId_equipamento() != null && spEquipamento.getAdapter() != null &&
                            ((EquipamentoSpAdapterBranco)spEquipamento.getAdapter()).lista != null && ((EquipamentoSpAdapterBranco)spEquipamento.getAdapter()).lista.size() > 0
                    && ((EquipamentoSpAdapterBranco)spEquipamento.getAdapter()).lista.get(spEquipamento.getSelectedItemPosition()) != null &&
                            ((EquipamentoSpAdapterBranco)spEquipamento.getAdapter()).lista.get(spEquipamento.getSelectedItemPosition()).getId() != null &&
                            p.getId_equipamento().equals(((EquipamentoSpAdapterBranco)spEquipamento.getAdapter()).lista.get(spEquipamento.getSelectedItemPosition()).getId())){
                        listaColiteraAux.add(p);
                    }
                }
                listColitera = listaColiteraAux;
            }



            // The count shows the size of the filtered list, before any search text is applied.
            tvQtde.setText("Total de itens: " + listColitera.size());
            // A new adapter replaces the previous one on every call, so the click listener below
            // is attached to the current instance.
            adapterList = new ColiterasListAdapter(getActivity().getApplicationContext(), listColitera, this);

            recyclerview.setAdapter(adapterList);
            adapterList.notifyDataSetChanged();


            // position indexes adapterList.lista, the list the adapter currently shows, and that
            // record's id is passed to ColiterasActivity. Load steps are cancelled first, and any
            // error in the handler is ignored.
            adapterList.SetOnItemClickListener(position -> {
                try {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("posicao_tab_Coliteras","");
                    editor.apply();

                    cancelarTodosAsk();

                    Intent it = new Intent(getActivity().getApplicationContext(),ColiterasActivity.class);
                    it.putExtra("id_coliteras",adapterList.lista.get(position).getId());
                    it.putExtra("automatico", false);
                    startActivity(it);

                }catch (Exception e){}
            });

        }
        // Also runs when listaColiteras is null, so a load that found no data does not leave the
        // dialog on screen.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.hide();
        }

    }
    /**
     * Listens to informacoes/versao and shows the update banner when the remote "atual" number is
     * greater than the built-in constant.
     */
    private void addListenerVersao(){
        if (FirebaseAuth.getInstance() != null) {
            // Detaching the previous listener before attaching a new one keeps repeated onResume
            // calls from stacking listeners on the same node.
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }
            mRefVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao");
            listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Logcat.w("renviTo","FragmentColiterasList - onDataChange VERSAO ");
                    try {
                        if (dataSnapshot.child("atual").getValue() != null) {
                            // For example, a remote "atual" of 440 satisfies 434 < 440 and shows
                            // the banner, while 434 or lower hides it. A value that is not a
                            // number makes parseInt throw, and the catch below logs and records
                            // it. When "atual" is missing, the banner is left unchanged.
                            if (434 < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {
                                if (dataSnapshot.child("nome").getValue().toString() != null &&
                                        !"7.4.1".toLowerCase().contains("beta")) {
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);
                                    // The banner text combines the built-in version label with the
                                    // remote "nome" and "data" children. If either child is
                                    // missing, toString throws and the catch handles it.
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1",
                                            dataSnapshot.child("nome").getValue().toString(),
                                            dataSnapshot.child("data").getValue().toString()));
                                }
                            } else {
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo","FragmentColiterasList - onDataChange VERSAO - Erro: " + e.getMessage());
                        if (appGeral != null) {
                            appGeral.gravarErro("FragmentColiterasList - onDataChange VERSAO - Erro:\n" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mRefVersao.addValueEventListener(listenerVersao);
        }
    }

    /**
     * Saves the Conxemp fields and a Gson JSON copy under mConfxemp in the shared preferences
     * file, and sets the static MyApp.distancia_pontos so other code can read it without going
     * through preferences. apply writes the preferences asynchronously.
     */
    private void saveConxempShared(Conxemp p){
        Context mContext = getActivity().getApplicationContext();
        SharedPreferences.Editor editor = mContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putInt("distancia_pontos",p.getDistancia_pontos());
        editor.putString("nomqua",p.getNomqua());
        editor.putString("nomvar",p.getNomvar());
        editor.putString("nomset",p.getNomset());
        MyApp.distancia_pontos = p.getDistancia_pontos();
        editor.putString("mConfxemp", new Gson().toJson(p));
        editor.apply();
    }

}
