/*
 * Shows a tabbed screen of four child fragments and records each time this screen opens. onCreate
 * installs a crash handler and turns on offline persistence for the Realtime Database.
 * onCreateView saves this screen as "tela_inicial" in the "com.br.renvito" shared preferences. If
 * no Firebase user is signed in it starts a sign-in, then writes an access document to the
 * Firestore collection "useracessos". Last, it builds the pager and binds the tabs to it, and
 * onResume marks the matching drawer entry in MainActivity.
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
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPluviometros extends Fragment {

    private static final String tagClasse = "FragmentPlucol";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a process-wide handler for uncaught exceptions, built from the host activity, so
        // each new instance replaces the one before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentPlucol - onCreate");
        // setPersistenceEnabled must run before any other use of the database instance, and a
        // later call throws. When this fragment is created a second time, the call lands in the
        // catch and is only logged.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception e){
            Logcat.w("renviTo", "FragmentPlucol - ERRRO NO SET OFF FIREBASE");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_plucols, container, false);
        setHasOptionsMenu(true);

        // Casts the host to AppCompatActivity; the action bar may be absent, so it is only changed
        // when present.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Supplies the user, branch and company ids stored in the access record below.
        MyApp myApp = (MyApp)getActivity().getApplicationContext();

        // apply writes the screen tag in the background, so a later read in the same process
        // already sees it.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", tagClasse);
        editor.apply();

        // Runs only while the activity is alive, because the sign-in listener below is bound to
        // that activity.
        if (FirebaseAuth.getInstance() != null && getActivity() != null && !getActivity().isDestroyed()) {
            try {
                if (FirebaseAuth.getInstance() != null) {
                    FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    // Sign-in is asynchronous. The access record below is queued at once, without
                    // waiting for the sign-in result. The activity-bound listener is removed when
                    // the activity stops.
                    if (mAuth.getCurrentUser() == null) {
                        Logcat.w("renviTo", "FragmentPlucol - Autenticação no firebase é nula, vai logar ");
                        mAuth.signInWithEmailAndPassword("app.user@mail.example", "PASSWORD_PLACEHOLDER")
                                .addOnCompleteListener(getActivity(), task -> {
                                    if (task.isSuccessful()) {
                                        Logcat.w("renviTo", "FragmentPlucolsignInWithEmail:success");
                                    } else {
                                        Logcat.w("renviTo", "FragmentPlucolsignInWithEmail:failure", task.getException());
                                    }
                                });
                    }
                    // Access record stored in Firestore; the user's password is not included
                    Map<String, Object> acesso = new HashMap<>();
                    // Stores the time both as epoch milliseconds and as a day/month/year string in
                    // the device's default locale.
                    acesso.put("data", new Date().getTime());
                    acesso.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    acesso.put("id_usuario", myApp.getId_usuario());
                    acesso.put("nome_usuario", myApp.getUsuario_nome());
                    // Both preference lookups give null when the key was never saved, and null is
                    // stored in the record as is.
                    acesso.put("email", preferences.getString("email", null));
                    acesso.put("filial_nomfan", preferences.getString("filial_nomfan", null));
                    acesso.put("id_filial", myApp.getId_filial());
                    acesso.put("id_empresa", myApp.getId_empresa());
                    acesso.put("tela", "plucol");
                    // A fixed literal, not read from the build.
                    acesso.put("versao", 434);
                    // add creates a document with a generated id, and its result is only logged.
                    // An exception thrown anywhere in this block is swallowed, so the pager below
                    // is still set up.
                    FirebaseFirestore.getInstance().collection("useracessos")
                            .add(acesso)
                            .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written ACESSO ID: " + documentReference.getId()))
                            .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
                }
            }catch (Exception ignored){}
        }

        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo","FragmentPlucol - onStop()");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setMenu(R.id.menu_drawer_plucol);
        Logcat.i("renviTo","FragmentPlucol - onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo","FragmentPlucol - onDestroy()");
    }

    /**
     * Pages use the child fragment manager, so they belong to this fragment. The order of the
     * addFragment calls sets the tab order, positions 0 to 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentPluviometrosList(), getResources().getString(R.string.pluviometro));
        adapter.addFragment(new FragmentPlucolResumo(), getResources().getString(R.string.resumo));
        adapter.addFragment(new FragmentPluviometrosMapaResumo(), getResources().getString(R.string.mapa));
        adapter.addFragment(new FragmentPluviometrosColetas(), getResources().getString(R.string.coletas));
        // With four pages and a limit of four, every page stays alive after its first creation.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
    }

    public void setaRecuperarListaColetas() {
    }

    /**
     * Keeps two parallel lists in which index i of each belongs to the same page. addFragment
     * appends to both, so their sizes stay equal.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1; anything outside that range throws
            // IndexOutOfBoundsException.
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
            // Reads the tab label from the title list at the same index as the page.
            return mFragmentTitleList.get(position);
        }


    }
}
