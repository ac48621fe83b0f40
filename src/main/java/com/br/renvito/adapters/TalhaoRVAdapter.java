/*
 * Shows Quadra entries as cards: descricao as the title, setor as the subtitle, with the value
 * section hidden. A tap on a card reaches the listener set through SetOnItemClickListener, with
 * the row's layout position. delete removes an entry from the list passed to the constructor and
 * tells the RecyclerView only about that one row. lista is public and is the caller's own list, so
 * changes made on either side show up in both.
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
import com.br.renvito.entidade.Quadra;

import java.util.List;

public class TalhaoRVAdapter extends RecyclerView.Adapter<TalhaoRVAdapter.VersionViewHolder> {

    /**
     * The same List object the caller passed in; indexes here match positions in the RecyclerView.
     */
    public final List<Quadra> lista;
    private OnItemClickListener clickListener;

    public TalhaoRVAdapter(List<Quadra> mlista){
        this.lista = mlista;
    }

    /**
     * Removes the entry and animates only that row away. For example, deleting position 2 of 5
     * leaves 4 entries, and the former position 3 now answers as position 2.
     */
    public void delete(int position) {
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        // A null descricao clears both texts. A null setor clears subTitle.
        if (lista.get(position).getDescricao() != null) {
            holder.title.setText(lista.get(position).getDescricao());
            if (lista.get(position).getSetor() != null) {
                holder.subTitle.setText(lista.get(position).getSetor());
            } else {
                holder.subTitle.setText("");
            }
        } else {
            holder.title.setText("");
            holder.subTitle.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final CardView cardItemLayout;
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
            // Hidden in every row, so only the title and subtitle show.
            lnValor.setVisibility(View.GONE);

            // Clicks are caught on the card view rather than on the whole item view.
            cardItemLayout.setOnClickListener(this);
        }

        //Adicionando o evento do click
        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the index as currently laid out, which matches lista after a
            // delete. The listener must be set before the user can tap, because it is called
            // directly.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    //Adicionando o método para o clique
    public void SetOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    //Interface de click
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
