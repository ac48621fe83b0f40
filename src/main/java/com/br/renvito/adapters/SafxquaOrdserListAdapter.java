/*
 * Binds Safxqua records to selectable rows inflated from recyclerlist_item_quadra_list, showing
 * block and sector, nomexi or variety with culture, and area with numeroCasas decimal places.
 * Tapping a row flips its selected flag, recolours it at once and adds or subtracts the record's
 * area in areaTotal, then calls the listener from SetOnItemClickListener. A long press calls the
 * listener from SetOnItemClickListener1. Callers read the running total with retornaAreaTotal and
 * can overwrite it with setaAreaTotal.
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

import java.util.ArrayList;
import java.util.List;

public class SafxquaOrdserListAdapter extends RecyclerView.Adapter<SafxquaOrdserListAdapter.QuadralistViewHolder> {

    private static final String tagClasse = "QuadraListAdapter";

    public List<Safxqua> lista;
    private final Context mContext;
    private final Boolean isHomeList = true;
    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;

    private double areaTotal = 0;

    /**
     * Decimal places for the area text; the constructor always replaces the default of 2.
     */
    private  int numeroCasas=2;

    ///-----ADAPTADORES E III-------------------

    public SafxquaOrdserListAdapter(Context mContext, List<Safxqua> mlista, int numeroCasas) {
        this.mContext = mContext;
        lista = mlista;
        this.numeroCasas=numeroCasas;
        Log.i("renviTo", "QuadraListAdapter - QuadraListAdapter(Context mContext, List<Quadra> mlista)");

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
        Log.i("renviTo", "QuadraListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        ///VIEW WHICH WE WILL USE TO INFLATE OUR CARD_DATA LAYOUT
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra_list, viewGroup, false);
        QuadralistViewHolder quadralistViewHolder = new QuadralistViewHolder(view);
        return quadralistViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuadralistViewHolder quadralistViewHolder, int postion) {

        ///----SETA INFORMAÇÕES DA LINHA----
        quadralistViewHolder.tvTitulo.setText((lista.get(postion).getQuadra() != null ? lista.get(postion).getQuadra().getDescricao_setor() : ""));

        String nomexi = "";
        if (lista.get(postion).getNomexi() != null && !lista.get(postion).getNomexi().isEmpty()) {
            nomexi = lista.get(postion).getNomexi();
        } else if(lista.get(postion).getVariedade() != null){
            // A variety without a description leaves nomexi null, which the check below treats as
            // empty.
            nomexi = lista.get(postion).getVariedade().getDescricao();
        }
        String cultura = "";
        if (lista.get(postion).getCultura() != null && lista.get(postion).getCultura().getDescricao() != null)
        {
            cultura = lista.get(postion).getCultura().getDescricao();
        }

        if(nomexi != null && !nomexi.isEmpty()){
            quadralistViewHolder.tvCodigo.setText(nomexi + " - " + cultura);
        }else{
            quadralistViewHolder.tvCodigo.setText(cultura);
        }

        // The area text is blank for null or non-positive values.
        if(lista.get(postion).getArea() != null && lista.get(postion).getArea() > 0)
        {
            quadralistViewHolder.tvArea.setText(MyApp.formatNumeroCasas(numeroCasas).format(lista.get(postion).getArea()) + " ha");
        }
        else{
            quadralistViewHolder.tvArea.setText("");
        }

        // Drawn from the record's flag on each bind, so selections survive view recycling.
        quadralistViewHolder.lnGeral.setBackgroundColor(lista.get(postion).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

        ///EVENTOS DE CLICK E LOG CLICK DE LISTA-----------
        quadralistViewHolder.lnGeral.setOnClickListener(view -> {

            ///ALTERA STATUS DE SELECIONADO
            lista.get(postion).setSelecionado(!lista.get(postion).isSelecionado());
            // Recoloured directly because the adapter is not notified of the change.
            quadralistViewHolder.lnGeral.setBackgroundColor(lista.get(postion).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

            ///ALTERA O VALOR DE HA SELECIONADO QUE EXIBIMOS
            areaTotal = areaTotal + (lista.get(postion).isSelecionado() ? lista.get(postion).getArea() != null ? lista.get(postion).getArea() : 0 : (lista.get(postion).getArea() != null ? lista.get(postion).getArea() * -1 : 0));

            // Any exception from the listener, including when none was set, is swallowed after the
            // selection and total have already changed.
            try{
                ///DESCOBRE O LOCAL DO CLICK
                clickListener.onItemClick(postion);
            }catch (Exception err){

            }

        });

        quadralistViewHolder.lnGeral.setOnLongClickListener(view -> {
            Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + postion);
            // SetOnItemClickListener1 must have been called before the first long press. Returning
            // true consumes it, so no tap follows when the finger lifts to toggle the selection.
            clickListener1.onItemClick(postion);
            return true;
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

    public void setaAreaTotal(Double area) {
        // Overwrites the running total that taps adjust. area must not be null, because it is
        // unboxed into the primitive double field.
        areaTotal = area;
    }

    /**
     * Caches the row's child views, found by id once per inflated row.
     */
    class QuadralistViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvArea;
        final CardView cardlist_item;
        final LinearLayout lnGeral;

        //CONSTRUTOR CACHE PARA MANTER INFORMAÇÕES DE FORMA CACHEADA
        QuadralistViewHolder(View itemView) {

            super(itemView);

            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);

            cardlist_item = (CardView) itemView.findViewById(R.id.cardlist_item);

            lnGeral = (LinearLayout) itemView.findViewById(R.id.lnGeral);

        }

    }

    /**
     * Replaces any earlier tap listener; taps call it after updating the selection and total.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClick) {
        this.clickListener = itemClick;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener1(final OnItemClickListener1 itemClick) {
        Log.i("renviTo","click 2");
        this.clickListener1 = itemClick;
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }
}
