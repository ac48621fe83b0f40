package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Entidade;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter listing Entidade rows by razsoc, with the code shown when one exists.
 */
public class EntidadeListAdapter extends RecyclerView.Adapter<EntidadeListAdapter.LocestlistViewHolder> {
    private final Context mContext;
    public List<Entidade> lista;
    private static final String tagClasse = "EntidadeListAdapter";
    private OnItemClickListener clickListener;
    private List<Entidade> orig;

    public EntidadeListAdapter(Context mContext, List<Entidade> mlista) {

        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo", "EntidadeListAdapter - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");

    }


    @Override
    public LocestlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "EntidadeListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_locest, viewGroup, false);

        return new LocestlistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LocestlistViewHolder holder, int i) {

        String descricao = lista.get(i).getRazsoc();
        holder.tvDescricao.setText(descricao);

        // This branch only ever sets the code visible. For a null code, the text is cleared and the
        // visibility comes from the layout or from whatever row the holder showed before.
        if (lista.get(i).getCodigo() != null) {
            holder.tvCodigo.setText(lista.get(i).getCodigo());
            holder.tvCodigo.setVisibility(View.VISIBLE);
        } else {
            holder.tvCodigo.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    class LocestlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao,  tvCodigo;

        LocestlistViewHolder(View itemView) {
            super(itemView);

            tvDescricao = itemView.findViewById(R.id.tvDescricao);
            tvCodigo = itemView.findViewById(R.id.tvCodigo);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position. A listener must be set first, because clickListener is
            // not null-checked.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Sets the listener fired when a RecyclerView item is clicked.
     * @param clickListener An instance of OnItemClickListener
     */

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

//INI: filtro por código, razão social e nome fantasia
public Filter getFilter() {
    return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Entidade> filterresults = new ArrayList<Entidade>();
            // The first call keeps the unfiltered list, so later constraints filter the full list.
            if (orig == null) orig = lista;
//pega o array original e filtra
//se houver para filtrar
            if (constraint != null) {
                if (orig != null && orig.size() > 0) {
                    for (final Entidade g : orig) {
                        // A row matches when codigo, razsoc or nomfan contains the constraint.
                        // Null fields are skipped, and the fields and the constraint are lowercased.
                        if ((g.getCodigo() != null && g.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (g.getRazsoc() != null && g.getRazsoc().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (g.getNomfan() != null && g.getNomfan().toLowerCase().contains(constraint.toString().toLowerCase())))
                            filterresults.add(g);
                    }
                }
//cria a lista dentro dos values do results
                results.values = filterresults;
            }
            return results;
        }

        // This is empty, so filtering leaves lista and the rows on screen unchanged.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
        }
    };
}
//FIM: filtro por código, razão social e nome fantasia

}
