/*
 * Hosts a two-tab pager with a FragmentNovoDetalhe page at position 0 and a FragmentNovoMapa page
 * at position 1, themed and oriented from values in the app's private preferences. onCreate
 * applies the stored theme before super.onCreate, loads datplaString into a public field, installs
 * a process-wide uncaught-exception handler, and asks for fine location permission when Utils
 * reports location updates as requested. Back navigation opens QuadrahisActivity and cancels work
 * in the detail page, and onDestroy cancels work in both pages taken from the adapter's list.
 * setarTema flips the stored theme and recreates the activity.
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

public class NovoTabActivity extends AppCompatActivity {

    //GPS
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Log tag used only by the permission messages; the lifecycle logs use "renviTo".
     */
    private static final String tagClasse = "NovoTab";
    //DATPLA
    public String datplaString;

    private ViewPagerAdapter adapter;
    /**
     * Public and assigned in onCreate, so it is null for any caller that reads it before then.
     */
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle bundle) {

        SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        String modoTemaLevantamento = sharedPreferences.getString("temaLevantamento", "escuro");

        // A missing key defaults to "escuro"; any other stored string selects modoClaro.
        if (!modoTemaLevantamento.equals("escuro")) {
           setTheme(R.style.modoClaro);
        } else {
            setTheme(R.style.modoEscuro);
        }

        super.onCreate(bundle);
        // Replaces the default handler for the whole process with one bound to this instance.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_novo_tab);

        Logcat.i("renviTo", "NovoTab - onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Routing the icon through onBackPressed gives it the same navigation and cancellation as
        // the system back button.
        toolbar.setNavigationOnClickListener(v -> {
            System.out.println("back ");
            onBackPressed();
        });


        // Any stored value other than exactly "PORTRAIT" forces landscape, and a missing key means
        // portrait.
        String ultimoTemaOrientacao = sharedPreferences.getString("ultima_orientacao", "PORTRAIT");
        if (ultimoTemaOrientacao.equals("PORTRAIT")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AppBarLayout appBarLayout = findViewById(R.id.appbarlayout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        datplaString = sharedPreferences.getString("datplaString", null);

        //GPS
        if (Utils.requestingLocationUpdates(this)) {
                // The request is made only when location updates are flagged and fine location is
                // not yet granted.
                if (!checkPermissions()) {
                    requestPermissions();
                }
        }

        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // setupViewPager must run first so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);

        //PROGRESS DIALOG
        final ProgressDialog pd = new ProgressDialog(NovoTabActivity.this);

    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // The rationale is true after an earlier denial, in which case the system request waits
        // for the Snackbar's OK action.
        if (shouldProvideRationale) {
            Logcat.i(tagClasse, "Displaying permission rationale to provide additional context.");

            Snackbar.make( findViewById(R.id.activity_quadra_his),
                    R.string.gps_pedido_permissao,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> {
                        // Request permission
                        ActivityCompat.requestPermissions(NovoTabActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSIONS_REQUEST_CODE);
                    })
                    .show();
        } else {
            Logcat.i(tagClasse, "Requesting permission");
            // Request permission.
            ActivityCompat.requestPermissions(NovoTabActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        // On every resume the keyboard starts hidden and the window resizes for it, replacing the
        // pan mode set in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();

    }

    @Override
    public void onDestroy() {
        Logcat.w("renviTo","NovoTab - onDestroy()");

        try {

            // Takes the instance stored in the adapter's list during this onCreate; a null adapter
            // or a cast failure ends in the catch so super.onDestroy still runs.
            FragmentNovoDetalhe fragmentNovoAvaliacao = (FragmentNovoDetalhe) adapter.getItem(0);
            if (fragmentNovoAvaliacao != null) {
                fragmentNovoAvaliacao.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovoTab - onDestroy() - Erro cancelar FragmentNovoDetalhe: " + e.getMessage());
        }

        try {

            // A separate try block lets the map page be cancelled even if the detail page failed.
            FragmentNovoMapa fragmentNovoMapa = (FragmentNovoMapa) adapter.getItem(1);
            if (fragmentNovoMapa != null) {
                fragmentNovoMapa.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovoTab - onDestroy() - Erro cancelar FragmentNovoMapa: " + e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        Logcat.w("renviTo","NovoTab - onBackPressed()");

        // The next screen is started with novo=false before super.onBackPressed finishes this
        // activity.
        Intent intent = new Intent(getApplicationContext(), QuadrahisActivity.class);
        intent.putExtra("novo", false);
        startActivity(intent);

        try {

            // Only the detail page is cancelled here; onDestroy then cancels it again along with
            // the map page.
            FragmentNovoDetalhe fragmentNovoAvaliacao = (FragmentNovoDetalhe) adapter.getItem(0);
            if (fragmentNovoAvaliacao != null) {
                fragmentNovoAvaliacao.cancelarTodosAsk();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "NovoTab - onDestroy() - Erro cancelar FragmentNovoDetalhe: " + e.getMessage());
        }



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
                // immediately, so the recreated onCreate reads the new value.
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
            Logcat.w("renviTo","NovoTab - setarLocalizacao() - Erro FragmentNovoMapa: " + e.getMessage());
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the positions that onDestroy and onBackPressed use: 0 for
        // detail and 1 for the map.
        adapter.addFragment(new FragmentNovoDetalhe(), getResources().getString(R.string.detalhe));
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
            // Returns the same instance each time, and throws IndexOutOfBoundsException past the
            // last added page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is attached, since the pager reads getCount when it
         * sets up its pages.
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
