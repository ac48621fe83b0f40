/*
 * Shows Equipamento items in RecyclerView cards: the description as title, the type description as
 * subtitle and the plate on an extra line that is hidden when absent. The list reference is final
 * and shared with the caller. delete removes an entry from that list and announces the single
 * removal. A tap on a card is passed to one listener as the holder's layout position, so a
 * listener must be set before the first tap.
 */
package com.br.renvito.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Equipamento;

import java.util.List;

public class EquipamentoRVAdapter extends RecyclerView.Adapter<EquipamentoRVAdapter.VersionViewHolder> {
    public final List<Equipamento> lista;
    private OnItemClickListener clickListener;

    public EquipamentoRVAdapter(List<Equipamento> lista) {
        this.lista = lista;
    }

    /**
     * Removes and then notifies, in that order, so the RecyclerView sees the shorter list. Later
     * items shift down by one: deleting index 1 of three moves the old index 2 to 1. An index
     * outside the list throws from remove.
     */
    public void delete(int position) {
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_title_sub, parent, false);
        return new VersionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {

        // The subtitle is filled only when a description exists. With no description, both title
        // and subtitle are blanked even if a type is present.
        if (lista.get(position).getDescricao() != null) {
            holder.title.setText(lista.get(position).getDescricao());
            if (lista.get(position).getTipequ() != null) {
                holder.subTitle.setText(lista.get(position).getTipequ().getDescricao());
            } else {
                holder.subTitle.setText("");
            }
        } else {
            holder.title.setText("");
            holder.subTitle.setText("");
        }
        // When the plate is null the line is hidden but its old text is kept. GONE keeps that text
        // off screen until a plate is bound again.
        if (lista.get(position).getPlaca() != null) {
            holder.tvSubtitulo_1.setText(lista.get(position).getPlaca());
            holder.tvSubtitulo_1.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubtitulo_1.setVisibility(View.GONE);
        }

    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }


    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final androidx.cardview.widget.CardView cardItemLayout;
        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final TextView tvSubtitulo_1;
        final LinearLayout lnValor;

        VersionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.tvTitulo_generico);
            subTitle = itemView.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            tvSubtitulo_1 = itemView.findViewById(R.id.tvSubtitulo_1);
            lnValor = itemView.findViewById(R.id.lnValor);
            // The value area of the shared layout is always hidden in this list.
            lnValor.setVisibility(View.GONE);
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently laid out, which reflects deletions
            // already drawn.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
