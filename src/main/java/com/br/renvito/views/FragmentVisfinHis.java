/*
 * Loads the plot's survey rows off the UI thread on each resume and groups them into one summary
 * row per day. The groups are shown in a RecyclerView. The background task runs the queries and
 * publishes the shared lists before grouping. onPostExecute then binds the days and stores the
 * newest date. listaDias is the state shared by the loader and the click listener. The task is
 * cancelled on pause, and its result is dropped once the fragment is no longer attached.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SingleListAdapterVistoria;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.DividerItemDecoration;
import com.br.renvito.util.ObjectBox;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Survey-history tab of QuadrahisActivity: the plot's MIP survey days, newest first, each with its
 * points and users. Tapping a day opens it in VisfindetActivity through the host. The plot ids
 * come from the "com.br.renvito" preferences, as for the sibling tabs. Each load also publishes
 * today's rows (MyApp.listVisfinDiaAtual_app and "listVisfinDiaAtual"), the plot's rows
 * (MyApp.todasVistoriasQuadra), the farm's users (appGeral.listaFilialusuario, read by
 * VisfindetActivity) and the latest day ("dataUltimaString") for the survey screens.
 */
public class FragmentVisfinHis extends Fragment {

    /**
     * Prefix for log lines and error records.
     */
    private static final String tagClasse = "FragmentVisfinHis";

    private MyApp appGeral;
    private RecyclerView recyclerview;
    private TextView tvNaoHaRegistro;
    private LinearLayout lnProgresso;
    /**
     * Starts empty, so taps before the first load fall outside the bounds check and are ignored.
     * It is replaced by finalizaRecuperacao.
     */
    private List<Visfin> listaDias = new ArrayList<>();
    /**
     * Holds the most recently started load; only this one is cancelled on pause.
     */
    private AsyncTask<Void, Void, Void> taskVisfin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", tagClasse + " - onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_visfin_his, container, false);
        appGeral = (MyApp) getActivity().getApplicationContext();

        lnProgresso = rootView.findViewById(R.id.lnProgresso);
        tvNaoHaRegistro = rootView.findViewById(R.id.tvNaoHaRegistro);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The position is checked against the current listaDias, because the list can be replaced
        // between layout and tap.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {
            if (position >= 0 && position < listaDias.size()) {
                ((QuadrahisActivity) getActivity()).abrirVistoriaDetalhe(listaDias.get(position));
            }
        }));
        return rootView;
    }

    /**
     * Reloads on every resume, so a day recorded or deleted in another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        recuperaVisfin();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) interrupts the worker thread. A cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so the progress bar stays visible until the next load.
        if (taskVisfin != null) {
            taskVisfin.cancel(true);
        }
    }

    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Both ids are null when never stored; with neither set, queryBuscaVisfin returns an empty
        // list.
        String id_safxqua = prefs.getString("id_safxqua", null);
        String id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        lnProgresso.setVisibility(View.VISIBLE);

        taskVisfin = new AsyncTask<Void, Void, Void>() {
            // Stays null when the background work throws, so the previous list stays on screen.
            private List<Visfin> dias;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The statics are assigned in this order. If a later query throws, the values
                    // set before it stay published even though no days are shown.
                    List<Visfin> lista = queryBuscaVisfin(id_safxqua, id_safxquaxvar);
                    // A separate list, so later changes to the shared list do not alter lista.
                    MyApp.todasVistoriasQuadra = new ArrayList<>(lista);
                    MyApp.listVisfinDiaAtual_app = vistoriasDeHoje(lista);
                    List<Filialusuario> usuarios = queryBuscaUsuario();
                    appGeral.listaFilialusuario = usuarios;
                    dias = agrupaPorDia(lista, queryBuscaDataPlantio(id_safxqua), usuarios);
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Views and getActivity() are touched below, so a result arriving after detach is
                // dropped.
                if (isCancelled() || getActivity() == null || !isAdded()) {
                    return;
                }
                lnProgresso.setVisibility(View.GONE);
                if (dias != null) {
                    finalizaRecuperacao(dias);
                }
            }
        };
        taskVisfin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The plot's MIP rows (evaluations, tipo "AVA", are left out), newest first. A variety id
     * takes precedence over the plot's season id; with neither, the list is empty.
     */
    private List<Visfin> queryBuscaVisfin(String id_safxqua, String id_safxquaxvar) {
        List<Visfin> list = new ArrayList<>();
        if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
            list = ObjectBox.get().boxFor(Visfin.class).query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                    .and(Visfin_.deleted.equal(false))).orderDesc(Visfin_.data).build().find();
        } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
            list = ObjectBox.get().boxFor(Visfin.class).query(Visfin_.id_safxqua.equal(id_safxqua)
                    .and(Visfin_.deleted.equal(false))).orderDesc(Visfin_.data).build().find();
        }
        // The tipo filter runs in memory after the query, which keeps the date-descending order.
        List<Visfin> mip = new ArrayList<>();
        for (Visfin visfin : list) {
            if (!"AVA".equals(visfin.getTipo())) {
                mip.add(visfin);
            }
        }
        return mip;
    }

    private Date queryBuscaDataPlantio(String id_safxqua) {
        // Only null is short-circuited; an empty id still runs the query and finds no row.
        if (id_safxqua == null) {
            return null;
        }
        Safxqua safxqua = ObjectBox.get().boxFor(Safxqua.class).query(Safxqua_.id.equal(id_safxqua)).build().findFirst();
        return safxqua != null ? safxqua.getDatpla() : null;
    }

    private List<Filialusuario> queryBuscaUsuario() {
        // Filters by the farm currently held in appGeral, so switching farms changes the users
        // found.
        return ObjectBox.get().boxFor(Filialusuario.class).query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                .and(Filialusuario_.deleted.equal(false))).build().find();
    }

    /**
     * Rows dated today on the device calendar, saved as JSON too for CaminhamentoActivity.
     */
    private List<Visfin> vistoriasDeHoje(List<Visfin> lista) {
        List<Visfin> hoje = new ArrayList<>();
        // Today is read once per call; the second Calendar is reused for every row.
        Calendar agora = Calendar.getInstance();
        Calendar dia = Calendar.getInstance();
        for (Visfin visfin : lista) {
            // Rows whose date string yields no Date are skipped.
            Date data = appGeral.dataStringToDate(visfin.getDataString());
            if (data == null) {
                continue;
            }
            dia.setTime(data);
            // Matching year and day of year means the same calendar day in the device time zone.
            // For example, 31/12 of last year and 31/12 of this year share the day of year but
            // differ in year.
            if (dia.get(Calendar.YEAR) == agora.get(Calendar.YEAR) && dia.get(Calendar.DAY_OF_YEAR) == agora.get(Calendar.DAY_OF_YEAR)) {
                hoje.add(visfin);
            }
        }
        // A null value removes the key, so an empty day leaves no stale JSON behind.
        appGeral.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit()
                .putString("listVisfinDiaAtual", hoje.isEmpty() ? null : new Gson().toJson(hoje)).apply();
        return hoje;
    }

    /**
     * One row per day, in the order of the list. The row is a copy of the day's first row and
     * carries the number of distinct user/point pairs (quapon), the users' names, and, when the
     * planting date is known, the whole days since planting (dae, read by the adapter from
     * lista_Sub_PLANTA).
     */
    private List<Visfin> agrupaPorDia(List<Visfin> lista, Date datpla, List<Filialusuario> usuarios) {
        // LinkedHashMap keeps first-seen order, so the days come out newest first, as the query
        // sorted them.
        Map<String, List<Visfin>> porDia = new LinkedHashMap<>();
        for (Visfin visfin : lista) {
            // Concatenating with "" turns a null date string into the key "null". Such rows form
            // their own group instead of throwing.
            List<Visfin> doDia = porDia.get("" + visfin.getDataString());
            if (doDia == null) {
                doDia = new ArrayList<>();
                porDia.put("" + visfin.getDataString(), doDia);
            }
            doDia.add(visfin);
        }
        List<Visfin> resultado = new ArrayList<>();
        for (List<Visfin> doDia : porDia.values()) {
            Visfin dia = MyApp.clone(doDia.get(0));
            // A missing quapla is set to 0 for the display copy.
            if (dia.getQuapla() == null) {
                dia.setQuapla(0);
            }
            Set<String> pontos = new LinkedHashSet<>();
            Set<String> idsUsuarios = new LinkedHashSet<>();
            for (Visfin visfin : doDia) {
                // The key pairs user and point. For example, u1 at point 3 twice plus u2 at point
                // 3 gives keys u1_3 and u2_3, so quapon is 2.
                pontos.add(visfin.getId_usuario() + "_" + visfin.getPonto());
                idsUsuarios.add(visfin.getId_usuario());
            }
            dia.setQuapon((long) pontos.size());
            StringBuilder nomes = new StringBuilder();
            for (String id_usuario : idsUsuarios) {
                Filialusuario usuario = Filialusuario.recuperaList(usuarios, id_usuario);
                if (usuario != null && usuario.getNome() != null) {
                    // Only users with a nome are listed, each shown by prinom when set, joined
                    // with ", ". For example: "Ana, Bruno".
                    nomes.append(nomes.length() > 0 ? ", " : "").append(usuario.getPrinom() != null ? usuario.getPrinom() : usuario.getNome());
                }
            }
            dia.setNomusu(nomes.length() > 0 ? nomes.toString() : null);
            Date data = appGeral.dataStringToDate(dia.getDataString());
            if (datpla != null && data != null) {
                // The absolute difference in milliseconds is divided by 86400000 and truncated.
                // For example, planting on day 1 at 00:00 and a survey on day 11 at 18:00 gives
                // 10. A survey before planting also gives a positive count.
                dia.setDae((int) (Math.abs(data.getTime() - datpla.getTime()) / 86400000L));
            }
            // The day row carries a one-item list holding itself.
            dia.lista_Sub_PLANTA = new ArrayList<>();
            dia.lista_Sub_PLANTA.add(dia);
            resultado.add(dia);
        }
        return resultado;
    }

    private void finalizaRecuperacao(List<Visfin> dias) {
        listaDias = dias;
        // A new adapter is bound on every load rather than updating the old one.
        recyclerview.setAdapter(new SingleListAdapterVistoria(getActivity(), listaDias, 0));

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        // Index 0 is the newest day because of the descending order kept above.
        editor.putString("dataUltimaString", listaDias.isEmpty() ? null : listaDias.get(0).getDataString());
        editor.apply();

        if (listaDias.isEmpty()) {
            tvNaoHaRegistro.setText(getResources().getString(R.string.nao_encontrado_levantamentos));
            tvNaoHaRegistro.setVisibility(View.VISIBLE);
            // setaAnimacao runs only when the host has created its fab menu.
            if (((QuadrahisActivity) getActivity()).fabMenu != null) {
                ((QuadrahisActivity) getActivity()).setaAnimacao();
            }
        } else {
            tvNaoHaRegistro.setVisibility(View.GONE);
        }
    }
}
