/*
 * Shows the Ordserxpro product lines of a service order as rows inflated from
 * recyclerlist_item_ordser_produto_finalizacao. Each bind shows the product description, the dose
 * with four decimals, the original and actual quantities with two decimals, and the stock
 * location, or the sem_estoque string when there is none. Taps on a row's card are sent by
 * position to the listener given to SetOnItemClickListener, and are ignored while no listener is
 * set.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoFinalizacaoListAdapter extends RecyclerView.Adapter<OrdserProdutoFinalizacaoListAdapter.OrdserlistViewHolder> {

    private static final String tagClasse = "OrdserProdutoFinalizacaoListAdapter";

    public final List<Ordserxpro> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;
    private OnItemClickListener2 clickListener2;

    public OrdserProdutoFinalizacaoListAdapter(Context pContext, List<Ordserxpro> pLista ){
        mContext = pContext;
        lista =pLista;
        Log.i("renviTo",tagClasse+" - OrdserProdutoFinalizacaoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public OrdserProdutoFinalizacaoListAdapter.OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_produto_finalizacao, viewGroup, false);
        return new OrdserProdutoFinalizacaoListAdapter.OrdserlistViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrdserlistViewHolder viewHolder,  int i) {
        final DecimalFormat formato = new DecimalFormat("#0.00");
        // Dose format with four fixed decimals, so 1.5 becomes "1.5000". Quantities use two
        // decimals.
        final DecimalFormat formatoNumcasas = new DecimalFormat("#0.0000");

        // A missing product or description shows an empty text instead of throwing.
        viewHolder.tvProduto.setText(lista.get(i).getProduto() !=null && lista.get(i).getProduto().getDescricao() !=null? lista.get(i).getProduto().getDescricao():"");

        // Missing numbers set an empty text rather than hiding the view, so a recycled row does
        // not keep another product's value.
        if(lista.get(i).getDose() != null  ){
            viewHolder.tvDose.setText(formatoNumcasas.format(lista.get(i).getDose()));
        }else{
            viewHolder.tvDose.setText("");
        }
        if(lista.get(i).getQuatotori() != null  ){
            viewHolder.tvQtde.setText(formato.format(lista.get(i).getQuatotori()));
        }else{
            viewHolder.tvQtde.setText("");
        }
        if(lista.get(i).getQuatot() != null  ){
            viewHolder.tvQtdeReal.setText(formato.format(lista.get(i).getQuatot()));
        }else{
            viewHolder.tvQtdeReal.setText("");
        }
        // The location view is always visible. A missing location shows the sem_estoque string
        // resource in its place.
        if(lista.get(i).getLocest()!= null   ){
            viewHolder.tvLocest.setText(lista.get(i).getLocest().getDescricao());
            viewHolder.tvLocest.setVisibility(View.VISIBLE);
        }else{

            viewHolder.tvLocest.setText(mContext.getText(R.string.sem_estoque));
            viewHolder.tvLocest.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lista == null ? 0 : lista.size();
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvProduto;
        final TextView tvDose;
        final TextView tvQtde;
        final TextView tvQtdeReal;
        final TextView tvLocest;
        final TextView tvVazao;
        final CardView cardView;

        OrdserlistViewHolder (View view) {
            super(view);
            tvProduto = view.findViewById(R.id.tvProduto);
            tvDose = view.findViewById(R.id.tvDose);
            tvQtde = view.findViewById(R.id.tvQtde);
            tvQtdeReal = view.findViewById(R.id.tvQtdeReal);
            tvLocest = view.findViewById(R.id.tvLocest);
            tvVazao = view.findViewById(R.id.tvVazao);
            cardView = view.findViewById(R.id.card_view);
            // Taps on the card are ignored until a listener is set, and the current layout
            // position is reported otherwise.
            cardView.setOnClickListener(v -> {
                if (clickListener != null)
                    clickListener.onItemClick(getLayoutPosition());
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void SetOnItemClickListener2(OnItemClickListener2 clickListener){
        this.clickListener2 = clickListener;
    }
}
