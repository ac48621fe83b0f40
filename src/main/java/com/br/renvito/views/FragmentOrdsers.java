/*
 * Shows the service-order screen as three swipeable tabs: list, agenda and summary. When the view
 * is built, it stores this screen as the start screen in the app preferences. It then fills a
 * ViewPager through a nested adapter and ties the TabLayout to it, so each tab takes its title
 * from the adapter.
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
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer screen of the service orders: hosts the list, the agenda and the summary as tabs.
 */
public class FragmentOrdsers extends Fragment {

    /**
     * Used as the log prefix and as the value stored under "tela_inicial".
     */
    private final static String tagClasse = "FragmentOrdsers";

    public FragmentOrdsers() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // only for this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ordsers, container, false);
        setHasOptionsMenu(true);

        // The icon replaces the text title, so the title is hidden only when an action bar exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Guarda a tela inicial
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // apply() writes the preference in the background; the value is in memory for readers at
        // once.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", tagClasse);
        editor.apply();

        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tabs are created from the
        // adapter's page titles.
        setupViewPager(viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_ordser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment and
        // must follow its lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentOrdsersList(), getResources().getString(R.string.lista));
        adapter.addFragment(new FragmentOrdserAgenda(), getResources().getString(R.string.agenda));
        adapter.addFragment(new FragmentOrdsersResumo(), getResources().getString(R.string.resumo));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists in which index i of each describes the same page. Pages must be
     * added only through addFragment, so the two lists keep the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager holds no page for the
            // position yet, so the instance stored here may not be the one shown after recreation.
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
