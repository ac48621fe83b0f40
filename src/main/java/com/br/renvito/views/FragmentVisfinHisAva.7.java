package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.adapters.ExpandableListAdapterVistoria;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SingleListAdapterVistoria;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.DividerItemDecoration;
import com.br.renvito.util.ItemClickSupport;
import java.util.ArrayList;
import java.util.List;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentVisfinHisAva extends Fragment  {

    private RecyclerView recyclerview;

    private TextView tvNaoHaRegistro;
    private MyApp appGeral;
    private String id_quadra;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_variedade;
    private Quadra quadra;
    private Variedade variedade;
    private List<ExpandableListAdapterVistoria.Item> listParaAdapter;
    private Conxemp conxemp;
    private boolean mTablet;
    private Cultura cultura;
    private List<Observacao> listaObservacao = new ArrayList<>();

    private List<Visfin> lista_vistorias_todas_datas;

    /**
     * Returns true when any entry in the group has this id_praga. A null group or a null list
     * gives false, and entries with a null id never match.
     */
    private boolean contemPraga(Grupra grupra, String id_praga){
        if (grupra != null && grupra.getListaGrupra() != null) {
            if (StreamSupport.stream(grupra.getListaGrupra())
                    .filter(item -> (item.getId_praga() != null && item.getId_praga().equals(id_praga)))
                    .collect(Collectors.toList()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list for one of two layouts. On phones, listParaAdapter feeds an expandable list
     * of items. On tablets, lista_vistorias_todas_datas feeds a single list of dates, and the
     * detail for the selected date is loaded next to it.
     */
    private void finalizaFinal() {

        if(!mTablet) {
            Logcat.w("renviTo", "Não é tablet qtde: " + listParaAdapter.size());

            // When conxemp is not loaded, the adapter's third argument is false.
            ExpandableListAdapterVistoria adapter = new ExpandableListAdapterVistoria(getActivity(), listParaAdapter, conxemp != null ? conxemp.isExinomcie() : false);
            recyclerview.setAdapter(adapter);

            // An empty list shows the no-record text. The host's animation only runs when its
            // fabMenu exists, and the cast assumes the host is QuadrahisavaActivity.
            if (listParaAdapter.size() == 0)
            {
                tvNaoHaRegistro.setVisibility(View.VISIBLE);
                if (getActivity() != null && ((QuadrahisavaActivity)getActivity()).fabMenu != null) {
                    ((QuadrahisavaActivity) getActivity()).setaAnimacao();
                }
            }
            recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {
                // The position indexes listParaAdapter directly, so this list must stay the same
                // instance and order that was given to the adapter.
                ExpandableListAdapterVistoria.Item item = listParaAdapter.get(position);

                Logcat.w("renviTo", "addOnItemTouchListener - Vistoria key " + item.visfin.getId());

                if (item.type == 8 && item.visfin.isCom_foto()) {
                    cancelarTodosAsk();
                    Intent intent = new Intent(getActivity(), FotolistActivity.class);
                    intent.putExtra("nome_quadra", quadra.getDescricao());
                    intent.putExtra("id_variedade", id_variedade);
                    intent.putExtra("id_quadra", id_quadra);
                    intent.putExtra("id_safxqua", id_safxqua);
                    intent.putExtra("id_safxquaxvar", id_safxquaxvar);
                    intent.putExtra("ponto", -1);
                    intent.putExtra("dataStr", item.visfin.getDataString());
                    intent.putExtra("data", item.visfin.getData());
                    startActivity(intent);
                } else if (item.type == 7 && item.visfin.getTipo() != null && item.visfin.getTipo().equals("OBS")) {

                    cancelarTodosAsk();
                    // ObservacaoActivity gets no extras; it receives its context through these
                    // shared preferences instead. apply() updates the in-memory values at once, so
                    // the activity started right after sees them.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("id_quadra", id_quadra);
                    editor.putString("id_safxqua", id_safxqua);
                    editor.putString("id_safxquaxvar", id_safxquaxvar);
                    editor.putString("nome_quadra", quadra.getDescricao());

                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());

                    editor.putString("id_observacao", item.visfin.getId_tamanho());
                    editor.putString("dataString", item.visfin.getDataString());
                    // The flag is true unless the observation's user equals the logged-in user. A
                    // null user counts as a different user.
                    editor.putBoolean("visualizacao", item.visfin.getId_usuario() == null || !item.visfin.getId_usuario().equals(appGeral.getId_usuario()));

                    editor.putString("origem", "QuadrahisavaActivity");

                    if (cultura != null) {
                        editor.putString("nome_cultura", cultura.getDescricao());
                        editor.putString("img_cultura", cultura.getImg());
                    } else {
                        editor.putString("nome_cultura", "");
                        editor.putString("img_cultura", "");
                    }
                    if (variedade != null) {
                        editor.putString("nome_variedade", variedade.getDescricao());
                    } else {
                        editor.putString("nome_variedade", "");
                    }
                    editor.apply();
                    final Intent mIntent = new Intent(getActivity(), ObservacaoActivity.class);
                    startActivity(mIntent);
                } else if (!item.visfin.isCom_foto() && item.visfin.getId() != null && !item.visfin.getId().isEmpty() && item.visfin.getTipo() != null && !item.visfin.getTipo().equals("OBS")) {
                    Logcat.w("renviTo", "Long mto long click Vistoria key " + item.visfin.getId());
                    abrirVistoriaDetalhe(item.visfin);
                }
            }));

            // A long press repeats the detail rule used for taps, but opens any OBS entry
            // regardless of item type. Returning true consumes the event.
            ItemClickSupport.addTo(recyclerview).setOnItemLongClickListener(position -> {
                ExpandableListAdapterVistoria.Item item = listParaAdapter.get(position);
                if (!item.visfin.isCom_foto() && item.visfin.getId() != null && !item.visfin.getId().isEmpty() && item.visfin.getTipo() != null && !item.visfin.getTipo().equals("OBS")) {
                    Logcat.w("renviTo", "Long mto long click Vistoria key " + item.visfin.getId());
                    abrirVistoriaDetalhe(item.visfin);
                }

                if (item.visfin.getTipo() != null && item.visfin.getTipo().equals("OBS")) {

                    cancelarTodosAsk();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("id_quadra", id_quadra);
                    editor.putString("id_safxqua", id_safxqua);
                    editor.putString("id_safxquaxvar", id_safxquaxvar);
                    editor.putString("nome_quadra", quadra.getDescricao());


                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());


                    editor.putString("id_observacao", item.visfin.getId_tamanho());
                    editor.putString("dataString", item.visfin.getDataString());
                    editor.putBoolean("visualizacao", item.visfin.getId_usuario() == null || !item.visfin.getId_usuario().equals(appGeral.getId_usuario()));

                    editor.putString("origem", "QuadrahisavaActivity");

                    if (cultura != null) {
                        editor.putString("nome_cultura", cultura.getDescricao());
                        editor.putString("img_cultura", cultura.getImg());
                    } else {
                        editor.putString("nome_cultura", "");
                        editor.putString("img_cultura", "");
                    }
                    if (variedade != null) {
                        editor.putString("nome_variedade", variedade.getDescricao());
                    } else {
                        editor.putString("nome_variedade", "");
                    }
                    editor.apply();
                    final Intent mIntent = new Intent(getActivity(), ObservacaoActivity.class);
                    startActivity(mIntent);
                }
                return true;
            });

            // The first item's date is stored as dataUltimaString. On an empty list, get(0) throws
            // and the exception is caught here, so the screen still finishes building.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            try {
                editor.putString("dataUltimaString", listParaAdapter.get(0).visfin.getDataString());
                editor.apply();
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - abreNovoTab() - erro ao pegar ultima data");
                editor.putString("dataUltimaString", null);
            }
        } else {
            Logcat.w("renviTo", "É tablet qtde: " + lista_vistorias_todas_datas.size());

            SingleListAdapterVistoria adapter = new SingleListAdapterVistoria(getActivity(), lista_vistorias_todas_datas, MyApp.posicaoDetalheVistoria);

            if (lista_vistorias_todas_datas.size() == 0)
            {
                tvNaoHaRegistro.setVisibility(View.VISIBLE);
                if (getActivity() != null && ((QuadrahisavaActivity)getActivity()).fabMenu != null) {
                    ((QuadrahisavaActivity) getActivity()).setaAnimacao();
                }
            }
            recyclerview.setAdapter(adapter);
            recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {

                // Any exception raised while loading the tapped date is swallowed, so the
                // previously shown detail stays on screen.
                try {

                    MyApp.posicaoDetalheVistoria = position;
                    Visfin visfin = lista_vistorias_todas_datas.get(position);

                    Logcat.w("renviTo", "SetOnItemClickListener id:" + visfin.getId() + " data string: " + visfin.getDataString());

                    // ja_utilizado is cleared on every observation before the selected date is
                    // rebuilt, so observations already consumed for an earlier date can be matched
                    // again.
                    if (listaObservacao != null && listaObservacao.size() > 0) {
                        for (Observacao obs :
                                listaObservacao) {
                            obs.setJa_utilizado(false);
                        }
                    }

                    // Keeps only the vistorias of the plot whose date string equals the tapped
                    // one. Entries with a null date are never included.
                    recuperaTodasVistorias_PorData(StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(item -> item.getDataString() != null && item.getDataString().equals(visfin.getDataString())).collect(Collectors.toList()), visfin.getDataString());

                } catch (Exception e){

                }
            }));


            // On first display the detail follows MyApp.posicaoDetalheVistoria. Because that field
            // is static, the selected date survives this fragment being recreated.
            if (lista_vistorias_todas_datas.size() > 0) {
                if (listaObservacao != null && listaObservacao.size() > 0) {
                    for (Observacao obs :
                            listaObservacao) {
                        obs.setJa_utilizado(false);
                    }
                }
                recuperaTodasVistorias_PorData(StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(item -> item.getDataString() != null && item.getDataString().equals(lista_vistorias_todas_datas.get(MyApp.posicaoDetalheVistoria).getDataString())).collect(Collectors.toList()), lista_vistorias_todas_datas.get(MyApp.posicaoDetalheVistoria).getDataString());
            } else {
                // With no dates at all, the detail is still built, but it receives a null list.
                recuperaTodasVistorias_PorData(null, "");
            }

            // Same as the phone branch, but the date is taken from the first entry in the date
            // list.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            try {
                editor.putString("dataUltimaString", lista_vistorias_todas_datas.get(0).getDataString());
                editor.apply();
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - abreNovoTab() - erro ao pegar ultima data");
                editor.putString("dataUltimaString", null);
            }
        }
    }

}
