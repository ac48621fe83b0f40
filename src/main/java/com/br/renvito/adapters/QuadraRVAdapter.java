/*
 * Shows a list of Quadra items in a RecyclerView, each row a card with a title, a subtitle and an
 * area value. A tap on a card is passed as the row's layout position to the listener registered
 * through SetOnItemClickListener. The adapter keeps the caller's list itself, so delete removes
 * from that same list and then tells the RecyclerView which row went away.
 */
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
import com.br.renvito.entidade.Quadra;

import java.util.List;

public class QuadraRVAdapter extends RecyclerView.Adapter<QuadraRVAdapter.VersionViewHolder> {
    public final List<Quadra> lista;
    private OnItemClickListener clickListener;

    public QuadraRVAdapter(List<Quadra> lista) {
        this.lista = lista;
    }

    /**
     * The item leaves the shared list before notifyItemRemoved, so getItemCount already reports
     * the smaller size when the RecyclerView animates the change. position must be in 0..size-1 or
     * List.remove throws.
     */
    public void delete(int position) { //removes the row
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_title_sub, parent, false);
        return new VersionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder holder, int position) {
        // The subtitle starts blank, then takes setor, then is overwritten by the cultura
        // description when that is present, so a Quadra with both shows only the cultura. The else
        // branch blanks both texts because a recycled holder would otherwise keep the previous
        // row's text.
        if (lista.get(position).getDescricao() != null) {
            holder.title.setText(lista.get(position).getDescricao());
            holder.subTitle.setText("");
            if (lista.get(position).getSetor() != null) {
                holder.subTitle.setText(lista.get(position).getSetor());
            }
            if (lista.get(position).getCultura() != null) {
                holder.subTitle.setText(lista.get(position).getCultura().getDescricao());
            }
        }else{
            holder.title.setText("");
            holder.subTitle.setText("");
        }

        // The area gets " ha" appended, so an area of 12.5 renders as "12.5 ha". With no area the
        // view is GONE and the row collapses.
        if (lista.get(position).getArea() != null) {
            holder.tvValor_generico.setText(lista.get(position).getArea()+" ha");
            holder.tvValor_generico.setVisibility(View.VISIBLE);

        } else {
            holder.tvValor_generico.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Visibilities are fixed once when the holder is created: the second subtitle is hidden and
     * the value container is shown for every row.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CardView cardItemLayout;
        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final TextView tvSubtitulo_1;
        final LinearLayout lnValor;

        VersionViewHolder(View v) {
            super(v);
            cardItemLayout = v.findViewById(R.id.cardlist_item);
            title = v.findViewById(R.id.tvTitulo_generico);
            subTitle = v.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = v.findViewById(R.id.tvValor_generico);
            tvValor_generico.setVisibility(View.VISIBLE);
            tvSubtitulo_1 = v.findViewById(R.id.tvSubtitulo_1);
            tvSubtitulo_1.setVisibility(View.GONE);
            lnValor = v.findViewById(R.id.lnValor);
            lnValor.setVisibility(View.VISIBLE);
            // Only the card is the click target, not the whole item view.
            cardItemLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
