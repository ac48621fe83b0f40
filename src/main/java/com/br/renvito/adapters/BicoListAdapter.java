/*
 * Lists Bico items in RecyclerView rows with a description and, when present, a code, always
 * hiding the products line. Rows come from the public list lista, while getFilter builds Filter
 * objects that search a snapshot kept in orig. That snapshot is taken from lista on the first
 * filtering run and is kept from then on, so later filters search it rather than whatever lista
 * holds then. Taps reach the listener set with SetOnItemClickListener as a layout position.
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
import com.br.renvito.entidade.Bico;

import java.util.ArrayList;
import java.util.List;

public class BicoListAdapter extends RecyclerView.Adapter<BicoListAdapter.BicolistViewHolder> {
    /**
     * Prefix put before this class's Log.i messages under the "renviTo" tag.
     */
    private static final String tagClasse = "BicoListAdapter";
    private final Context mContext;

    /**
     * Public and reassignable; getItemCount and binding read whatever list it holds at the time.
     */
    public List<Bico> lista;
    /**
     * Null until the first performFiltering, then the same object lista held at that moment.
     */
    private List<Bico> orig;

    public BicoListAdapter(Context context, List<Bico> mlista) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - " + "PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    public BicoListAdapter.BicolistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        // Inflates the recyclerlist_item_locest layout with attachToRoot false, since the
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_locest, viewGroup, false);
        BicoListAdapter.BicolistViewHolder svh = new BicoListAdapter.BicolistViewHolder(v);
        return svh;
    }

    public void onBindViewHolder(final BicolistViewHolder mViewHolder, int i) {
        // Description is set for every row; code is shown only when non-null, with visibility set
        // in both branches for reused holders.
        mViewHolder.tvDescricao.setText(lista.get(i).getDescricao());
        if(lista.get(i).getCodigo() != null) {
            mViewHolder.tvCodigo.setText(lista.get(i).getCodigo());
            mViewHolder.tvCodigo.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.tvCodigo.setVisibility(View.GONE);
        }
        // The products line is hidden on every bind; the sub-products view and the background
        // layout are not touched here.
        mViewHolder.tvProdutos.setVisibility(View.GONE);
    }



    public int getItemCount() {
        return lista.size();
    }

    /**
     * The whole row view, not just one child, is the click target.
     */
    class BicolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvDescricao;
        final TextView tvCodigo;
        final TextView tvProdutos;
        final TextView tvSubProdutos;
        final LinearLayout lnFundo;

        BicolistViewHolder(View itemView) {
            super(itemView);
            tvDescricao = (TextView) itemView.findViewById(R.id.tvDescricao);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvProdutos = (TextView) itemView.findViewById(R.id.tvProdutos);
            tvSubProdutos = (TextView) itemView.findViewById(R.id.tvSubProdutos);
            lnFundo = (LinearLayout)itemView.findViewById(R.id.lnFundo);

            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // No null check, so a listener must be set before the first tap.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    private BicoListAdapter.OnItemClickListener clickListener;
    //OnItemClickListener interface
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void SetOnItemClickListener(final BicoListAdapter.OnItemClickListener mitemClickListener) {
        this.clickListener = mitemClickListener;
    }

    /**
     * Each call gives a new Filter, but all of them share orig and lista through the adapter.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // values stays null when the constraint is null; count is not set in any case.
                FilterResults results = new FilterResults();
                final List<Bico> results2 = new ArrayList<Bico>();

                // Only the first run captures lista; later runs reuse that snapshot.
                if (orig == null)
                    orig = lista;
                // Example: constraint "ab" keeps an item with code "AB12" or description "Cabo";
                // an empty constraint keeps every item, since any string contains "".
                if (constraint != null) {

                    // Runs the search only when the snapshot has items; otherwise values becomes
                    // an empty list.
                    if (orig != null & (orig != null ? orig.size() : 0) > 0) {
                        for (Bico value : orig) {
                            // The item's code and description and the constraint are all
                            // lowercased, so the match ignores case.
                            if ((value.getCodigo() != null && value.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase())) ||
                                    (value.getDescricao() != null && value.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase())))
                                results2.add(value);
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
