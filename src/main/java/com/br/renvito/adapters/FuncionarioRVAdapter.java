/*
 * Shows Funcionario items as title and subtitle cards, with nome over funcao, and can remove a row
 * by position. Row taps go to the listener given to SetOnItemClickListener; onClick calls it
 * without a null check, so it must be set before the list can be tapped.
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
import com.br.renvito.entidade.Funcionario;

import java.util.List;

public class FuncionarioRVAdapter extends RecyclerView.Adapter<FuncionarioRVAdapter.VersionViewHolder> {

    private OnItemClickListener clickListener;

    public final List<Funcionario> lista;


    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_title_sub, parent, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {

        // A null nome blanks both lines, even when funcao is set. When nome is present, a null
        // funcao blanks only the subtitle.
        if (lista.get(position).getNome() != null){
        holder.title.setText(lista.get(position).getNome());

        if (lista.get(position).getFuncao() != null)
            holder.subTitle.setText(lista.get(position).getFuncao());
        else
            holder.subTitle.setText("");
        }else{
            holder.title.setText("");
            holder.subTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public FuncionarioRVAdapter(List<Funcionario> lista) {
        this.lista = lista;
    }

    /**
     * Removes the item from the caller's own list and animates only that row out. The position
     * must be from 0 to size-1, or List.remove throws.
     */
    public void delete(int position) { //removes the row
        lista.remove(position);
        notifyItemRemoved(position);
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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

            // The value block of this layout is hidden on every row, because this list shows no
            // value.
            lnValor.setVisibility(View.GONE);

            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position matches the item's current index in lista, including after
            // delete has shifted rows up.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
}
