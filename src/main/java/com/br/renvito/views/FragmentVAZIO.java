package com.br.renvito.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;

/**
 * Has no data or logic of its own. It only inflates the activity_culturalist layout and logs its
 * creation.
 */
public class FragmentVAZIO extends Fragment {
    private static final String tagClasse = "FragmentVisfinHis";
    private static final String tagApp = "renviTo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cria a classe que vai gerenciar a rastreabilidade de erro não tratado
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught-exception handler every time this fragment is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp,tagClasse+" - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView;
        // Seta qual o fragment terá sua view exibida
        myFragmentView = inflater.inflate(R.layout.activity_culturalist, container, false);

        // Se existir um menu superior essa linha é necessária
        setHasOptionsMenu(true);
        return myFragmentView;
    }
}
