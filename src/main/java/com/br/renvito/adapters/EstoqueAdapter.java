package com.br.renvito.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Estoque;

import java.util.List;

/**
 * Implementa o adaptador de RecyclerView
 */
public class EstoqueAdapter extends RecyclerView.Adapter<EstoqueAdapter.VersionViewHolder> {
    /**
     * The list is shared with the caller, so delete() changes the caller's list too.
     */
    public final List<Estoque> lista;

    public EstoqueAdapter(List<Estoque> lista) {
        this.lista = lista;
    }

    /**
     * metodo para excluir um item da lista
     *
     * @param position da linha na lista
     */
    public void delete(int position) {
        // The item is removed before the notification so the count matches when RecyclerView asks.
        // The position must be within 0..size-1.
        lista.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * metodo onde instancia o leiaute para invocar os valores
     *
     * @param viewGroup view group
     * @param viewType  tipo da view
     * @return o objeto viewHolder
     */
    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.recyclerlist_item_estoque, viewGroup, false);

        return new VersionViewHolder(view);
    }

    /**
     * metodo para anexar valor do leioute ao objeto
     *
     * @param viewHolder objeto viewholer
     * @param position   posicao do item na lista
     */
    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder viewHolder, int position) {
        // With no product, the title and subtitle are cleared. The subtitle shows the unit, and is
        // cleared when the product has no unit.
        if (lista.get(position).getProduto() != null) {
            viewHolder.title.setText(lista.get(position).getProduto().getDescricao());
            if (lista.get(position).getProduto().getUnidade() != null) {
                viewHolder.tvSubtitulo.setText(lista.get(position).getProduto().getUnidade());
            } else {
                viewHolder.tvSubtitulo.setText("");
            }
        } else {
            viewHolder.title.setText("");
            viewHolder.tvSubtitulo.setText("");
        }

        // The balance is formatted with two decimals in the default locale, e.g. 3.456 gives
        // "3.46" or "3,46". The value must be a floating or decimal type for %.2f.
        viewHolder.tvValor_generico.setText(String.format("%.2f", lista.get(position).getSaldo()));
        // Shows the location description, or empty text when there is no location.
        if (lista.get(position).getLocest() != null) {
            viewHolder.tvSubValor_generico.setText(lista.get(position).getLocest().getDescricao());
        } else {
            viewHolder.tvSubValor_generico.setText("");
        }
        // The value is made visible on every bind, whatever the layout's default is.
        viewHolder.tvValor_generico.setVisibility(View.VISIBLE);
    }

    /**
     * @return a quantidade de valores na lista
     */
    @Override
    public int getItemCount() {
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener clickListener;

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CardView cardItemLayout;
        final TextView title;
        final TextView tvSubtitulo;
        final TextView tvValor_generico;
        final TextView tvSubValor_generico;
        final LinearLayout lnValor;

        VersionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = itemView.findViewById(R.id.tvSubtitulo);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            tvSubValor_generico = itemView.findViewById(R.id.tvSubValor_generico);
            lnValor = itemView.findViewById(R.id.lnValor);


            // Clicks are taken on the card. SetOnItemClickListener must be called before any card
            // can be clicked.
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
