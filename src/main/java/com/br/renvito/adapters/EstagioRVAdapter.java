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
import com.br.renvito.entidade.Estagio;

import java.util.List;

/**
 * Implementa o adaptador de RecyclerView
 */
public class EstagioRVAdapter extends RecyclerView.Adapter<EstagioRVAdapter.VersionViewHolder> {
    /**
     * The list is shared with the caller, so delete() changes the caller's list too.
     */
    public final List<Estagio> lista;

    public EstagioRVAdapter(List<Estagio> lista) {
        this.lista = lista;
    }

    /**
     * metodo para excluir um item da lista
     *
     * @param position da linha na lista
     */
    public void delete(int position) {
        // The item is removed before the notification so the count already reflects it when
        // RecyclerView asks. The position must be within 0..size-1.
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
        View view = layoutInflater.inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);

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
        // A null description clears both lines. With a description but no code, the subtitle is
        // cleared.
        if (lista.get(position).getDescricao() != null) {
            viewHolder.title.setText(lista.get(position).getDescricao());
            if (lista.get(position).getCodigo() != null) {
                viewHolder.subTitle.setText(lista.get(position).getCodigo());
            } else {
                viewHolder.subTitle.setText("");
            }
        } else {
            viewHolder.title.setText("");
            viewHolder.subTitle.setText("");
        }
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

            // The value row is hidden once when the holder is created; this list shows only the
            // title and subtitle.
            lnValor.setVisibility(View.GONE);

            // Clicks are taken on the card, not on the whole itemView.
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // SetOnItemClickListener must be called before any card can be clicked.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
