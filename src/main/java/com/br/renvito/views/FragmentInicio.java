/*
 * Builds the start screen as a three-page ViewPager of child fragments linked to a TabLayout.
 * Creating the view records "tela_inicial" in the "com.br.renvito" preferences and hides both
 * floating action controls that belong to the host activity. Each resume records "telaAberta" and
 * selects the drawer entry. setaAdapterEstoque lets outside code forward a link_foto to the page
 * at index 1 and switch to it. That page exists only after onCreateView has built the adapter.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class FragmentInicio extends Fragment {

    private final static String tagClasse = "FragmentInicio";
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide crash handler with one bound to the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo","FragmentInicio - onCreate");

        // A repeated enable after the database is in use throws, so the exception is caught and
        // only logged.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);//ativar o modo offline
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentInicio - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ordsers, container, false);

        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tela_inicial", "FragmentInicio");
        editor.apply();

        // Both buttons live in the activity layout, not in this fragment's view, so they are found
        // through getActivity(). This class never shows them again.
        FloatingActionButton btnFab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        btnFab.hide();

        FloatingActionMenu fab = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab.setVisibility(View.GONE);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Logcat.i("renviTo","FragmentInicio - onResume()");

        // Unlike "tela_inicial", which is written once per view creation, "telaAberta" is
        // rewritten on every resume.
        Context appContext = getActivity().getApplicationContext();
        SharedPreferences sharedPref1 = appContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref1.edit();
        editor.putString("telaAberta", "FragmentInicio");
        editor.apply();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_inicio);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logcat.i("renviTo","FragmentInicio - onPause()");

        // When the activity's current class is anything other than "FragmentHistorico", the
        // showcase overlay is hidden and its reference dropped.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {

            Logcat.i("renviTo","FragmentInicio - não é fragmentoHistorico(), vai remover listeners");

            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logcat.i("renviTo","FragmentInicio - onDestroy()");
    }

    public void setaAdapterEstoque(final String link_foto){

        try {

            Logcat.w("renviTo","FragmentInicio - setaAdapterEstoque() ");

            // adapter is null until onCreateView has run. Any exception from the lookup, the cast
            // or the forwarding is caught and only logged, so the caller gets no failure signal
            // and the page is not switched.
            FragmentEstoqueList fragmentEstoqueList = (FragmentEstoqueList) adapter.mFragmentList.get(1);

            if (fragmentEstoqueList != null) {
                fragmentEstoqueList.setaAdapterEstoque(link_foto);
                viewPager.setCurrentItem(1);
            }
        }catch (Exception e){
            Logcat.w("renviTo","FragmentInicio - onDestroy() - Erro setaAdapterEstoque() : "+ e.getMessage());
        }

    }

    private void setupViewPager(ViewPager viewPager) {

        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // With a limit of 4 and only three pages, every page is within reach of any selected
        // position (at most 2 away). Once created, all pages keep their views, including the
        // index-1 page that setaAdapterEstoque addresses.
        viewPager.setOffscreenPageLimit(4);

        adapter.addFragment(new FragmentInicioResumo(), getResources().getString(R.string.inicio));
        adapter.addFragment(new FragmentInicioOperacoes(), getResources().getString(R.string.operacoes));
        adapter.addFragment(new FragmentHistoricoMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds the pages and their titles in index-aligned lists; mFragmentList is also read directly
     * by setaAdapterEstoque to reach a page instance.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance stored by addFragment. FragmentPagerAdapter asks for it only
            // when the manager does not already hold a fragment for that position.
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

}
