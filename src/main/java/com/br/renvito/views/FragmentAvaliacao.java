/*
 * Builds a screen whose tab bar sits over a ViewPager with a single FragmentAvaliacaoLista page.
 * When the view is created, it restores the company, branch, harvest and user ids from the
 * "com.br.renvito" preferences into the shared MyApp object if any of them is missing. If company
 * or branch is still absent, it opens LoginActivity. It also records itself as tela_inicial.
 * onResume reselects the drawer entry and the icon-only action bar, and onPause writes id_empresa,
 * id_filial and id_safra back, so a later onCreateView can restore them.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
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
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class FragmentAvaliacao extends Fragment {

    private static final String tagClasse = "FragmentAvaliacao";
    private MyApp appGeral;
    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListSetor = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs ExceptionHandler as the process-wide default for uncaught exceptions, replacing
        // whatever handler was set before, each time this fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate");

        // setPersistenceEnabled only works before the FirebaseDatabase instance is first used; on
        // a later call, such as a second onCreate, it throws, and the catch keeps that from
        // crashing the screen.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View myFragment = inflater.inflate(R.layout.fragment_avaliacao, container, false);

        // Lets the host activity route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);

        getActivity().getApplicationContext();

        // The support action bar can be absent, so both calls are guarded; the bar shows only the
        // title drawable and no text title.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_avaliacao);

        mListSetor.add("- Todos");

        mListExibir.add("- Todas");
        mListExibir.add("Próximas (curto prazo)");
        mListExibir.add("Próximas (longo prazo)");

        appGeral = ((MyApp) getActivity().getApplicationContext());
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Runs when any one of the four ids is null, and then overwrites all five values from
        // preferences. For example, if only id_safra is missing, usuario_nome is reloaded too.
        // Keys that were never saved come back as null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null
                || appGeral.getId_empresa() == null) {

            Logcat.i("renviTo", tagClasse + " - appGeral is null");

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            // Falls back to 20 when distancia_pontos was never stored; the value goes into a
            // static field, so every reader of MyApp sees it.
            int distanciaNome = sharedPref.getInt("distancia_pontos",20);
            MyApp.distancia_pontos = distanciaNome;
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Checked after the restore, so it only fires when preferences also lack company or
        // branch; startActivity does not end this method, and the tabs below are still built and
        // returned.
        if (appGeral.getId_empresa() == null || appGeral.getId_filial() == null) {
            cancelarTodosAsk();
            startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
        }

        // apply writes asynchronously, so the tela_inicial value may reach disk after this method
        // returns.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tela_inicial", "FragmentAvaliacao");
        editor.apply();

        // Uses the current static value as the default, so an unset dias_curto_prazo leaves
        // MyApp.dias_proximo unchanged.
        MyApp.dias_proximo = sharedPref.getInt("dias_curto_prazo", MyApp.dias_proximo);


        ViewPager viewPager = (ViewPager) myFragment.findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, because the tabs take their
        // titles from the adapter's getPageTitle.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) myFragment.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logcat.i("renviTo", tagClasse + " - onResume()");

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_avaliacao);

        if (((AppCompatActivity)(getActivity())).getSupportActionBar() != null) {
            ((AppCompatActivity)(getActivity())).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)(getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Removes the activity's showcaseView unless the activity's current class is
     * "FragmentHistorico". Any exception in that block is logged and passed to gravarErro instead
     * of propagating, so the ids below are saved on every pause.
     */
    @Override
    public void onPause() {

        Logcat.i("renviTo", tagClasse + " - onPause()");

        try {
            super.onPause();

            if (!(((MainActivity)getActivity()).mClasseAtual.equals("FragmentHistorico")))
            {
                Logcat.i("renviTo", tagClasse + " - não é fragmentoHistorico(), vai remover listeners");

                if (((MainActivity)getActivity()).showcaseView != null) {
                    ((MainActivity)getActivity()).showcaseView.hide();
                    ((MainActivity)getActivity()).showcaseView = null;
                }

            }

        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - onPause() ERRO: " +ex.getMessage());
            appGeral.gravarErro("FragmentAvaliacao - onPause() ERRO: " + ex.getMessage());
        }

        // Only company, branch and harvest are written here; the user id and name are left as they
        // were in preferences.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_empresa", appGeral.getId_empresa());
        editor.putString("id_filial", appGeral.getId_filial());
        editor.putString("id_safra", appGeral.getId_safra());
        editor.apply();
    }

    @Override
    public void onDestroy() {

        Logcat.i("renviTo", tagClasse + " - onDestroy()");

        super.onDestroy();
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();

        Logcat.i("renviTo", tagClasse + " - onStop()");
    }


    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new FragmentAvaliacaoLista(), getResources().getString(R.string.lista));

        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment always grows together, so
     * index i names the same page in both; valid positions run from 0 to getCount() - 1.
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


    private void cancelarTodosAsk() {
    }

}
