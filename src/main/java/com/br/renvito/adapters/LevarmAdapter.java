/*
 * Shows Levarm records as cards in a RecyclerView. Each card has a date title, an optional user
 * subtitle, a quantity with a pest-status text and an optional collection-type label. Rows come
 * from the final lista reference, which delete edits in place before reporting a single removal. A
 * card click reports its layout position to the listener given to SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Levarm;

import java.util.List;

public class LevarmAdapter extends RecyclerView.Adapter<LevarmAdapter.VersionViewHolder>{

    public final List<Levarm> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;

    public LevarmAdapter(Context mContext, List<Levarm> lista) {
        this.lista = lista;
        this.mContext = mContext;
    }

    /**
     * Removes the item from the shared list and reports only that position, so the rows below move
     * up; pos must be a valid index into lista.
     */
    public void delete(int pos) {
        lista.remove(pos);
        notifyItemRemoved(pos);
    }


    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.recyclerlist_item_levarm, viewGroup, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder itemViewHolder, int i) {
        // A missing date clears the title so a recycled card does not keep another row's text.
        if (lista.get(i).getDataString() != null ) {
            itemViewHolder.title.setText(lista.get(i).getDataString());
        } else {
            itemViewHolder.title.setText("");
        }

        if (lista.get(i).getNomusu() != null ) {
            itemViewHolder.subTitle.setText(lista.get(i).getNomusu());
            itemViewHolder.subTitle.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.subTitle.setVisibility(View.GONE);
        }

        // Only a quantity above zero is printed, with the com_praga text. Zero or a negative value
        // shows 0 with sem_nenhuma_praga, so -2 is displayed as 0. getQuantidade must be non-null
        // here.
        if (lista.get(i).getQuantidade().intValue() > 0 ) {
            itemViewHolder.tvMilimetros.setText(lista.get(i).getQuantidade()+"");
            itemViewHolder.tvUltimaDescricao.setText(mContext.getText(R.string.com_praga));
        } else  {
            itemViewHolder.tvMilimetros.setText("0");
            itemViewHolder.tvUltimaDescricao.setText(mContext.getText(R.string.sem_nenhuma_praga));
        }

        // An exact, case-sensitive match on Coleta picks the coleta label; any other non-null
        // value, for example coleta with a lowercase c, gets coleta_substituicao.
        if (lista.get(i).getClassificacao() != null ) {
            itemViewHolder.tvUltimaChuva.setVisibility(View.VISIBLE);
            if (lista.get(i).getClassificacao().equals("Coleta"))   {
                itemViewHolder.tvUltimaChuva.setText(mContext.getText(R.string.coleta));
            } else  {
                itemViewHolder.tvUltimaChuva.setText(mContext.getText(R.string.coleta_substituicao));
            }


        } else {
            itemViewHolder.tvUltimaChuva.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Card view holder; cardItemLayout and tvValor_generico are looked up but not bound by this
     * adapter.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CardView cardItemLayout;
        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final TextView tvMilimetros;
        final TextView tvUltimaDescricao;
        final TextView tvUltimaChuva;

        VersionViewHolder(View v) {
            super(v);
            cardItemLayout = (CardView) v.findViewById(R.id.cardlist_item);
            title = (TextView) v.findViewById(R.id.tvTitulo);
            subTitle = (TextView) v.findViewById(R.id.tvSubtitulo);
            tvValor_generico = (TextView) v.findViewById(R.id.tvValor_generico);

            tvMilimetros = (TextView) v.findViewById(R.id.tvMilimetros);
            tvUltimaDescricao = (TextView) v.findViewById(R.id.tvUltimaDescricao);
            tvUltimaChuva = (TextView) v.findViewById(R.id.tvUltimaChuva);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

}
