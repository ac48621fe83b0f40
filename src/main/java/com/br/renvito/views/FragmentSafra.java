/*
 * Lists, creates, edits and logically deletes Safra records for the current company, keeping each
 * write in the local ObjectBox store and in the Firestore "safra" collection. Loading is a chain
 * of background tasks that always runs in the same order: the user's access rows, then the
 * branch's Safxqua link rows, then the company's Safra rows. Each step hands over to the next on
 * the UI thread, and the chain ends in finalizaRecuperacao, which counts links per record, fills
 * the list and closes the progress dialog. The access rows set two flags that decide whether the
 * save and delete menu items are visible. The field safra is the record in the form; null means a
 * new entry.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SafraListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Fragment hosted by MainActivity (onResume casts the activity to it); it also hides the
 * activity's shared floating buttons while shown.
 */
public class FragmentSafra extends Fragment {

    /**
     * onActivityResult treats an OK result with this code as carrying an image name in the "img"
     * extra.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    /**
     * Request code used to start SafxquaActivity; on any return with this code onActivityResult
     * reloads the link rows so the usage counts are refreshed.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    /**
     * Prefix added to every log line written by this fragment.
     */
    private static final String tagClasse = "FragmentSafra";
    //Geral
    private ProgressDialog mProgressDialog;
    private TextView tvItensSalvos ,tvTalhoes;
    private ToggleButton toggleButtonAtivo;
    private RecyclerView recyclerView;
    /**
     * Local store boxes, opened in onCreateView before the load chain starts, because every query
     * and write in the chain uses them.
     */
    private Box<Acesso> acessoBox;
    private Box<Safra> safraBox;
    private Box<Safxqua> safxquaBox;

    /**
     * Application object that supplies the session ids (branch, user, company) used by every query
     * and save.
     */
    private MyApp appGeral;
    /**
     * Parent view group from onCreateView, kept so esconderTeclado can find the view whose window
     * token it needs.
     */
    private ViewGroup container;
    private ImageView img_safra;
    private EditText editDescricao, editCodigo;
    /**
     * Firestore client; remote writes go to the "safra" collection.
     */
    private FirebaseFirestore db;

    /**
     * Starts as an empty list but is replaced by the access query result, which is null when that
     * query throws.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Safra> listaSafrasPadrao;
    /**
     * Every non-deleted link row of the current branch; used only to count how many links point at
     * each Safra.
     */
    private List<Safxqua> listaSafxquas;
    /**
     * Non-deleted Safra rows of the current company, sorted in finalizaRecuperacao and shown in
     * the RecyclerView.
     */
    private List<Safra> listaSafras;
    /**
     * Menu items captured in onPrepareOptionsMenu; they stay null until the menu has been
     * prepared, which is why fazAcesso checks them before use.
     */
    private MenuItem menu_safra_salvar, menu_safra_excluir;
    /**
     * Remembered visibility of the save and delete items, so it can be applied again every time
     * the menu is rebuilt or the form changes.
     */
    private boolean exibir_menu_safra_salvar, exibir_menu_safra_excluir;

    /**
     * Record currently shown in the form; null while entering a new one, and its id is null until
     * the first save.
     */
    private Safra safra;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public FragmentSafra() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default uncaught exception handler for every thread in the process, and it is
        // replaced again each time this fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_safra, container, false);

        // The action bar can be missing, so the title and icon are only changed when it exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.safra));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        this.container = container;
        setHasOptionsMenu(true);

        // The application context is cast to MyApp, so the app must be declared with that class.
        appGeral = ((MyApp) getActivity().getApplicationContext());
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_safra);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        editDescricao = (EditText) rootView.findViewById(R.id.editDescricao);
        editCodigo = (EditText) rootView.findViewById(R.id.editCodigo);

        tvTalhoes = (TextView) rootView.findViewById(R.id.tvTalhoes);
        // Opening the link screen is guarded inside abreTalhoes, which shows an alert unless a
        // saved record is selected.
        tvTalhoes.setOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - tvTalhoes");
            abreTalhoes();
        });
        tvItensSalvos = rootView.findViewById(R.id.tvItensSalvos);

        toggleButtonAtivo = (ToggleButton) rootView.findViewById(R.id.toggleButtonAtivo);

        // The activity's shared action button is hidden on this screen; its click handler still
        // opens PragaActivity with an empty id_praga extra.
        FloatingActionButton fabDados = getActivity().findViewById(R.id.fab);
        fabDados.hide();
        fabDados.setOnClickListener(view -> {
            Intent intentAddDados = new Intent(getActivity().getApplicationContext(), PragaActivity.class);
            intentAddDados.putExtra("id_praga", "");
            startActivity(intentAddDados);
        });

        // The second floating menu from the activity is removed from layout while this screen is
        // shown.
        FloatingActionMenu fabDados2 = getActivity().findViewById(R.id.fab2);
        fabDados2.setVisibility(View.GONE);

        //progressbar
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        mProgressDialog.show();


        // The tour runs only while "showcase_safra" is false; setarShowCaseView sets it to true,
        // so it runs once unless the help item is used. The 500 ms delay starts it after the view
        // returned here has been attached.
        SharedPreferences sharedPrefForShowCase = this.getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (!sharedPrefForShowCase.getBoolean("showcase_safra", false)) {
            new Handler().postDelayed(() -> setarShowCaseView(), 500);
        }
        //BD
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        db = FirebaseFirestore.getInstance();

        //recuperar dados
        recuperaAcesso();

        return rootView;
    }

    /**
     * Builds and starts the guided tour: the saved-items header, the description field, the save
     * action if its view exists, and finally the link count. The "seen" flag is written before the
     * tour starts, so closing it early still counts as seen.
     */
    private void setarShowCaseView() {
        SharedPreferences.Editor editorComprador = this.getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editorComprador.putBoolean("showcase_safra", true);
        editorComprador.apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50L);
        // Default shape for the sequence; each item below sets its own rectangle.
        config.setShape(new RectangleShape(900, 50));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this.getActivity());
        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvItensSalvos)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nAqui, logo abaixo, os itens que estão salvos.\nVocê pode pressionar em cima para editá-los.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editDescricao)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Preencha a descrição..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());

        // The save action's view is only found when the menu item is visible in the toolbar, so
        // the tour has three or four steps.
        if (getActivity().findViewById(R.id.menu_talhao_salvar) != null) {
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.menu_talhao_salvar))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você salva!")
                    .setDismissText("► Pressione aqui para seguir")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build());
        }


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvTalhoes)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Depois de salvo, você pode relacionar os talhões pressionando aqui.")
                .setDismissText("► Pressione aqui para Finalizar")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build());
        // Steps are shown in the order they were added, each closed by touch.
        sequence.start();
    }

    /**
     * The menu is cleared before inflating, so no items from an earlier menu remain; this screen
     * uses the menu_talhao layout and ids.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_talhao, menu);
        View salvar = menu.findItem(R.id.menu_talhao_salvar).getActionView();

        ImageButton imgButton1 = (ImageButton) salvar;

    }


    /**
     * Each id is tested on its own. The method returns true for every item, so no selection is
     * passed on as unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_talhao_salvar) {
            salvar();
        }

        if (item.getItemId() == R.id.menu_talhao_cancelar) {
            limparFormulario();
        }

        if (item.getItemId() == R.id.menu_talhao_excluir) {
            // Deleting needs a selected record. One with links (qtdeusada > 0, counted in
            // finalizaRecuperacao) is refused with an alert; otherwise a confirmation dialog
            // decides.
            if (safra != null) {
                if (safra.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.safra_ja_usada));
                } else {
                    confirmDeleteSafra().show();
                }

            } else {
                mostraAlerta("Selecione uma safra na lista!");
            }
        }


        // The help item replays the tour and writes the "seen" flag again.
        if (item.getItemId() == R.id.menu_talhao_ajuda) {
            setarShowCaseView();
        }


        return true;
    }

    /**
     * Keeps references to the items so fazAcesso and the form methods can toggle them later. Items
     * are only hidden here when their flag is false; otherwise they keep their visibility from the
     * inflated menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        menu_safra_excluir = menu.findItem(R.id.menu_talhao_excluir);
        // Item titles are replaced with the value MyApp.retornaMenuBlack returns for that menu and
        // id.
        menu.findItem(R.id.menu_talhao_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_excluir));
        menu.findItem(R.id.menu_talhao_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_ajuda));
        if (exibir_menu_safra_excluir == false) {
            menu.findItem(R.id.menu_talhao_excluir).setVisible(false);
        }

        menu_safra_salvar = menu.findItem(R.id.menu_talhao_salvar);
        if (exibir_menu_safra_salvar == false) {
            menu.findItem(R.id.menu_talhao_salvar).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Passes this screen's drawer item id to MainActivity.setMenu each time the fragment
        // resumes.
        super.onResume();
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_safra);
    }


    @Override
    public void onPause() {
        // The dialog is hidden, not dismissed, so the same instance can be shown again later by
        // recuperaSafra.
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //setar img
        Logcat.w("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Loads the drawable whose name comes back in the "img" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_LOCA) {
            setSafra(data.getStringExtra("img"));
        }

        // On an OK return from the link screen, the label shows the "qtdeEstadio" extra followed
        // by " estádios".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_NOVO) {
            tvTalhoes.setText(data.getStringExtra("qtdeEstadio") + " estádios");
        }
        // SafxquaActivity returns no result, so the usage counts are reloaded on any return.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_NOVO)
            recuperaSafxqua();

    }

    // executar async taks de forma responsiva
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return asyncTask.execute(new Void[0]);
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());

            return null;
        }
    }

    /**
     * First step of the load chain: queries access rows in the background, then, on the UI thread,
     * applies them with fazAcesso and moves on to recuperaSafxqua. A thrown exception ends the
     * chain and closes the dialog.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        // buscar no banco interno
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();

                    // Menu visibility changes and the next chain step have to run on the UI
                    // thread, so they are posted there after the query.
                    getActivity().runOnUiThread(() -> {

                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            // existem acesso
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        } else {

                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        }

                        // fazer acesso
                        fazAcesso();
                        // buscar safxqua
                        recuperaSafxqua();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Access rows for the current branch and user that are not deleted. Returns null if the query
     * throws, which fazAcesso treats like no rows at all.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());

        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }

    }

    /**
     * Turns access rows into menu visibility. No rows (null or empty) shows both save and delete.
     * Rows without the fixed control id hide both. For a matching row, save is shown when
     * inclusion or editing is allowed, and delete follows the exclusion right. For example,
     * inclusao=false and edicao=true hides save in the first block and shows it again in the
     * second. If several rows match, the last one wins.
     */
    private void fazAcesso() {
        boolean achou = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                // Acesso a Safra
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("EBFABE5F-381E-49D3-800C-DDE229896543")) {
                    achou = true;
                    if (acesso.isInclusao()) {
                        exibir_menu_safra_salvar = true;
                        if (menu_safra_salvar != null) menu_safra_salvar.setVisible(true);
                    } else {
                        exibir_menu_safra_salvar = false;
                        if (menu_safra_salvar != null) menu_safra_salvar.setVisible(false);
                    }

                    if (acesso.isEdicao()) {
                        exibir_menu_safra_salvar = true;
                        if (menu_safra_salvar != null) menu_safra_salvar.setVisible(true);
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_safra_salvar = false;
                        if (menu_safra_salvar != null) menu_safra_salvar.setVisible(false);
                    }

                    if (acesso.isExclusao()) {
                        exibir_menu_safra_excluir = true;
                        if (menu_safra_excluir != null) menu_safra_excluir.setVisible(true);

                    } else {
                        exibir_menu_safra_excluir = false;
                        if (menu_safra_excluir != null) menu_safra_excluir.setVisible(false);
                    }

                }
            }

            // Rows existed but none matched the control id, so both actions are withheld.
            if (achou == false) {

                exibir_menu_safra_salvar = false;
                if (menu_safra_salvar != null) menu_safra_salvar.setVisible(false);

                exibir_menu_safra_excluir = false;
                if (menu_safra_excluir != null) menu_safra_excluir.setVisible(false);
            }

        } else {
            // With no access rows at all, both actions are allowed.
            exibir_menu_safra_salvar = true;
            if (menu_safra_salvar != null) menu_safra_salvar.setVisible(true);

            exibir_menu_safra_excluir = true;
            if (menu_safra_excluir != null) menu_safra_excluir.setVisible(true);
        }

    }

    /**
     * Second step of the chain: loads the branch's link rows, then calls recuperaSafra on the UI
     * thread. It is also called on return from the link screen, so the whole Safra list is rebuilt
     * with new counts.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

        // buscar no banco interno
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {

                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            // existem registros
                            Logcat.w("renviTo", tagClasse + " - Safxquas  encontrada");
                        } else {

                            Logcat.w("renviTo", tagClasse + " - Safxquas  NÃO encontradas");
                        }

                        // buscar safra
                        recuperaSafra();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Link rows are filtered by branch id (id_filial) and not deleted; null is returned if the
     * query throws.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");

        try {
            return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())
                            .and(Safxqua_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last loading step, also used on its own after add, update and delete to rebuild the list. It
     * shows whichever dialog instance is current, and finalizaRecuperacao closes it.
     */
    private void recuperaSafra() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafra()");

        if (mProgressDialog != null) mProgressDialog.show();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafras = queryBuscaSafra();

                    getActivity().runOnUiThread(() -> {

                        if (listaSafras != null && listaSafras.size() != 0) {
                            // existem Safra
                            Logcat.w("renviTo", tagClasse + " - Safra encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safras NÃO encontradas");
                        }

                        // resto e update
                        finalizaRecuperacao();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafra()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Safra rows are filtered by company id (id_empresa), not by branch, and exclude deleted rows;
     * null is returned if the query throws.
     */
    private List<Safra> queryBuscaSafra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ");

        try {
            return safraBox.query(Safra_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Safra_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Runs on the UI thread at the end of every load. It dereferences both menu items directly, so
     * onPrepareOptionsMenu must already have run.
     */
    private void finalizaRecuperacao() {
        if (safra != null) {
            setaFormulario();
        } else {
            menu_safra_excluir.setVisible(exibir_menu_safra_excluir);
        }
        menu_safra_salvar.setVisible(exibir_menu_safra_salvar);

        if (listaSafras != null && listaSafras.size() > 0) {

            // Order comes from Safra's own natural ordering, since the list is sorted without a
            // comparator.
            Collections.sort(listaSafras);

            for (Safra saf : listaSafras) {

                // qtdeusada becomes the number of link rows whose id_safra equals this record's
                // id. For example, three rows pointing at A and one at B give A 3, B 1 and every
                // other record 0. When the link list is null, the counts are left as stored.
                if (listaSafxquas != null)
                    saf.setQtdeusada(StreamSupport.stream(listaSafxquas)
                            .filter(safxqua -> safxqua.getId_safra().equals(saf.getId()))
                            .collect(Collectors.toList()).size());

                // A selected record is swapped for the freshly loaded instance with the same id,
                // so the form shows the new count.
                if (safra != null && safra.getId() != null && safra.getId().equals(saf.getId())) {
                    safra = saf;
                    setaFormulario();
                }

            }

            final SafraListAdapter adapter = new SafraListAdapter(getActivity(), listaSafras);
            recyclerView.setAdapter(adapter);
            // Tapping a row makes that record the current one and fills the form from it.
            adapter.SetOnItemClickListener(position -> {
                Logcat.w("renviTo", "onItemClick -  Vistroia ID " + listaSafras.get(position).getId());

                safra = listaSafras.get(position);
                setaFormulario();


            });


            // A single record is selected automatically.
            if (listaSafras.size() == 1) {
                safra = listaSafras.get(0);
                setaFormulario();
            }
        } else {
            // With no records the adapter is removed, so the list is empty rather than stale.
            recyclerView.setAdapter(null);
        }

        // esconder progress
        mProgressDialog.dismiss();
    }

    /*-------------------------------------------------------------------------
     * Salvar
     ---------------------------------------------------------------------------*/
    private void salvar() {
        Logcat.i("renviTo", tagClasse + " - salvar()");
        esconderTeclado();


        if (editDescricao.getText() == null || editDescricao.getText().toString().equals("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }

        // mostrar barra de progesso
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        mProgressDialog.show();

        /*----------------------------------------
         * Dados
         ---------------------------------------*/
        if (safra == null) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");
            safra = new Safra();
        }
        safra.setDescricao(editDescricao.getText().toString());
        safra.setCodigo(editCodigo.getText().toString());
        safra.setId_empresa(appGeral.getId_empresa());
        safra.setId_usuario(appGeral.getId_usuario());
        safra.setAtivo(toggleButtonAtivo.isChecked());

        // cancelar sincronizações em andamento
        appGeral.cancelarTodasSincronizacoes();

        /*--------------------------------------------
         * Insert
         ---------------------------------------------*/
        if (safra.getId() == null) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");
            safra.setAtivo(true);
            addSafra();

            /*----------------------------------------------
             * Update
             ---------------------------------------------*/
        } else {
            Logcat.i("renviTo", tagClasse + " - Update - onClick");
            updateSafra();
        }


        // marcar que uma safra foi salva
        SharedPreferences.Editor editorComprador = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editorComprador.putBoolean("salvou_safra", true);
        editorComprador.apply();
    }

    /**
     * Inserts in the background, then on the UI thread keeps the returned instance as the current
     * record. A non-empty id gives a success toast and a reload; otherwise the dialog closes and
     * an alert is shown. An exception is recorded through gravarErro and closes the dialog.
     */
    private void addSafra() {
        Logcat.w("renviTo", tagClasse + " - addSafra() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // novo
                    final Safra newSafra = addSafraInTable(safra);

                    getActivity().runOnUiThread(() -> {
                        safra = newSafra;
                        Logcat.w("renviTo", tagClasse + " - addSafra id " + newSafra.getId());

                        if (safra.getId() != null && !safra.getId().isEmpty()) {
                            Toast.makeText(getActivity().getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();

                            recuperaSafra();
                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addSafra ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addSafra ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * A new Firestore document reference supplies a generated id locally, before any network call,
     * and that id becomes the record's id. The remote set() is asynchronous and its listeners only
     * log, while the local put runs at once, so the local copy is written whether or not the
     * remote write succeeds.
     */
    private Safra addSafraInTable(final Safra safra) {
        Logcat.w("renviTo", tagClasse + " - addSafraInTable() ");
        DocumentReference docRef = db.collection("safra").document(); // recuperar id
        safra.setId(docRef.getId());
        safra.setInseriu(true);

        // add firebase
        docRef
                .set(safra)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "safra salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safra ", e));

        // gravar no banco interno
        safraBox.put(safra);

        return safra;
    }

    /**
     * Overwrites the Firestore document with the record's id and stores the record locally, with
     * atualizou set to true. It is also used by excluirSafra for logical deletes, so an id must
     * already be present.
     */
    private void updateSafraInTable(final Safra safra) {
        Logcat.i("renviTo", tagClasse + " - updateSafraInTable()");
        safra.setAtualizou(true);
        db.collection("safra").document(safra.getId())
                .set(safra)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "safra salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safra ", e));

        // gravar no banco interno
        safraBox.put(safra);
    }

    /**
     * Writes the update in the background, then on the UI thread clears the selection and the form
     * and reloads the list.
     */
    private void updateSafra() {
        Logcat.w("renviTo", tagClasse + " - updateSafra() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateSafraInTable(safra);

                    getActivity().runOnUiThread(() -> {
                        safra = null;
                        limparFormulario();
                        Toast.makeText(getActivity().getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaSafra();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - updateSafra ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateSafra ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Fills the form from safra, which must be non-null, and applies the delete flag to the menu
     * item captured in onPrepareOptionsMenu.
     */
    private void setaFormulario() {
        Logcat.i("renviTo", tagClasse + " - setaFormulario()");

        menu_safra_excluir.setVisible(exibir_menu_safra_excluir);

        editDescricao.setText(safra.getDescricao());
        editCodigo.setText(safra.getCodigo());
        toggleButtonAtivo.setChecked(safra.isAtivo());

        // The count shown is the number of links computed in finalizaRecuperacao.
        tvTalhoes.setText(safra.getQtdeusada() + " talhão(s)");
    }

    /**
     * Puts the form back into new-entry state: active checked, empty fields, zero links and no
     * current record.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse + " - limparFormulario ");

        toggleButtonAtivo.setChecked(true);
        menu_safra_excluir.setVisible(exibir_menu_safra_excluir);
        editDescricao.setText("");
        editCodigo.setText("");
        tvTalhoes.setText("0 talhão");
        safra = null;
    }

    /**
     * Logical delete: the record is kept but marked deleted=true and written to both stores, and
     * every query here excludes deleted rows, so it drops out on reload. A record with links is
     * refused. The dialog shown first is closed by the reload in finalizaRecuperacao.
     */
    private void excluirSafra() {
        Logcat.i("renviTo", tagClasse + " - excluirSafra(String key) ");
        mProgressDialog.show();

        try {

            if (safra != null && safra.getQtdeusada() > 0) {
                mostraAlerta(getResources().getString(R.string.talhao_usada));
            } else {
                if (safra != null && safra.getId() != null && !safra.getId().isEmpty()) {
                    // exclusão lógica
                    safra.setDeleted(true);
                    updateSafraInTable(safra);
                    // The current record is cleared before reloading, so finalizaRecuperacao does
                    // not select the deleted record again.
                    safra = null;
                    limparFormulario();

                    menu_safra_excluir.setVisible(exibir_menu_safra_excluir);

                    recuperaSafra();
                    Toast.makeText(getActivity().getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }


                Logcat.i("renviTo", tagClasse + "Safra excluido com sucesso!");
            }
        } catch (Exception e) {
            // On failure the dialog is hidden and the exception message is added to the alert.
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    /**
     * Opens the link screen only for a saved record (non-null id) and only when saving is allowed.
     * The record's id and description are written to the shared preferences file before
     * SafxquaActivity starts, and the request code makes onActivityResult reload the counts on
     * return.
     */
    private void abreTalhoes() {
        if (safra != null && safra.getId() != null && exibir_menu_safra_salvar) {

            Intent intentSafxqua = new Intent(getActivity().getApplicationContext(), SafxquaActivity.class);
            SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

            editor.putString("id_safra_talhao", safra.getId());
            editor.putString("descricao_safra", safra.getDescricao());
            editor.apply();

            startActivityForResult(intentSafxqua, REQUEST_PERMISSIONS_REQUEST_CODE_NOVO);
        } else {
            mostraAlertProblema(getResources().getString(R.string.atencao), "Selecione uma item na lista!");
        }


    }

    /*-------------------------------------------------------------------------
     * Popup de alerta de exclusao
     ---------------------------------------------------------------------------*/
    private AlertDialog confirmDeleteSafra() {
        AlertDialog confirm = new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.safra))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluirSafra();
                    Logcat.i("renviTo", tagClasse + " - Excluir safra - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    // fechar dialog
                    dialog.dismiss();
                })
                .create();
        return confirm;
    }

    /**
     * Plain-text alert with the standard attention title and an OK button that closes it.
     */
    private void mostraAlerta(String msg) {
        android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(getActivity());
        String title = getResources().getString(R.string.atencao);
        dialogo.setTitle(title);
        dialogo.setMessage(msg);
        String btn = getResources().getString(R.string.action_ok);
        dialogo.setPositiveButton(btn, (dialog, id) -> {
            dialog.cancel();
        });
        dialogo.create().show();
    }

    /**
     * Alert with a custom title and icon; the message is passed through Html.fromHtml, so markup
     * in it is rendered.
     */
    private void mostraAlertProblema(String title, String msg) {
        android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(getActivity());
        dialogo.setIcon(R.drawable.ic_alert_circle);
        dialogo.setTitle(title);
        dialogo.setMessage(Html.fromHtml(msg));
        String btn = getResources().getString(R.string.action_ok);
        dialogo.setPositiveButton(btn, (dialog, id) -> {
            dialog.cancel();
        });
        dialogo.create().show();
    }

    /**
     * Hides the soft keyboard using the window token of the fragment_novo_detalhe view found
     * inside the container. Nothing happens when that view is absent, and any exception is only
     * logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            ViewGroup group = container.findViewById(R.id.fragment_novo_detalhe);
            if (group != null) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(group.getWindowToken(), 0);
            }

        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    /**
     * Looks up a drawable by its resource name in this package and puts it in the image view.
     * getIdentifier returns 0 for an unknown name, getDrawable then throws, and the empty catch
     * leaves the image unchanged.
     */
    private void setSafra(String img) {
        if (img != null) {
            try {

                int id = getActivity().getResources().getIdentifier(img, "drawable", getActivity().getPackageName());
                img_safra.setImageDrawable(getActivity().getResources().getDrawable(id));
            } catch (Exception e) {

            }


        }

    }

}
