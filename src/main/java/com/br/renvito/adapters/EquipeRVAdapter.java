/*
 * Shows Equipe items in RecyclerView cards with the description as title and the code as subtitle.
 * The list is final and shared with the caller. delete removes one entry and tells the
 * RecyclerView about only that row. A card tap reports the holder's layout position to one
 * listener, so a listener must be set before the first tap.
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
import com.br.renvito.entidade.Equipe;

import java.util.List;

public class EquipeRVAdapter extends RecyclerView.Adapter<EquipeRVAdapter.VersionViewHolder> {
    public final List<Equipe> lista;
    private OnItemClickListener clickListener;

    public EquipeRVAdapter(List<Equipe> lista) {
        this.lista = lista;
    }

    /**
     * The remove happens before the notify so the view sees the new size. For example, after
     * delete(0) on two items the old second item sits at 0. An index outside the list throws from
     * remove.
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

        // The code is shown only under a present description. With no description, both lines are
        // emptied.
        if (lista.get(position).getDescricao() != null) {
            holder.title.setText(lista.get(position).getDescricao());
            if (lista.get(position).getCodigo() != null) {
                holder.subTitle.setText(lista.get(position).getCodigo());
            } else {
                holder.subTitle.setText("");
            }
        } else {
            holder.title.setText("");
            holder.subTitle.setText("");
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
        final LinearLayout lnValor;

        VersionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.tvTitulo_generico);
            subTitle = itemView.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            lnValor = itemView.findViewById(R.id.lnValor);
            // This list never uses the value area of the shared layout, so it is hidden once when
            // the holder is created.
            lnValor.setVisibility(View.GONE);
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position as currently laid out, which already accounts for deletions
            // that have been drawn.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
