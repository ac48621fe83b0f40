/*
 * Builds the history screen with a tabbed pager of child fragments. On creation it turns on
 * Firebase Realtime Database offline persistence. When the view is built it restores the session
 * ids into the shared MyApp object from the "com.br.renvito" preferences, opens LoginActivity if
 * id_empresa or id_filial are still unknown, and wires a ViewPager to a TabLayout. onPause writes
 * id_empresa, id_filial and id_safra back to the same preferences file, so MyApp can be refilled
 * by the next onCreateView after a process restart.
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

/**
 * Hosts four tabs (list, map, MIP gerencial filter, resumo). Before building them it refills the
 * session ids in MyApp from the "com.br.renvito" preferences when any of them is missing.
 */
public class FragmentHistorico extends Fragment {
    private ViewPager viewPager;
    private MyApp appGeral;
    private final static String tagClasse = "FragmentHistorico";

    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListSetor = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default uncaught exception handler is process-wide, so each creation replaces
        // whatever handler was installed before with one bound to this fragment's activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo","FragmentHistorico - onCreate");

        // Firebase throws when persistence is enabled after the database instance has already been
        // used, which happens on any later creation of this or another fragment; catching it lets
        // the screen continue with only a warning logged.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);//ativar o modo offline
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentHistorico - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_historico, container, false);

        setHasOptionsMenu(true);

        getActivity().getApplicationContext();

        // The support action bar can be absent depending on the activity theme, so the icon and
        // hidden title are applied only when it exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_levantamento_mip);

        mListSetor.add("- Todos");

        mListExibir.add("- Todas");
        mListExibir.add("Próximas (curto prazo)");
        mListExibir.add("Próximas (longo prazo)");

        appGeral = (MyApp) getActivity().getApplicationContext();

        final SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The restore runs only when any of the four checked ids is missing, and then all five
        // strings are reloaded. Keys never stored come back as null, so a missing id stays null
        // after this block.
        if (appGeral.getId_filial() == null ||
            appGeral.getId_safra() == null ||
            appGeral.getId_usuario() == null ||
            appGeral.getId_empresa() == null) {

            Logcat.i("renviTo","FragmentHistorico - appGeral is null");

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            // Falls back to 20 when "distancia_pontos" was never written.
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);

            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }


        // This is checked after the restore, so it catches sessions whose preferences also lack
        // the ids. startActivity does not end this method, so the tabs below are still built and
        // the view is returned.
        if (appGeral.getId_empresa() == null || appGeral.getId_filial() == null) {

            cancelarTodosAsk();

            startActivity(new Intent(getActivity().getApplicationContext(), com.br.renvito.views.LoginActivity.class));

        }

        // apply() commits to memory at once and writes to disk in the background, so a read of
        // "tela_inicial" right after sees the new value.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tela_inicial", "FragmentHistorico");
        editor.apply();

        // The current static value of dias_proximo is the default, so it is left unchanged when
        // "dias_curto_prazo" was never stored.
        MyApp.dias_proximo =  sharedPref.getInt("dias_curto_prazo", MyApp.dias_proximo);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, because the TabLayout builds its
        // tabs from the adapter's page titles.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logcat.i("renviTo","FragmentHistorico - onResume()");

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_levantamento_mip);

        // Reapplied on every resume so the drawer selection and action bar look are restored each
        // time this fragment returns to the front, not only when its view is first built.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onPause() {

        Logcat.i("renviTo","FragmentHistorico - onPause()");

        try {


        super.onPause();

        // When the activity reports another class as current, the showcase overlay is hidden and
        // its reference cleared so it does not remain over the next screen.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {

            Logcat.i("renviTo","FragmentHistorico - não é fragmentoHistorico(), vai remover listeners");

            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }

        }

    }catch (Exception e){
        // Failures are both logged and stored through gravarErro; execution then continues to the
        // preference save below.
        Logcat.i("renviTo","FragmentHistorico - onPause() ERRO: "+e.getMessage());
        appGeral.gravarErro("FragmentHistorico - onPause() ERRO: "+e.getMessage());

    }
        // This runs after the try/catch, so the ids are saved even when the block above failed.
        // Per the SharedPreferences contract, putString with a null value removes the key, so a
        // null id in MyApp erases the stored one.
        final SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_empresa", appGeral.getId_empresa());
        editor.putString("id_filial", appGeral.getId_filial());
        editor.putString("id_safra", appGeral.getId_safra());
        editor.apply();

    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo","FragmentHistorico - onDestroy()");

        super.onDestroy();

        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();

        Logcat.i("renviTo","FragmentHistorico - onStop()");
    }

    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager ties the pages to this fragment's lifecycle. The order of
        // addFragment calls fixes the page positions 0 to 3 that setarTab2 relies on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new FragmentHistoricoLista(), getResources().getString(R.string.lista));
        adapter.addFragment(new FragmentHistoricoMapa(), getResources().getString(R.string.mapa));
        adapter.addFragment(new FragmentMipGerencialFiltro(), getResources().getString(R.string.mip_gerencial));
        adapter.addFragment(new FragmentMipGerencialTable(), getResources().getString(R.string.resumo));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two lists that addFragment keeps index-aligned: position n has its fragment at index n
     * of one list and its title at index n of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // held by the manager. It returns the instance created in setupViewPager.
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

    /**
     * Stores 3 under "posicaoScrollX_mipGerencial" and then selects pager index 3, the fourth page
     * added in setupViewPager. viewPager is assigned only in onCreateView, so this must not be
     * called before the view exists.
     */
    public void setarTab2() {

        Logcat.w("FragmentHistorico","FragmentHistorico - setarTab2");

        Context appContext = getActivity().getApplicationContext();
        SharedPreferences sharedPref = appContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("posicaoScrollX_mipGerencial", 3);
        editor.apply();

        viewPager.setCurrentItem(3);
    }

    private void cancelarTodosAsk(){
    }
}
