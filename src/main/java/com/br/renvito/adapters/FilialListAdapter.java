/*
 * Shows Filial records in a RecyclerView. Each row shows the item's getNomfan and getRazsoc values
 * and is marked activated from a selection set keyed by position, which toggleSelection and
 * clearSelections change. A tap on a row goes through the view holder to the listener given to
 * SetOnItemClickListener; onClick calls it without a null check, so it must be set before rows can
 * be tapped. getFilter narrows the shown list by matching a text query against getNome. The first
 * filter run saves the full list in orig, and each result replaces lista before every row is
 * redrawn.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Filial;

import java.util.ArrayList;
import java.util.List;

public class FilialListAdapter extends RecyclerView.Adapter<FilialListAdapter.FilialViewHolder> implements Filterable {

    private static final String tagClasse = "FilialListAdapter";

    private final Context context;
    /**
     * Holds the list currently shown. It starts as the caller's list and is replaced by each
     * filter result, so getItemCount and onBindViewHolder always read the filtered list.
     */
    public List<Filial> lista;
    /**
     * Holds the full list, taken from lista on the first filter run. Every later query searches
     * this list, so widening a query after narrowing it finds all matching items again.
     */
    private List<Filial> orig;

    /**
     * Selected positions; a position that is missing counts as not selected, so only selected
     * positions are stored.
     */
    private final SparseBooleanArray selectedItems;

    private OnItemClickListener clickListener;

    public FilialListAdapter(Context context, List<Filial> mlista) {
        this.context = context;
        this.lista = mlista;

        Log.i("renviTo", tagClasse + " - " +
                "FilialListAdapter(Context context, List<Quadra> mlista)");
        selectedItems = new SparseBooleanArray();

    }

    @NonNull
    @Override
    public FilialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - " +
                "onCreateViewHolder(ViewGroup viewGroup, int i)");

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.recyclerlist_item_filial, viewGroup, false);
        return new FilialViewHolder(view);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * A selected position is removed from the array rather than stored as false. Only that row is
     * then redrawn so its activated state updates.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
    }

    /**
     * Every row is redrawn, because any of them may have been showing as activated.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final FilialViewHolder holder, int position) {

        Filial filial = lista.get(position);

        holder.tvNome.setText(filial.getNomfan());

        // Setting this on every bind stops a recycled view from keeping another position's
        // selection.
        holder.itemView.setActivated(selectedItems.get(position, false));

        holder.tvRazsoc.setText(filial.getRazsoc() == null ? "" : filial.getRazsoc());

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class FilialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvNome;
        final TextView tvRazsoc;
        final View mView;

        FilialViewHolder(View itemView) {
            super(itemView);

            tvNome = itemView.findViewById(R.id.tvNome_filial);
            tvRazsoc = itemView.findViewById(R.id.tvRazsoc_filial);
            mView = itemView;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position of the tapped row as it is currently laid out, which is also
            // its index into lista.
            clickListener.onItemClick(getLayoutPosition());
        }

    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final List<Filial> resultados = new ArrayList<>();

                // The full list is saved only once, so later runs filter from it rather than from
                // an already filtered lista.
                if (orig == null) orig = lista;

                // A non-null but empty query matches every item with a non-null getNome, because
                // every string contains "". Items whose getNome is null never match any query.
                if (constraint != null) {
                    if (orig != null & (orig != null ? orig.size() : 0) > 0) {
                        for (final Filial g : orig) {
                            // Both the name and the query are lowercased, so case does not matter.
                            // For example, "ana" and "Ana" both match "Ana Maria".
                            if (g.getNome() != null && g.getNome().toLowerCase().contains(constraint.toString().toLowerCase()))
                                resultados.add(g);
                        }
                    }

                    results.values = resultados;
                } else {
                    // A null query restores everything as a fresh copy of orig. If orig is null,
                    // the result is an empty list.
                    results.values = orig != null ? new ArrayList<>(orig) : resultados;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches of performFiltering build an ArrayList, so this cast holds. The
                // result becomes the shown list and all rows are redrawn.
                lista = (ArrayList<Filial>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
