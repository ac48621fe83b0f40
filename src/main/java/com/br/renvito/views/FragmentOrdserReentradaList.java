package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserReentradaListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrdserReentradaList extends Fragment {
    private static final String tagClasse = "FragmentOrdserReentradaList";
    private RecyclerView rv_ordser;
    private OrdserReentradaListAdapter adapterList;
    private final List<String> mListSetor = new ArrayList<>();
    private final List<Ordser> listaOrdser = new ArrayList<>();
    private final List<Ordser> listaOrdserExibir = new ArrayList<>();
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private Spinner sp_setor;
    private ProgressDialog mProgressDialog;
    private LinearLayout lnSetor;
    private MyApp appGeral;
    private FirebaseAuth mAuth;
    Query query;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskConxemp;
    public AsyncTask<Void, Void, Void> taskCoordenada;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught exception handler on every thread each time this
        // fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdserReentradaList - onCreate");
        mAuth = FirebaseAuth.getInstance();
        appGeral = ((MyApp) getActivity().getApplicationContext());
        // All four ids are reloaded if any one is null. Keys missing from preferences give null,
        // and distancia_pontos gives 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentOrdserReentradaList - appGeral is null");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = (prefs.getInt("distancia_pontos", 20));
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", "FragmentOrdserReentradaList - onCreateView");
        View view = inflater.inflate(R.layout.fragment_ordser_reentrada_list, container, false);
        mListSetor.clear();
        mListSetor.add("- Todos");
        lnSetor = view.findViewById(R.id.lnSetor);
        TextView tvSetor = view.findViewById(R.id.tvSetor);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));    // Setting Title
        mProgressDialog.setMessage(getResources().getString(R.string.carregando)); // Setting Message
        // With cancelling off, neither the back key nor an outside touch closes the dialog. Only
        // the negative button leaves, and it forwards a back press to the activity.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, id) ->
        {
            Logcat.i("renviTo", "FragmentOrdserReentradaList - Cancelouuuu ");
            getActivity().onBackPressed();
        });

        mProgressDialog.show();

        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Label text comes from the "nomset" preference followed by a colon; without that key it
        // reads "Setor:".
        tvSetor.setText(prefs.getString("nomset", "Setor") + ":");
        sp_setor = view.findViewById(R.id.sp_setor);
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Selection events that fire while the dialog is up are ignored, so they do not
                // overwrite the stored sector.
                if (!mProgressDialog.isShowing()) {
                    SharedPreferences.Editor e = getActivity().getApplicationContext().getSharedPreferences(
                            "com.br.renvito", Context.MODE_PRIVATE).edit();
                    e.putString("posicao_setor_reentrada",
                            mListSetor.get(sp_setor.getSelectedItemPosition()));
                    e.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rv_ordser = view.findViewById(R.id.rv_ordser);
        // A grid with a span count of 1 lays the items out as one vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        rv_ordser.setLayoutManager(mLayoutManager);

        // The dialog is dismissed before the view is returned, so from here on isShowing() is
        // false and spinner selections are persisted.
        mProgressDialog.dismiss();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still showing before the view goes away, so its window is not
        // leaked past the view.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
