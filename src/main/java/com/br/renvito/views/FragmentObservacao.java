/*
 * Lets the user write a formatted HTML note about the current block, or block-and-variety, for one
 * date, and keeps it both in the local ObjectBox store and in Firestore. When the view is created,
 * the fragment reads the selection ids from SharedPreferences and shows a blocking progress
 * dialog. It then runs a chain of background lookups, each starting the next from the UI thread:
 * access rules, then the Safxqua record, then optionally the Safxquaxvar record, then any existing
 * note, whose HTML fills the editor before the dialog closes. The fields observacao, safxqua,
 * safxquaxvar and mProgressDialog are shared across these steps and the later save and delete
 * flows.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Besides the load chain, it handles saving (insert or update, a backup copy, and optionally a
 * date stamp on the parent record) and soft deletion after the user confirms.
 */
public class FragmentObservacao extends Fragment {
    /**
     * Prefix for every log line, so messages from this screen can be told apart from others.
     */
    private static final String tagClasse = "FragmentObservacao";



    /**
     * Access records for the current branch and user, filled by recuperaAcesso and read by
     * fazAcesso to decide which save and delete controls are shown.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    private Box<Acesso> acessoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Observacao> observacaoBox;
    private Toolbar toolbar;
    private Conxemp conxemp;

    private Button btnCopiar;
    private Button btnSalvar;
    private TextView mPreview;



    /*
          VARIÁVEIS GLOBAIS
     */
    private RichEditor mEditor;
    private int countCoach=1;
    private MyApp appGeral;

    /**
     * The note being edited. When it is null, salvar inserts a new record; otherwise salvar
     * updates this one. It is set by recuperaObservacao when a note exists for the key and date,
     * and replaced by the inserted copy after an insert.
     */
    private Observacao observacao;
    /**
     * Read-only flag from preferences. When true, fazAcesso hides the save button and the save and
     * delete menu items, whatever the access rules say.
     */
    private Boolean mVisualizacao;
    private String id_safxqua;
    /**
     * When non-null, notes are looked up by this id instead of id_safxqua, and the chain loads the
     * Safxquaxvar record before the note.
     */
    private String id_safxquaxvar;
    /**
     * First Safxqua match for id_safxqua. updateSafxquaBD stamps it after a save.
     */
    private Safxqua safxqua;
    /**
     * Loaded only when id_safxquaxvar is set and found. Its being non-null sends the post-save
     * stamp to updateSafxquaxvarBD instead of updateSafxquaBD.
     */
    private Safxquaxvar safxquaxvar;
    /**
     * Created in onCreateView for loading and created again in salvar for saving. Whichever
     * instance is current is the one the background steps dismiss.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Assigned after the copy button's listener is registered. This still works because the
     * listener only reads it later, when the button is clicked.
     */
    private Context context;
    /**
     * Parent view group passed to onCreateView. esconderTeclado searches it for the layout whose
     * window token it needs.
     */
    private ViewGroup container;
    private FirebaseFirestore db;
    /**
     * Whether this is empty or not decides, in fazAcesso, whether the edit and delete rights or
     * the include right apply.
     */
    private String id_quadra;

    /**
     * Date of the note in dd/MM/yyyy form. It is part of the lookup key in queryBuscaObservacao,
     * so each user has at most one note loaded per record per date.
     */
    private String dataString;

    private List<Observacao> listaObservacao;

    /**
     * Checked for null before every use, so the access logic works whether or not these menu items
     * exist.
     */
    private MenuItem menu_observacao_salvar;
    private MenuItem menu_observacao_excluir;

    private ToggleButton toggleButtonAtivo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // just for this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse+ " - onCreate()");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Installed again here so the handler is bound to the activity that hosts the fragment at
        // view creation.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse+ " - View onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_observacao, container, false);
        this.container = container;
        appGeral = (MyApp) getActivity().getApplicationContext();
        db = FirebaseFirestore.getInstance();
        // If any of the four session ids is missing from the application object, all of them are
        // reloaded from preferences, together with the point distance, before any query uses them.
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa()== null) {
            Logcat.i("renviTo", tagClasse+ " - appGeral is null");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = prefs.getString("id_quadra", null);
            String id_filial = prefs.getString("id_filial", null);
            appGeral.setId_filial(id_filial);
            String usuario_nome = prefs.getString("usuario_nome", null);
            appGeral.setUsuario_nome(usuario_nome);
            String id_safra = prefs.getString("id_safra", null);
            appGeral.setId_safra(id_safra);
            String id_empresa = prefs.getString("id_empresa", null);
            appGeral.setId_empresa(id_empresa);
            String id_usuario = prefs.getString("id_usuario", null);
            appGeral.setId_usuario(id_usuario);
            // Falls back to 20 when no distance has been stored.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        FirebaseAuth.getInstance();

        mEditor = view.findViewById(R.id.editor);
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(18);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("Escreva a observação aqui...");
        mPreview = view.findViewById(R.id.preview);
        // The preview shows the raw HTML string on every change, not rendered text.
        mEditor.setOnTextChangeListener(text -> mPreview.setText(text));

        view.findViewById(R.id.action_undo).setOnClickListener(v -> mEditor.undo());

        view.findViewById(R.id.action_redo).setOnClickListener(v -> mEditor.redo());

        view.findViewById(R.id.action_bold).setOnClickListener(v -> mEditor.setBold());

        view.findViewById(R.id.action_italic).setOnClickListener(v -> mEditor.setItalic());

        view.findViewById(R.id.action_subscript).setOnClickListener(v -> mEditor.setSubscript());

        view.findViewById(R.id.action_superscript).setOnClickListener(v -> mEditor.setSuperscript());

        view.findViewById(R.id.action_strikethrough).setOnClickListener(v -> mEditor.setStrikeThrough());

        view.findViewById(R.id.action_underline).setOnClickListener(v -> mEditor.setUnderline());

        // Each click flips between red and black; the first click gives red because isChanged
        // starts false.
        view.findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextColor(isChanged ? Color.BLACK : Color.RED);
                isChanged = !isChanged;
            }
        });

        // Toggles yellow highlight on and off the same way; the first click highlights.
        view.findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
                isChanged = !isChanged;
            }
        });

        view.findViewById(R.id.action_indent).setOnClickListener(v -> mEditor.setIndent());

        view.findViewById(R.id.action_outdent).setOnClickListener(v -> mEditor.setOutdent());

        view.findViewById(R.id.action_align_left).setOnClickListener(v -> mEditor.setAlignLeft());

        view.findViewById(R.id.action_align_center).setOnClickListener(v -> mEditor.setAlignCenter());

        view.findViewById(R.id.action_align_right).setOnClickListener(v -> mEditor.setAlignRight());

        // Activity is started with requestCode 1
        view.findViewById(R.id.btnCopiar).setOnClickListener(v -> startActivityForResult(new Intent(context, ObservacaolistActivity.class), 1));

        btnSalvar = view.findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v->{
            salvar();
        });

        // Set before any alert can be shown, because mostraAlerta builds its dialog from this
        // context.
        context = getActivity();

        LinearLayout layout = view.findViewById(R.id.lnHorizontalHtml);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Selection ids written by the screen that opened this fragment. id_safxqua is required to
        // save, and id_safxquaxvar changes the lookup path.
        id_safxqua = prefs.getString("id_safxqua", null);
        id_quadra = prefs.getString("id_quadra", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        String id_variedade = prefs.getString("id_variedade", null);
        String nome_quadra = prefs.getString("nome_quadra", null);
        String nome_variedade = prefs.getString("nome_variedade", null);
        String nome_cultura = prefs.getString("nome_cultura", null);
        String img_cultura_str = prefs.getString("img_cultura_str", null);
        dataString = prefs.getString("dataString", null);
        mVisualizacao = prefs.getBoolean("visualizacao", false);
        // With no stored date, the note is keyed to today's date in the same dd/MM/yyyy pattern
        // that queries and saves use.
        if(dataString==null || dataString.isEmpty()){
            Date newDate = new Date();
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
            dataString = sdfDate.format(newDate);
        }
        Long data = prefs.getLong("data", -1);
        mVisualizacao = prefs.getBoolean("visualizacao", false);

        // Company configuration parsed from JSON. Its altdatobs flag decides whether a save also
        // stamps the parent record.
        conxemp = conxempShared();


        SharedPreferences.Editor editor = prefs.edit();

        // Records the orientation at view creation under a fixed key, so other code reading the
        // same preferences can see it.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            editor.putString("ultima_orientacao", "LANDSCAPE");
        }
        else {
            editor.putString("ultima_orientacao", "PORTRAIT");
        }
        editor.apply();

        inicializaAzure();

        // The dialog cannot be dismissed by touch. Its cancel button leaves the screen through
        // onBackPressed instead of stopping the running tasks.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", tagClasse+ " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        // Stays up until finalizaRecuperacao or an error path in the chain dismisses it.
        mProgressDialog.show();

        db = FirebaseFirestore.getInstance();

        // The boxes must be obtained before recuperaAcesso starts, because each background query
        // in the chain reads them.
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        observacaoBox = ObjectBox.get().boxFor(Observacao.class);

        // Starts the load chain: access, Safxqua, optional Safxquaxvar, note, then finalize.
        recuperaAcesso(appGeral.getId_filial());
        return view;
    }

    private  void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse+ " - onActivityResult: "+ requestCode + " resultCode:"+resultCode);
        // Only the copy screen's result, request 1 with RESULT_OK, is handled. Its "texto" extra
        // replaces the whole editor content.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            String result = data.getStringExtra("texto");
            mEditor.setHtml(result);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Clears the items the host already added, so this fragment starts from an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse+ " - onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse+ " - onPause()");
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse+ " - onDestroy() ");
        super.onDestroy();
    }





    /** QUERYS **/

    private void recuperaAcesso(final String id_filial){
        Logcat.w("renviTo", tagClasse+ " - recuperaAcesso()");
        // Runs the access query off the UI thread. UI changes and the next query are posted back
        // to the UI thread, because fazAcesso touches views.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso(id_filial);
                    getActivity().runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        }
                        // Permissions are applied even when no records are found. In that case
                        // fazAcesso falls back to the read-only flag alone.
                        fazAcesso();
                        // The chain continues whether or not access was found.
                        recuperaSafxqua(appGeral.getId_filial());

                    });
                } catch (Exception exception) {
                    // On a failure the dialog is dismissed and the chain stops, so no note is
                    // loaded.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n"+exception.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);

    }

    /**
     * The id_filial argument is only logged. The filter uses the application object's branch and
     * user, and excludes deleted records. Returns null on failure.
     */
    private List<Acesso> queryBuscaAcesso(String id_filial){
        Logcat.w("renviTo", tagClasse+ " - queryBuscaAcesso() - id_filial: "+id_filial+" id_usuario: "+appGeral.getId_usuario());

        List<Acesso> list = null;
        try {
            list =  acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario()).and(Acesso_.deleted.equal(false)))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse+ " - queryBuscaAcesso() ERRO: "+ e.getMessage());
            return list;
        }
        return list;
    }

    /**
     * Only records whose control id equals the fixed value below count. With a non-empty
     * id_quadra, the edit right controls saving and the exclusion right controls the delete item.
     * Without one, the include right controls saving. If several records match, the last one wins.
     * With records but no match, everything is hidden. With no records at all, visibility follows
     * mVisualizacao only.
     */
    private void fazAcesso(){
        Boolean atualiza = false;
        if(mListAcesso!=null && mListAcesso.size()>0) {
            for (Acesso acessoGeral : mListAcesso) {
                if (acessoGeral.getId_controleacesso() != null && acessoGeral.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                    if (id_quadra != null && !id_quadra.isEmpty()) {
                        // Example: with id_quadra set, isEdicao true and the read-only flag false,
                        // the save button is shown. With isEdicao false, it is gone.
                        if (acessoGeral.isEdicao() && !mVisualizacao) {
                            if (menu_observacao_salvar != null) {
                                menu_observacao_salvar.setVisible(true);
                            }
                            btnSalvar.setVisibility(View.VISIBLE);
                        } else {
                            if (menu_observacao_salvar != null) {
                                menu_observacao_salvar.setVisible(false);
                            }
                            btnSalvar.setVisibility(View.GONE);
                        }
                        if (acessoGeral.isExclusao() && !mVisualizacao) {
                            if (menu_observacao_excluir != null) {
                                menu_observacao_excluir.setVisible(true);
                            }
                        } else {
                            if (menu_observacao_excluir != null) {
                                menu_observacao_excluir.setVisible(false);
                            }
                        }
                    } else {
                        if (acessoGeral.isInclusao() && !mVisualizacao) {
                            if (menu_observacao_salvar != null) {
                                menu_observacao_salvar.setVisible(true);
                            }
                            btnSalvar.setVisibility(View.VISIBLE);
                        } else {
                            if (menu_observacao_salvar != null) {
                                menu_observacao_salvar.setVisible(false);
                            }
                            btnSalvar.setVisibility(View.GONE);
                        }
                    }
                    // Marks that at least one matching record was applied, so the hide-all
                    // fallback below is skipped.
                    atualiza = true;
                }
            }
            if (!atualiza) {
                if (menu_observacao_salvar != null) {
                    menu_observacao_salvar.setVisible(false);
                }
                btnSalvar.setVisibility(View.GONE);
                if (menu_observacao_excluir != null) {
                    menu_observacao_excluir.setVisible(false);
                }
            }
        } else {
            if (menu_observacao_salvar != null) {
                menu_observacao_salvar.setVisible(!mVisualizacao);
            }
            btnSalvar.setVisibility(mVisualizacao ? View.GONE : View.VISIBLE);
            if (menu_observacao_excluir != null) {
                menu_observacao_excluir.setVisible(!mVisualizacao);
            }
        }
    }

    private void recuperaSafxqua(final String id_filial){
        Logcat.w("renviTo", tagClasse+ " - recuperaSafxqua()");
        // Loads the Safxqua record by id_safxqua, then picks the next step on the UI thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Safxqua> list = queryBuscaSafxqua(id_filial);
                    getActivity().runOnUiThread(() -> {
                        // Skips the rest of the chain if the task was cancelled or the activity is
                        // gone, so no detached views are touched.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (list != null && list.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                                // Only the first match is kept.
                                safxqua = list.get(0);
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                                // When no record exists, the current log buffer is collected on a
                                // pool thread and recorded with the missing id, without blocking
                                // the UI thread. The chain still goes on.
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                    StringBuilder logMensagem = new StringBuilder();
                                    try {
                                        // "logcat -d" dumps the current buffer and exits, so the
                                        // read loop ends once the dump is consumed.
                                        Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                                            String line;
                                            while ((line = bufferedReader.readLine()) != null) {
                                                logMensagem.append("\n ").append(line);
                                            }
                                        } finally {
                                            process.destroy();
                                        }
                                    } catch (IOException e) {
                                        Logcat.w("renviTo", tagClasse + " - Erro no logcat");
                                        appGeral.gravarErro(tagClasse + " - " + " - Erro no logcat " + e.getMessage());
                                    }
                                    appGeral.gravarErro(tagClasse + " - Safxquas NÃO encontradas - ID_SAFXQUA= " + (id_safxqua == null ? "" : id_safxqua) + "\n\n" + logMensagem);
                                });
                            }
                            // The next step depends on the stored variety id, not on whether
                            // safxqua was found.
                            if (id_safxquaxvar != null) {
                                recuperaSafxquaxvar(appGeral.getId_filial());
                            } else {
                                recuperaObservacao();
                            }
                        }
                    });
                } catch (Exception exception) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafxqua()\n\n"+exception.getMessage());
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + exception.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);
    }

    /**
     * The argument is only logged; the query matches id_safxqua and non-deleted rows. Returns null
     * on failure.
     */
    private List<Safxqua> queryBuscaSafxqua(String id_filial){
        Logcat.w("renviTo", tagClasse+ " - queryBuscaSafxqua() - id_empresa: "+id_filial);

        List<Safxqua> list = null;
        try {
            list =  safxquaBox.query(Safxqua_.id.equal(id_safxqua).and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse+ " - queryBuscaSafxqua() ERRO: "+ e.getMessage());
            return list;
        }
        return list;
    }

    private void recuperaSafxquaxvar(final String id_filial){
        Logcat.w("renviTo", tagClasse+ " - recuperaSafxquaxvar()");
        // Loads the Safxquaxvar record. When found, the note is looked up next. When not found,
        // the failure is recorded and the load finishes without looking up a note, so the editor
        // stays empty.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Safxquaxvar> list = queryBuscaSafxquaxvar(id_filial);
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (list != null && list.size() != 0) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                                    safxquaxvar = list.get(0);
                                    recuperaObservacao();
                                });
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                    StringBuilder logMensagem = new StringBuilder();
                                    try {
                                        Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                                            String line;
                                            while ((line = bufferedReader.readLine()) != null) {
                                                logMensagem.append("\n ").append(line);
                                            }
                                        } finally {
                                            process.destroy();
                                        }
                                    } catch (IOException e) {
                                        Logcat.w("renviTo", tagClasse + " - Erro no logcat");
                                        appGeral.gravarErro(tagClasse + " - " + " - Erro no logcat " + e.getMessage());
                                    }
                                    appGeral.gravarErro(tagClasse + " - Safxquaxvars NÃO encontradas - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + logMensagem);
                                });
                                // Called on the UI thread right away, while the log collection
                                // still runs in the background.
                                finalizaRecuperacao();
                            }
                        }
                    });
                } catch (Exception exception) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafxquaxvar()\n\n"+exception.getMessage());
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + exception.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);
    }

    /**
     * A non-empty id gives an exact match. An empty id falls back to every non-deleted record of
     * the branch, and the caller then takes the first one.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar(String id_filial){
        Logcat.w("renviTo", tagClasse+ " - queryBuscaSafxquaxvar() - id_filial: "+id_filial);

        List<Safxquaxvar> list = null;
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                list = safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar).and(Safxquaxvar_.deleted.equal(false))).build().find();
            }else {
                list = safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()).and(Safxquaxvar_.deleted.equal(false))).build().find();
            }
        } catch (Exception e){
        Logcat.w("renviTo", tagClasse+ " - queryBuscaSafxquaxvar() ERRO: "+ e.getMessage());
        return list;
        }
        return list;
    }


    private void recuperaObservacao(){
        Logcat.w("renviTo", tagClasse+ " - recuperaObservacao()");
        // Looks up this user's note for the current key and date, and stores its id, or null,
        // under "id_observacao" so other screens see which note is open.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The variety id takes priority as the key whenever it is non-null.
                    listaObservacao = queryBuscaObservacao((id_safxquaxvar != null ? "id_safxquaxvar" : "id_safxqua"), (id_safxquaxvar != null ? id_safxquaxvar : id_safxqua));

                    getActivity().runOnUiThread(() -> {
                        if (listaObservacao != null && listaObservacao.size() != 0) {
                            // Only the first match is used; later ones are ignored.
                            observacao = listaObservacao.get(0);
                            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("id_observacao", observacao.getId());
                            editor.apply();
                            Logcat.w("renviTo", tagClasse + " - Observacao encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Observacao NÃO encontrada");
                            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("id_observacao", null);
                            editor.apply();
                        }
                        // Runs in both cases, so the dialog closes whether or not a note exists.
                        finalizaRecuperacao();
                        });
                } catch (Exception exception) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaObservacao()\n\n"+exception.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);

    }

    /**
     * tipo and id_ref are only logged. The branch is chosen from the fields: a non-empty
     * id_safxquaxvar first, then a non-empty id_safxqua. If both are blank, an empty list is
     * returned. Both queries also require a non-deleted note, the current user and the current
     * dataString.
     */
    private List<Observacao> queryBuscaObservacao(String tipo, String id_ref){
        Logcat.w("renviTo", tagClasse+ " - queryBuscaObservacao() - "+ tipo +": "+id_ref);
        List<Observacao> list = null;
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", tagClasse+ " - queryBuscaVisfin() - id_safxquaxvar: "+id_safxquaxvar);
                list = observacaoBox.query(Observacao_.id_safxquaxvar.equal(id_safxquaxvar).and(Observacao_.deleted.equal(false).and(Observacao_.id_usuario.equal(appGeral.getId_usuario()).and(Observacao_.dataString.equal(dataString))))).build().find();
            } else if(id_safxqua != null && !id_safxqua.isEmpty()){
                Logcat.w("renviTo", tagClasse+ " - queryBuscaVisfin() - id_safxqua: "+id_safxqua);
                list = observacaoBox.query(Observacao_.id_safxqua.equal(id_safxqua).and(Observacao_.deleted.equal(false).and(Observacao_.dataString.equal(dataString)).and(Observacao_.id_usuario.equal(appGeral.getId_usuario())))).build().find();
            } else{
                list = new ArrayList<Observacao>();
            }
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse+ " - queryBuscaObservacao() ERRO: "+ e.getMessage());
            return list;
        }
        return list;
    }


    /** AFTER QUERYS **/

    private void runAsyncTask (AsyncTask<Void, Void, Void> asyncTask){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            asyncTask.execute(new Void[0]);
    }
    private AsyncTask<Void, Void, String> runAsyncTaskString (AsyncTask<Void, Void, String> asyncTask){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            return asyncTask.execute(new Void[0]);
    }

    /**
     * Last step of the load chain. It fills the editor only when a note was loaded, and closes the
     * loading dialog.
     */
    private void finalizaRecuperacao(){
        if(observacao!=null){
            mEditor.setHtml(observacao.getTexto());
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }



    /**
     * Needs a non-empty id_safxqua; otherwise it shows an alert and writes nothing. A new progress
     * dialog replaces the loading one, and pending syncs are cancelled before the write.
     */
    public void salvar(){
        Logcat.i("renviTo", tagClasse+" - salvar()");
        esconderTeclado();
        if (id_safxqua !=null && !id_safxqua.equals("")) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                getActivity().onBackPressed();
            });
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            // No loaded note means an insert. The new record takes every id from the session and
            // the selection, and its date fields are all derived from dataString.
            if (observacao == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                observacao = new Observacao();
                observacao.setId_empresa(appGeral.getId_empresa());
                observacao.setId_filial(appGeral.getId_filial());
                observacao.setId_usuario(appGeral.getId_usuario());
                observacao.setId_safra(appGeral.getId_safra());
                observacao.setId_safxqua(id_safxqua);
                observacao.setId_safxquaxvar(id_safxquaxvar);
                observacao.setId_quadra(id_quadra);
                String conteudo = mEditor.getHtml();
                observacao.setTexto(conteudo);
                // Both branches set the same three date fields. The empty case first fills
                // dataString with today's date, so the note and later lookups share one key.
                if(dataString == null || dataString.isEmpty()){
                    Date newDate = new Date();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
                    dataString = sdfDate.format(newDate);
                    observacao.setDataString(dataString);
                    observacao.setDataDate(appGeral.dataStringToDate(dataString));
                    observacao.setDataLong(appGeral.dataStringToDate(dataString).getTime());
                } else{
                    observacao.setDataString(dataString);
                    observacao.setDataDate(appGeral.dataStringToDate(dataString));
                    observacao.setDataLong(appGeral.dataStringToDate(dataString).getTime());
                }
                addObservacao();
            } else {
                // An update only changes the text and the user. All other fields keep their stored
                // values.
                Logcat.i("renviTo", tagClasse + " - Update - onClick");
                observacao.setTexto(mEditor.getHtml());
                observacao.setId_usuario(appGeral.getId_usuario());
                updateObservacao();
            }

            // Sets "alterou" as soon as the write is started, not when it finishes.
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alterou", true);
            editor.apply();
        } else {

            mostraAlerta(getResources().getString(R.string.falta_quadra));
        }
    }

    /*
        OBSERVACAO
     */

    private void addObservacao(){
        Logcat.w("renviTo", tagClasse+ " - addObservacao() ");
        appGeral.cancelarTodasSincronizacoes();
        // The record is written off the UI thread. The returned copy, which now has its generated
        // id, then replaces the field, so a second save updates it instead of inserting again.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Observacao observacao_ = addObservacaoInTable(observacao);
                    getActivity().runOnUiThread(() -> {
                        observacao = observacao_;
                        Logcat.w("renviTo", tagClasse+ " - addObservacao id "+observacao_.getId());
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("id_observacao", observacao.getId());
                        editor.apply();
                        // A backup copy goes to "observacaoBkp" under the same document id. With
                        // no id, the user sees an error and no backup is written.
                        if(observacao.getId()!=null && !observacao.getId().isEmpty()) {
                            FirebaseFirestore.getInstance().collection("observacaoBkp").document(observacao.getId()).set(observacao)
                                    .addOnSuccessListener(documentReference -> {
                                        Logcat.d("renviTo", "Observacao bkp update with ID ");
                                    })
                                    .addOnFailureListener(e -> {
                                        Logcat.w("renviTo", "Error update no Observacao bkp", e);
                                    });
                        }else {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                        // With the company flag on, the parent record is stamped and that step
                        // closes the dialog. Otherwise this step shows success and closes it.
                        if(conxemp!=null && conxemp.isAltdatobs()) {
                            if (safxquaxvar == null) {
                                updateSafxquaBD();
                            } else {
                                updateSafxquaxvarBD();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Observação salva com sucesso!", Toast.LENGTH_LONG).show();
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }

                    });
                } catch (Exception exception) {
                    Logcat.w("renviTo", tagClasse+ " - addFilial ERRO "+exception.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);

    }

    /**
     * The Firestore id is generated on the client by document(), so it is known before the remote
     * write finishes. The same object, marked as inserted, is then stored locally. The local put
     * does not wait for the remote result.
     */
    private Observacao addObservacaoInTable(Observacao observacao){
        Logcat.w("renviTo", tagClasse+ " - addObservacaoInTable() ");
        DocumentReference docRef = db.collection("observacao").document();
        observacao.setId(docRef.getId());
        observacao.setInseriu(true);
        docRef.set(observacao)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "Observacao salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no Observacao ", e);
                });
        observacaoBox.put(observacao);
        return observacao;
    }

    /**
     * Same flow as an insert, without creating an id: write, then back up, then either stamp the
     * parent or show success.
     */
    private void updateObservacao(){
        Logcat.w("renviTo", tagClasse+ " - updateObservacao() ");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateObservacaoInTable(observacao);
                    getActivity().runOnUiThread(() -> {
                        FirebaseFirestore.getInstance().collection("observacaoBkp").document(observacao.getId()).set(observacao)
                                .addOnSuccessListener(documentReference -> {
                                    Logcat.d("renviTo", "Observacao bkp update with ID ");
                                })
                                .addOnFailureListener(e -> {
                                    Logcat.w("renviTo", "Error update no Observacao bkp", e);
                                });

                        if(conxemp!=null && conxemp.isAltdatobs()) {
                            if (safxquaxvar == null) {
                                updateSafxquaBD();
                            } else {
                                updateSafxquaxvarBD();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Observação atualizada com sucesso!", Toast.LENGTH_LONG).show();
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }


                    });
                } catch (Exception exception) {
                    Logcat.w("renviTo", tagClasse+ " - updateObservacao ERRO "+exception.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);

    }

    /**
     * Marks the note as updated, sends it to Firestore under its existing id, and stores it
     * locally without waiting for the remote result.
     */
    private void updateObservacaoInTable(Observacao observacao){
        Logcat.w("renviTo", tagClasse+ " - updateObservacaoInTable() ");
        observacao.setAtualizou(true);
        db.collection("observacao").document(observacao.getId()).set(observacao)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "Observacao salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no Observacao ", e);
                });
        observacaoBox.put(observacao);
    }

    /*
        EXCLUIR
     */
    public void chamaExcluir(){
        esconderTeclado();
        if (observacao != null && observacao != null) {
            AlertDialog dialog = confirmDeleteObservacao();
            dialog.show();
        } else {
            mostraAlerta(getResources().getString(R.string.falta_obs));
        }
    }

    /**
     * Reuses whichever progress dialog is current. Only notes with a non-empty id are deleted. A
     * synchronous failure hides the dialog and shows the error.
     */
    private void excluirObservacao(Observacao observacao) {
        Logcat.i("renviTo", tagClasse+ " - excluirObservacao(String key) ");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        try {
            if (observacao.getId() != null && !observacao.getId().isEmpty()) {
                deleteObservacao(observacao);
            }
        } catch (Exception e){
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir)+"\n\n"+e.getMessage());
        }
    }

    private void deleteObservacao(Observacao obj){
        Logcat.w("renviTo", tagClasse+ " - updateObservacao() ");
        // After the soft delete, sets "alterou", shows success, closes the dialog and leaves the
        // screen.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(obj);
                    getActivity().runOnUiThread(() -> {
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("alterou", true);
                        editor.apply();
                        Toast.makeText(getActivity(), "Observação excluída com sucesso!", Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                        getActivity().onBackPressed();
                    });
                } catch (Exception exception) {
                    Logcat.w("renviTo", tagClasse+ " - updateObservacao ERRO "+exception.getMessage());
                    appGeral.gravarErro(tagClasse+ " - updateObservacao ERRO "+exception.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);

    }

    /**
     * Deletion is soft: the record stays in both stores with deleted set to true. Every lookup
     * here filters on deleted being false, so the note is no longer found.
     */
    private void deletarInTable(Observacao observacao){
        Logcat.w("renviTo", tagClasse+ " - deletarInTable() ");
        observacao.setAtualizou(true);
        observacao.setDeleted(true);
        db.collection("observacao").document(observacao.getId()).set(observacao)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "Observacao salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no Observacao ", e);
                });
        observacaoBox.put(observacao);
    }

    /**
     * The positive button deletes the note held in the field at click time. The negative button
     * only closes the dialog.
     */
    private AlertDialog confirmDeleteObservacao() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.observacao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir),
                        (dialog, whichButton) -> {
                            excluirObservacao(observacao);
                            Logcat.i("renviTo", tagClasse+ " - Excluir confirmDeleteObservacao - final");
                        })
                .setNegativeButton(getResources().getString(R.string.cancelar),
                        (dialog, whichButton) -> {
                            dialog.dismiss();
                        })
                .create();
    }

    /*
        SAFXQUA
     */

    private void updateSafxquaBD(){
        // Stamps the parent block record with the current time and sends it to Firestore. The
        // local box is not written.
        Logcat.i("renviTo", tagClasse+ " - updateSafxquaBD()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    safxqua.setDatultvisfinDate(new Date());
                    safxqua.setData_ultalt(new Date().getTime());
                    safxqua.setAtualizou(true);
                    db.collection("safxqua").document(safxqua.getId()).set(safxqua)
                            .addOnSuccessListener(documentReference -> {
                                Logcat.d("renviTo", "safxqua salvo with ID ");
                            })
                            .addOnFailureListener(e -> {
                                Logcat.w("renviTo", "Error atualizar no safxqua ", e);
                            });
                    getActivity().runOnUiThread(() -> {
                        if(getActivity() != null && !getActivity().isDestroyed()) {
                            Toast.makeText(getActivity(), "Observação atualizada com sucesso!", Toast.LENGTH_LONG).show();
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception exception) {
                    // On failure, the ids and whether safxqua was null are recorded, followed by a
                    // log dump when the activity is still alive.
                    appGeral.gravarErro(tagClasse+ " - updateSafxquaBD ERRO "+exception.getMessage());
                    appGeral.gravarErro(tagClasse + " - updateSafxquaBD ERRO = "+(id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + (safxqua == null ? " - safxqua é nulo " : "- safxqua não é nulo"));
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", tagClasse + " - updateSafxquaBD ERRO " + exception.getMessage());
                        StringBuilder logMensagem = new StringBuilder();
                        try {
                            Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    logMensagem.append("\n ").append(line);
                                }
                            } finally {
                                process.destroy();
                            }
                        } catch (IOException e) {
                            Logcat.w("renviTo", tagClasse + " - Erro no logcat");
                            appGeral.gravarErro(tagClasse + " - " + " - Erro no logcat " + e.getMessage());
                        }
                        appGeral.gravarErro(tagClasse + " - Safxquas Gravar - ID_SAFXQUA= " + ((id_safxqua != null) ? id_safxqua : "") + "\n\n" + logMensagem);
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);
    }

    /**
     * Same as updateSafxquaBD but for the variety record, and without the last-change timestamp.
     */
    private void updateSafxquaxvarBD(){
        Logcat.i("renviTo", tagClasse+ " - updateSafxquaxvarBD()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    safxquaxvar.setDatultvisfinDate(new Date());
                    safxquaxvar.setAtualizou(true);
                    db.collection("safxquaxvar").document(safxquaxvar.getId()).set(safxquaxvar)
                            .addOnSuccessListener(documentReference -> {
                                Logcat.d("renviTo", "safxquaxvar salvo with ID ");
                            })
                            .addOnFailureListener(e -> {
                                Logcat.w("renviTo", "Error atualizar no safxquaxvar ", e);
                            });

                    getActivity().runOnUiThread(() -> {
                        if(getActivity() != null && !getActivity().isDestroyed()) {
                            Toast.makeText(getActivity(), "Observação atualizada com sucesso!", Toast.LENGTH_LONG).show();
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception exception) {
                    appGeral.gravarErro(tagClasse+ " - updateSafxquaxvarBD ERRO "+exception.getMessage());
                    Logcat.w("renviTo", tagClasse+ " - updateSafxquaxvarBD ERRO "+exception.getMessage());
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        StringBuilder logMensagem = new StringBuilder();
                        try {
                            Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    logMensagem.append("\n ").append(line);
                                }
                            } finally {
                                process.destroy();
                            }
                        } catch (IOException e) {
                            Logcat.w("renviTo", tagClasse + " - Erro no logcat");
                            appGeral.gravarErro(tagClasse + " - " + " - Erro no logcat " + e.getMessage());
                        }
                        appGeral.gravarErro(tagClasse + " - Safxquaxvar Gravar - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + logMensagem);
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);
    }

    /**
     * Simple alert with one OK button, built from the context field set in onCreateView.
     */
    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The message is parsed as HTML, so string resources with markup are rendered.
     */
    private void mostraAlertProblema(String titulo, String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setIcon(R.drawable.ic_alert_circle);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Hides the soft keyboard using the window token of this fragment's layout. If the layout is
     * not found, nothing happens. Errors are only logged.
     */
    private void esconderTeclado(){
        Logcat.i("renviTo", tagClasse+" - esconderTeclado()");
        try{
            ViewGroup layout = container.findViewById(R.id.fragment_observacao);
            if(layout != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                }
            }
        } catch (Exception e){
            Logcat.i("renviTo", tagClasse+" - esconderTeclado() ERRO:"+e.getMessage());
        }
    }

    /**
     * Parses the company configuration saved as JSON under "mConfxemp". A missing key or a parse
     * failure leaves callers without a usable config, so every use checks for null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", tagClasse + " - conxempShared()");
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("mConfxemp", "");
            return gson.fromJson(json, Conxemp.class);
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - conxempShared() Erro:"+e.getMessage());
            return null;
        }
    }

}
