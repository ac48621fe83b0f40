/*
 * Lists Safra items by description and tracks a multi-selection of positions in a
 * SparseBooleanArray. A selected row is marked through its item view's activated state.
 * toggleSelection and clearSelections change the selection and then trigger a rebind, so
 * onBindViewHolder keeps the rows in step with it. Clicks forward the layout position to the
 * registered listener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Safra;

import java.util.ArrayList;
import java.util.List;

public class SafraListAdapter extends RecyclerView.Adapter<SafraListAdapter.SafraViewHolder> {
    public final List<Safra> lista;
    public List<Safra> orig;
    private final Context context;
    private OnItemClickListener clickListener;
    private static final String tagClasse = "SafraListAdapter";
    /**
     * Keys are adapter positions, and only selected positions are stored (as true). Removing or
     * reordering items in lista does not shift these keys.
     */
    private final SparseBooleanArray selectedItems;

    public SafraListAdapter(Context context, List<Safra> mlista) {
        this.context = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - SafraListAdapter(Context context, List<Quadra> mlista)");
        selectedItems = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public SafraViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        return new SafraViewHolder(view);
    }

    /**
     * A position that is present is deleted rather than set to false, so the array holds only
     * selected positions; toggling 3 twice leaves it empty. notifyItemChanged rebinds only that
     * row.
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
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
    }

    public void clearSelections() {
        selectedItems.clear();
        // A full refresh is needed because any number of rows may have been selected.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SafraViewHolder holder, int position) {

        final Safra currentItem = lista.get(position);
        holder.tvTitulo_generico.setText(currentItem.getDescricao());
        // Positions that are absent default to false, so unselected rows are not activated. Views
        // whose drawables react to the activated state show the selection.
        holder.itemView.setActivated(selectedItems.get(position, false));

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

    class SafraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View mView;
        final TextView tvTitulo_generico;
        final LinearLayout lnValor;

        SafraViewHolder(View v) {
            super(v);
            tvTitulo_generico = v.findViewById(R.id.tvTitulo_generico);
            lnValor = v.findViewById(R.id.lnValor);
            // This layout's value container is hidden for Safra rows, since only the title is set.
            lnValor.setVisibility(View.GONE);
            this.mView = v;
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());

        }


    }
}
