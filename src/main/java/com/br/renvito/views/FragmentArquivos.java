/*
 * Lists the stored files (Arquivo) for the quadra saved in shared preferences and lets the user
 * download or open them. onCreateView opens the ObjectBox boxes and then starts three background
 * queries that must run in order: downloaded-file records, then files, then active safras for the
 * company. Each query stores its result in a field and then starts the next step on the UI thread.
 * finalizar joins the three lists in memory and fills the RecyclerView. Tapping an item checks
 * storage permission, then either runs a DownloadTask and records the result or opens the copy
 * already on disk.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ArquivoListAdapter;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.ArquivoBaixado;
import com.br.renvito.entidade.ArquivoBaixado_;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.util.DownloadTask;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.io.File;
import java.util.List;

public class FragmentArquivos extends Fragment {

    private final static String tagApp = "renviTo";
    private final static String tagClasse = "FragmentArquivos";
    /**
     * Request code sent with the storage permission request; a tap made while the permission is
     * missing ends there, so the user has to tap again once it is granted.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 100;


    /**
     * Opened in inicializaAzure, which onCreateView calls before the first query so that all three
     * boxes exist by the time the background tasks read them.
     */
    private Box<Arquivo> arquivoBox;
    private Box<Safra> safraBox;
    private Box<ArquivoBaixado> arquivoBaixadoBox;

    private LinearLayout lnProgresso;
    private Button btnCancelar;
    private RecyclerView recyclerview;
    private ArquivoListAdapter adapterList;
    /**
     * Written on pool threads by the query tasks and read on the UI thread by finalizar; null
     * means the query threw, and an empty list means no rows matched.
     */
    private List<Safra> listaSafras;
    private List<ArquivoBaixado> listaArquivoBaixados;
    /**
     * Replaced each time a download starts, so the cancel button always acts on the most recent
     * download.
     */
    private DownloadTask downloadTask;
    private List<Arquivo> listaArquivos;
    private Arquivo mArquivo;
    private MyApp appGeral;
    /**
     * Filter for both the Arquivo and ArquivoBaixado queries; it stays null when the preference
     * was never written.
     */
    private String id_quadra;
    private TextView tvStatusAtualizacao;
    private TextView tvTexto;
    private ProgressDialog mProgressDialog;
    private CheckBox checkBoxForcarDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the handler for the whole process, not only this fragment, and it is set again each
        // time the fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity())); // Registrando o manipulador de exceção

        Logcat.w(tagApp, tagClasse + " - onCreate");


    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View fragment_arquivo = inflater.inflate(R.layout.fragment_arquivo, container, false);
        // Kept for error logging through gravarErro and for the company id used by the safra
        // query.
        appGeral = ((MyApp) getActivity().getApplicationContext()); //Classe geral


        lnProgresso = (LinearLayout) fragment_arquivo.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) fragment_arquivo.findViewById(R.id.tvMensagemProgresso);
        tvTexto = fragment_arquivo.findViewById(R.id.tvTexto);
        checkBoxForcarDownload = (CheckBox) fragment_arquivo.findViewById(R.id.checkBoxForcarDownload);


        //recupera a quadra
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Read once per view creation, so a quadra changed later only takes effect when the view
        // is rebuilt.
        id_quadra = sharedPreferences.getString("id_quadra", null);


        // Instancia o Recyclerview
        recyclerview = (RecyclerView) fragment_arquivo.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));


        btnCancelar = (Button) fragment_arquivo.findViewById(R.id.btnCancelar);
        // Hides the panel right away. A cancelled AsyncTask calls onCancelled instead of
        // onPostExecute, so the hide in onPostExecute never runs for a cancelled download.
        btnCancelar.setOnClickListener((v) -> {
            Logcat.w(tagApp, tagClasse + " - btnCancelar() ");
            downloadTask.cancel(true);
            lnProgresso.setVisibility(View.GONE);
        });


        // Must come before recuperaArquivoBaixado, because that starts the chain that queries
        // these boxes.
        inicializaAzure();
        recuperaArquivoBaixado();


        return fragment_arquivo;


    }

    private void inicializaAzure() {
        Logcat.w(tagApp, tagClasse + " - inicializaAzure() ");

        arquivoBox = ObjectBox.get().boxFor(Arquivo.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        arquivoBaixadoBox = ObjectBox.get().boxFor(ArquivoBaixado.class);


    }

    /**
     * Only logs when the fragment becomes visible; loading happens in onCreateView, not here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d(tagClasse, "Fragment is visible.");
        }
    }

    /**
     * First link of the chain. Its UI-thread callback starts recuperaArquivo only while the task
     * is not cancelled and the fragment is still attached, so leaving the screen stops the later
     * steps.
     */
    private void recuperaArquivoBaixado() {
        Logcat.w(tagApp, tagClasse + " - recuperaArquivoBaixado()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The query runs on a pool thread; the field is set before the callback is
                    // posted, so the UI thread sees the finished result.
                    listaArquivoBaixados = queryBuscaArquivoBaixado();


                    getActivity().runOnUiThread(() -> {

                        // Checks that the task is alive, the activity exists and is not destroyed,
                        // and the fragment is added before any view is touched or the next step
                        // starts.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

                            if (listaArquivoBaixados != null && listaArquivoBaixados.size() != 0) {
                                //tem registro gravado
                                Logcat.w(tagApp, tagClasse + " - ArquivoBaixado encontrada");

                            } else {
                                Logcat.w(tagApp, tagClasse + " - ArquivoBaixados NÃO encontradas");

                            }
                            // Runs whether or not rows were found; an empty or null list is only
                            // logged here.
                            recuperaArquivo();
                        }

                    });






                } catch (Exception e) {
                    // On failure the chain stops here. The error is saved through appGeral and the
                    // progress panel is hidden if the activity is still present.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaArquivoBaixado()" + "\n\n" + e.getMessage());
                    //fim progresso
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaArquivoBaixado()" + "\n\n" + e.getMessage());

                            if (lnProgresso != null)
                                if (lnProgresso.getVisibility() == View.VISIBLE)
                                    lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        });

    }

    /**
     * Returns every ArquivoBaixado row whose id_quadra equals the saved one, or null if the query
     * throws; finalizar skips a null list.
     */
    private List<ArquivoBaixado> queryBuscaArquivoBaixado() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaArquivoBaixado() ");
        try {
            return


                    arquivoBaixadoBox.query(ArquivoBaixado_.id_quadra.equal(id_quadra))

                            .build().find();
        } catch
        (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaArquivoBaixado() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaArquivo() {
        Logcat.w(tagApp, tagClasse + " - recuperaArquivo()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Same pattern as the first step; this field feeds both the adapter and the
                    // join in finalizar.
                    listaArquivos = queryBuscaArquivo();


                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

                            if (listaArquivos != null && listaArquivos.size() != 0) {
                                //tem registro gravado
                                Logcat.w(tagApp, tagClasse + " - Arquivo encontrada");

                            } else {
                                Logcat.w(tagApp, tagClasse + " - Arquivos NÃO encontradas");

                            }

                            // Third step; it starts only after the file list has been stored.
                            recuperaSafra();
                        }

                    });


                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaArquivo()" + "\n\n" + e.getMessage());
                    //fim progresso
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaArquivo()" + "\n\n" + e.getMessage());

                            if (lnProgresso != null)
                                if (lnProgresso.getVisibility() == View.VISIBLE)
                                    lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        });


    }

    /**
     * Matches rows for the saved quadra and drops those flagged deleted, so soft-deleted files
     * never reach the list.
     */
    private List<Arquivo> queryBuscaArquivo() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaArquivo() ");
        try {
            return


                    arquivoBox.query(Arquivo_.id_quadra.equal(id_quadra)

                                    .and(Arquivo_.deleted.equal(false))
                            )

                            .build().find();
        } catch
        (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaArquivo() ERRO: " + e.getMessage());
            return null;
        }
    }


    private void recuperaSafra() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaSafras = queryBuscaSafra();


                    getActivity().runOnUiThread(() -> {

                                // This guard is looser than the earlier ones: it checks only for
                                // cancellation and whether the fragment is added, not the activity
                                // state.
                                if (!isCancelled() && isAdded()) {
                                    if (listaSafras != null && listaSafras.size() != 0) {
                                        //tem registro gravado
                                        Logcat.w(tagApp, tagClasse + " - Safra encontrada");

                                    } else {
                                        Logcat.w(tagApp, tagClasse + " - Safras NÃO encontradas");
                                    }
                                    // Last step of the chain, run on the UI thread with all three
                                    // lists set or null.
                                    finalizar();
                                }

                            }
                    );


                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaSafra()" + "\n\n" + e.getMessage());
                    //fim progresso
                    if (getActivity() != null && !getActivity().isDestroyed()) {

                        getActivity().runOnUiThread(() -> {
                                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafra()" + "\n\n" + e.getMessage());

                                    if (lnProgresso != null)
                                        if (lnProgresso.getVisibility() == View.VISIBLE)
                                            lnProgresso.setVisibility(View.GONE);
                                }
                        );
                    }
                }
                return null;
            }
        });


    }

    /**
     * Safras are filtered by the company id held in appGeral, not by quadra, and must be both not
     * deleted and active.
     */
    private List<Safra> queryBuscaSafra() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaEmpxusu() ");
        try {
            return


                    safraBox.query(Safra_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Safra_.deleted.equal(false))
                            .and(Safra_.ativo.equal(true))

                    ).build().find();
        } catch
        (Exception e) {

            Logcat.w(tagApp, tagClasse + " - queryBuscaEmpresa() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * On API 11 and up the task goes to the thread pool executor and so runs in parallel, instead
     * of queuing on the default serial executor used by execute().
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * Joins the lists by id. For example, an Arquivo with id 7 and an ArquivoBaixado with id 7 are
     * linked, so tapping that row opens the file instead of downloading it.
     */
    private void finalizar() {
        Logcat.w(tagApp, tagClasse + " - finalizar()");

        if (listaArquivos != null)
        for (Arquivo p : listaArquivos) {
            if (listaArquivoBaixados != null) {
                // A null result leaves the Arquivo without a downloaded record, which makes a tap
                // start a download.
                ArquivoBaixado a = ArquivoBaixado.recuperalistaPraga(listaArquivoBaixados, p.getId());
                if (a != null)
                    p.setArquivoBaixado(a);
            }

            // The safra is attached only when id_safra is non-empty; a blank id keeps whatever
            // safra the object already had.
            if (listaSafras != null && p.getId_safra() != null && !p.getId_safra().isEmpty())
                p.setSafra(Safra.recuperaList(listaSafras, p.getId_safra()));
        }


        // The adapter is created only when at least one file exists; otherwise the tvTexto message
        // is shown in place of the list.
        if (this.listaArquivos != null && this.listaArquivos.size() > 0) {

            adapterList = new ArquivoListAdapter(getActivity().getApplicationContext(), listaArquivos);
            recyclerview.setAdapter(adapterList);

            adapterList.SetOnItemClickListener(position -> {


                    try {

                        //verifico se tem permissao armazenaento
                        if (!requestPermission()) //se ainda nao deu a permissão
                            return;


                        //pega Preferencias
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);


                        //verificar se já tem na pasta donwload
                        if (checkBoxForcarDownload.isChecked() || adapterList.lista.get(position).getArquivoBaixado() == null) {//nao baixou ou vai forçar o download

                            // This branch runs when the force checkbox is ticked or no downloaded
                            // record is linked to the row; otherwise the stored copy is opened.
                            Logcat.w(tagApp, tagClasse + " - Vai baixar ");
                            lnProgresso.setVisibility(View.VISIBLE);
                            tvStatusAtualizacao.setText(getText(R.string.fazendo_donwload) + "...");
                            btnCancelar.setVisibility(View.VISIBLE);

                            // An anonymous subclass, so the callbacks can reach adapterList, the
                            // boxes and the views of this fragment. AsyncTask calls
                            // onProgressUpdate and onPostExecute on the UI thread.
                            downloadTask = new DownloadTask(getActivity()) {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected void onProgressUpdate(Integer... values) {
                                    super.onProgressUpdate(values);
                                    // values[0] is shown as the percent, for example "... 42 %".
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        tvStatusAtualizacao.setText(getText(R.string.fazendo_donwload) + "... " + values[0] + " %");
                                    });
                                }

                                @Override
                                protected void onPostExecute(String result) {

                                    // A non-null result is treated as an error text and appended
                                    // to the abort message; null means success.
                                    if (result != null) {
                                        Toast.makeText(getActivity(), getText(R.string.desculpe_operacao_abortada) + result, Toast.LENGTH_LONG).show();
                                        Logcat.w(tagApp, tagClasse + " - Houve um problema ao baixar:" + result);
                                        lnProgresso.setVisibility(View.GONE);
                                        btnCancelar.setVisibility(View.GONE);
                                    } else {
                                        //pasta de download
                                        String path;
                                        // From KitKat on, the public Downloads directory comes
                                        // from the API; older versions build the path by hand
                                        // under external storage.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
                                        } else {
                                            path = (Environment.getExternalStorageDirectory() + "/Download");
                                        }

                                        //Guarda em shared preferences o caminho desse novo arquivobaixado
                                        SharedPreferences.Editor prefEdit = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                        // Stores the folder path, not a file id, under this key;
                                        // in the code shown it is only read back for the log at
                                        // the already-downloaded branch.
                                        prefEdit.putString("id_arquivo_baixado", path);
                                        prefEdit.apply();

                                        //crio um ArquivoBaixado igual
                                        Arquivo arquivoBaixado = adapterList.lista.get(position);
                                        ArquivoBaixado mArquivoBaixado = new ArquivoBaixado();
                                        mArquivoBaixado.setId(arquivoBaixado.getId());
                                        mArquivoBaixado.setId_empresa(arquivoBaixado.getId_empresa());
                                        mArquivoBaixado.setId_filial(arquivoBaixado.getId_filial());
                                        mArquivoBaixado.setId_safra(arquivoBaixado.getId_safra());
                                        mArquivoBaixado.setId_quadra(arquivoBaixado.getId_quadra());
                                        mArquivoBaixado.setName(arquivoBaixado.getName());
                                        mArquivoBaixado.setCaminho(path);
                                        mArquivoBaixado.setTipo(arquivoBaixado.getTipo());

                                        // Looks up an existing record by file id. If one is found,
                                        // its idbox is reused so that put overwrites that row; for
                                        // example, forcing a second download of file 7 replaces
                                        // the row instead of adding another.
                                        List<ArquivoBaixado> lista = arquivoBaixadoBox.query(ArquivoBaixado_.id.equal(mArquivoBaixado.getId())).build().find();
                                        if (lista.size() > 0) {
                                            mArquivoBaixado.idbox = lista.get(0).idbox;
                                            arquivoBaixadoBox.put(mArquivoBaixado);
                                        } else
                                            arquivoBaixadoBox.put(mArquivoBaixado);
                                        // Links the record in memory as well, so the next tap
                                        // without the checkbox opens the file without another
                                        // query.
                                        arquivoBaixado.setArquivoBaixado(mArquivoBaixado);


                                        lnProgresso.setVisibility(View.GONE);
                                        btnCancelar.setVisibility(View.GONE);

                                        Toast.makeText(getActivity(), getText(R.string.arquivo_baixado_em) + ": " + path, Toast.LENGTH_LONG).show();

                                        // Opens the new file right away, using the same record
                                        // that was just saved.
                                        abreFile(mArquivoBaixado);
                                    }
                                }
                            };

                            Logcat.w(tagApp, tagClasse + " - URL: " + "https://reports.example/api/recuperafiledrive?id_file=" + adapterList.lista.get(position).getId());
                            // The download URL carries the file id as id_file; the name and size
                            // are passed to DownloadTask as extra arguments.
                            downloadTask.execute("https://reports.example/api/recuperafiledrive?id_file=" + adapterList.lista.get(position).getId(), adapterList.lista.get(position).getName(), adapterList.lista.get(position).getSize()); // faz o Download
                        } else {
                            //já foi baixado
                            Logcat.w(tagApp, tagClasse + " - Arquivo ja foi baixado " + sharedPreferences.getString("id_arquivo_baixado", null));

                            // Opens using the path and name stored when the file was downloaded,
                            // with no check that the file still exists.
                            abreFile(adapterList.lista.get(position).getArquivoBaixado());

                        }


                    } catch (Exception e) {
                        // Any failure in the tap handler is only logged, and the progress panel
                        // keeps whatever state it had.
                        Logcat.w(tagApp, tagClasse + " - Exceção baixar arquivo: " + e.getMessage());
                    }

            });

        } else {
            tvTexto.setVisibility(View.VISIBLE);
        }

        //fim progresso
        lnProgresso.setVisibility(View.GONE);


    }

    /**
     * Rebuilds the file location from caminho plus name and starts ACTION_VIEW with the stored
     * MIME type. From KitKat on it goes through the FileProvider; on older versions it uses a
     * plain file URI.
     */
    private void abreFile(ArquivoBaixado arquivoBaixado) {
        Logcat.w(tagApp, tagClasse + " -abreFile ");
        try {
            File file = new File(arquivoBaixado.getCaminho(), arquivoBaixado.getName());


            // Get URI and MIME type of file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The authority string must match the provider declared for the app, and the file
                // must lie under a path that provider exposes, or getUriForFile throws and the
                // outer catch logs it.
                Uri uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.br.renvito.fileprovider", file);
                getActivity().getApplicationContext().grantUriPermission(getActivity().getApplicationContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The activity is started from the application context, which is not an Activity,
                // so FLAG_ACTIVITY_NEW_TASK is needed. The read flag lets the viewer app open the
                // content URI.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, arquivoBaixado.getMimeType())
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // Open file with user selected app
                getActivity().getApplicationContext().startActivity(intent);
            } else {


                Uri uri = Uri.fromFile(file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, arquivoBaixado.getMimeType());


                try {
                    // If no app handles the MIME type, the exception is silently ignored on this
                    // path; on the newer path it reaches the outer catch and is logged.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - Exceção abrir arquivo: " + e.getMessage());

        }

    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise both branches
     * send the same request and return false; the rationale branch differs only in that it does
     * not log.
     */
    private boolean requestPermission() {


        if (ContextCompat.checkSelfPermission(
                getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
                return false;

            } else {
                // No explanation needed, we can request the permission.
                Logcat.i(tagApp, tagClasse + " - Nao tem permissao");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
                return false;

            }
        } else {
            Logcat.i(tagApp, tagClasse + " - tem permissao");
            return true;

        }

    }

}
