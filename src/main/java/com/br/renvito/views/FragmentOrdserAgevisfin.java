/*
 * Backs the scheduling tab of a service order screen. The fragment inflates a list layout and
 * wires an add button, which records "Agendamento" as the selected tab in SharedPreferences and
 * then opens AgevisfinActivity in edit mode for this order. The order object is taken from the
 * host OrdserdetActivity when the host has one; otherwise only its id is read from
 * SharedPreferences. onDestroyView dismisses the progress dialog opened on that second path.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserAgendamentoListAdapter;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Estagios;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrdserAgevisfin extends Fragment {

    private static final String tagClasse = "FragmentOrdserAgendamento";
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private View myFragmentView;
    private ProgressDialog mProgressDialog;
    private String id_ordser;
    private Ordser ordser;
    private RecyclerView recyclerview;
    private List<Equipamento> listaEquipamentos;
    private List<Agevisfin> listaAgevisfins;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Ordser> listaOrdsers;
    private List<Variedade> listaVariedades;
    private OrdserAgendamentoListAdapter adapterList;
    private boolean exibir_adicionar = false, exibir_excluir = false;
    private Button btnAdicionar;
    private MyApp appGeral;
    private final List<Estagios> mlistaEstagios = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for the whole process each time a
        // fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdserAgendamento - onCreate()");
        try {
            // Firebase allows this call only before the database instance is first used; later
            // calls throw, so every call after the first ends in the catch.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdserAgendamento - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's base onCreateView returns null when no layout id was given, and its result is
        // ignored here.
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", "FragmentOrdserAgendamento - View onCreateView");
        // Inflate the layout for this fragment
        myFragmentView = inflater.inflate(R.layout.fragment_ordser_agendamento, container, false);
        recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        appGeral = (MyApp) getActivity().getApplicationContext();


        //inicializa o botao de cadastrar agendamento
        OrdserdetActivity ordserdetActivity = (OrdserdetActivity) getActivity();
        btnAdicionar = (Button) myFragmentView.findViewById(R.id.btnAdicionar);
        btnAdicionar.setOnClickListener(v -> {
            try{
                //Salvando no sharedpreferences qual a tab selecionada
                SharedPreferences sp = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor sper = sp.edit();
                sper.putString("posicao_tab_ordser", "Agendamento");
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // value is readable as soon as the next activity opens.
                sper.apply();
                Intent i = new Intent(getActivity().getApplicationContext(), AgevisfinActivity.class);
                // ordser is null when the host had no order; the id read from SharedPreferences
                // is used instead.
                i.putExtra("id_ordser", ordser != null ? ordser.getId() : id_ordser);
                // Tells AgevisfinActivity to open in edit mode.
                i.putExtra("editar", true);
                startActivity(i);
            }catch(Exception e){}
        });
        // On this path only the id is loaded. The dialog is cancelable and is dismissed when the
        // view is destroyed.
        if (ordserdetActivity == null || ordserdetActivity.ordser == null) {
            SharedPreferences sp = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_ordser = sp.getString("id_ordser", null);
            // Because the dialog is dismissed in onDestroyView but not nulled, a recreated view on
            // the same instance shows no new dialog.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }else if(ordserdetActivity.ordser != null){
            // Keeps the host's reference rather than a copy, so later changes made through the
            // host's field object are seen here.
            ordser = ordserdetActivity.ordser;
        }
        return myFragmentView;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from outliving the view that opened it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
