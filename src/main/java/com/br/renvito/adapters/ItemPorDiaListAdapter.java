/*
 * Shows one row per ItemPorDia with its date and its value in hectares. Values go through the
 * shared MyApp.decimalFormat and then lose any ",00" part, so whole amounts show without decimals.
 * The filter matches the query against each date and searches the first list it saw. Its
 * publishResults leaves lista untouched, so the rows shown do not change.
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

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.util.ItemPorDia;

import java.util.ArrayList;
import java.util.List;

public class ItemPorDiaListAdapter extends RecyclerView.Adapter<ItemPorDiaListAdapter.ItemPorDiaViewHolder> {

     private final Context mContext;
    /**
     * Rows shown, in the order the caller gave them.
     */
    public List<ItemPorDia> lista;

    private static final String tagClasse = "ItemPorDiaListAdapter";


    public ItemPorDiaListAdapter(Context context, List<ItemPorDia> mlista ) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo","ItemPorDiaListAdapter - (Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public ItemPorDiaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo","ItemPorDiaListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                  .inflate(R.layout.recyclerlist_item_por_dia, viewGroup, false);

        return new ItemPorDiaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemPorDiaViewHolder holder, final int i) {

             holder.tvData.setText(lista.get(i).getData());
            // If the formatted value is "12,00", the row reads "12 ha"; "12,50" keeps its decimals
            // and reads "12,50 ha".
            holder.tvHectare.setText(MyApp.decimalFormat.format( lista.get(i).getValor()).replace(",00", "") +" ha");


    }

    @Override
    public int getItemCount() {
        return lista.size();
    }



    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final Filter.FilterResults oReturn = new Filter.FilterResults();
                final List<ItemPorDia> results = new ArrayList<>();
                // The first run fixes orig to the current list, and later runs search that list.
                if (orig == null) orig = lista;
                if (constraint != null) {
                    if (orig != null & ((orig != null) ? orig.size() : 0) > 0) {
                        // Only the date is lowercased; the query is compared as given, so a query
                        // holding capital letters cannot match.
                        for (final ItemPorDia g : orig)
                            if (g.getData().toLowerCase().contains(constraint.toString()))
                                results.add(g);
                    }
                    // values is set only when a constraint is given; a null constraint returns
                    // results whose values stay null.
                    oReturn.values = results;
                }
                return oReturn;
            }
        };
    }
    private List<ItemPorDia> orig;

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ItemPorDiaViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        final TextView tvData, tvHectare;
         final LinearLayout lnFundo;

        ItemPorDiaViewHolder(final View itemView) {

            super(itemView);
            tvData = itemView.findViewById(R.id.tvData);
            tvHectare = itemView.findViewById(R.id.tvHectare);
            lnFundo =itemView.findViewById(R.id.lnFundo);


            // The whole row receives taps, but onClick has an empty body.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
        }

    }

}
