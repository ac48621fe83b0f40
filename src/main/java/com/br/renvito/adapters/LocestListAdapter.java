/*
 * Lists Locest records in a RecyclerView with the recyclerlist_item_locest layout, showing each
 * description plus a detail block with its code and one product line. The product line comes from
 * a stock-list count, a single product description or a stock balance, and the balance wins when
 * present. The detail block is shown when any of these or the code is present. A card click
 * reports its layout position to the listener set by SetOnItemClickListener, and getFilter matches
 * code or description, ignoring case, against a snapshot of the first list it is given.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Locest;

import java.util.ArrayList;
import java.util.List;

public class LocestListAdapter extends RecyclerView.Adapter<LocestListAdapter.LocestlistViewHolder> {
    private static final String tagClasse = "LocestListAdapter";
    /**
     * Rows read by binding and counting; the field is public, so callers may replace it or edit it
     * directly.
     */
    public List<Locest> lista;
    /**
     * Search source for the filter, set to lista on the first filtering only.
     */
    private List<Locest> orig;

    private final Context mContext;
    private OnItemClickListener clickListener;

    public LocestListAdapter(Context mContext, List<Locest> mlista) {
        this.mContext = mContext;
        lista = mlista;
        Log.i("renviTo", tagClasse+" - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public LocestlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.recyclerlist_item_locest, viewGroup, false);
        return new LocestlistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LocestlistViewHolder itemViewHolder, int i) {
        itemViewHolder.tvDescricao.setText(lista.get(i).getDescricao());

        // With a code, both the code and the detail block are shown. Without one, the product
        // branches below decide the detail block's visibility, and every path through them sets
        // it.
        if (lista.get(i).getCodigo() != null) {
            itemViewHolder.tvCodigo.setText(lista.get(i).getCodigo());
            itemViewHolder.tvCodigo.setVisibility(View.VISIBLE);
            itemViewHolder.lnDetalhe.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvCodigo.setVisibility(View.GONE);
        }

        // A product count takes precedence over a single product description. With neither, the
        // product line is hidden, and the detail block too unless a code is shown.
        if (lista.get(i).getListaEstoque() != null) {
            // Shows the size of the stock list, so an empty but non-null list shows 0 produtos.
            itemViewHolder.tvProdutos.setText(String.valueOf(lista.get(i).getListaEstoque().size())+" produtos.");
            itemViewHolder.tvProdutos.setVisibility(View.VISIBLE);
            itemViewHolder.lnDetalhe.setVisibility(View.VISIBLE);
        } else {
            if (lista.get(i).getProduto() != null && lista.get(i).getProduto().getDescricao() != null) {
                itemViewHolder.tvProdutos.setText(lista.get(i).getProduto().getDescricao());
                itemViewHolder.tvProdutos.setVisibility(View.VISIBLE);
                itemViewHolder.lnDetalhe.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tvProdutos.setVisibility(View.GONE);
                itemViewHolder.lnDetalhe.setVisibility(lista.get(i).getCodigo() != null ? View.VISIBLE : View.GONE);
            }
        }

        // A stock balance replaces whatever product text was set above: with a list of 3 entries
        // and a balance, the line shows the saldo label and the balance, not 3 produtos.
        if (lista.get(i).getEstoque() != null) {
            itemViewHolder.tvProdutos.setText(mContext.getText(R.string.saldo)+" "+lista.get(i).getEstoque().getSaldo());
            itemViewHolder.tvProdutos.setVisibility(View.VISIBLE);
            itemViewHolder.lnDetalhe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds one card's views and listens for clicks on it; tvSubProdutos is looked up but not
     * bound here.
     */
    class LocestlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao;
        final TextView tvCodigo;
        final TextView tvProdutos;
        final TextView tvSubProdutos;
        final LinearLayout lnDetalhe;

        LocestlistViewHolder(View v) {
            super(v);
            tvDescricao = (TextView) v.findViewById(R.id.tvDescricao);
            tvCodigo = (TextView) v.findViewById(R.id.tvCodigo);
            tvProdutos = (TextView) v.findViewById(R.id.tvProdutos);
            tvSubProdutos = (TextView) v.findViewById(R.id.tvSubProdutos);
            lnDetalhe = (LinearLayout) v.findViewById(R.id.lnDetalhe);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults results = new FilterResults();
                final List<Locest> results2 = new ArrayList<>();

                // Captured once, so later queries search the first list rather than an earlier
                // result.
                if (orig == null)
                    orig = lista;

                if (constraint != null) {
                    // True only for a non-null snapshot with at least one item; otherwise the
                    // result holds an empty list.
                    Boolean oBooleam = (orig != null) & ((orig != null? orig.size() : 0) > 0);
                    if ( oBooleam ) {
                        for (final Locest g : orig) {
                            // Both sides are lowercased, so case is ignored. An item matches on
                            // its code or, when present, its description, and an empty constraint
                            // matches all items. A null constraint leaves the result values unset.
                            if (g.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase())
                                    || (g.getDescricao() != null && g.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase() ))) {
                                results2.add(g);
                            }
                        }
                    }
                    results.values = results2;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }


}
