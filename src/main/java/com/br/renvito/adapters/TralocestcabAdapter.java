/*
 * Lists Tralocestcab headers in a RecyclerView, each card showing code, date, origin and
 * destination descriptions, a products text and a colour band driven by status. Every bind reads
 * straight from the public list, and a click on a card goes with its row position to the single
 * listener set through SetOnItemClickListener. delete keeps the list and the RecyclerView in step
 * by removing and notifying at the same index.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Tralocestcab;

import java.util.List;

public class TralocestcabAdapter extends RecyclerView.Adapter<TralocestcabAdapter.VersionViewHolder> {

    /**
     * Shared with the caller by reference; changes made outside delete must be followed by one of
     * the adapter's notify calls, or the rows shown will no longer match the data.
     */
    public final List<Tralocestcab> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;

    public TralocestcabAdapter(List<Tralocestcab> listaentbaixa, Context mContext) {
        this.lista = listaentbaixa;
        this.mContext = mContext;
    }

    // removes a row
    public void delete(int position) {
        // The position must be within the list, or remove throws IndexOutOfBoundsException before
        // any notify happens.
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infla o layout recyclerlist_item_tralocestcab.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_tralocestcab, viewGroup, false);
        return new VersionViewHolder(view);
    }

    /**
     * Code, date, origin, destination and products are set to "" when null.
     */
    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        // preenche a exibição do texto nas views com as informações da lista
        // TextView Codigo

        if (lista.get(position).getCodigo() != null) {
            // Each field is written on both branches because holders are recycled; leaving a field
            // untouched would show the text of an earlier row.
            holder.tvCodigo.setText(lista.get(position).getCodigo());
        } else {
            holder.tvCodigo.setText("");
        }

        // TextView Data
        if (lista.get(position).getDataString() != null) {
            holder.tvData.setText(lista.get(position).getDataString());
        } else {
            holder.tvData.setText("");
        }

        // TextView Locest_origem
        if (lista.get(position).getLocest_origem() != null)
            holder.tvLocest_origem.setText(lista.get(position).getLocest_origem().getDescricao());
        else
            holder.tvLocest_origem.setText("");

        // TextView Locest_destino
        if (lista.get(position).getLocest_destino() != null)
            holder.tvLocest_destino.setText(lista.get(position).getLocest_destino().getDescricao());
        else
            holder.tvLocest_destino.setText("");

        // TextView Produtos
        if (lista.get(position).getProdutos() != null)
            holder.tvProdutos.setText(lista.get(position).getProdutos());
        else
            holder.tvProdutos.setText("");

        // Colorir linha
        holder.lnCor.setBackground(null);
        // Reached only for a non-null status; since the background was cleared just before, a
        // holder that earlier showed an "Aberto" row in red shows no band when this row's status
        // is null.
        if (lista.get(position).getStatus() != null) {
            // Status must equal exactly "Aberto" (red), "Enviado" (yellow) or "Finalizado"
            // (colorPrimaryDark), case-sensitive. Any other value leaves lnCor without colour.
            // Exceptions while resolving colours are swallowed.
            try {
                // Three separate ifs rather than else-if; the three strings differ, so at most one
                // matches for a row and only that colour is applied.
                if (lista.get(position).getStatus().equals("Aberto")) {
                    holder.lnCor.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorVermelho, null));
                }
                if (lista.get(position).getStatus().equals("Enviado")) {
                    holder.lnCor.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorAmarelo, null));
                }
                if (lista.get(position).getStatus().equals("Finalizado")) {
                    holder.lnCor.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorPrimaryDark, null));
                }
            } catch (Exception ignored) {

            }

        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Looks up the card's views once at creation; lnCor is the band recoloured in onBindViewHolder
     * and the card is the only view wired for clicks.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final CardView cardItemLayout;        // CARDVIEW contento os componentes
        final LinearLayout lnCor;              // LinearLayout Cor
        final TextView tvCodigo;          // TextView Codigo
        final TextView tvLocest_origem;           // TextView Locest_origem
        final TextView tvData;          // TextView Data
        final TextView tvLocest_destino;             // TextView Locest_destino
        final TextView tvProdutos;         // TextView Produtos

        VersionViewHolder(View v) {
            super(v);
            cardItemLayout = v.findViewById(R.id.cardlist_item);
            lnCor = v.findViewById(R.id.lnCor);

            tvCodigo = v.findViewById(R.id.tvCodigo);
            tvLocest_origem = v.findViewById(R.id.tvLocest_origem);
            tvData = v.findViewById(R.id.tvData);
            tvLocest_destino = v.findViewById(R.id.tvLocest_destino);
            tvProdutos = v.findViewById(R.id.tvProdutos);

            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The position is read at tap time, so it follows rows removed since binding; with
                // no listener registered the resulting exception is discarded and the tap has no
                // effect.
                clickListener.onItemClick(getLayoutPosition());
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Keeps one listener only; a second call replaces the first.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implementers receive the adapter position and look the row up in lista themselves.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
