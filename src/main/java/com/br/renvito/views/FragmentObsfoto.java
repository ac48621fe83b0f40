/*
 * Loads the photos of one observation from the ObjectBox store on a background task and lists them
 * in a RecyclerView. The list is a two-column grid when the inflated layout has a tvTablet view,
 * and a vertical list otherwise. onCreateView reads the plot and variety ids and the date from
 * SharedPreferences, shows a progress dialog and calls recuperaFoto. That task runs queryBuscaFoto
 * off the UI thread, then posts setaAdapter to the UI thread, which closes the dialog and binds
 * the result. Tapping a photo opens FotoActivity with that photo's fields passed as extras.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.FotoListAdapter;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DatabaseReference;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the photos of the current observation, read from the local ObjectBox store. The ids that
 * select them come from the "com.br.renvito" SharedPreferences. The add button opens
 * CameraActivity, and the list is reloaded when it returns.
 */
public class FragmentObsfoto extends Fragment {

    private static final String tagClasse = "FragmentObsfoto";
    /**
     * Holds the most recent load started by recuperaFoto, so that cancelarTodosAsk can cancel it.
     */
    private AsyncTask<Void, Void, Void> taskFoto;
    /**
     * Created in onCreateView and set to null by setaAdapter after the first load, so later
     * reloads run without a dialog.
     */
    private ProgressDialog mProgressDialog;
    private MyApp appGeral;
    private RecyclerView recyclerview;
    private FotoListAdapter adapter;
    /**
     * Null or empty until an observation id is stored under "id_observacao"; in that case the
     * query returns an empty list and the add button shows an alert.
     */
    private String id_observacao;
    /**
     * id_safxquaxvar decides which of the two queries runs. dataString falls back to today's date
     * when the stored value is missing or empty.
     */
    private String id_safxqua, id_safxquaxvar, nome_quadra, dataString;
    private int ponto;
    private Long data;
    /**
     * The parent passed to onCreateView; esconderTeclado searches it for the detail view.
     */
    private ViewGroup container;
    private Box<Foto> fotoBox;
    private DatabaseReference ref;
    private Boolean mPausou = false;
    /**
     * Replaced by each query result. It can be null after a failed query, so readers check for
     * null before using it.
     */
    private List<Foto> mListFotos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide and static, so this replaces whatever handler was
        // installed for every thread, not just this fragment's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentObsfoto - onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", "FragmentObsfoto - View onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_obsfoto, container, false);
        appGeral = (MyApp) getActivity().getApplicationContext();
        fotoBox = ObjectBox.get().boxFor(Foto.class);
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // The dialog is not cancelable by touch or back, so this button is the only way out; it
        // leaves the screen through the activity's back handling.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "FragmentObsfoto - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        // A failure to show the dialog is only logged, and loading still continues below.
        try{mProgressDialog.show();}catch(Exception e){Logcat.i("renviTo", "FragmentObsfoto - Não conseguiu exibir Dialog progress.");}
        //INICIALIZA O AdapterList
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        //Pegando o recyclerView do layout de TABLET
        View tvTablet = view.findViewById(R.id.tvTablet);
        // Only the tablet layout contains tvTablet, so its presence alone picks the two-column
        // grid.
        if (tvTablet != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        sp.getString("id_quadra", null);
        id_safxqua = sp.getString("id_safxqua", null);
        id_safxquaxvar = sp.getString("id_safxquaxvar", null);
        nome_quadra = sp.getString("nome_quadra", null);
        sp.getString("id_variedade", null);
        dataString = sp.getString("dataString", null);
        // Formats the current time in the default time zone as day/month/year, each part
        // zero-padded and separated by slashes.
        if (dataString == null || dataString.isEmpty()) {
            Date date = new Date();
            String s = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(s);
            dataString = sdf.format(date);
        }
        //Inicializando os botoes
        Button btnAdicionar = (Button) view.findViewById(R.id.btnAdicionar);
        // The id is read again at click time because the stored value may have changed since the
        // view was created.
        btnAdicionar.setOnClickListener(btnAdicionarView -> {
            //Updatando dados na sharedPreferences, para poder recuperar quando voltar da activity
            SharedPreferences sp1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_observacao = sp1.getString("id_observacao", null);
            if (id_observacao != null) {
                SharedPreferences.Editor sper = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                sper.putString("id_observacao", id_observacao);
                // The point number is reset to 0 on every camera launch.
                sper.putInt("ponto", 0);
                sper.putString("dataString", dataString);
                sper.apply();

                Intent i = new Intent(getActivity().getApplicationContext(), CameraActivity.class);
                // onActivityResult checks neither this request code nor the result code, so any
                // return from the camera reloads the list.
                startActivityForResult(i, 1);

            } else {
                //Exibindo a mensagem de aviso
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.observacao_salva));
            }
        });
        //Recupera o id_observacao salvo antes
        SharedPreferences sp1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_observacao = sp1.getString("id_observacao", null);
        Logcat.w("renviTo", "FragmentObsfoto - id_observacao=" + (id_observacao == null ? "nulo" : id_observacao));
        //Buscando as fotos
        recuperaFoto();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentObsfoto - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // The result can arrive after the host activity is gone; without this guard the
        // preferences lookup below would throw.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        //Recuperando os dados do SharedPreferences
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_observacao = sp.getString("id_observacao", null);
        //recarregando as fotos
        recuperaFoto();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When this runs, it removes every item already in the menu, including ones the host
        // added, so no options are shown while this fragment is active.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
        Logcat.i("renviTo", "FragmentObsfoto - onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentObsfoto - onPause()");
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Assumes the host is ObservacaoActivity; any other host makes this cast throw
        // ClassCastException.
        if (visible)
            ((ObservacaoActivity) getActivity()).esconderTeclado();

    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentObsfoto - onDestroy() ");
        super.onDestroy();
    }

    private void mostraAlertProblema(String sTitulo, String sMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_alert_circle);
        // The message is parsed as HTML, so string resources can carry simple markup such as bold
        // text.
        builder.setTitle(sTitulo).setMessage(Html.fromHtml(sMsg));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * From Honeycomb on, a plain execute runs tasks one at a time on a serial executor; the thread
     * pool lets this load run alongside other tasks.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }
    /**
     * Cancels with interruption. The UI block in recuperaFoto checks isCancelled, so a cancelled
     * load never binds its result.
     */
    public void cancelarTodosAsk(){
        Logcat.i("renviTo", "FragmentObsfoto - cancelarTodosAsk()");
        try{
            if (taskFoto != null)
                taskFoto.cancel(true);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch(Exception e){
            Logcat.i("renviTo", "FragmentObsfoto - cancelarTodosAsk() - Erro: "+e.getMessage());
        }
    }
    //Método que recupera as fotos da observação
    private void recuperaFoto (){
        Logcat.w("renviTo", "FragmentObsfoto - recuperaFoto()");
        // Only the query runs in the background, and every view change is posted to the UI thread.
        // If the fragment is detached, getActivity is null and the task ends without touching the
        // UI. On an exception, the error is recorded through appGeral, the dialog is dismissed and
        // the current list is kept.
        taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    //Recuperando as fotos
                    mListFotos = queryBuscaFoto(id_observacao);
                    Activity activity = getActivity();
                    if (activity == null) return null;
                    activity.runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListFotos != null && mListFotos.size() != 0) {
                                Logcat.w("renviTo", "FragmentObsfoto - Foto encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentObsfoto - Fotos NÃO encontradas");
                            }
                            setaAdapter();
                        }
                    });
                }catch(Exception e){
                    appGeral.gravarErro("FragmentObsfoto Erro no recuperaFoto()\n\n" + e.getMessage());
                    Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentObsfoto - Erro no recuperaFoto()\n\n" + e.getMessage());
                        //Escondendo a progressdialog
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskFoto);
    }

    /**
     * Returns an empty list when there is no id, and null when the query throws. setaAdapter
     * treats both cases as no photos. Every query also filters on appGeral's current safra and
     * skips rows whose deleted flag is set.
     */
    private List<Foto> queryBuscaFoto (String id_observacao){
        Logcat.w("renviTo", "FragmentObsfoto - queryBuscaFoto() ");
        List<Foto> result = null;
        try{
            if(id_observacao == null || id_observacao.isEmpty())
                return new ArrayList<>();

            // A variety-level id narrows the filter more finely than the plot id. For example,
            // with id_safxquaxvar empty, the query matches on id_safxqua instead.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                result = fotoBox.query(Foto_.id_observacao.equal(id_observacao)
                        .and(Foto_.id_safxquaxvar.equal(id_safxquaxvar))
                        .and(Foto_.id_safra.equal(appGeral.getId_safra()))
                        .and(Foto_.deleted.equal(false))
                ).build().find();
            } else {
                result = fotoBox.query(Foto_.id_observacao.equal(id_observacao)
                        .and(Foto_.id_safxqua.equal(id_safxqua))
                        .and(Foto_.id_safra.equal(appGeral.getId_safra()))
                        .and(Foto_.deleted.equal(false))
                ).build().find();
            }
        }catch(Exception e){
            Logcat.w("renviTo", "FragmentObsfoto - queryBuscaQuadra() ERRO: "+e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Runs on the UI thread. An empty or null result leaves the existing adapter, if any, in
     * place, so the old list stays visible.
     */
    private void setaAdapter(){
        Logcat.i("renviTo", "FragmentObsfoto - setaAdapter()");
        if(mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        if(mListFotos != null && mListFotos.size() > 0){
            //Setando o adapter e clickListener
            adapter = new FotoListAdapter(getActivity(), mListFotos);
            recyclerview.setAdapter(adapter);
            //LISTENER DAS FOTOS
            adapter.SetOnItemClickListener(position -> {
                try {
                    Intent i = new Intent(getActivity(), FotoActivity.class);
                    i.putExtra("url", adapter.lista.get(position).getUrl());
                    i.putExtra("id", adapter.lista.get(position).getId());
                    i.putExtra("ponto", adapter.lista.get(position).getPonto());
                    i.putExtra("descricao", adapter.lista.get(position).getDescricao());
                    i.putExtra("titulo", adapter.lista.get(position).getTitulo());
                    // The plot name is the fragment's value from preferences, not a field of the
                    // photo.
                    i.putExtra("nome_quadra", nome_quadra);
                    i.putExtra("dataStr", adapter.lista.get(position).getDataString());
                    startActivity(i);
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentObsfoto - Erro ao abrir foto: " + e.getMessage());
                }
            });
        }

        // Nulling the dialog here makes later calls skip both the dismiss above and
        // cancelarTodosAsk's dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog = null;
        }
    }
    //Metodo que esconde o teclado virtual
    private void esconderTeclado() {
        Logcat.i("renviTo", "FragmentObsfoto - esconderTeclado()");
        try {
            View view = container.findViewById(R.id.fragment_novo_detalhe);
            if(view != null){
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentObsfoto - esconderTeclado() ERRO:"+e.getMessage());
        }
    }
}
