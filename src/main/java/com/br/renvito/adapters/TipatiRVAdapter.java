/*
 * Shows Tipati entries as cards: descricao as the title, codigo as the subtitle and a color strip
 * taken from the getCor string. A tap on a card reaches the listener set through
 * SetOnItemClickListener, with the row's layout position. delete removes an entry from the
 * caller's list and notifies only that row. Each holder keeps the strip's original Drawable from
 * the layout. It puts that Drawable back when an entry has no color, so recycled rows lose any
 * stale color.
 */
package com.br.renvito.adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Tipati;

import java.util.List;

public class TipatiRVAdapter extends RecyclerView.Adapter<TipatiRVAdapter.VersionViewHolder> {

    private final List<Tipati> lista;
    private OnItemClickListener clickListener;

    public TipatiRVAdapter(List<Tipati> mlista){
        this.lista = mlista;
    }

    public void delete(int position) {
        // Later rows shift down by one. For example, removing position 1 of 3 makes the former
        // position 2 become 1.
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_tipati, viewGroup, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        // A null description clears both texts. A null code clears the subtitle.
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

        if (lista.get(position).getCor() != null) {
            try {
                // A new ColorDrawable is created each time, so the saved fundoCor object is never
                // repainted. A string Color.parseColor rejects is swallowed, and the strip keeps
                // its previous background.
                holder.lnCor.setBackground(new ColorDrawable(Color.parseColor(lista.get(position).getCor())));
            } catch (Exception ignored) {
            }
        } else {
            // Puts back the same Drawable instance the layout created for this holder.
            holder.lnCor.setBackground(holder.fundoCor);
        }
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final CardView cardItemLayout;
        final LinearLayout lnCor;
        final Drawable fundoCor;
        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final LinearLayout lnValor;

        VersionViewHolder(View v) {
            super(v);
            cardItemLayout = v.findViewById(R.id.cardlist_item);
            title = v.findViewById(R.id.tvTitulo_generico);
            subTitle = v.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = v.findViewById(R.id.tvValor_generico);
            lnValor = v.findViewById(R.id.lnValor);
            // The value section is hidden in every card.
            lnValor.setVisibility(View.GONE);
            lnCor = v.findViewById(R.id.lnCor);
            // Read once at construction, before any bind can replace it.
            fundoCor = lnCor.getBackground();
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called directly, so it must be set before a card can be tapped.
            // getLayoutPosition matches the list index after a delete.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    //Adicionando o método para o clique
    public void SetOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    //Interface de click
    interface OnItemClickListener{
        void onItemClick(int position);
    }
}
