/*
 * Binds a list of Clapra records to card rows that show the description as the title and the type
 * plus order as the subtitle, and passes card taps to a listener by layout position. delete
 * removes an entry from the same list the caller passed in. It then notifies the removal so the
 * RecyclerView updates just that row.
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
import com.br.renvito.entidade.Clapra;

import java.util.List;

public class ClapraRVAdapter extends RecyclerView.Adapter<ClapraRVAdapter.VersionViewHolder>  {

    /**
     * Only the reference is final; delete changes the list itself, and because it is the caller's
     * list the caller sees the removal.
     */
    public final List<Clapra> lista;

    private OnItemClickListener clickListener;

    public ClapraRVAdapter(List<Clapra> lista){
        this.lista = lista;
    }

    /**
     * position must lie within the list; notifyItemRemoved, rather than a full refresh, keeps the
     * other rows' holders and animates only the removed row.
     */
    public void delete(int position) {
        lista.remove(position);
        notifyItemRemoved(position);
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
            title          = itemView.findViewById(R.id.tvTitulo_generico);
            subTitle       = itemView.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            lnValor = itemView.findViewById(R.id.lnValor);

            //Da um GONE no tvValor_generico
            lnValor.setVisibility(View.GONE);

            // Only the card, not the whole item view, receives taps; onClick needs a listener set
            // through SetOnItemClickListener first.
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view;
        view = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);

        return new VersionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder versionViewHolder, int i)
    {
        // A null description blanks both lines so a recycled holder shows no earlier row's text.
        // Example subtitle: tipo A and ordem 3 give A - ordem: 3.
        if (lista.get(i).getDescricao() != null) {
            versionViewHolder.title.setText(lista.get(i).getDescricao());
            versionViewHolder.subTitle.setText(lista.get(i).getTipo() + " - ordem: " + lista.get(i).getOrdem());
        }else{
            versionViewHolder.title.setText("");
            versionViewHolder.subTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
