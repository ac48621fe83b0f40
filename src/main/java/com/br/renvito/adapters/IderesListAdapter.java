/*
 * Shows a list of strings, one per card, in a layout with title, code and area fields. Because
 * isHomeList is fixed to true, only the title is filled, and the code and area views are hidden on
 * every bind. A tap on a row's lnGeral view passes the position to the listener set by
 * SetOnItemClickListener when one is set; long presses are only logged. The total area value is
 * kept separately through setaAreaTotal and retornaAreaTotal and is not derived from the list.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;

import java.util.ArrayList;
import java.util.List;

public class IderesListAdapter extends RecyclerView.Adapter<IderesListAdapter.QuadralistViewHolder> {

    /**
     * Always true, so onBindViewHolder never takes its else branch.
     */
    private final Boolean isHomeList = true;

    private final Context mContext;
    /**
     * Public list of titles, which publishResults can replace.
     */
    public List<String> lista;

    private static final String tagClasse = "IderesListAdapter";


    public IderesListAdapter(Context context, List<String> mlista ) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo","IderesListAdapter - IderesListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public QuadralistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo","IderesListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                  .inflate(R.layout.recyclerlist_item_quadra_list, viewGroup, false);

        return new QuadralistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuadralistViewHolder holder, final int i) {

        if (isHomeList) {
            holder.tvTitulo.setText(lista.get(i));
             holder.tvCodigo.setVisibility(View.GONE);
            holder.tvArea.setVisibility(View.GONE);

        } else {
            holder.tvTitulo.setText(lista.get(i));
        }
        // A new click listener is set on each bind and reports the position i given to that bind.
        // With no listener set, the tap is ignored.
        holder.lnGeral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null)
                    clickListener.onItemClick(i);
            }
        });
        // Returning false leaves the long press unconsumed.
        holder.lnGeral.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.w("renviTo", "IderesListAdapter - onLongClick -  "+i);
                return false;
            }
        });
    }
    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Area total held only for callers. It is set and read here but never computed from the rows.
     */
    private double areaTotal = 0;
    public Double retornaAreaTotal(){
        return areaTotal;
    }
    public void setaAreaTotal(Double area){
         areaTotal = area;
    }



    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // The filter's result list becomes the displayed list, and all rows rebind.
                lista = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                return null;
            }};
    }
    private List<String> orig;

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class QuadralistViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvArea;
        final CardView cardlist_item;
     final LinearLayout lnGeral;

        QuadralistViewHolder(final View itemView) {

            super(itemView);
            tvTitulo = itemView.findViewById(R.id.tvTitulo);
            tvCodigo = itemView.findViewById(R.id.tvCodigo);
            tvArea = itemView.findViewById(R.id.tvArea);

            cardlist_item = itemView.findViewById(R.id.cardlist_item);
            lnGeral = itemView.findViewById(R.id.lnGeral);

        }
    }

    private OnItemClickListener1 clickListener1;
    // parent activity will implement this method to respond to click events
    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }
    /**
     * Logs, then stores the listener in clickListener1.
     */
    public void SetOnItemClickListener1(final OnItemClickListener1 clickListener1) {
        Log.i("renviTo","click 2");
        this.clickListener1 = clickListener1;
    }
}
