/*
 * Login screen with three tabs in a ViewPager, in this order: login (position 0), new account
 * (position 1) and about (position 2). The activity keeps the pager adapter so it can reach
 * fragments by position. It uses them to cancel their background work when it is destroyed, and to
 * disable the login button on request. The casts in onDestroy, cancelarTodosAsk and desativarLogin
 * depend on the order set in setupViewPager.
 */
package com.br.renvito.views;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {
    private static final String tagClasse = "LoginActivity";
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_login);
        Logcat.i("renviTo", "LoginActivity - onCreate");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }


        // Pans the window over the keyboard while the screen is being built. onResume replaces
        // this mode on every resume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        // Switches to resize mode with the keyboard kept hidden, set before super.onResume runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    /**
     * Each fragment is cancelled in its own try block, so a failed cast or call on one still lets
     * the other be cancelled before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        Logcat.w("renviTo", "LoginActivity - onDestroy()");
        try {
            FragmentLogin fragmentLogin = (FragmentLogin) adapter.getItem(0);
            if (fragmentLogin != null) {
                fragmentLogin.cancelarTodosAsk();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LoginActivity - onDestroy() - Erro cancelar FragmentLogin: " + e.getMessage());
        }

        try {
            FragmentUsuario fragmentUsuario = (FragmentUsuario) adapter.getItem(1);
            if (fragmentUsuario != null) {
                fragmentUsuario.cancelarTodosAsk();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LoginActivity - onDestroy() - Erro cancelar FragmentUsuario: " + e.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Cancels only the new-account fragment's tasks and leaves the login fragment's tasks running.
     */
    public void cancelarTodosAsk() {
        try {
            FragmentUsuario fragmentUsuario = (FragmentUsuario) adapter.getItem(1);
            if (fragmentUsuario != null) {
                fragmentUsuario.cancelarTodosAsk();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LoginActivity - onDestroy() - Erro cancelar FragmentConfiguracoes: " + e.getMessage());
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentLogin(), getResources().getString(R.string.tab_login));
        adapter.addFragment(new FragmentUsuario(), getResources().getString(R.string.tab_nova_conta));
        adapter.addFragment(new FragmentSobre(), getResources().getString(R.string.sobre));
        viewPager.setAdapter(adapter);
    }

    /**
     * Two parallel lists indexed by tab position: fragments and their titles. addFragment keeps
     * both lists the same length.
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
         * Replaces the stored fragment with the one the FragmentManager actually attached. After
         * the activity is recreated, that may be a restored instance rather than the one passed to
         * addFragment, so getItem(0) and getItem(1) keep pointing at the live fragments.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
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
     * Disables the login button of the fragment at position 0. Any failure, such as a view not
     * created yet, is only logged.
     */
    public void desativarLogin() {
        try {
            FragmentLogin fragmentLogin = (FragmentLogin) adapter.getItem(0);
            if (fragmentLogin != null) {
                fragmentLogin.btnLogin.setEnabled(false);
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LoginActivity - onDestroy() - Erro cancelar FragmentConfiguracoes: " + e.getMessage());
        }
    }


}
