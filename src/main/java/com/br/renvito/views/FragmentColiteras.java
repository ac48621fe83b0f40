/*
 * Builds a screen whose tab bar sits over a ViewPager with a single FragmentColiterasList page.
 * onCreate restores missing ids from the "com.br.renvito" preferences into MyApp, adds an access
 * record to the Firestore collection "useracessos", saves "FragmentColiteras" as tela_inicial and
 * enables the options menu. onCreateView and onResume both apply a text title, with no icon, to
 * the action bar, and onResume also selects the drawer entry. onActivityResult handles request
 * code 2 and ZXing IntentIntegrator scan results with toasts. As a SearchView listener, its query
 * callbacks log the event and report every query as handled.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentColiteras extends Fragment implements SearchView.OnQueryTextListener {

    private static final String tagClasse = "FragmentColiteras";
    private MyApp appGeral;
    private FirebaseAuth mAuth;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate");

        mAuth = FirebaseAuth.getInstance();

        appGeral = ((MyApp) getActivity().getApplicationContext());

        // Restores when any of the four ids is null; unlike the evaluation screen, it does not
        // reload usuario_nome here.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null
                || appGeral.getId_empresa() == null) {

            Logcat.i("renviTo", tagClasse + " - appGeral is null");

            SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            // Falls back to 20 when distancia_pontos was never saved, and stores it in the static
            // field shared through MyApp.
            int distanciaNome = sharedPref.getInt("distancia_pontos",20);
            MyApp.distancia_pontos = distanciaNome;
        }

        // The access record holds the current time in epoch milliseconds, the three ids, the
        // screen name "coliteras" and a fixed version number. Ids that are still null are written
        // as null fields.
        Map<String, Object> user = new HashMap<>();
        user.put("data", new Date().getTime());
        user.put("id_usuario", appGeral.getId_usuario());
        user.put("id_filial", appGeral.getId_filial());
        user.put("id_empresa", appGeral.getId_empresa());
        user.put("tela", "coliteras");
        user.put("versao", 434);
        // Add a new document with a generated ID
        FirebaseFirestore.getInstance().collection("useracessos")
                .add(user)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));


        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply writes asynchronously; this screen becomes the stored tela_inicial as soon as it
        // is created, before any view exists.
        editor.putString("tela_inicial", "FragmentColiteras");
        editor.apply();

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu below to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        Logcat.w("renviTo", tagClasse + " - onCreateView");

        View myFragment = inflater.inflate(R.layout.fragment_iteras, container, false);

        // Each screen reapplies its own action bar look. This one sets a text title and clears the
        // icon, which the evaluation screen sets, and onResume repeats this after returning from
        // another screen.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.iteras));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }


        ViewPager viewPager = (ViewPager) myFragment.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) myFragment.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return myFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments added, so only
        // menu_configuracao is shown.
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

        // The item may not exist in the inflated menu, hence the null check. The span colours the
        // whole title black, from 0 to its length, with no flags.
        MenuItem menuDicas = menu.findItem(R.id.menu_configuracao_reesibir_dicas);

        if (menuDicas != null) {
            SpannableString s = new SpannableString(menuDicas.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
            menuDicas.setTitle(s);
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentColiteras.ViewPagerAdapter adapter = new FragmentColiteras.ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new FragmentColiterasList(), getResources().getString(R.string.lista_coleta));

        viewPager.setAdapter(adapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida 555: " + requestCode + " resultCode:" + resultCode);

        // For request code 2, any result other than RESULT_OK shows "Cancelado", and RESULT_OK
        // shows nothing.
        if  (requestCode == 2) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "Cancelado", Toast.LENGTH_LONG).show();
            }
        } else {
            // parseActivityResult returns null when the request code is not the integrator's own,
            // and that case falls through to super. A result with null contents means the scan was
            // cancelled; otherwise the scanned text is shown in a toast.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(getActivity(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        Logcat.i("renviTo", tagClasse + " - onQueryTextSubmit(String query) ");

        try {

            TextUtils.isEmpty(query);
        } catch (Exception ex) {
            // appGeral is set in onCreate; the null check covers a callback that arrives before
            // that.
            if (appGeral != null) {
                appGeral.gravarErro("FragmentColiteras - onQueryTextChange() - erro:\n" + ex.getMessage());
            }
        }

        // Returning true tells SearchView the submit was handled here, so it takes no default
        // search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        Logcat.i("renviTo", tagClasse + " - onQueryTextChange(String newText) ");

        try {

            TextUtils.isEmpty(newText);
        } catch (Exception ex) {
            if (appGeral != null) {
                appGeral.gravarErro("FragmentColiteras - onQueryTextChange() - erro:\n" + ex.getMessage());
            }
        }

        // Returning true marks every text change as handled by this listener.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_coliteras);

        // Repeated on every resume, because another screen may have changed the title or icon
        // while this one was paused.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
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

        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    /**
     * Keeps pages and titles in parallel lists that addFragment always grows together, so a
     * position indexes both lists consistently from 0 to getCount() - 1.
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

    public void cancelarTodosAsk() {
    }

}
