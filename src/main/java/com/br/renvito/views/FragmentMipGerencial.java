/*
 * Hosts a two-tab screen whose pages, titled from R.string.filtros and R.string.resumo, are child
 * fragments in a ViewPager. They are built with the same parallel-list adapter pattern as
 * FragmentIteras. onCreateView hides the activity's floating buttons, saves this screen as
 * "tela_inicial" and binds the tabs. setarTab2 lets callers jump to the second page after
 * resetting a stored horizontal scroll offset.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentMipGerencial extends Fragment {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentMipGerencial";

    private ViewPager viewPager;

    public FragmentMipGerencial() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Overwrites the process-wide uncaught-exception handler with one bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w(tagApp, "FragmentMipGerencial - onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mip_gerencial, container, false);
        setHasOptionsMenu(true);

        // Assumes the host layout contains fab and fab2; findViewById returns null otherwise, and
        // these calls throw.
        FloatingActionButton f = getActivity().findViewById(R.id.fab);
        f.hide();
        FloatingActionMenu m = getActivity().findViewById(R.id.fab2);
        m.setVisibility(View.GONE);

        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Written on each view creation, whereas FragmentIteras writes its start screen only in
        // onCreate.
        editor.putString("tela_inicial", "FragmentMipGerencial");
        editor.apply();

        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * Requires onCreateView to have run, since viewPager is assigned there, and the fragment to be
     * attached, since getActivity() is dereferenced.
     */
    public void setarTab2() {

        Logcat.w(tagApp, "FragmentMipGerencial - setarTab2");

        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The saved horizontal offset is reset to 0 before the page switch.
        editor.putInt("posicaoScrollX_mipGerencial", 0);
        editor.apply();

        // Index 1 is the second page added in setupViewPager.
        viewPager.setCurrentItem(1);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentMipGerencialFiltro(), getResources().getString(R.string.filtros));
        adapter.addFragment(new FragmentMipGerencialTable(), getResources().getString(R.string.resumo));
        viewPager.setAdapter(adapter);
    }

    /**
     * Page i and title i are always added together, so getItem and getPageTitle stay aligned.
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
}
