/*
 * Binds Safxqua records to operation cards inflated from recyclerlist_item_safxqua_operacoes.
 * onBindViewHolder builds each card from its record: a block and sector title with area, a code
 * line from nomexi or variety plus culture, executed percentage and hectares with a status colour,
 * planting date, service order codes, harvest date, a variety colour strip and a highlight for
 * selected rows. In this class, areaTotal is read and written only through retornaAreaTotal and
 * setaAreaTotal. getFilter swaps lista for a filter result and redraws.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Safxqua;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SafxquaOperacoesListAdapter extends RecyclerView.Adapter<SafxquaOperacoesListAdapter.QuadralistViewHolder> {

    private static final String tagClasse = "SafxquaOperacoesListAdapter";

    /**
     * Current rows, in display order; publishResults may replace this reference.
     */
    public List<Safxqua> lista;
    private final Context mContext;
    private final Boolean isHomeList = true;
    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;

    private double areaTotal = 0;

    /**
     * Holds the tipoMonitoramento passed to the constructor.
     */
    private String abreviacao;

    ///-----ADAPTADORES E III-------------------

    public SafxquaOperacoesListAdapter(Context mContext, List<Safxqua> mlista, String tipoMonitoramento) {
        this.mContext = mContext;
        lista = mlista;

        this.abreviacao = tipoMonitoramento;

        Log.i("renviTo", "SafxquaOperacoesListAdapter - (Context mContext, List<Quadra> mlista)");

    }

    private List<Safxqua> orig;

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {


                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // The result must hold an ArrayList of Safxqua; it becomes lista and every visible
                // row is rebound.
                lista = (ArrayList<Safxqua>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public QuadralistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SafxquaOperacoesListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        ///VIEW WHICH WE WILL USE TO INFLATE OUR CARD_DATA LAYOUT
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_safxqua_operacoes, viewGroup, false);
        QuadralistViewHolder quadralistViewHolder = new QuadralistViewHolder(view);
        return quadralistViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuadralistViewHolder quadralistViewHolder, int postion) {

        ///----SETA INFORMAÇÕES DA LINHA----
        String strTitulo = "";
        // The area is appended to the title only when it is positive, as ' - ', the formatted
        // area, then ' ha'.
        if (lista.get(postion).getArea() != null && lista.get(postion).getArea() > 0) {
            strTitulo = " - "+MyApp.decimalFormat.format(lista.get(postion).getArea()) + " ha";
        }
        quadralistViewHolder.tvTitulo.setText((lista.get(postion).getQuadra() != null ? lista.get(postion).getQuadra().getDescricao_setor() : "") + strTitulo);
        try {

            // A non-empty nomexi wins. Otherwise the variety description is used, and with neither
            // only the culture is shown.
            String nomexi = "";
            if (lista.get(postion).getNomexi() != null && !lista.get(postion).getNomexi().isEmpty()) {
                nomexi = lista.get(postion).getNomexi();
            } else if(lista.get(postion).getVariedade() != null && lista.get(postion).getVariedade().getDescricao() != null){
                nomexi = lista.get(postion).getVariedade().getDescricao();
            }
            String cultura = "";
            if (lista.get(postion).getCultura() != null && lista.get(postion).getCultura().getDescricao() != null)
            {
                cultura = lista.get(postion).getCultura().getDescricao();
            }

            if(!nomexi.isEmpty()){
                quadralistViewHolder.tvCodigo.setText(nomexi + " - " + cultura);
            }else{
                quadralistViewHolder.tvCodigo.setText(cultura);
            }
        } catch (Exception err) {

        }

        // The total area aretot is the base; the plain area is used when aretot is null.
        Double arefin;
        if(lista.get(postion).getAretot() == null){
            arefin = lista.get(postion).getArea();
        }else{
            arefin = lista.get(postion).getAretot();
        }

        Double arexeFin;
        if(lista.get(postion).getArexe() == null){
            arexeFin = 0.0;
        }else{
            arexeFin = lista.get(postion).getArexe();
        }
        // Executed share of the base, or 0 when the base is null or not positive. An arexe of 3
        // over an aretot of 12 gives 25, which the block below colours orange.
        Double perc = arefin != null && arefin > 0 ? (arexeFin * 100) / arefin : 0.0;
        // Any ',00' the shared format writes is removed, so whole values print without decimals.
        quadralistViewHolder.tvArea.setText(MyApp.decimalFormat.format(perc).replace(",00","") +" % - "+MyApp.decimalFormat.format(arexeFin).replace(",00","") + " ha");

        ///COR DO STATUS CONFORME O PERCENTUAL DA AREA EXECUTADA
        try {
            // At or above 100 counts as done, above 0 as started, and 0 as not started. A failed
            // colour lookup leaves the previous background.
            if (perc >= 100) {
                quadralistViewHolder.lnCorStatus.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if(perc > 0) {
                quadralistViewHolder.lnCorStatus.setBackgroundColor(mContext.getResources().getColor(R.color.colorLaranja));
            }else{
                quadralistViewHolder.lnCorStatus.setBackgroundColor(mContext.getResources().getColor(R.color.colorVermelho));
            }
        } catch (Exception err) {

        }

        if (lista.get(postion).getDatpla() != null) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            quadralistViewHolder.tvData.setText(sdf.format(lista.get(postion).getDatpla()));
        }else{
            quadralistViewHolder.tvData.setText("");
        }

        if(lista.get(postion).getCodigos_ordens() != null && !lista.get(postion).getCodigos_ordens().isEmpty()){
            quadralistViewHolder.tvOrdens.setText("OS: " + lista.get(postion).getCodigos_ordens());
        }else{
            // Rows without order codes still show the 'OS: ' label.
            quadralistViewHolder.tvOrdens.setText("OS: ");
        }

        // tvStatus carries the harvest date. It is hidden when there is none, so a recycled row
        // loses the old date.
        if (lista.get(postion).getDatcol() != null) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            quadralistViewHolder.tvStatus.setText(sdf.format(lista.get(postion).getDatcol()));
            quadralistViewHolder.tvStatus.setVisibility(View.VISIBLE);
        }else{
            quadralistViewHolder.tvStatus.setText("");
            quadralistViewHolder.tvStatus.setVisibility(View.GONE);
        }


        // Color.parseColor throws on a malformed colour string. The catch then leaves lnCor
        // transparent, as does a row without variety or colour.
        quadralistViewHolder.lnCor.setBackgroundColor(Color.TRANSPARENT);
        if (lista.get(postion).getVariedade() != null){
            if(lista.get(postion).getVariedade().getCor() != null ){
                try {
                    quadralistViewHolder.lnCor.setBackgroundColor(Color.parseColor(lista.get(postion).getVariedade().getCor()));
                }catch (Exception ex){

                }
            }

        }

        // Selected rows get colorAccentClaro and the rest white. This is set on every bind so
        // recycled rows drop an old highlight.
        quadralistViewHolder.lnGeral.setBackgroundColor(lista.get(postion).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

        ///EVENTOS DE CLICK E LOG CLICK DE LISTA-----------
        quadralistViewHolder.lnGeral.setOnClickListener(view -> {

        });

        // Returning false leaves the long press unconsumed; it is only logged with the bound
        // position.
        quadralistViewHolder.lnGeral.setOnLongClickListener(view -> {
            Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + postion);
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // lista must not be null, since its size is read directly.
        return lista.size();
    }

    public Double retornaAreaTotal() {
        return areaTotal;
    }

    /**
     * area must not be null, because it is unboxed into the primitive double field.
     */
    public void setaAreaTotal(Double area) {
        areaTotal = area;
    }

    /**
     * Caches the card's child views, found by id once per inflated row.
     */
    class QuadralistViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvOrdens;
        final TextView tvArea;
        final TextView tvData;
        final TextView tvStatus;
        final CardView cardlist_item;
        final LinearLayout lnGeral;

        final LinearLayout lnCor;
        final LinearLayout lnCorStatus;

        //CONSTRUTOR CACHE PARA MANTER INFORMAÇÕES DE FORMA CACHEADA
        QuadralistViewHolder(View itemView) {

            super(itemView);

            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvOrdens = (TextView) itemView.findViewById(R.id.tvOrdens);

            tvArea = (TextView) itemView.findViewById(R.id.tvArea);

            tvData = (TextView) itemView.findViewById(R.id.tvData);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);

            cardlist_item = (CardView) itemView.findViewById(R.id.cardlist_item);

            lnGeral = (LinearLayout) itemView.findViewById(R.id.lnGeral);

            lnCor = (LinearLayout) itemView.findViewById(R.id.lnCor);
            lnCorStatus = (LinearLayout) itemView.findViewById(R.id.lnCorStatus);
        }

    }

    /**
     * Replaces any earlier listener of this type.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClick) {
        this.clickListener = itemClick;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener of this second type, logging each call.
     */
    public void SetOnItemClickListener1(final OnItemClickListener1 itemClick) {
        Log.i("renviTo","click 2");
        this.clickListener1 = itemClick;

    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }
}
