/*
 * Hosts a two-tab pager with a FragmentAvaliacaoDinamico page and a FragmentNovoMapa page, themed
 * and oriented from values in the app's private preferences. onCreate applies the stored theme
 * before super.onCreate, installs a process-wide uncaught-exception handler, and asks for fine
 * location permission when Utils reports location updates as requested. Back navigation opens
 * QuadrahisavaActivity and cancels work in the FragmentAvaliacaoDinamico page. onDestroy cancels
 * work in both pages, finding them through the fragment manager and logging any failure instead of
 * throwing. setarTema flips the stored theme and recreates the activity so that onCreate applies
 * it.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.repositorio.Utils;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NovaAvaTabActivity extends AppCompatActivity {

    //GPS
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Log tag used only by the permission messages; the lifecycle logs use "renviTo".
     */
    private static final String tagClasse = "NovAvaTabActivity";

    /**
     * Assigned once by setupViewPager during onCreate and null before that; page 0 is
     * FragmentAvaliacaoDinamico and page 1 is FragmentNovoMapa.
     */
    private ViewPagerAdapter adapter;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle bundle) {

        // The theme has to be chosen before super.onCreate and setContentView so the inflated
        // views pick it up.
        SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        String modoTemaLevantamento = sharedPreferences.getString("temaLevantamento", "escuro");

        // A missing key defaults to "escuro"; any other stored string, not only "claro", selects
        // modoClaro.
        if (!modoTemaLevantamento.equals("escuro")) {
           setTheme(R.style.modoClaro);
        } else {
            setTheme(R.style.modoEscuro);
        }

        super.onCreate(bundle);
        // Replaces the default handler for the whole process, and each new instance installs a
        // fresh handler bound to itself.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_novo_tab);

        Logcat.i("renviTo", "NovAvaTabActivity - onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon goes through onBackPressed, so it opens QuadrahisavaActivity just as
        // the system back button does.
        toolbar.setNavigationOnClickListener(v -> {
            System.out.println("back ");
            onBackPressed();
        });


        // A missing key means portrait; any stored value other than exactly "PORTRAIT" forces
        // landscape.
        String ultimoTemaOrientacao = sharedPreferences.getString("ultima_orientacao", "PORTRAIT");
        if (ultimoTemaOrientacao.equals("PORTRAIT")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AppBarLayout appBarLayout = findViewById(R.id.appbarlayout);

        // onResume switches this to adjust-resize with the keyboard hidden, so pan mode lasts only
        // until the first resume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //GPS
        if (Utils.requestingLocationUpdates(this)) {
                // The request is made only when location updates are flagged and fine location is
                // not yet granted.
                if (!checkPermissions()) {
                    requestPermissions();
                }
        }

        ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so the tabs read their titles from
        // getPageTitle.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        //PROGRESS DIALOG
        final ProgressDialog pd = new ProgressDialog(NovaAvaTabActivity.this);

    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // Only fine location counts, so a grant of coarse location alone still returns false.
        return ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // The rationale is true after an earlier denial, in which case the system request waits
        // until the user taps OK on the Snackbar.
        if (shouldProvideRationale) {
            Logcat.i(tagClasse, "Displaying permission rationale to provide additional context.");

            // LENGTH_INDEFINITE keeps the message on screen until its action is tapped or it is
            // replaced.
            Snackbar.make( findViewById(R.id.activity_quadra_his),
                    R.string.gps_pedido_permissao,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> {
                        // Request permission
                        ActivityCompat.requestPermissions(NovaAvaTabActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSIONS_REQUEST_CODE);
                    })
                    .show();
        } else {
            Logcat.i(tagClasse, "Requesting permission");
            // Request permission.
            ActivityCompat.requestPermissions(NovaAvaTabActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the keyboard starts hidden each time and the window resizes,
        // rather than pans, while it is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logcat.w("renviTo","NovAvaTabActivity - onDestroy()");

        try {

            // The fragment is looked up in the fragment manager, so after a state restore it is the
            // instance the pager shows. Any failure is logged so super.onDestroy still runs.
            FragmentAvaliacaoDinamico fragmentNovoAvaliacao = acharFragmentAtivo(FragmentAvaliacaoDinamico.class);
            if (fragmentNovoAvaliacao != null) {
                fragmentNovoAvaliacao.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovAvaTabActivity - onDestroy() - Erro cancelar FragmentAvaliacaoDinamico: " + e.getMessage());
        }

        try {

            // A separate try block makes sure a failure with the first page does not skip
            // cancelling the map page.
            FragmentNovoMapa fragmentNovoMapa = acharFragmentAtivo(FragmentNovoMapa.class);
            if (fragmentNovoMapa != null) {
                fragmentNovoMapa.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovAvaTabActivity - onDestroy() - Erro cancelar FragmentNovoMapa: " + e.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Returns the first added fragment that is an instance of classe (subclasses match too), or
     * null when none is present, for example before the pager has created that page.
     */
    private <T extends Fragment> T acharFragmentAtivo(Class<T> classe) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (classe.isInstance(fragment)) {
                return classe.cast(fragment);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {

        Logcat.w("renviTo","NovAvaTabActivity - onBackPressed()");

        // The next screen is started with novo=false before this activity finishes through
        // super.onBackPressed.
        Intent intent = new Intent(getApplicationContext(), QuadrahisavaActivity.class);
        intent.putExtra("novo", false);
        startActivity(intent);

        try {

            // Only this page is cancelled here; the map page is cancelled later in onDestroy.
            FragmentAvaliacaoDinamico fragmentNovoAvaliacao = acharFragmentAtivo(FragmentAvaliacaoDinamico.class);
            if (fragmentNovoAvaliacao != null) {
                fragmentNovoAvaliacao.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovAvaTabActivity - onDestroy() - Erro cancelar FragmentAvaliacaoDinamico: " + e.getMessage());
        }

        // Finishing leads to onDestroy, which calls cancelarTodosAsk on this fragment again.
        super.onBackPressed();
    }

    public void setarTema() {
        try {

            SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            String modoTemaLevantamento = sharedPreferences.getString("temaLevantamento", "escuro");

            // Stored "claro" changes to "escuro"; anything else, including the unset default,
            // changes to "claro".
            if (modoTemaLevantamento.equals("claro")) {

                setTheme(R.style.modoEscuro);
                // recreate only schedules the restart, and apply updates the in-memory preferences
                // immediately, so the new onCreate reads the value written just below.
                recreate();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("temaLevantamento", "escuro");
                editor.apply();

            } else {

                setTheme(R.style.modoClaro);
                recreate();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("temaLevantamento", "claro");
                editor.apply();

            }
        } catch (Exception e) {
            //NADA
        }
    }

    public void setarLocalizacao() {
        try {
            // A null adapter or a page 1 of another type ends in the catch and is only logged.
            FragmentNovoMapa fragmentNovoMapa = (FragmentNovoMapa) adapter.getItem(1);
        } catch (Exception e) {
            Logcat.w("renviTo","NovAvaTabActivity - setarLocalizacao() - Erro FragmentNovoMapa: " + e.getMessage());
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets each page's position and tab title.
        adapter.addFragment(new FragmentAvaliacaoDinamico(), getResources().getString(R.string.detalhe));
        adapter.addFragment(new FragmentNovoMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in parallel lists, so index i of each list describes page i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or past the number of addFragment calls throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is attached to the pager, because getCount is read
         * when the pager sets up its pages.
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
}
