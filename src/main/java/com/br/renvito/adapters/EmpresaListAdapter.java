/*
 * Lists Empresa records in a RecyclerView, showing each one's trade name and legal name, and keeps
 * a set of selected positions that marks rows as activated. A tap reports the layout position to
 * the listener given to SetOnItemClickListener. toggleSelection and clearSelections change the
 * selection and trigger a rebind. The filter matches trade names against the first list the
 * adapter held. publishResults then swaps lista for the matches, so onBindViewHolder and
 * getItemCount work on the filtered rows.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Empresa;

import java.util.ArrayList;
import java.util.List;

public class EmpresaListAdapter extends RecyclerView.Adapter<EmpresaListAdapter.EmpresaViewHolder> implements Filterable {
    private final Context context;
    /**
     * publishResults replaces this with each filter result. Positions passed to the click listener
     * therefore refer to the list currently shown, not to the list given to the constructor.
     */
    public List<Empresa> lista;
    private static final String tagClasse = "EmpresaListAdapter";
    private OnItemClickListener clickListener;
    /**
     * Set from lista on the first filtering pass and never changed afterwards, so it keeps the
     * full list while lista holds filtered subsets.
     */
    private List<Empresa> orig;
    /**
     * Maps an adapter position to true for each selected row. An absent key means the row is not
     * selected.
     */
    private final SparseBooleanArray selectedItems;
    public EmpresaListAdapter(Context context, List<Empresa> mlista) {

        this.context = context;
        this.lista = mlista;
        Log.i("renviTo", "EmpresaListAdapter - EmpresaListAdapter(Context context, List<Quadra> mlista)");

        selectedItems = new SparseBooleanArray();
    }


    @Override
    public EmpresaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "EmpresaListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_filial, viewGroup, false);

        return new EmpresaListAdapter.EmpresaViewHolder(itemView);
    }

    /**
     * Calling this twice with the same position returns it to unselected. notifyItemChanged
     * rebinds only that row, so its activated state updates.
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void getSelectedItems() {
        List items = new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EmpresaListAdapter.EmpresaViewHolder holder, int position) {

        Empresa current = lista.get(position);
        holder.tvNome.setText(current.getNomfan());
        // Selection is keyed by position in lista. After the filter swaps lista, the same
        // positions stay marked even though they may now hold other companies.
        holder.itemView.setActivated(selectedItems.get(position, false));

        holder.tvRazsoc.setText((current.getRazsoc() == null ? "" : current.getRazsoc()));
    }
    @Override
    public int getItemCount() {
        return lista.size();
    }
    class EmpresaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvNome;
        final View mView;
        final TextView tvRazsoc;


        EmpresaViewHolder(View itemView) {
            super(itemView);

            tvNome = itemView.findViewById(R.id.tvNome_filial);
            tvRazsoc = itemView.findViewById(R.id.tvRazsoc_filial);
            mView = itemView;
            // The whole row is the click target. A listener must be set through
            // SetOnItemClickListener before any tap, because onClick calls it without a check.
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


//INI: adiciona o filtro disponibilizado pela classe Filterable no adapter
@Override
public Filter getFilter() {
    return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Empresa> filterresults = new ArrayList<>();
            // orig is taken from lista only on the first call, so every later filter runs over
            // that first list rather than over the previous result.
            if (orig == null)
                orig = lista;
//pega o array original e filtra
//se houver para filtrar
            if (constraint != null) {
                // An empty constraint matches every row with a non-null nomfan, since any string
                // contains "". Rows with a null nomfan never match.
                if (orig != null && orig.size() > 0) {
                    for (final Empresa g : orig) {
                        // nomfan and the constraint are both lowercased, so case does not
                        // matter.
                        if ((g.getNomfan() != null && g.getNomfan().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (g.getNomfan() != null && g.getNomfan().toLowerCase().contains(constraint.toString().toLowerCase())))
                            filterresults.add(g);
                    }
                }
//cria a lista dentro dos values do results
                results.values = filterresults;
            }
            return results;
        }
//agora ele só deve atualizar a lista
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // results.values is the ArrayList built in performFiltering. A null constraint gives
            // null values, and the unfiltered orig list is shown instead.
            lista = results.values == null ? orig : (ArrayList<Empresa>) results.values;
            notifyDataSetChanged();
        }
    };
}
//FIM: Adiciona o filtro disponibilizado pela classe Filterable no adapter

}
