/*
 * Lists Ordserxpro rows as RecyclerView cards for a single flow chosen by vazao, showing the
 * product, the dose, that flow's tank total and a quantity. For flow 1 the quantity is the row's
 * stored total quantity; for flows 2 and 3 it is that flow's quatan times its tank total. Card
 * taps are passed to the listener set through SetOnItemClickListener, with the row's layout
 * position.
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
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoListAdapterVazoes extends RecyclerView.Adapter<OrdserProdutoListAdapterVazoes.OrdserlistViewHolder> {

    private static final String tagClasse = "OrdserProdutoListAdapterVazoes";

    private final Context mContext;

    private OnItemClickListener clickListener;

    /**
     * Flow number fixed at construction; it selects whose tank total and quantity each row shows.
     */
    private int vazao = 0;

    public final List<Ordserxpro> lista;

    public OrdserProdutoListAdapterVazoes(Context context, List<Ordserxpro> mlista, int vazao) {
        mContext = context;
        lista = mlista;
        this.vazao = vazao;
        Log.i("renviTo", tagClasse + " - " + "OrdserProdutoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        // All rows use one layout; viewType is not used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_ordser_pro_vaz, parent, false);
        return new OrdserlistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, final int position) {
        // Both formatters take the default locale's symbols; the four-decimal one serves the dose
        // and the computed quantities of flows 2 and 3.
        DecimalFormat dcm = new DecimalFormat("#0.00");
        DecimalFormat dcm2 = new DecimalFormat("#0.0000");

        holder.tvProduto.setText(lista.get(position).getProduto().getDescricao());
        if (lista.get(position).getDose() != null) {
            holder.tvDose.setText(dcm2.format(lista.get(position).getDose()));
        } else {
            holder.tvDose.setText("");
        }

        // vazao outside 1 to 3 leaves the tank and quantity fields blank.
        holder.tvTottan.setText("");
        holder.tvQtde.setText("");
        if (vazao == 1) {
            if (lista.get(position).getTottan() != null) {
                holder.tvTottan.setText(dcm.format(lista.get(position).getTottan()).replace(",00", ""));
            }
            if (lista.get(position).getQuatot() != null) {
                // The flow 1 quantity is the stored total with two decimals, not a product, and it
                // is shown even when the tank total is null.
                holder.tvQtde.setText(dcm.format(lista.get(position).getQuatot()));
            }
        } else if (vazao == 2) {
            if (lista.get(position).getTottan2() != null) {
                holder.tvTottan.setText(dcm.format(lista.get(position).getTottan2()).replace(",00", ""));
                if (lista.get(position).getQuatan2() != null) {
                    // The flow 2 quantity is quatan2 times tottan2 with four decimals, e.g. 2.5 ×
                    // 3 = 7.5, shown as "7,5000" under a comma locale; without a tank total both
                    // fields stay blank.
                    holder.tvQtde.setText(dcm2.format(lista.get(position).getQuatan2() * lista.get(position).getTottan2()));
                }
            }
        } else if (vazao == 3) {
            if (lista.get(position).getTottan3() != null) {
                holder.tvTottan.setText(dcm.format(lista.get(position).getTottan3()).replace(",00", ""));
                if (lista.get(position).getQuatan3() != null) {
                    // Same rule for flow 3, with quatan3 and tottan3.
                    holder.tvQtde.setText(dcm2.format(lista.get(position).getQuatan3() * lista.get(position).getTottan3()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvProduto;
        final TextView tvDose;
        final TextView tvQtde;
        final TextView tvTottan;
        final CardView cardView;

        OrdserlistViewHolder(View v) {
            super(v);
            tvProduto = v.findViewById(R.id.tvProduto);
            tvDose = v.findViewById(R.id.tvDose);
            tvQtde = v.findViewById(R.id.tvQtde);
            tvTottan = v.findViewById(R.id.tvTottan);

            cardView = v.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the layout position to the listener registered through
            // SetOnItemClickListener, which has to be set before any card is tapped.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
