/*
 * Shows Tralocest rows in a RecyclerView as cards with product description, unit, quantity and net
 * value. onCreateViewHolder inflates the card, and VersionViewHolder sends a click on it to the
 * listener registered with SetOnItemClickListener, passing the row position. delete removes from
 * the same list the adapter reads, so the data and the display shift together.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Tralocest;

import java.util.List;

public class TralocestAdapter extends RecyclerView.Adapter<TralocestAdapter.VersionViewHolder> {

    /**
     * Public and shared with the caller by reference; any change made outside delete needs a
     * matching notify call on this adapter.
     */
    public final List<Tralocest> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;

    public TralocestAdapter(List<Tralocest> listaentbaixa, Context mContext) {
        this.lista = listaentbaixa;
        this.mContext = mContext;
    }

    // removes a row
    public void delete(int position) {
        // Removes from the list before notifying, so the RecyclerView rebinds against the shifted
        // indexes; deleting position 1 from [a, b, c] leaves [a, c] and row 1 then binds c.
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infla o layout recyclerlist_item_tralocest.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_tralocest, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        // preenche a exibição do texto nas views com as informações da lista
        // TextView Produto
        if (lista.get(position).getProduto() != null) {
            holder.tvProduto.setText(lista.get(position).getProduto().getDescricao());
        } else {
            holder.tvProduto.setText("");
        }

        // TextView Unidade
        if ((lista.get(position).getProduto() == null) ||
                (lista.get(position).getProduto().getUnidade() == null) ||
                (lista.get(position).getProduto().getUnidade().isEmpty())) {
            // Cleared when the product is missing or its unit is null or empty, so a recycled card
            // never keeps the previous row's unit.
            holder.tvUnidade.setText("");
        } else {
            holder.tvUnidade.setText(lista.get(position).getProduto().getUnidade());
        }

        // TextView Quatot
        String sQuae = mContext.getText(R.string.qtde) + ": " + lista.get(position).getQuantidade();
        // Built as the qtde string resource, then ": ", then the quantity as Java string
        // concatenation renders it, with no number formatting.
        holder.tvQuatot.setText(sQuae);

        // TextView Valtot
        String sValt = mContext.getText(R.string.valtot) + ": " + lista.get(position).getValliq();
        // Same pattern with the valtot resource and getValliq.
        holder.tvValtot.setText(sValt);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Holds the card's views and serves as the card's own click handler.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final CardView cardItemLayout;        // CARDVIEW contento os componentes
        final TextView tvProduto;          // TextView Produto
        final TextView tvUnidade;          // TextView Unidade
        final TextView tvQuatot;           // TextView Quatot
        final TextView tvValtot;             // TextView Valtot

        VersionViewHolder(View v) {
            super(v);
            cardItemLayout = v.findViewById(R.id.cardlist_item);

            tvProduto = v.findViewById(R.id.tvProduto);
            tvUnidade = v.findViewById(R.id.tvUnidade);
            tvQuatot = v.findViewById(R.id.tvQuatot);
            tvValtot = v.findViewById(R.id.tvValtot);

            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // getLayoutPosition is read at tap time, so it reflects rows removed since
                // binding; if no listener was registered the call throws and the catch discards
                // it, so the tap does nothing.
                clickListener.onItemClick(getLayoutPosition());
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
