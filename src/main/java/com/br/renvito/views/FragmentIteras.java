/*
 * Hosts a two-tab screen whose pages are child fragments supplied through the nested
 * ViewPagerAdapter, with tab titles taken from string resources. onCreate first restores the
 * session ids held by MyApp from the "com.br.renvito" preferences when any of them is missing. It
 * then logs an access record to the Firestore collection "useracessos" and stores this screen as
 * "tela_inicial". onCreateView builds the pager and binds the TabLayout to it. onResume marks the
 * drawer item and records "telaAberta" in the same preferences file, which FragmentMapa also reads
 * its ids from.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentIteras extends Fragment implements SearchView.OnQueryTextListener {

    private static final String tagClasse = "FragmentIteras";
    private FirebaseAuth mAuth;
    /**
     * Application object cast from the application context; it holds the session ids. The search
     * callbacks check it for null before recording errors through it.
     */
    private MyApp appGeral;

    public FragmentIteras() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces the process-wide default uncaught-exception handler with one bound to the
        // current activity. All three screens here do this, so whichever fragment was created last
        // wins.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentIteras - onCreate");

        mAuth = FirebaseAuth.getInstance();

        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The restore runs only when at least one of the four ids is null. When all four are
        // present, the empty branch keeps the in-memory values even if the stored ones differ.
        if (appGeral.getId_filial() != null && appGeral.getId_safra() != null && appGeral.getId_usuario() != null && appGeral.getId_empresa() != null) {

        } else {

            Logcat.i("renviTo", "FragmentIteras - appGeral is null");
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            // A key that was never saved yields null for the ids and 20 for this static distance,
            // so ids can still be null after this block.
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        //== Salvarr --------------------------------------------------------------------------------------------------------------
        Map<String, Object> docData = new HashMap<>();
        // The time is stored twice: epoch milliseconds for ordering, and a
        // day/month/four-digit-year string formatted with the device's default locale.
        docData.put("data", new Date().getTime());
        docData.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        docData.put("id_usuario", appGeral.getId_usuario());
        docData.put("nome_usuario", appGeral.getUsuario_nome());
        docData.put("email", sharedPref.getString("email", null));

        docData.put("filial_nomfan", sharedPref.getString("filial_nomfan", null));

        docData.put("id_filial", appGeral.getId_filial());
        docData.put("id_empresa", appGeral.getId_empresa());

        docData.put("tela", "iteras");
        docData.put("versao", 434);

        // add() is asynchronous and creates a new document with a generated id on every onCreate,
        // so a recreated fragment writes another record. A failure is only logged and is not
        // retried.
        FirebaseFirestore.getInstance().collection("useracessos")
                .add(docData)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the new value.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tela_inicial", "FragmentIteras");
        editor.apply();

        // Without this call, the onCreateOptionsMenu and onPrepareOptionsMenu overrides below are
        // not called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.w("renviTo", "FragmentIteras - onCreateView");

        View view = inflater.inflate(R.layout.fragment_iteras, container, false);

        // The action bar can be absent, so each call is guarded. The cast assumes the host is an
        // AppCompatActivity and throws otherwise.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.iteras));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so the TabLayout can create one tab
        // per page from getPageTitle.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already added by the activity or other fragments, so only the
        // configuration menu inflated next is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_configuracao, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_configuracao_reesibir_dicas);
        if (menuItem != null) {
            // A span from 0 to the title length forces the whole title to black. The step is
            // skipped when the inflated menu has no such item.
            SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
            mNewTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mNewTitle.length(), 0);
            menuItem.setTitle(mNewTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logcat.i("renviTo", "FragmentIteras - Mensagem Recebida 555: " + requestCode + " resultCode:" + resultCode);

        switch (requestCode) {
            // Request code 2 is handled apart from scanner results; only a non-OK result produces
            // the "Cancelado" toast.
            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), "Cancelado", Toast.LENGTH_LONG).show();
                }

                break;
            default:
                // For any other code, the ZXing helper returns null when the code is not the
                // scanner's, and a result with null contents when the scan was cancelled.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (result != null) {

                    if (result.getContents() == null) {
                        Toast.makeText(getActivity(), "Cancelado", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }

                break;
        }

        // Reached for every request code after the switch, so the base class also sees codes
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", "FragmentIteras - onQueryTextSubmit(String query) ");
        try {

            if (!TextUtils.isEmpty(query)) {

            }
        } catch (Exception ex) {
            if (appGeral != null)
                appGeral.gravarErro("FragmentIteras - onQueryTextChange() - erro:\n" + ex.getMessage());
        }
        // Returning true tells the SearchView the submit was handled. An exception is recorded
        // through gravarErro only when appGeral is set.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        Logcat.i("renviTo", "FragmentIteras - onQueryTextChange(String newText) ");
        try {

            if (!TextUtils.isEmpty(newText)) {

            }
        } catch (Exception ex) {
            if (appGeral != null)
                appGeral.gravarErro("FragmentIteras - onQueryTextChange() - erro:\n" + ex.getMessage());
        }
        return true;
    }

    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_iteras);

        // Written on every resume, while "tela_inicial" is written only in onCreate.
        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("telaAberta", "FragmentIteras");
        editor.apply();

        // The title is reapplied on each resume, not only when the view is created, so it comes
        // back when the screen returns to the foreground.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.iteras));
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
        Logcat.i("renviTo", "FragmentIteras - onDestroy()");
    }

    public void cancelarTodosAsk() {
        try {
            // Takes the second child fragment and casts it. A short list, a different type, or a
            // detached fragment all throw, and the catch only logs them, so this method itself
            // never throws.
            FragmentConfiguracoesAtualizacao fragmentUpload = (FragmentConfiguracoesAtualizacao) getChildFragmentManager().getFragments().get(1);
            if (fragmentUpload != null) {
                fragmentUpload.cancelarTodosAsk();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentIteras - onDestroy() - Erro cancelar FragmentPlucol: " + e.getMessage());
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Insertion order fixes the tab order: position 0 is the list page and position 1 is the
        // summary page.
        adapter.addFragment(new FragmentIterasList(), getResources().getString(R.string.lista_fardos));
        adapter.addFragment(new FragmentFardoResumo(), getResources().getString(R.string.resumo));
        viewPager.setAdapter(adapter);
    }

    /**
     * Pages and titles sit in two parallel lists that addFragment grows together, so index i in
     * one always matches index i in the other. getItem and getPageTitle throw
     * IndexOutOfBoundsException outside 0..getCount()-1.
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
