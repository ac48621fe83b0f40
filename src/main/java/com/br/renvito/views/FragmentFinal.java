/*
 * Shows the closing screen of the flow, which offers three ways out, each replacing the fragment
 * in frame_container: back to FragmentTalhoes, or on to FragmentHistorico or FragmentOrdsers. On
 * resume it stores FragmentOrdsers, not its own name, as the saved start screen, and it highlights
 * the orders item of the drawer. Create-time setup repeats the crash handler and Firebase
 * persistence steps of the other screens.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;

public class FragmentFinal extends Fragment {

    private MyApp appGeral;

    private static final String tagClasse = "FragmentFinal";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String nomeClasse = "renviTo";
        // Replaces the process-wide handler for uncaught exceptions with one bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(nomeClasse, tagClasse + " - onCreate");

        // Firebase throws if persistence is set after the database instance has been used, so a
        // repeated call only logs.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w(nomeClasse, tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }//onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_final, container, false);

        setHasOptionsMenu(true);
        // Show menu icon
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }//end if(suppportbar)
        appGeral = (MyApp) getActivity().getApplicationContext();
        // The button belongs to the activity layout. Unlike FragmentFazenda, this screen hides
        // only this button and leaves fab2 as it was.
        final FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.hide();

        Button btnVoltar = rootView.findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> voltar());

        Button irParaMip = rootView.findViewById(R.id.btnIrParaMip);
        // Each transaction tags the new fragment with its class name and is not added to the back
        // stack.
        irParaMip.setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
            ft.commit();
        });

        Button irParaOrdser = rootView.findViewById(R.id.btnIrParaOrdser);
        irParaOrdser.setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_container, new FragmentOrdsers(), "FragmentOrdsers");
            ft.commit();
        });

        return rootView;
    }//FIM ONCREATEVIEW

    @Override
    public void onResume() {
        super.onResume();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onResume()");
        // Saves FragmentOrdsers under tela_inicial, so the stored start screen points at the
        // orders list rather than at this screen.
        SharedPreferences sharedPreferencesGlobal = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Save
        SharedPreferences.Editor editor = sharedPreferencesGlobal.edit();
        editor.putString("tela_inicial", "FragmentOrdsers");
        editor.apply();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_ordser);
    }//fecha onResume()


    @Override
    public void onPause() {
        super.onPause();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onPause()");
        // Both branches only log.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i(nomeClasse, tagClasse + " - não é fragmentoHistorico(), vai remover listeners");

        }

    }//fecha onPause


    @Override
    public void onDestroy() {
        super.onDestroy();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onDestroy()");


    }//fecha onDestroy

    /**
     * Returns to FragmentTalhoes, the screen FragmentFazenda moves to after saving.
     */
    private void voltar() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, new FragmentTalhoes(), "FragmentTalhoes");
        ft.commit();

    }//fecha voltar()
}//fecha Fragment
