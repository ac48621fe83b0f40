/*
 * Hosts three tabs that edit flow values (vazão 1 to 3) for the products of one service order,
 * then saves them item by item to Firestore and the local ObjectBox store. onCreate reads the
 * order id, area and code from shared preferences and builds one FragmentOrdserProdutoVazao1 per
 * tab in a ViewPager. The save menu item asks the first tab's fragment to start its inserts, and
 * salvarVazao2 and salvarVazao3 do the same for the other tabs. refazLista copies the tab 2 and
 * tab 3 values into the first list, then runs a chain of background saves, one item per AsyncTask.
 * The chain ends by showing a toast and going back.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class OrdserdetProdutosVazoesActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Prefix for the messages passed to appGeral.gravarErro when a save fails.
     */
    private static final String tagClasse = "OrdserdetProdutosVazoesActivity";
    private String id_ordser;
    private TextView tvEquipe;

    /**
     * Public and never assigned in this class; refazLista iterates all three, so each must be
     * non-null before it runs. This first list is the one that is saved, and it receives the
     * values of the other two.
     */
    public List<Ordserxpro> listaOrdserxpros;
    public List<Ordserxpro> listaOrdserxpros2;
    public List<Ordserxpro> listaOrdserxpros3;

    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;

    private Box<Ordserxpro> ordserxproBox;
    private MyApp appGeral;

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    /**
     * Shared by the load setup, the back button and the save chain; it may be hidden and set to
     * null at any time, so every use checks for null first.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes uncaught exceptions from any thread in the process to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet_vazoes);

        Log.i("renviTo", "OrdserdetProdutosVazoesActivity - onCreate");

        mAuth = FirebaseAuth.getInstance();

        appGeral = (MyApp) this.getApplicationContext();

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Any stored value other than "PORTRAIT" locks the screen to landscape.
        String ultimaOrientacao = prefs.getString("ultima_orientacao", "PORTRAIT");
        if (ultimaOrientacao.equals("PORTRAIT")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        id_ordser = prefs.getString("id_ordser", null);
        String id = prefs.getString("id", null);
        // The area may be stored with a decimal comma, so "12,5" becomes "12.5" and parses to
        // 12.5; a missing key gives 0.0. Any other non-numeric text throws NumberFormatException
        // here.
        Double area_total = Double.valueOf(prefs.getString("aretot", "0").replace(",", "."));
        String codigoOs = prefs.getString("codigo","");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        db = FirebaseFirestore.getInstance();

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String aux = getResources().getString(R.string.vazoes) + " - O.S.: " + codigoOs;
            getSupportActionBar().setTitle(aux);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("renviTo", "OrdserdetProdutosVazoesActivity - onBack pressed");
                // The dialog is hidden and dropped before going back so it does not stay attached
                // to a finishing activity.
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog = null;
                }
                onBackPressed();
            }
        });

        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);

        inicializaAzure();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Repeats the assignment made above and has no further effect.
        appGeral = (MyApp) this.getApplicationContext();

        TextView tv = (TextView) findViewById(R.id.tvArea_total);
        tv.setText(area_total.toString());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The pager has no adapter yet at this point; setupViewPager links the tabs again after
        // setting the adapter, which creates the titled tabs.
        tabLayout.setupWithViewPager(viewPager);

        setupViewPager(viewPager);
    }

    /**
     * Repeats the box and Firestore setup already done in onCreate, so calling it again only
     * reassigns the same handles.
     */
    private void inicializaAzure() {
        Log.w("renviTo", "OrdserdetProdutosVazoesActivity - inicializaAzure() ");
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);

        db = FirebaseFirestore.getInstance();

    }

    @Override
    public void onResume() {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onResume();

        // The order id is reloaded from preferences only when appGeral is null; otherwise the
        // value read in onCreate is kept.
        if (appGeral == null) {
            SharedPreferences prefs = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_ordser = prefs.getString("id_ordser", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Persists the current order id so the preference still holds it when the activity is
        // rebuilt later.
        SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("id_ordser", id_ordser);
        editor.apply();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Log.w("renviTo", "Click: ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        Log.i("renviTo", "OrdserdetProdutosVazoesActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_vazoes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("renviTo", "OrdserdetProdutosVazoesActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        int id = item.getItemId();


        // Only the save item is handled, yet true is returned for every item, so no other handler
        // sees the click.
        if (id == R.id.menu_execucao_salvar) {
            salvar();
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i("renviTo", "OrdserdetProdutosVazoesActivity - onPrepareOptionsMenu(Menu menu) ");

        MenuItem menuItem = menu.findItem(R.id.menu_execucao_salvar);

        boolean ret = super.onPrepareOptionsMenu(menu);
        return ret;
    }

    /**
     * Starts the save from the first tab; a failing cast or an empty fragment list is caught and
     * only logged, so the user sees nothing.
     */
    private void salvar() {
        try {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - salvar() ");
            FragmentOrdserProdutoVazao1 fragment = ((FragmentOrdserProdutoVazao1) adapter.mFragmentList.get(0));
            if (fragment != null) {
                fragment.desencadeiaInsercoes();
            }
        } catch (Exception e) {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - onDestroy() - Erro salvar(): " + e.getMessage());
        }
    }
    /**
     * Same as salvar but for the second tab, index 1 in the adapter list; it is public so code
     * outside this class can call it.
     */
    public void salvarVazao2() {
        try {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - salvarVazao2() ");
            FragmentOrdserProdutoVazao1 fragment = ((FragmentOrdserProdutoVazao1) adapter.mFragmentList.get(1));
            if (fragment != null) {
                fragment.desencadeiaInsercoes();
            }
        } catch (Exception e) {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - onDestroy() - Erro salvarVazao2() : " + e.getMessage());
        }
    }
    /**
     * Same as salvar but for the third tab, index 2.
     */
    public void salvarVazao3() {
        try {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - salvarVazao3() ");
            FragmentOrdserProdutoVazao1 fragment = ((FragmentOrdserProdutoVazao1) adapter.mFragmentList.get(2));
            if (fragment != null) {
                fragment.desencadeiaInsercoes();
            }
        } catch (Exception e) {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - onDestroy() - Erro salvarVazao3(): " + e.getMessage());
        }
    }

    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The constructor argument (1, 2, 3) matches the tab index plus one, which is the order
        // salvar, salvarVazao2 and salvarVazao3 rely on when they look up indexes 0, 1 and 2.
        adapter.addFragment(new FragmentOrdserProdutoVazao1(1), getResources().getString(R.string.vazao1));
        adapter.addFragment(new FragmentOrdserProdutoVazao1(2), getResources().getString(R.string.vazao2));
        adapter.addFragment(new FragmentOrdserProdutoVazao1(3), getResources().getString(R.string.vazao3));
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so none of the fragments is destroyed while the
        // user switches tabs, and their edits stay in memory until saved.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * one matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Merges by id: for each item in the first list, the first item with the same id in the second
     * and third lists supplies that flow's fields. An item with no match keeps its old values. The
     * scan is nested, so cost grows with the product of the list sizes.
     */
    public void refazLista() {

        Log.w("renviTo", "OrdserdetProdutosVazoesActivity - refazLista() ");

        for (Ordserxpro item1 : listaOrdserxpros) {
            for (Ordserxpro item2 : listaOrdserxpros2) {
                if (item1.getId().equals(item2.getId())) {
                    item1.setVazao2(item2.getVazao2());
                    item1.setTottan2(item2.getTottan2());
                    item1.setQuatan2(item2.getQuatan2());
                    item1.setHectan2(item2.getHectan2());
                    item1.setCaptan2(item2.getCaptan2());
                    item1.setCaptan2max(item2.getCaptan2max());
                    item1.setSit2(item2.getSit2());
                    item1.setQuatot2(item2.getQuatot2());
                    // A missing or zero total for flow 2 falls back to the base total; for
                    // example, quatot2 = 0 with quatot = 50 gives quatot2 = 50.
                    if ((item1.getQuatot2() == null) || (item1.getQuatot2() == 0)) {
                        item1.setQuatot2(item1.getQuatot());
                    }
                    break;
                }
            }
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - refazLista() terminou de setar vazao 2 ");
            for (Ordserxpro item2 : listaOrdserxpros3) {
                if (item1.getId().equals(item2.getId())) {
                    item1.setVazao3(item2.getVazao3());
                    item1.setTottan3(item2.getTottan3());
                    item1.setQuatan3(item2.getQuatan3());
                    item1.setHectan3(item2.getHectan3());
                    item1.setCaptan3(item2.getCaptan3());
                    item1.setCaptan3max(item2.getCaptan3max());
                    item1.setSit3(item2.getSit3());
                    item1.setQuatot3(item2.getQuatot3());
                    if ((item1.getQuatot3() == null) || (item1.getQuatot3() == 0)) {
                        item1.setQuatot3(item1.getQuatot());
                    }
                    break;
                }
            }
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - refazLista() terminou de setar vazao 3 ");
        }
        // Starts the save chain at the first item of the merged list.
        desencadeiaInsercoes(0);
    }

    /**
     * Saves the item at posicaoAtual and, once its task finishes, is called again with the next
     * index. With three items it runs for 0, 1 and 2, and the call with 3 ends the chain. Only one
     * save is in flight at a time.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {
        Log.w("renviTo", "OrdserdetProdutosVazoesActivity - desencadeiaInsercoes() " + "posicaoAtual:" + posicaoAtual + " qtde total:" + listaOrdserxpros.size());

        // A dialog that is already showing is reused, so each step of the chain does not stack a
        // new dialog.
        if ((mProgressDialog == null)  || (!mProgressDialog.isShowing())) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        if (listaOrdserxpros != null && listaOrdserxpros.size() > 0) {
            // Reaching the end of the list is the only success path, apart from an empty list.
            if (posicaoAtual < listaOrdserxpros.size()) {
                final Ordserxpro item = listaOrdserxpros.get(posicaoAtual);
                updateOrdserxpro(item, posicaoAtual);
            } else {
                Log.w("renviTo", "OrdserdetProdutosVazoesActivity - desencadeiaInsercoes() " + "TERMINOU:");
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {
            Log.w("renviTo", "OrdserdetProdutosVazoesActivity - desencadeiaInsercoes() " + "TERMINOU:");
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }
            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Runs one save off the UI thread. On success the next step is posted to the UI thread,
     * because desencadeiaInsercoes touches dialogs and toasts. On failure the chain stops, so
     * items after the failing one are not saved. An alert is shown and the activity stays open.
     */
    private void updateOrdserxpro(final Ordserxpro item, final int posicaoAtual) {
        Log.w("renviTo", "OrdserdetProdutosVazoesActivity - updateSafxqua() ");
        // Saves the item in the background, then moves on to the next position
        final AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateOrdserxproInTable(item);
                    OrdserdetProdutosVazoesActivity.this.runOnUiThread(() -> desencadeiaInsercoes(posicaoAtual + 1));
                    return null;
                } catch (final Exception e) {
                    // The error is recorded through the application object before the UI is
                    // updated.
                    appGeral.gravarErro(tagClasse + " - updateOrdserxpro ERRO " + e.getMessage());
                    Log.w("renviTo", tagClasse + " - updateOrdserxpro ERRO " + e.getMessage());

                    OrdserdetProdutosVazoesActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                    OrdserdetProdutosVazoesActivity.this.runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }

                // Reached only after an exception; the success path has already returned.
                return null;
            }
        };

        runAsyncTask(execute);
    }

    private void updateOrdserxproInTable(Ordserxpro item) {
        Log.w("renviTo", "OrdserdetProdutosVazoesActivity - updateOrdserxproInTable() ");
        // Marks the item as updated before it is written, so both stores receive the flag.
        item.setAtualizou(true);

        // The Firestore document id is the item id, so set() replaces any earlier copy. The write
        // completes asynchronously and its listeners only log, so a remote failure neither stops
        // the chain nor shows the alert.
        db.collection("ordserxpro").document(item.getId()).set(item).addOnSuccessListener(aVoid -> {
                    Log.d("renviTo", "Ordserxpro salvo with ID ");
                })
                .addOnFailureListener(e -> Log.w("renviTo", "Error adicionar no Ordserxpro ", e));

        // The local ObjectBox write is synchronous on the background thread; an exception here
        // goes to the catch in updateOrdserxpro and aborts the chain.
        ordserxproBox.put(item);
    }

    private void mostraAlerta(String mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrdserdetProdutosVazoesActivity.this);

        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);

        // OK only closes the dialog and leaves the activity as it is.
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

        AlertDialog alert = builder.create();

        alert.show();

    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From Honeycomb on, tasks go to the shared thread pool; the save chain stays sequential
        // anyway, because each task starts only after the previous one has posted its next step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }
}
