/*
 * Binds Equipe items to selectable RecyclerView rows that show description and code, with the
 * background colored from each item's selecionado flag. A tap on the whole row sends the layout
 * position to a single listener, which must be set before rows can be tapped. getFilter builds a
 * filter that tests the query against code and description, using orig as its source. orig is the
 * list captured on the first filtering pass.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Equipe;

import java.util.ArrayList;
import java.util.List;

public class EquipeListAdapter extends RecyclerView.Adapter<EquipeListAdapter.EquipelistViewHolder> {
    private static final String tagClasse = "EquipeListAdapter";
    private final Context mContext;
    public List<Equipe> lista;
    /**
     * Set from lista on the first performFiltering call and kept afterwards. It is the same list
     * object, not a copy, so filtering scans whatever that object holds at the time.
     */
    private List<Equipe> orig;
    private OnItemClickListener clickListener;

    public EquipeListAdapter(Context mContext, List<Equipe> mlista) {
        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo", "EquipeListAdapter - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");

    }

    @Override
    public EquipelistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("renviTo", "EquipeListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerlist_item_locest, parent, false);
        return new EquipelistViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(EquipeListAdapter.EquipelistViewHolder holder, int position) {
        holder.tvDescricao.setText(lista.get(position).getDescricao());
        // A null code clears the text but leaves the visibility as the recycled row had it.
        if (lista.get(position).getCodigo() != null) {
            holder.tvCodigo.setText(lista.get(position).getCodigo());

            holder.tvCodigo.setVisibility(View.VISIBLE);
        } else {
            holder.tvCodigo.setText("");
        }

        //Ao inicializar deve ficar invisible
        holder.tvProdutos.setVisibility(View.GONE);
        // Selected items get the accent background; others are reset to white.
        if (lista.get(position).isSelecionado()) {
            try {
                holder.lnFundo.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccent) : Color.WHITE);
            } catch (Exception e) {
            }
        } else {
            holder.lnFundo.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Matches when the code or the description contains the query. Fields and the query are
     * lower-cased before the test.
     */
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence filter) {
                FilterResults results = new FilterResults();
                List<Equipe> FilteredArrList = new ArrayList<>();
                if (orig == null) {
                    orig = lista;
                }
                // A null query leaves results.values null. An empty query matches every item with
                // a non-null code or description, since every string contains the empty string.
                if (filter != null) {
                    if (orig != null & (orig != null ? orig.size() : 0) > 0) {
                        for (Equipe equipe : orig) {
                            // Example: the query Ab becomes ab, and an item with code X1 and
                            // description Tabela is kept because tabela contains ab. Matches are
                            // added in orig order, each item once, since the two tests are joined
                            // by or.
                            if ((equipe.getCodigo() != null && equipe.getCodigo().toLowerCase().contains(filter.toString().toLowerCase())) ||
                                    (equipe.getDescricao() != null && equipe.getDescricao().toLowerCase().contains(filter.toString().toLowerCase())))
                                FilteredArrList.add(equipe);
                        }
                    }
                    results.values = FilteredArrList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence filter, FilterResults results) {
            }
        };
    }

    class EquipelistViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        final TextView tvDescricao;
        final TextView tvCodigo;
        final TextView tvProdutos;
        final TextView tvSubProdutos;
        final LinearLayout lnFundo;

        EquipelistViewHolder(View itemView) {
            super(itemView);
            tvDescricao = itemView.findViewById(R.id.tvDescricao);
            tvCodigo = itemView.findViewById(R.id.tvCodigo);
            tvProdutos = itemView.findViewById(R.id.tvProdutos);
            tvSubProdutos = itemView.findViewById(R.id.tvSubProdutos);
            lnFundo = itemView.findViewById(R.id.lnFundo);
            // The whole row is the click target, and onClick reports the holder's layout position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
