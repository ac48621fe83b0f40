/*
 * Shows a two-tab screen with a list page and a map page, and logs an access record to Cloud
 * Firestore each time its view is created. onCreate installs the crash handler and enables
 * Firebase Realtime Database disk caching. onCreateView stores this screen as the start screen,
 * clears the saved id_safxarm value, hides the activity's floating buttons, starts a Firebase Auth
 * sign-in if no user is signed in, writes the access record, and then builds the pager and tabs.
 * onResume highlights the drawer entry through MainActivity, so the host must be that activity and
 * its layout must contain the fab and fab2 views.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class FragmentSafxarm extends Fragment {

    private static final String tagClasse = "FragmentSafxarm";

    public FragmentSafxarm() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler on every creation, routing uncaught exceptions
        // to an ExceptionHandler for the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate");

        // Only the first call before any database use succeeds; later calls throw and the catch
        // merely logs, leaving caching as already configured.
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
        View rootView = inflater.inflate(R.layout.fragment_plucols, container, false);
        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The application object must be a MyApp; it supplies the user, branch and company ids put
        // into the access record below.
        final MyApp myApp = (MyApp) getActivity().getApplicationContext();

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tela_inicial", "FragmentSafxarm");
        // Putting null removes the key, so a later read of id_safxarm returns its default; every
        // rebuild of this view clears the previous value.
        editor.putString("id_safxarm", null);
        editor.apply();


        // Both views belong to the activity layout, not this fragment's, so they are looked up
        // through getActivity() and hidden while this screen is shown.
        FloatingActionButton floatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        floatingActionButton.hide();

        com.github.clans.fab.FloatingActionMenu fab2 = (com.github.clans.fab.FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Sign-in only starts here and completes asynchronously; the Firestore write below
            // does not wait for it, and the listener only logs success or failure.
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("app.user@example.com", "YOUR_PASSWORD")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                            }
                        });
            }
            // Each view creation adds one new auto-id document to useracessos; data holds epoch
            // milliseconds and dataString the same day as day/month/year text. Email and branch
            // name come from shared preferences and are null if never stored.
            Map<String, Object> dados = new HashMap<>();
            dados.put("data", new Date().getTime());
            dados.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            dados.put("id_usuario", myApp.getId_usuario());
            dados.put("nome_usuario", myApp.getUsuario_nome());
            dados.put("email", sharedPreferences.getString("email", null));
            dados.put("filial_nomfan", sharedPreferences.getString("filial_nomfan", null));
            dados.put("id_filial", myApp.getId_filial());
            dados.put("id_empresa", myApp.getId_empresa());
            dados.put("tela", "safxarm");
            dados.put("versao", 434);

            // add runs asynchronously and both listeners only log, so a failed write leaves the
            // screen unaffected.
            FirebaseFirestore.getInstance().collection("useracessos").add(dados)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Must come after setupViewPager, because the tabs are built from the adapter's count and
        // page titles.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");

    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, unlike the start-screen write in onCreateView, which
        // happens only when the view is created.
        super.onResume();
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_armadilha);
        Logcat.i("renviTo", tagClasse + " - onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages live in the child fragment manager, and the order of the calls fixes the tab
        // order: list at position 0, map at 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentSafxarmList(), getResources().getString(R.string.lista));
        adapter.addFragment(new FragmentSafxarmMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in parallel lists that addFragment fills together, so position i maps
     * to the same entry in both; here getCount is 2. FragmentPagerAdapter calls getItem only for
     * positions whose fragment the manager does not already hold.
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
