/*
 * Shows Ordserxproexe records as cards with a product description and one quantity. It reuses the
 * recyclerlist_item_ordserproexe layout of the product execution list and hides that layout's
 * executed-quantity view. The holder looks up its views once, and onBindViewHolder fills them per
 * position. A card tap passes the layout position to the listener from SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxproexe;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoexeVoltarListAdapter extends RecyclerView.Adapter<OrdserProdutoexeVoltarListAdapter.OrdserlistViewHolder> {

    // Constantes
    private static final String tagClasse = "OrdserProdutoexeVoltarListAdapter";

    // Variaveis de classe
    private final Context mContext;
    public final List<Ordserxproexe> lista;
    private OnItemClickListener clickListener;
    private boolean exibir_texto;
    private int posicao_vazao;

    /**
     * Takes only the context and the list, and fixes exibir_texto to true.
     */
    public OrdserProdutoexeVoltarListAdapter(Context context, List<Ordserxproexe> mlista) {
        this.mContext = context;
        this.lista = mlista;
        this.exibir_texto = true;
        this.posicao_vazao = posicao_vazao;

        Log.i("renviTo", "OrdserProdutoexeVoltarListAdapter - OrdserProdutoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        final TextView tvProduto;
        final TextView tvQtde;
        final TextView tvQtdeExecutada;
        final CardView cardView;

        OrdserlistViewHolder(View view) {
            super(view);

            tvProduto = view.findViewById(R.id.tvProduto);
            tvQtde =     view.findViewById(R.id.tvQtde);
            tvQtdeExecutada = view.findViewById(R.id.tvQtdeExecutada);

            cardView = view.findViewById(R.id.card_view);

            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Without a listener, the tap does nothing.
            if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
        }

    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, int position) {

        DecimalFormat decimalFormat4Casas = new DecimalFormat("#0.00");
        DecimalFormat decimalFormat = new DecimalFormat("#0.0000");

        // Each item must carry a produto, since getDescricao is called on it with no null check.
        holder.tvProduto.setText(lista.get(position).getProduto().getDescricao());

        // The quantity uses "#0.00" with no grouping, so 3 shows as "3.00" and 1234.567 as
        // "1234.57".
        holder.tvQtde.setText(decimalFormat4Casas.format(lista.get(position).getQuantidade()));

        // The shared layout has an executed-quantity view that this list does not fill, so every
        // bind hides it.
        holder.tvQtdeExecutada.setVisibility(View.GONE);

    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "OrdserProdutoexeVoltarListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // This is the same layout that OrdserProdutoexeListAdapter uses, which is why the holder
        // still finds tvQtdeExecutada.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_ordserproexe, viewGroup, false);

        return new OrdserlistViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The count follows the live size of the caller's list.
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
