/*
 * Shows a list of varieties and returns the one the user taps to the calling screen as an activity
 * result. onCreate reads the intent extras, shows a blocking progress dialog and starts loading on
 * a background AsyncTask. When origem is "Quadradet" it loads all varieties of the company
 * directly; otherwise it first loads the Safxquaxvar rows of id_safxqua and then the varieties.
 * The lists are kept in fields and handed back to the UI thread, where setaAdapter filters them,
 * binds the RecyclerView and dismisses the dialog. The new-variety menu opens VariedadeDialog, and
 * the list is reloaded in onDismiss or on the next onResume.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.VariedadeListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class VariedadelistActivity extends AppCompatActivity implements DialogInterface.OnDismissListener{

    /**
     * Prefix for every log line written by this screen.
     */
    private final static String tagClasse = "VariedadelistActivity";
    /**
     * Shown at the start of onCreate and dismissed by setaAdapter, or by either loader when it
     * fails.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView recyclerView;
    private Box<Variedade> variedadeBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    /**
     * Written on a worker thread and read later on the UI thread inside setaAdapter.
     */
    private List<Variedade> listaVariedades;
    private List<Safxquaxvar> listaSafxquaxvar;
    private MyApp appGeral;
    /**
     * Filled from intent extras; origem chooses between the two loading paths and the menu setup.
     */
    private String nome_quadra, id_cultura, id_quadra, id_safxqua, origem;
    /**
     * Set when the new-variety dialog is opened, so the next onResume reloads the list once and
     * clears the flag.
     */
    private boolean mPausouInsercaoVariedade = false;
    /**
     * Kept so setaAdapter can remove the previous listener before adding a new one; without this,
     * each reload would stack listeners and one tap would fire several times.
     */
    private RecyclerView.OnItemTouchListener mItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default uncaught exception handler with one built on this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_variedade);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        Context context = getApplicationContext();

        appGeral = (MyApp) getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow either delegates to onBackPressed or ends the screen with RESULT_CANCELED,
        // depending on the exact origem text.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");

            if(origem.equals("Quadadet")){
                onBackPressed();
            }else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

        });

        TextView tvCultura = findViewById(R.id.tvCultura);
        ImageView img_cultura = findViewById(R.id.img_cultura);
        LinearLayout lnQuadra = findViewById(R.id.lnQuadra);

        Intent intent = getIntent();

        id_cultura = intent.getStringExtra("id_cultura");

        if(id_cultura != null){
            try{
                tvCultura.setText(intent.getStringExtra("nome_cultura"));
                String img_nome = intent.getStringExtra("nome_img_cultura");
                // getIdentifier returns 0 when no drawable has that name; getDrawable(0) then
                // throws, the catch swallows it, and the default image stays in place.
                int imagResId = context.getResources().getIdentifier(img_nome, "drawable", context.getPackageName());
                img_cultura.setImageDrawable(context.getResources().getDrawable(imagResId));

                id_cultura = intent.getStringExtra("id_cultura");
            }catch (Exception ignored){}
        }

        id_quadra = intent.getStringExtra("id_quadra");

        // Not cancelable by back or an outside tap; the only way out is the Cancel button, which
        // calls onBackPressed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, whichButton) -> {

            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");

            onBackPressed();
        });
        // Shown before any query starts, so the list is blocked until setaAdapter or an error
        // handler dismisses it.
        mProgressDialog.show();

        recyclerView = findViewById(R.id.rv_variedade);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);

        origem = intent.getStringExtra("origem");
        id_safxqua = intent.getStringExtra("id_safxqua");

        // The "Quadradet" origin skips the Safxquaxvar query, so setaAdapter shows every variety
        // of the company.
        if(origem.equals("Quadradet")){
            //Origem Quadradet: esconde os dados da quadra e lista todas as variedades.

            lnQuadra.setVisibility(View.GONE);
            recuperaVariedade();

        } else {
            //Demais origens: mostra o nome da quadra e lista as variedades da safxqua.
            TextView tvQuadra = findViewById(R.id.tvQuadra);
            tvQuadra.setText(intent.getStringExtra("nome_quadra"));

            // Loads the Safxquaxvar rows first; recuperaVariedade is chained from it.
            recuperaSafxquaxvar();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");

        // The new-variety menu exists only for the "Quadradet" origin; other origins get an empty
        // menu.
        if(origem.equals("Quadradet")) {
            getMenuInflater().inflate(R.menu.menu_variedade, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - "+item.getItemId());

        if (item.getItemId() == R.id.menu_variedade_nova) {
            if(origem.equals("Quadradet")) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Runs pending transactions first so that a dialog shown just before can be found
                // by its tag and removed in the same transaction that shows the new one.
                getSupportFragmentManager().executePendingTransactions();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                mPausouInsercaoVariedade = true;

                VariedadeDialog fragment = new VariedadeDialog();
                Bundle bundle = new Bundle();
                // The dialog gets a null key and the crop id of this screen.
                bundle.putString("key", null);
                bundle.putString("id_cultura", id_cultura);

                fragment.setArguments(bundle);

                fragment.show(ft, "dialog");
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        if(origem.equals("Quadradet")) {
            MenuItem menu_cadastra_insumo = menu.findItem(R.id.menu_variedade_nova);
            SpannableString menu_cadastra_variedade_title = new SpannableString(menu_cadastra_insumo.getTitle());
            // Colours the whole title black by spanning from 0 to its length.
            menu_cadastra_variedade_title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, menu_cadastra_variedade_title.length(), 0);
            menu_cadastra_insumo.setTitle(menu_cadastra_variedade_title);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {

        // The flag makes the reload happen only on the first resume after the dialog was opened.
        if(mPausouInsercaoVariedade){
            mPausouInsercaoVariedade = false;
            recuperaSafxquaxvar();
        }

        super.onResume();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Logcat.i("renviTo", tagClasse + " - onDismiss(final DialogInterface dialog) ");
        // Reloads both lists so that a variety just added appears.
        recuperaSafxquaxvar();
    }

    private void recuperaSafxquaxvar(){
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{

                    // Runs on the worker thread; the UI lambda below reads the field after this
                    // assignment.
                    listaSafxquaxvar = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {
                        if(listaSafxquaxvar != null && listaSafxquaxvar.size() != 0){
                            Logcat.w("renviTo", tagClasse+" - Safxquaxvar encontrada");
                        }else {
                            Logcat.w("renviTo", tagClasse+" - Safxquaxvars NÃO encontradas");
                        }

                        // Varieties are loaded only after this list is set, so setaAdapter sees
                        // both lists when it filters.
                        recuperaVariedade();
                    });

                }catch (Exception e) {
                    // On failure the dialog is dismissed so the screen is not left blocked, and
                    // the previous list stays in place.
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaSafxquaxvar()\n\n"+e.getMessage());

                    runOnUiThread(() -> {
                        if(mProgressDialog!= null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }
        });

    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar(){

        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar()  ");

        List<Safxquaxvar> safxquaxvars ;

        try {
            // A null or empty id_safxqua yields an empty list, and setaAdapter then falls back to
            // all varieties.
            if(id_safxqua!= null && !id_safxqua.isEmpty()) {
                Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safxqua.equal(id_safxqua)
                        .and(Safxquaxvar_.deleted.equal(false))).build();
                safxquaxvars = query.find();
            }else{
                safxquaxvars = new ArrayList<>();
            }

        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: "+e.getMessage());
            // Returns null on error; setaAdapter treats null the same as an empty list.
            return null;
        }

        return safxquaxvars;
    }


    private void recuperaVariedade(){
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{

                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if(listaVariedades != null && listaVariedades.size() != 0){
                            Logcat.w("renviTo", tagClasse+" - Variedade encontrada");
                        }else {
                            Logcat.w("renviTo", tagClasse+" - Variedades NÃO encontradas");
                        }

                        setaAdapter();
                    });

                }catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaVariedade()\n\n"+e.getMessage());

                    runOnUiThread(() -> {
                        if(mProgressDialog!= null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });

                }

                return null;
            }
        });

    }

    private List<Variedade> queryBuscaVariedade(){

        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");

        List<Variedade> variedadeList;

        try {
            // Only varieties of the company stored in the app object that are not marked deleted.
            Query<Variedade> query = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))).build();
            variedadeList = query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: "+e.getMessage());
            return null;
        }

        return variedadeList;
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // On Honeycomb and later the thread pool executor lets the tasks run in parallel; earlier
        // versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Same dispatch as runAsyncTask for tasks with a String result, returning the task so its
     * result can be fetched.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

    private void setaAdapter(){

        List<Variedade> variedadeList;

        // With Safxquaxvar rows pointing at varieties 5 and 7 and loaded varieties 5, 6 and 7, the
        // list becomes [5, 7], in the order of the Safxquaxvar rows. A variety linked twice
        // appears twice. With no rows, every loaded variety is shown.
        if(id_safxqua != null && listaSafxquaxvar!= null && listaSafxquaxvar.size()>0) {
            //Gera listagem das variedades da quadra escolhida
            variedadeList = new ArrayList<>();

            for (Safxquaxvar s : listaSafxquaxvar) {
                for (Variedade v : listaVariedades) {
                    if(s.getId_variedade().equals(v.getId())){
                        variedadeList.add(v);
                    }
                }
            }

        }else{
            variedadeList = listaVariedades;
        }

        // A new adapter is built on each load rather than updating the old one.
        VariedadeListAdapter adapter = new VariedadeListAdapter(this, variedadeList);
        recyclerView.setAdapter(adapter);
        if (mItemClickListener != null) {
            recyclerView.removeOnItemTouchListener(mItemClickListener);
        }
        mItemClickListener = new RecyclerItemClickListener(this, position -> {

            // Reads the tapped item from the adapter currently attached, so it matches the list
            // that is on screen.
            Logcat.w("renviTo", "onItemClick -  Variedade id "+(((VariedadeListAdapter) recyclerView.getAdapter()).lista.get(position).getId()));
            Intent intent = new Intent();
            intent.putExtra("id_variedade", (((VariedadeListAdapter) recyclerView.getAdapter()).lista.get(position).getId()));
            intent.putExtra("nome_variedade", (((VariedadeListAdapter) recyclerView.getAdapter()).lista.get(position).getDescricao()));
            // Sends back the variety's id and descricao as extras "id_variedade" and
            // "nome_variedade", then closes the screen.
            setResult(Activity.RESULT_OK, intent);

            finish();

        });
        recyclerView.addOnItemTouchListener(mItemClickListener);

        // Dismissed only after the adapter is bound, so the user never sees a half-loaded list.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    /**
     * Holds the title and subtitle views of a generic row; the value area lnValor is hidden once,
     * when the holder is created.
     */
    static class VariedadeViewHolder extends RecyclerView.ViewHolder {

        final TextView title, subTitle;
        final LinearLayout lnValor;
        final View mView;

        public VariedadeViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitulo_generico);
            subTitle = view.findViewById(R.id.tvSubtitulo_generico);
            lnValor = view.findViewById(R.id.lnValor);
            lnValor.setVisibility(View.GONE);

            mView = view;
        }

    }

}
