/*
 * Lists Gruarm entries as cards with the description as title and the codigo as subtitle, with the
 * value row of the shared layout hidden. A tap on a card sends the holder's layout position to the
 * listener given to SetOnItemClickListener. That listener must be set before any card can be
 * tapped, since onClick calls it without a check. delete removes an entry from the caller's list
 * and animates its removal.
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
import com.br.renvito.entidade.Gruarm;

import java.util.List;

public class GruarmAdapter extends RecyclerView.Adapter<GruarmAdapter.VersionViewHolder> {

    /**
     * This is the same list object the caller passed in. delete changes it in place, so the caller
     * sees removals.
     */
    public final List<Gruarm> lista;
    public GruarmAdapter(List<Gruarm> lista) {
        this.lista = lista;
    }

    /**
     * For pos 2 in five entries, the third entry is removed and the rows after it slide up. A pos
     * outside 0..size-1 makes List.remove throw.
     */
    public void delete(int pos) {
        lista.remove(pos);
        notifyItemRemoved(pos);
    }

    @NonNull
    @Override
    public GruarmAdapter.VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        VersionViewHolder viewHolder = new VersionViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GruarmAdapter.VersionViewHolder holder, final int i) {
        // Every branch sets both texts, so a recycled card never keeps the previous row's text. A
        // null description blanks the subtitle too, even when codigo is set.
        if (lista.get(i).getDescricao() != null) {
            holder.title.setText(lista.get(i).getDescricao());
            if (lista.get(i).getCodigo() != null) holder.subTitle.setText(lista.get(i).getCodigo());
            else holder.subTitle.setText("");
        }else{holder.title.setText("" );holder.subTitle.setText("" );}

   }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    // allows clicks events to be caught
    private OnItemClickListener clickListener;

    // parent activity will implement this method to respond to click events
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class VersionViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        final TextView title;
        final TextView tvValor_generico;
        final TextView subTitle;
        final CardView cardItemLayout;
        final LinearLayout lnValor;

        VersionViewHolder(final View itemView) {

            super(itemView);

            cardItemLayout = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.tvTitulo_generico);
            subTitle = itemView.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            lnValor =  itemView.findViewById(R.id.lnValor);
             // The value row in the shared layout is never used by this list.
             lnValor.setVisibility(View.GONE);
             cardItemLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
             clickListener.onItemClick( getLayoutPosition());
        }
    }
}
