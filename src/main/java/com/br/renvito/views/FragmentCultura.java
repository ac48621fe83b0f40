/*
 * Shows the company's crops (Cultura) in a list and lets the user create, edit and soft-delete
 * them through a form, with the save and delete menu items controlled by access rows. Loading is a
 * chain of background ObjectBox queries. recuperaAcesso, recuperaSafxqua, recuperaEstagio,
 * recuperaCultura and recuperaCulturaPadrao each fill one list, then return to the UI thread and
 * start the next step, ending in finalizaRecuperacao, which builds the list and dismisses the
 * progress dialog. The selected crop lives in the cultura field and drives the form. Saves write
 * the crop both to the Firestore collection "cultura" and to the local box, then rerun the chain
 * from recuperaCultura so the list is rebuilt.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.CulturaListAdapter;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Logcat;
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
 * The cultura field holds the crop being edited. When it is null, the form describes a new crop,
 * and salvar creates a record instead of updating one.
 */
public class FragmentCultura extends Fragment {

    private static final String tagClasse = "FragmentCultura";

    /**
     * Created in onCreateView and replaced by a new "saving" dialog in salvar. Every step of the
     * loading chain either reaches finalizaRecuperacao, which dismisses it, or dismisses it in its
     * own catch block.
     */
    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    /**
     * Kept so finalizaRecuperacao can remove the previous touch listener before adding a new one;
     * otherwise each list refresh would stack another listener and a click would fire once per
     * refresh.
     */
    private RecyclerItemClickListener itemClickListener;

    private MyApp appGeral;
    private EditText editDescricao;
    private ToggleButton toggleButtonAtivo;
    private TextView tvItensSalvos, tvCultura, tvEstadio;
    private ImageView img_cultura;

    /**
     * These item references are captured in onPrepareOptionsMenu and stay null until the menu has
     * been prepared, so every use elsewhere checks for null first.
     */
    private MenuItem menu_cultura_salvar;
    private MenuItem menu_cultura_excluir;

    /**
     * Visibility decisions made by fazAcesso. They outlive the MenuItem references, so
     * onPrepareOptionsMenu can reapply them whenever the menu is rebuilt.
     */
    private boolean exibir_menu_cultura_salvar;
    private boolean exibir_menu_cultura_excluir;

    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * The current company's crops, sorted and enriched with usage counts and stages in
     * finalizaRecuperacao. Recycler positions index straight into this list.
     */
    private List<Cultura> listaCulturas;
    /**
     * The crops stored under company "1". setaFormulario searches them by image name to find the
     * picture and label for the form.
     */
    private List<Cultura> listaCulturasPadrao;
    /**
     * Rows for the current harvest. finalizaRecuperacao counts the rows that reference each crop,
     * and the delete action uses that count.
     */
    private List<Safxqua> listaSafxquas;
    private List<Estagio> listaEstagios;

    /**
     * The parent passed to onCreateView, kept so esconderTeclado can find the layout whose window
     * token closes the keyboard.
     */
    private ViewGroup container;

    /**
     * The default-crop choice that salvar copies into the crop. setCultura and setaFormulario set
     * it; limparFormulario clears it.
     */
    private String img_padrao, id_cultura_padrao;

    /**
     * Code 99 is used by checkLocationPermission. Codes 1 and 2 match the request codes that
     * abreCultura and abreEstadio pass to startActivityForResult, and onActivityResult branches on
     * them.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;

    private Cultura cultura;

    /**
     * Holds the most recent crop-loading task. recuperaCultura and recuperaCulturaPadrao each
     * overwrite it.
     */
    private AsyncTask taskCultura;

    private FirebaseFirestore db;

    /**
     * Opened in onCreateView before recuperaAcesso runs, because every query in the loading chain
     * reads from these boxes.
     */
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Estagio> estagioBox;
    private Box<Acesso> acessoBox;


    public FragmentCultura() {
        // Required empty public constructor
    }

    /**
     * Installs ExceptionHandler as the process-wide default uncaught-exception handler. This
     * replaces any earlier default each time the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    /**
     * Sets up the action bar and views, hides the host activity's floating buttons and shows the
     * loading dialog. It then opens the boxes and starts the loading chain. The dialog stays up
     * until finalizaRecuperacao, or an error in the chain, dismisses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cultura, container, false);

        // The host may have no support action bar, so the title is only set when one exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.cultura));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        this.container = container;
        setHasOptionsMenu(true);

        // appGeral supplies the company, branch, user and harvest ids that every query and save
        // uses.
        appGeral = ((MyApp) getActivity().getApplicationContext());

        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.rv_cultura);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        editDescricao = rootView.findViewById(R.id.editDescricao);

        tvCultura = rootView.findViewById(R.id.tvCultura);
        tvCultura.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - tvCultura");
            abreCultura();
        });

        tvEstadio = rootView.findViewById(R.id.tvEstadio);
        tvEstadio.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - tvEstadio");
            abreEstadio();
        });

        tvItensSalvos = rootView.findViewById(R.id.tvItensSalvos);

        img_cultura = rootView.findViewById(R.id.img_cultura);
        img_cultura.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - imgCultura");
            abreCultura();
        });

        toggleButtonAtivo = rootView.findViewById(R.id.toggleButtonAtivo);

        // Both floating buttons belong to the host activity's layout, not this fragment. The plain
        // one is hidden but still gets a listener that opens PragaActivity.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();
        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        fab.setOnClickListener(v -> {
            abrirPraga();
        });

        // The dialog cannot be dismissed by touch or back (setCancelable false). Its Cancel button
        // leaves the screen through the activity's onBackPressed instead.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        mProgressDialog.show();

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The guided tour starts automatically only until setarShowCaseView stores the
        // "showcase_cultura" flag. It is posted 500 ms later because rootView is not attached yet
        // when this method returns.
        if (!preferences.getBoolean("showcase_cultura",false)) {
            new Handler().postDelayed(this::setarShowCaseView, 500);
        }

        culturaBox  = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox  = ObjectBox.get().boxFor(Safxqua.class);
        estagioBox  = ObjectBox.get().boxFor(Estagio.class);
        acessoBox   = ObjectBox.get().boxFor(Acesso.class);

        db = FirebaseFirestore.getInstance();

        // Starts the loading chain. See recuperaAcesso for the order of steps.
        recuperaAcesso();

        return rootView;
    }

    /**
     * Clears the items that the activity or earlier fragments added, then inflates the shared
     * menu_talhao resource. That is why this screen's actions use the menu_talhao_* ids.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_talhao, menu);
    }

    /**
     * Each id check runs on its own. The method always returns true, so the click is treated as
     * handled whichever item was chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_talhao_salvar)
            salvar();

        if (item.getItemId() == R.id.menu_talhao_cancelar)
            limparFormulario();

        // Delete is allowed only for a selected crop whose qtdeusada is 0. qtdeusada is the count
        // of harvest rows referencing the crop, computed in finalizaRecuperacao; a count of 2, for
        // example, shows the "in use" alert.
        if (item.getItemId() == R.id.menu_talhao_excluir) {
            if (cultura != null) {
                if (cultura.getQtdeusada() > 0)
                    mostraAlerta(getResources().getString(R.string.cultura_usada));
                else
                    confirmDeleteCultura().show();
            } else {
                mostraAlerta(getResources().getString(R.string.falta_cultura));
            }
        }

        if (item.getItemId() == R.id.menu_talhao_ajuda) {
            setarShowCaseView();
        }

        return true;
    }

    /**
     * Restyles two titles through MyApp.retornaMenuBlack and hides items according to the access
     * flags. It also captures the item references so fazAcesso and the form methods can toggle
     * visibility later without rebuilding the menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        menu.findItem(R.id.menu_talhao_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_excluir));
        menu.findItem(R.id.menu_talhao_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_talhao_ajuda));

        if (!exibir_menu_cultura_excluir)
            menu.findItem(R.id.menu_talhao_excluir).setVisible(false);

        menu_cultura_salvar = menu.findItem(R.id.menu_talhao_salvar);
        menu_cultura_excluir = menu.findItem(R.id.menu_talhao_excluir);

        if (!exibir_menu_cultura_salvar)
            menu.findItem(R.id.menu_talhao_salvar).setVisible(false);


        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Informando para a MainActivity qual menu deverá ser marcado
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_cultura);
    }

    /**
     * hide keeps the dialog object alive so recuperaCultura or excluirCultura can show it again.
     * dismiss would tear it down.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        if (mProgressDialog != null) mProgressDialog.hide();
    }

    /**
     * Code 1 returns from CulturalistActivity with the chosen default crop's id, name and image,
     * which go to setCultura. Code 2 returns from EstadioActivity; the stage count is read from
     * the "qtdeEstadio" preference, not from the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.w("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_LOCA) {
            setCultura(data.getStringExtra("id_cultura_padrao"),data.getStringExtra("nome_cultura"), data.getStringExtra("img"));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_NOVO) {
            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            tvEstadio.setText(preferences.getInt("qtdeEstadio",0) + " estádios");
        }
    }

    /**
     * Asks for fine location with code 99. It first shows an explanation dialog when the system
     * says a rationale is due. The request goes through the activity, so the result is delivered
     * to the activity.
     */
    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        })
                        .create()
                        .show();
            } else {
                // Permission has not been requested yet!  Prompt the user directly.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo", tagClasse + " onRequestPermissionsResult - CODIGO: " + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA: {  // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {


                }
            }
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO: {  // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
            }
            break;
        }
    }

    /**
     * Stores the "showcase_cultura" flag before building anything, so the tour will not auto-start
     * again even if it is interrupted. It then chains highlights over the saved-items header,
     * description, crop picker, save action and stage counter. The help menu item also calls it.
     */
    private void setarShowCaseView() {
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("showcase_cultura", true).apply();


        ShowcaseConfig config = new ShowcaseConfig();
        // This shape is only the sequence default; every item below sets its own RectangleShape.
        config.setDelay(50);
        config.setShape(new RectangleShape(900, 50));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());

        sequence.setConfig(config);


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvItensSalvos)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nAqui, logo abaixo, os itens que estão salvos.\nVocê pode pressionar em cima para editá-los.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editDescricao)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Preencha a descrição..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvCultura)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Pressione aqui para escolher a cultura padrão, usado apenas para a imagem..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        // The save action has a view only while it is shown in the action bar. Otherwise
        // findViewById returns null and this step is left out of the tour.
        if (getActivity().findViewById(R.id.menu_talhao_salvar) != null) {
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.menu_talhao_salvar))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você salva!")
                    .setDismissText("► Pressione aqui para seguir")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );


        }
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(tvEstadio)
                .setShape(new RectangleShape(150, 200))
                .setContentText("Após salvo, pressione aqui para adicionar estádios da cultura..")
                .setDismissText("► Pressione aqui para Finalizar")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.start();
    }

    /**
     * Step one of the loading chain. The access query runs in the background, then the UI thread
     * applies the access flags and starts recuperaSafxqua. If getActivity() returns null because
     * the fragment was detached, the resulting exception is caught here and the chain stops with
     * the dialog dismissed.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }

                        fazAcesso();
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
     * Returns the non-deleted access rows for the current branch and user, or null if the query
     * throws. fazAcesso treats null and empty the same way.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() -  id_usuario: " + appGeral.getId_usuario());

        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Turns the access rows into menu flags. With no rows at all, both actions are shown. With
     * rows but none carrying the fixed control id, both are hidden. For a matching row, save shows
     * if insert or edit is allowed, and delete shows if exclusion is allowed. When several rows
     * match, the last one wins.
     */
    private void fazAcesso() {
        boolean ok = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                // Only rows with this exact control id affect the flags; all other rows are
                // skipped.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("760054C9-8936-4E95-9582-2483F16F2731")) {
                    if (acesso.isInclusao()) {
                        exibir_menu_cultura_salvar = true;
                        if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(true);
                    } else {
                        exibir_menu_cultura_salvar = false;
                        if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(false);
                    }

                    // This check writes the same flag as the insert check above, so save is shown
                    // when either isInclusao or isEdicao is set.
                    if (acesso.isEdicao()) {
                        exibir_menu_cultura_salvar = true;
                        if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(true);
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_cultura_salvar = false;
                        if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(false);
                    }
                    if (acesso.isExclusao()) {
                        exibir_menu_cultura_excluir = true;
                        if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(true);
                    } else {
                        exibir_menu_cultura_excluir = false;
                        if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(false);
                    }
                    ok = true;
                }
            }
            // The list had rows but none matched the control id, so both actions are hidden.
            if (!ok) {
                exibir_menu_cultura_salvar = false;
                if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(false);

                exibir_menu_cultura_excluir = false;
                if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(false);

            }
        } else {
            // No access rows at all means no restriction, so both actions are shown.
            exibir_menu_cultura_salvar = true;
            if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(true);

            exibir_menu_cultura_excluir = true;
            if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(true);
        }
    }

    /**
     * Step two. It loads the harvest rows used later to count how often each crop is referenced,
     * then starts recuperaEstagio.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquas  NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquas  encontrada");
                        }
                        recuperaEstagio();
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
     * Filters by the harvest id from appGeral, not by company. Returns null on any query error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());

            return null;
        }
    }

    /**
     * Step three. It loads the company's stages, which finalizaRecuperacao attaches to each crop,
     * then starts recuperaCultura with the current company id.
     */
    private void recuperaEstagio() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstagio()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio();
                    getActivity().runOnUiThread(() -> {
                        if (listaEstagios == null || listaEstagios.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - estagio  NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - estagio  encontrada");
                        }
                        recuperaCultura(appGeral.getId_empresa());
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
     * Returns the non-deleted stages of the current company, or null on any query error.
     */
    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio() ");
        try {
            return estagioBox.query(Estagio_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Estagio_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstagio() ERRO: " + e.getMessage());

            return null;
        }
    }

    /**
     * Step four. Add, update and delete also call it again to refresh the screen, which is why it
     * reshows the dialog. It continues through recuperaCulturaPadrao to finalizaRecuperacao, which
     * dismisses the dialog.
     */
    private void recuperaCultura(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        if (mProgressDialog != null) mProgressDialog.show();
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                        }
                        recuperaCulturaPadrao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * A null or empty argument falls back to the company from appGeral.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        // Any query error is logged and turned into a null return. Callers treat null like an
        // empty result.
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ");
        try {
            if (id_empresa == null || id_empresa.isEmpty()) {
                return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();
            } else {
                return culturaBox.query(Cultura_.id_empresa.equal(id_empresa)
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();
            }


        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Step five. It reloads the default crops on every refresh, then hands off to
     * finalizaRecuperacao on the UI thread.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Default crops are stored under company "1" and are loaded through the same
                    // query. setaFormulario looks up images and names in this list.
                    listaCulturasPadrao = queryBuscaCultura("1");
                    getActivity().runOnUiThread(() -> {
                        if (listaCulturasPadrao == null || listaCulturasPadrao.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Culturas PADRAO NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Cultura PADRAO encontrada");
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * From API 11 on, tasks go to AsyncTask.THREAD_POOL_EXECUTOR rather than the serial default.
     * The chain still runs one step at a time because each step starts the next. If execution
     * throws, the task is cancelled, the error is recorded through appGeral.gravarErro and null is
     * returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            else
                return asyncTask.execute(new Void[0]);

        } catch (Exception e) {

            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * Same executor choice as runAsyncTask, but any exception from execute propagates to the
     * caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            return asyncTask.execute(new Void[0]);
    }

    /**
     * Last step, on the UI thread. It refills the form if a crop is still selected, reapplies the
     * menu flags, sorts the crops and attaches usage counts and stages. It then installs a fresh
     * adapter and click listener and dismisses the dialog.
     */
    private void finalizaRecuperacao() {
        if (cultura != null) setaFormulario();
        else if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(exibir_menu_cultura_excluir);

        if (menu_cultura_salvar != null) menu_cultura_salvar.setVisible(exibir_menu_cultura_salvar);

        if (listaCulturas != null && listaCulturas.size() > 0) {

            Collections.sort(listaCulturas);

            // Inside this loop, cultura is the loop variable, which shadows the selected-crop
            // field.
            for (Cultura cultura: listaCulturas) {
                if (listaSafxquas != null) {
                    // Example: three harvest rows whose id_cultura equals this crop's id give
                    // qtdeusada 3, and that value blocks deletion in onOptionsItemSelected.
                    cultura.setQtdeusada(
                            StreamSupport.stream(listaSafxquas)
                                    .filter(safxqua -> safxqua.getId_cultura().equals(cultura.getId()))
                                    .collect(Collectors.toList()).size());
                }
                // Each crop gets only the stages whose id_cultura matches its id. setaFormulario
                // then shows their count.
                if (listaEstagios != null && cultura != null && cultura.getId() != null) {
                    cultura.setListEstagios(StreamSupport.stream(listaEstagios)
                            .filter(estagio -> estagio.getId_cultura() != null && estagio.getId_cultura().equals(cultura.getId()))
                            .collect(Collectors.toList()));
                }
            }

            CulturaListAdapter culturaListAdapter = new CulturaListAdapter(getActivity(), listaCulturas);
            recyclerView.setAdapter(culturaListAdapter);

            // Replaces the previous listener each time this method runs. The position is read from
            // the current listaCulturas field when the row is clicked.
            if (itemClickListener != null) recyclerView.removeOnItemTouchListener(itemClickListener);
            itemClickListener = new RecyclerItemClickListener(getActivity(), position -> {
                Logcat.w("renviTo", "onItemClick -  Vistroia ID " + listaCulturas.get(position).getId());
                cultura = listaCulturas.get(position);
                setaFormulario();
            });
            recyclerView.addOnItemTouchListener(itemClickListener);


        } else {
            // With no crops, the adapter is cleared so rows from an earlier load do not remain on
            // screen.
            recyclerView.setAdapter(null);
        }
        mProgressDialog.dismiss();
    }

    /**
     * Requires a non-empty description. Otherwise it copies the form into the selected crop, or
     * into a new one, and starts an insert or an update. The "salvou_cultura" preference is
     * written right after the background write starts, before that write finishes.
     */
    private void salvar() {
        Logcat.i("renviTo", tagClasse + " - salvar()");
        esconderTeclado();

        if (editDescricao.getText() == null || editDescricao.getText().toString().equals("") ) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
        } else {

            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                getActivity().onBackPressed();
            });
            mProgressDialog.show();

            // Example: with nothing selected, a new Cultura with a null id is created here and
            // takes the insert path below. A crop picked from the list already has an id and is
            // updated instead.
            if (cultura == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                cultura = new Cultura();
            }
            cultura.setDescricao(editDescricao.getText().toString());
            cultura.setId_empresa(appGeral.getId_empresa());
            cultura.setId_usuario(appGeral.getId_usuario());
            cultura.setAtivo(toggleButtonAtivo.isChecked());
            cultura.setImg(img_padrao);
            cultura.setId_cultura_padrao(id_cultura_padrao);

            appGeral.cancelarTodasSincronizacoes();


            if (cultura.getId() == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                // New crops are always stored as active, whatever the toggle shows.
                cultura.setAtivo(true);
                addCultura(false);
            } else {
                Logcat.i("renviTo", tagClasse + " - Update - onClick");
                updateCultura();
            }

            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("salvou_cultura", true);
            editor.apply();
        }
    }

    /**
     * Inserts in the background, then treats a non-empty id as success. When abrirCoordenadas is
     * false, as salvar passes, the list is reloaded. When it is true, CoordenadasActivity opens
     * with request code 4. On failure, the dialog is dismissed and a warning is shown.
     */
    private void addCultura(boolean abrirCoordenadas) {
        Logcat.w("renviTo", tagClasse + " - addCultura() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Cultura usucont = addCulturaInTable(cultura);
                    getActivity().runOnUiThread(() -> {
                        cultura = usucont;
                        Logcat.w("renviTo", tagClasse + " - addCultura id " + usucont.getId());
                        if (cultura != null && cultura.getId() != null && !cultura.getId().isEmpty()) {
                            Toast.makeText(getActivity().getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            if (!abrirCoordenadas) {
                                recuperaCultura(appGeral.getId_empresa());
                            } else {
                                Intent i = new Intent(getActivity(), CoordenadasActivity.class);
                                i.putExtra("id_cultura_padrao", cultura.getId());
                                i.putExtra("nomeCultura", cultura.getNome());
                                startActivityForResult(i, 4);
                            }

                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro( tagClasse + " - addCultura ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addCultura ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Calling document() with no path makes Firestore generate a new id on the device. That id
     * becomes the crop's id, so the remote document and the local box row share a key. The remote
     * write is asynchronous and its result is only logged, while the local put runs at once either
     * way.
     */
    private Cultura addCulturaInTable(Cultura cultura) {
        Logcat.w("renviTo", tagClasse + " - addCulturaInTable() ");

        DocumentReference cid = db.collection("cultura").document();


        cultura.setId(cid.getId());
        cultura.setInseriu(true);

        cid.set(cultura).addOnSuccessListener(documentReference -> Logcat.d("renviTo", "cultura salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no cultura ", e));

        culturaBox.put(cultura);

        return cultura;
    }

    /**
     * Overwrites the whole Firestore document with the crop's id through set (no merge), then
     * stores the crop locally. excluirCultura also uses it to save the deleted flag.
     */
    private void updateCulturaInTable(Cultura cultura) {
        Logcat.i("renviTo", tagClasse + " - updateCulturaInTable()");
        cultura.setAtualizou(true);

        db.collection("cultura").document(cultura.getId()).set(cultura)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "cultura salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no cultura ", e));

        culturaBox.put(cultura);

    }

    /**
     * After the background write, it clears the selection and form on the UI thread, so the next
     * save creates a new crop, and then reloads the list.
     */
    private void updateCultura() {
        Logcat.w("renviTo", tagClasse + " - updateCultura() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateCulturaInTable(cultura);
                    getActivity().runOnUiThread(() -> {
                        cultura = null;
                        limparFormulario();
                        Toast.makeText(getActivity().getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaCultura(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - updateCultura ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateCultura ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Fills the form from the selected crop, which must not be null. When the crop has an image,
     * listaCulturasPadrao must already be loaded. The first default crop with the same image name
     * supplies the picture and the label.
     */
    private void setaFormulario() {
        Logcat.i("renviTo", tagClasse + " - setaFormulario()");
        if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(exibir_menu_cultura_excluir);

        editDescricao.setText(cultura.getDescricao());
        toggleButtonAtivo.setChecked(cultura.isAtivo());
        tvEstadio.setText((cultura.getListEstagios() != null ? cultura.getListEstagios().size() : 0) + " estádios");


        img_padrao = cultura.getImg();
        id_cultura_padrao = cultura.getId_cultura_padrao();
        if (cultura.getImg() != null) {
            List<Cultura> lista = StreamSupport.stream(listaCulturasPadrao)
                    .filter(cultura -> cultura.getImg().equals(this.cultura.getImg()))
                    .collect(Collectors.toList());

            if (lista != null && lista.size() > 0) {
                if (lista.get(0).getImg() != null) {
                    try {
                        // getIdentifier returns 0 when no drawable has this name. getDrawable(0)
                        // then throws, the catch swallows it and the previous image stays.
                        int id = getActivity().getResources().getIdentifier(lista.get(0).getImg(), "drawable", getActivity().getPackageName());
                        img_cultura.setImageDrawable(getActivity().getResources().getDrawable(id));
                    } catch (Exception e) {

                    }
                }
                tvCultura.setText(lista.get(0).getDescricao());
            }
        }
    }

    /**
     * Returns the form to the new-crop state: active toggle, empty description, "Outra" label and
     * placeholder image. It also clears the selection and the default-crop choice so the next
     * salvar inserts a new record.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse + " - limparFormulario ");

        toggleButtonAtivo.setChecked(true);

        if (menu_cultura_excluir != null) menu_cultura_excluir.setVisible(exibir_menu_cultura_excluir);

        editDescricao.setText("");
        tvCultura.setText("Outra");

        int id = getActivity().getResources().getIdentifier("img_placeholder_circulo", "drawable", getActivity().getPackageName());
        img_cultura.setImageDrawable(getActivity().getResources().getDrawable(id));


        cultura = null;
        img_padrao = null;
        id_cultura_padrao = null;
    }

    /**
     * Deletes by setting the deleted flag and rewriting the crop, on the UI thread. Every crop
     * query filters on deleted false, so the crop drops out when recuperaCultura reloads, and
     * finalizaRecuperacao then dismisses the dialog.
     */
    private void excluirCultura() {
        Logcat.i("renviTo", tagClasse + " - excluirCultura(String key) ");

        mProgressDialog.show();

        try {
            if (cultura != null && cultura.getQtdeusada() > 0) {
                mostraAlerta(getResources().getString(R.string.talhao_usada));
            } else {

                if (cultura != null && cultura.getId() != null && !cultura.getId().isEmpty()) {
                    cultura.setDeleted(true);
                    updateCulturaInTable(cultura);

                    cultura = null;
                    id_cultura_padrao = "";
                    limparFormulario();
                    menu_cultura_excluir.setVisible(exibir_menu_cultura_excluir);
                    recuperaCultura(appGeral.getId_empresa());

                    Toast.makeText(getActivity().getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", tagClasse + "Cultura excluido com sucesso!");
            }
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());

        }
    }

    /**
     * Stores "1" as "id_empresa_cultura", the same company id recuperaCulturaPadrao uses for
     * default crops, before opening the picker. The result returns through onActivityResult with
     * code 1.
     */
    private void abreCultura() {

        Intent i = new Intent(getActivity().getApplicationContext(), CulturalistActivity.class);
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id_empresa_cultura", "1");
        editor.apply();
        startActivityForResult(i, 1);
    }

    /**
     * Needs a crop that has an id, meaning one already saved, and save permission. The crop's id,
     * image and description go to EstadioActivity through shared preferences rather than intent
     * extras. The result returns with code 2.
     */
    private void abreEstadio() {

        if (cultura != null && cultura.getId() != null && exibir_menu_cultura_salvar) {
            Intent i = new Intent(getActivity().getApplicationContext(), EstadioActivity.class);
            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("id_cultura_estadio", cultura.getId());
            editor.putString("img", cultura.getImg());
            editor.putString("descricao_cultura", cultura.getDescricao());
            editor.apply();
            startActivityForResult(i, 2);
        } else {
            mostraAlertProblema(getResources().getString(R.string.atencao), "Cultura precisa estar salva.");
        }
    }

    /**
     * Opens PragaActivity with an empty id_praga extra.
     */
    private void abrirPraga() {
        Intent i = new Intent(getActivity().getApplicationContext(), PragaActivity.class);
        i.putExtra("id_praga", "");
        startActivity(i);
    }

    /**
     * Builds, but does not show, the confirmation dialog. Only the positive button runs
     * excluirCultura; the negative one just closes the dialog.
     */
    private androidx.appcompat.app.AlertDialog confirmDeleteCultura() {
        return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.cultura))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirCultura();
                    Logcat.i("renviTo", tagClasse + " - Excluir cultura - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss())

                .create();
    }

    private void mostraAlerta(String mensagem) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        // set dialog message
        alertDialogBuilder
                .setMessage(mensagem)
                .setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Unlike mostraAlerta, the message is parsed as HTML through Html.fromHtml, and the title is
     * supplied by the caller.
     */
    private void mostraAlertProblema(String titulo, String mensagem) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(titulo);
        // set dialog message
        alertDialogBuilder
                .setMessage(Html.fromHtml(mensagem))
                .setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Looks up fragment_novo_detalhe inside the saved container and uses its window token to close
     * the keyboard. If that layout is absent, nothing happens, and any exception is only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            ViewGroup layout = container.findViewById(R.id.fragment_novo_detalhe);
            InputMethodManager imm;
            if (layout != null) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    /**
     * Stores the default crop picked in CulturalistActivity. The crop itself changes only on the
     * next salvar. The image is resolved by drawable name, and an unknown name leaves the current
     * picture unchanged.
     */
    private void setCultura(String id_cultura_padrao, String nomeCultura, String img) {
        this.id_cultura_padrao = id_cultura_padrao;
        this.img_padrao = img;
        tvCultura.setText(nomeCultura);

        if (img != null) {
            try {
                int id = getActivity().getResources().getIdentifier(img, "drawable", getActivity().getPackageName());
                img_cultura.setImageDrawable(getActivity().getResources().getDrawable(id));
            } catch (Exception e) {

            }
        }
    }
}
