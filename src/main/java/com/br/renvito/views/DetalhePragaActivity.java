/*
 * Loads the current plot context from private shared preferences into fields. It then sets up a
 * toolbar with back navigation and a ViewPager whose tabs take their titles from ViewPagerAdapter.
 * onCreate installs a process-wide uncaught-exception handler. When
 * Utils.requestingLocationUpdates reports true and fine location is not granted, it asks for that
 * permission through requestPermissions. onResume rereads the same preference keys only when
 * appGeral is null, and the two runAsyncTask helpers start AsyncTasks on the shared thread pool
 * where the platform has it.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.repositorio.Utils;
import com.br.renvito.util.ExceptionHandler;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two tabs, chart and map, for a plot whose identifiers and names are read from the
 * shared preferences file "com.br.renvito".
 */
public class DetalhePragaActivity extends AppCompatActivity {


    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String tagClasse = "NovoTab";
    private int countCoach = 1;
    private final int totalCoach = 6;

    private ShowcaseView showcaseView;

    /**
     * Tracks the bound state of the service.
     */
    private boolean mBound = false;


    // Variaveis informadas
    public String key,nome_praga,key_tamanho,nome_tamanho,key_praga;
    /**
     * Filled from the preference keys of the same names; a key that was never stored leaves null.
     */
    private String id_quadra,id_cultura,id_variedade,id_safxqua,id_safxquaxvar;

    private TabLayout tabLayout;

    /**
     * Holds -1 when data_plantio was never stored.
     */
    private Long data_plantio;
    private String nome_cultura,nome_variedade,nome_quadra;

    // Geral
    private MyApp appGeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reading preferences before super.onCreate works because the activity's base context is
        // attached before onCreate runs.
        SharedPreferences settings= this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not only this screen's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));


        setContentView(R.layout.activity_detalhe_praga);
        Logcat.i("renviTo", "NovoTab - onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            System.out.println("back ");
            onBackPressed();
        });


        AppBarLayout appBarLayout=findViewById(R.id.appbarlayout);

        // onResume later overrides this mode with hidden keyboard and resize.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        appGeral=((MyApp)getApplicationContext());

        id_quadra=settings.getString("id_quadra",null);
        id_cultura=settings.getString("id_cultura",null);
        data_plantio=settings.getLong("data_plantio",-1);
        id_safxqua=settings.getString("id_safxqua",null);
        id_safxquaxvar=settings.getString("id_safxquaxvar",null);
        nome_quadra=settings.getString("nome_quadra",null);
        nome_cultura=settings.getString("nome_cultura",null);
        id_variedade=settings.getString("id_variedade",null);
        nome_variedade=settings.getString("nome_variedade",null);

        // Check that location permissions are granted, or prompt for them.
        if (Utils.requestingLocationUpdates(this) && !checkPermissions()) {
            requestPermissions();
        }



        // Current
        ViewPager viewPagerCurrent =  findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        setupViewPager(viewPagerCurrent);
        tabLayout =  findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPagerCurrent);

        ProgressDialog progressBar = new ProgressDialog(this);

    }

    /**
     * Returns the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With a rationale due, the request waits behind an indefinite Snackbar until its OK action is
     * tapped; otherwise it is made at once. Both use code 34.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Logcat.i(tagClasse, "Displaying permission rationale to provide additional context.");
            Snackbar.make(
                    findViewById(R.id.activity_quadra_his),
                    R.string.gps_pedido_permissao,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> {
                        // Request permission
                        ActivityCompat.requestPermissions(DetalhePragaActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSIONS_REQUEST_CODE);
                    })
                    .show();
        } else {
            Logcat.i(tagClasse, "Requesting permission");
            ActivityCompat.requestPermissions(DetalhePragaActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        // Each resume keeps the soft keyboard hidden and switches to resize mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();

        // The preferences are reread only in this case; otherwise the fields from onCreate stay as
        // they are.
        if (appGeral==null) {
            SharedPreferences settings = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = settings.getString("id_quadra", null);
            id_cultura = settings.getString("id_cultura", null);
            data_plantio=settings.getLong("data_plantio",-1);
            id_safxqua=settings.getString("id_safxqua",null);
            id_safxquaxvar=settings.getString("id_safxquaxvar",null);
            nome_quadra=settings.getString("nome_quadra",null);
            nome_cultura=settings.getString("nome_cultura",null);
            id_variedade=settings.getString("id_variedade",null);
            nome_variedade=settings.getString("nome_variedade",null);
            boolean ponman = settings.getBoolean("ponman", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy(){
        Logcat.w("renviTo","NovoTab - onDestroy()");

        super.onDestroy();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentGrafico(), getResources().getString(R.string.grafico));
        adapter.addFragment(new FragmentNovoMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Two parallel lists where a page's fragment and title share one index; insertion order is tab
     * order, so the chart is tab 0 and the map tab 1.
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

        /**
         * Appending to both lists together keeps getItem and getPageTitle aligned for every
         * position.
         */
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
     * From Honeycomb on, the task runs on THREAD_POOL_EXECUTOR so it can run beside other tasks
     * instead of queuing serially. If starting throws, for example because the task was already
     * run, it is cancelled, the error is recorded through appGeral.gravarErro and null is
     * returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return task.execute(new Void[0]);
            }
        }catch (Exception ex){
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    /**
     * Same start logic for String-result tasks, but without a catch, so a failure to start reaches
     * the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

    /**
     * Request code used by both branches of requestPermissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
}
