/*
 * Shows a screen with two swipeable tabs, a list page and a summary page, in a ViewPager whose
 * tabs are bound to a TabLayout. onCreate installs the crash handler and turns on Firebase
 * Realtime Database disk caching. onCreateView inflates the layout, adjusts the host's action bar
 * and builds the pager through setupViewPager and the inner adapter. onResume records this screen
 * as the start screen in shared preferences and highlights its drawer entry, while onPause may
 * hide the host's showcase view. The host activity must be a MainActivity, because several
 * callbacks cast to it.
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
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class FragmentRomcols extends Fragment  {

    private final static String tagClasse = "FragmentRomcols";

    public FragmentRomcols() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time the fragment is created, so uncaught
        // exceptions on any thread go to an ExceptionHandler bound to the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate");
        // Firebase accepts setPersistenceEnabled only before the database instance is first used
        // and throws afterwards, so on later creations the catch just logs and the earlier setting
        // stays in effect.
        try {
            // Enable disk persistence  
           FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ordsers, container, false);
        setHasOptionsMenu(true);

        // The action bar can be absent, depending on the activity theme; when present, the icon
        // replaces the text title.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Must follow setupViewPager, since the TabLayout builds its tabs from the adapter's page
        // count and titles.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

        //Guarda a tela inicial
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // apply saves in the background without blocking the UI thread; the stored value is this
        // class's tag string.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", tagClasse);
        editor.apply();

        ((MainActivity)getActivity()).setMenu(R.id.menu_drawer_romcol);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        // The showcase view is hidden and its reference dropped unless the activity's current
        // class is FragmentHistorico, in which case it is left as is.
        if (!((MainActivity)getActivity()).mClasseAtual.equalsIgnoreCase("FragmentHistorico")) {
            Logcat.i("renviTo", tagClasse + " - não é fragmentoHistorico(), vai remover listeners");
            if (((MainActivity)getActivity()).showcaseView != null) {
                ((MainActivity)getActivity()).showcaseView.hide();
                ((MainActivity)getActivity()).showcaseView = null;
            }
        }
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the tab pages to this fragment's lifecycle; the order of
        // the addFragment calls fixes the tab order, list at position 0 and summary at 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentRomcolList(), getResources().getString(R.string.lista_romcol));
        adapter.addFragment(new FragmentRomcolResumo(), getResources().getString(R.string.resumo));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment appends to together, so index
     * i in one matches index i in the other; with the two calls above, getCount is 2 and
     * getPageTitle(1) gives the summary title. FragmentPagerAdapter calls getItem only when the
     * manager holds no fragment for that position yet, so after recreation restored fragments can
     * be shown instead of these instances.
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
