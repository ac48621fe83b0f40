/*
 * Feeds Estagio entries into a RecyclerView, binding each row's description and its code when
 * present, and forwarding row taps to a listener registered through SetOnItemClickListener. The
 * constructor keeps the given list by reference in the public field lista, which getItemCount and
 * onBindViewHolder read directly. getFilter returns a Filter whose performFiltering keeps the
 * items whose code or description contains the query, ignoring case. On its first run it saves the
 * current lista as orig, so every later query searches that saved list. onClick calls the listener
 * without a null check, so SetOnItemClickListener has to be called before any row can be tapped.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Estagio;

import java.util.ArrayList;
import java.util.List;

public class EstagioListAdapter extends RecyclerView.Adapter<EstagioListAdapter.EstagiolistViewHolder> {
    private final Context mContext;
    /**
     * Public and read directly on each count and bind, so code outside the adapter can swap or
     * edit the shown items and then notify the adapter.
     */
    public List<Estagio> lista;
    /**
     * Null until the first filtering run, then the same list object that lista held at that
     * moment, not a copy of it.
     */
    private List<Estagio> orig;

    private static final String tagClasse = "EstagioListAdapter";

    public EstagioListAdapter(Context context, List<Estagio> mlista) {
        mContext = context;
        this.lista = mlista;

        Log.i("renviTo", tagClasse + " - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    @NonNull
    public EstagiolistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // Create new views (invoked by the layout manager)
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_locest, viewGroup, false);
        return new EstagiolistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstagiolistViewHolder holder, int position) {
        // The description is set unconditionally, while the code below is null-checked.
        holder.tvDescricao.setText(lista.get(position).getDescricao());
        // tvCodigo is set and shown only when the code is non-null. Otherwise it is cleared and
        // hidden.
        if (lista.get(position).getCodigo() != null){
            holder.tvCodigo.setText(lista.get(position).getCodigo());
            holder.tvCodigo.setVisibility(View.VISIBLE);
        } else {
            holder.tvCodigo.setText(null);
            holder.tvCodigo.setVisibility(View.GONE);
        }

        // Hidden on every bind. tvSubProdutos and lnFundo are looked up but not changed here.
        holder.tvProdutos.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until SetOnItemClickListener is called.
     */
    private OnItemClickListener clickListener;

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each holder looks up its views once per inflated row and registers itself as the click
     * handler for the whole row.
     */
    class EstagiolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao;
        final TextView tvCodigo;
        final TextView tvProdutos;
        final TextView tvSubProdutos;
        final LinearLayout lnFundo;

        /**
         * metodo para chamar os componentes visuais
         * @param itemView
         */
        EstagiolistViewHolder(View itemView) {
            super(itemView);
            tvDescricao = itemView.findViewById(R.id.tvDescricao);
            tvCodigo = itemView.findViewById(R.id.tvCodigo);
            tvProdutos = itemView.findViewById(R.id.tvProdutos);
            tvSubProdutos = itemView.findViewById(R.id.tvSubProdutos);
            lnFundo = itemView.findViewById(R.id.lnFundo);

            itemView.setOnClickListener(this);
        }

        /**
         * metodo para tratar o click no item
         * @param v view
         */
        @Override
        public void onClick(View v) {
            // getLayoutPosition is the row's position in the current layout, which can lag behind
            // the adapter position while updates are still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * A new Filter is created on each call, but all of them share the orig field.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Estagio> FilteredArrayNames = new ArrayList<Estagio>();

                // perform your search here using the searchConstraint String.
                if (orig == null){
                    orig = lista;
                }
                // A null constraint leaves results.values unset, giving no list at all rather than
                // the full one. An empty string matches every item that has a non-null code or
                // description, because contains("") is always true.
                if (constraint != null ) {
                    // A null or empty base list yields an empty result list.
                    if (orig != null && orig.size() > 0) {
                        for (Estagio q : orig) {
                            // Code and description are null-checked. Item text and the constraint
                            // are both lowercased, so "ab" and "AB" both match code "AB1".
                            if ((q.getCodigo() != null && q.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase())) ||
                                    (q.getDescricao() != null && q.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                FilteredArrayNames.add(q);
                            }
                        }
                    }

                    results.values = FilteredArrayNames;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            }
        };
    }

}
