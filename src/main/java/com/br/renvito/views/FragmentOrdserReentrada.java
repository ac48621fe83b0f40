/*
 * Shows two tabbed pages, a list page and a map page, inside a ViewPager with a TabLayout. On
 * creation it fills in any missing ids in the application object from shared preferences. When the
 * view is built, it fills the pager through the nested adapter, links the tabs and saves its own
 * class name as "tela_inicial". Each resume re-marks its drawer item in the host activity and
 * resets the action bar title.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrdserReentrada extends Fragment {
    private static final String tagClasse = "FragmentOrdserReentrada";

    private FirebaseAuth mAuth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, and
        // does so again each time this fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdserReentrada - onCreate");
        mAuth = FirebaseAuth.getInstance();
        MyApp appGeral = ((MyApp) getActivity().getApplicationContext());
        // Runs only when at least one of the four ids is null, but then overwrites all four from
        // preferences. Any id not stored stays null, and distancia_pontos falls back to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentOrdserReentrada - appGeral is null");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = (prefs.getInt("distancia_pontos", 20));
        }
        // Needed so this fragment takes part in options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", "FragmentOrdserReentrada - onCreateView");
        View view = inflater.inflate(R.layout.fragment_ordser_reegeral, container, false);
        // The casts require the host to be an AppCompatActivity; the null check covers hosts
        // without an action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.apliagro));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager so the tabs are created from its two page
        // titles.
        setupViewPager(viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Records this screen's class name under "tela_inicial"; apply() writes to disk
        // asynchronously.
        e.putString("tela_inicial", "FragmentOrdserReentrada");
        e.apply();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_ordserreentrada);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.apliagro));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentOrdserReentrada - onDestroy()");
    }



    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager so the page fragments are nested in this fragment's
        // lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Call order sets tab order: the list is position 0 and the map is position 1.
        adapter.addFragment(new FragmentOrdserReentradaList(), getResources().getString(R.string.lista));
        adapter.addFragment(new FragmentOrdserReentradaMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists where index i of each describes the same page. Only addFragment
     * keeps them the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; the pager calls this only when its manager has no
            // fragment for the position yet.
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

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0..getCount()-1 throws IndexOutOfBoundsException.
            return mFragmentTitleList.get(position);
        }
    }
}
