/*
 * Shows the app version under a label, and adjusts the host's chrome only when the host is
 * MainActivity. The version comes from the package manager. If that lookup fails, the version line
 * is hidden instead of left blank.
 */
package com.br.renvito.views;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Tela "Sobre": nome e versão do aplicativo. É a terceira aba da LoginActivity e o item "sobre" do
 * menu lateral da MainActivity.
 */
public class FragmentSobre extends Fragment {

    /**
     * Prefix for this screen's log lines.
     */
    private static final String tagClasse = "FragmentSobre";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler process-wide, replacing any previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sobre, container, false);

        // Na MainActivity a tela troca o título e esconde os botões flutuantes da tela anterior;
        // na LoginActivity esses botões não existem.
        if (getActivity() instanceof com.br.renvito.MainActivity) {
            // Both the action bar and each button are checked for null, because other hosts or
            // layouts may lack them.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.sobre));
            }
            FloatingActionButton fab = getActivity().findViewById(R.id.fab);
            if (fab != null) {
                fab.hide();
            }
            FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
            if (fab2 != null) {
                fab2.setVisibility(View.GONE);
            }
        }

        TextView tvVersao = rootView.findViewById(R.id.tvVersao);
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, which the
            // broad catch below also covers.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The text is the label string, a space, then versionName.
            tvVersao.setText(getResources().getString(R.string.versao_dois_pontos) + " " + info.versionName);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - versão não encontrada: " + e.getMessage());
            // On failure the view is removed from the layout rather than left showing an empty
            // label.
            tvVersao.setVisibility(View.GONE);
        }

        return rootView;
    }
}
